/*
 * Closes the dialog, then passes the display, its root view, a success message, a failure message
 * and the value 2 to GameboardUtils.setPendingAction.
 */
package com.application.gameboard;

import android.view.View;

class SaveResultListener implements View.OnClickListener {
        final LEDDisplay display;
        private final NonCancelableDialog dialog;

        SaveResultListener(LEDDisplay d, NonCancelableDialog dg) {
            display = d;
            dialog = dg;
        }

        @Override
        public void onClick(View arg0) {
            if (dialog != null) {
                dialog.dismiss();
            }
            // The display is passed twice: once with its root view and again as a later argument.
            new GameboardUtils().setPendingAction(display, display.rootView,
                    "保存成功", "保存失败", display, 2);

        }

}

/*
 * Button handler that closes its dialog and then calls closeAndFinish on the display.
 */
package com.application.gameboard;

import android.view.View;

class DisplayDismissListener implements View.OnClickListener {
        final LEDDisplay display;
        private final NonCancelableDialog dialog;

        DisplayDismissListener(LEDDisplay d, NonCancelableDialog dg) {
            display = d;
            dialog = dg;
        }

        @Override
        public void onClick(View arg0) {
            if (dialog != null) {
                dialog.dismiss();
            }
            // closeAndFinish runs even when no dialog was given.
            display.closeAndFinish();

        }

}

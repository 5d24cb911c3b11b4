/*
 * Dialog button handler that closes the dialog. For any mode below 2 it also reports rating result
 * 0 to the display; other modes only close the dialog. The mode is fixed at construction.
 */
package com.application.gameboard;

import android.view.View;

class ModeResetListener implements View.OnClickListener {

        final LEDDisplay display;
        private final NonCancelableDialog dialog;
        private final int mode;

        ModeResetListener(LEDDisplay d, NonCancelableDialog dg, int mode) {
            display = d;
            dialog = dg;
            this.mode = mode;

        }

        @Override
        public void onClick(View arg0) {
            if (dialog != null) {
                dialog.dismiss();
            }
            if (mode < 2) {
                display.handleRatingResult(0);
            }

        }

    }

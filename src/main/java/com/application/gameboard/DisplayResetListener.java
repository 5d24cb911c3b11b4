/*
 * Button handler that closes its dialog, resets the display's game if there is one, and then
 * confirms the display's pending action through onExitConfirmed.
 */
package com.application.gameboard;

import android.view.View;

class DisplayResetListener implements View.OnClickListener {

        final LEDDisplay display;
        private final NonCancelableDialog dialog;

        DisplayResetListener(LEDDisplay d, NonCancelableDialog dg) {
            display = d;
            dialog = dg;
        }

        @Override
        public void onClick(View arg0) {
            if (dialog != null) {
                dialog.dismiss();
            }
            if (display.game != null) {
                display.game.reset();
            }
            // The reset comes first, so onExitConfirmed sees the game as it is after the reset.
            display.onExitConfirmed(display.pendingAction);

        }

    }

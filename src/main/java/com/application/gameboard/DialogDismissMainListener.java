/*
 * Button handler that closes its dialog and then exits the app through the activity.
 */
package com.application.gameboard;

import android.view.View;

class DialogDismissMainListener implements View.OnClickListener {
        final MainActivity activity;
        private final NonCancelableDialog dialog;

        DialogDismissMainListener(MainActivity ma, NonCancelableDialog d) {
            activity = ma;
            dialog = d;
        }

        @Override
        public void onClick(View arg0) {
            if (dialog != null) {
                dialog.dismiss();
            }
            // The app exits even when no dialog was given.
            activity.exitApp();

        }

    }

/*
 * Button handler that closes the dialog it was built with and leaves the activity running. A null
 * dialog makes the click do nothing.
 */
package com.application.gameboard;

import android.view.View;

class DialogDismissListener implements View.OnClickListener {
        final MainActivity activity;
        private final NonCancelableDialog dialog;

        DialogDismissListener(MainActivity ma, NonCancelableDialog d) {
            activity = ma;
            dialog = d;
        }

        @Override
        public void onClick(View arg0) {
            if (dialog != null) {
                dialog.dismiss();
            }

        }

    }

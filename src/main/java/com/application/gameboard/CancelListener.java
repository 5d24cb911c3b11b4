/*
 * Cancel-button listener for the delete confirmation dialog: it dismisses that dialog, if one was
 * given, and does nothing else to the records or select mode.
 */
package com.application.gameboard;

import android.view.View;

class CancelListener implements View.OnClickListener {
    final DeleteClickListener parent;
    private final NonCancelableDialog dialog;

    CancelListener(DeleteClickListener parent, NonCancelableDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }
}

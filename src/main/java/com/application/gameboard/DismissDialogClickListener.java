/*
 * Click handler that dismisses its dialog without a null check, so the dialog passed in must not
 * be null.
 */
package com.application.gameboard;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {

    private final NonCancelableDialog dialog;

    DismissDialogClickListener(NonCancelableDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

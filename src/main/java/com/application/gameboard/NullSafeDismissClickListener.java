/*
 * Click handler that dismisses the stored dialog when it is present and does nothing when it is
 * null.
 */
package com.application.gameboard;

import android.view.View;

class NullSafeDismissClickListener implements View.OnClickListener {

    private final NonCancelableDialog dialog;

    NullSafeDismissClickListener(NonCancelableDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog != null)
            dialog.dismiss();
    }
}

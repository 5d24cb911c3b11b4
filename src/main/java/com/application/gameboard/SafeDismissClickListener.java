/*
 * Click handler that dismisses the stored dialog if it is non-null, so a null dialog makes every
 * click a no-op.
 */
package com.application.gameboard;

import android.view.View;

class SafeDismissClickListener implements View.OnClickListener {

    private final NonCancelableDialog dialog;

    SafeDismissClickListener(NonCancelableDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog != null)
            dialog.dismiss();
    }
}

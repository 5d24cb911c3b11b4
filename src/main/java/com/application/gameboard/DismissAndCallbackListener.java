/*
 * Click handler that closes the stored dialog and then asks the stored Refreshable to refresh its
 * view; a null dialog or callback is skipped.
 */
package com.application.gameboard;

import android.view.View;

class DismissAndCallbackListener implements View.OnClickListener {

    private final NonCancelableDialog dialog;
    private final Refreshable callback;

    DismissAndCallbackListener(NonCancelableDialog dialog,
            Refreshable callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        if (dialog != null)
            dialog.dismiss();
        if (callback != null)
            callback.refreshView();
    }
}

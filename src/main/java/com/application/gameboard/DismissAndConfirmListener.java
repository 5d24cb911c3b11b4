/*
 * Click handler that closes the dialog, writes records through GameboardUtils.exportRecordsToSd
 * with -1 as the second argument, and then refreshes the view. A null dialog or null callback is
 * skipped.
 */
package com.application.gameboard;

import android.content.Context;
import android.view.View;

class DismissAndConfirmListener implements View.OnClickListener {

    private final Context context;
    private final NonCancelableDialog dialog;
    private final Refreshable callback;

    DismissAndConfirmListener(NonCancelableDialog dialog, Context context,
            Refreshable callback) {
        this.dialog = dialog;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        if (dialog != null)
            dialog.dismiss();
        // The export runs on every click, whether or not a dialog was given.
        GameboardUtils.exportRecordsToSd(context, -1);
        if (callback != null)
            callback.refreshView();
    }
}

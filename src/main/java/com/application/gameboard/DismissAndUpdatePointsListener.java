/*
 * Click handler that closes the dialog when one was given and then opens the activation dialog
 * through GameboardUtils, acting the same as DismissAndRefreshPointsListener.
 */
package com.application.gameboard;

import android.content.Context;
import android.view.View;

import cn.waps.UpdatePointsNotifier;

class DismissAndUpdatePointsListener implements View.OnClickListener {

    private final Context context;
    private final NonCancelableDialog dialog;
    private final UpdatePointsNotifier notifier;

    DismissAndUpdatePointsListener(NonCancelableDialog dialog,
            Context context,
            UpdatePointsNotifier notifier) {
        this.dialog = dialog;
        this.context = context;
        this.notifier = notifier;
    }

    @Override
    public void onClick(View v) {
        if (dialog != null)
            dialog.dismiss();
        // Runs on every click, with or without a dialog.
        GameboardUtils.showActivationDialog(context, notifier);
    }
}

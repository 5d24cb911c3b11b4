/*
 * Click handler that closes the dialog if one is present, starts a points action through
 * GameboardUtils with the stored request code, and shows a loading popup centred over the given
 * view.
 */
package com.application.gameboard;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import cn.waps.UpdatePointsNotifier;

class DismissAndShowPopupListener implements View.OnClickListener {

    private final Context context;
    private final NonCancelableDialog dialog;
    private final UpdatePointsNotifier notifier;
    private final int requestCode;
    private final LoadingPopup loadingPopup;
    private final View loadingView;

    DismissAndShowPopupListener(NonCancelableDialog dialog,
            Context context,
            UpdatePointsNotifier notifier,
            int requestCode,
            LoadingPopup loadingPopup,
            View loadingView) {
        this.dialog = dialog;
        this.context = context;
        this.notifier = notifier;
        this.requestCode = requestCode;
        this.loadingPopup = loadingPopup;
        this.loadingView = loadingView;
    }

    @Override
    public void onClick(View v) {
        if (dialog != null)
            dialog.dismiss();
        // The values 1 and true are fixed for every click, and only the request code varies.
        GameboardUtils.handlePointsActionChecked(context, notifier, requestCode,
                1, true);
        // Only dialog is null-checked, so loadingPopup and loadingView must be non-null before the
        // first click.
        loadingPopup.showAtLocation(loadingView, Gravity.CENTER, 0, 0);
    }
}

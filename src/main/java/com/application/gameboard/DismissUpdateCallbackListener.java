/*
 * Runs the same dismiss, thread and points sequence as DismissAndSyncListener, then adds a refresh
 * of the callback at the end.
 */
package com.application.gameboard;

import android.content.Context;
import android.view.View;

import cn.waps.UpdatePointsNotifier;

/**
 * DismissUpdateCallbackListener - An OnClickListener implementation that dismisses the dialog,
 * handles a points action and triggers a callback function.
 *
 */
class DismissUpdateCallbackListener implements View.OnClickListener {
	private final NonCancelableDialog dialog;
	private final Context context;
	private final UpdatePointsNotifier notifier;
	private final Refreshable callback;

	DismissUpdateCallbackListener(NonCancelableDialog dialog, Context context, UpdatePointsNotifier notifier, Refreshable callback) {
		this.dialog = dialog;
		this.context = context;
		this.notifier = notifier;
		this.callback = callback;
	}

	@Override
	public void onClick(View view) {
		if (dialog != null) {
			dialog.dismiss();
		}
		// The background thread is started before the checked points action, the same order
		// DismissAndSyncListener uses. Context and notifier are passed on without a null check.
		GameboardUtils.startBackgroundThread();
		GameboardUtils.handlePointsActionChecked(context, notifier, 0, 2, false);
		// The refresh runs last, after the points call returns. A null callback simply skips it.
		if (callback != null) {
			callback.refreshView();
		}
	}
}

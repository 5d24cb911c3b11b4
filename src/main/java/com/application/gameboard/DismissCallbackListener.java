package com.application.gameboard;

import android.view.View;

/**
 * DismissCallbackListener - An OnClickListener implementation that dismisses the dialog and
 * triggers a callback function.
 *
 */
class DismissCallbackListener implements View.OnClickListener {
	private final NonCancelableDialog dialog;
	private final Refreshable callback;

	DismissCallbackListener(NonCancelableDialog dialog, Refreshable callback) {
		this.dialog = dialog;
		this.callback = callback;
	}

	@Override
	public void onClick(View view) {
		if (dialog != null) {
			dialog.dismiss();
		}
		if (callback != null) {
			// Called after dismiss, so the refreshed view is no longer covered by the dialog.
			callback.refreshView();
		}
	}
}

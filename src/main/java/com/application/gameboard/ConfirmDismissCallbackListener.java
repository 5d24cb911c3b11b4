/*
 * Closes the dialog first and then asks the callback to refresh. Each step is skipped when its
 * reference is null, so either one may be null.
 */
package com.application.gameboard;

import android.view.View;

/**
 * Listener that dismisses the dialog and triggers a callback refresh.
 */
class ConfirmDismissCallbackListener implements View.OnClickListener {
	private final NonCancelableDialog dialog;
	private final Refreshable callback;

	ConfirmDismissCallbackListener(NonCancelableDialog dialog, Refreshable callback) {
		this.dialog = dialog;
		this.callback = callback;
	}

	@Override
	public void onClick(View view) {
		if (dialog != null) {
			dialog.dismiss();
		}
		if (callback != null) {
			callback.refreshView();
		}
	}
}

/*
 * Button listener that closes the dialog when one is given. It then starts the GameboardUtils
 * background thread and runs the checked points action with the fixed arguments 0, 2 and false.
 */
package com.application.gameboard;

import android.content.Context;
import android.view.View;

import cn.waps.UpdatePointsNotifier;

class DismissAndSyncListener implements View.OnClickListener {
	private final NonCancelableDialog dialog;
	private final Context context;
	private final UpdatePointsNotifier notifier;

	DismissAndSyncListener(NonCancelableDialog dialog, Context context, UpdatePointsNotifier notifier) {
		this.dialog = dialog;
		this.context = context;
		this.notifier = notifier;
	}

	@Override
	public void onClick(View view) {
		if (dialog != null) {
			dialog.dismiss();
		}
		GameboardUtils.startBackgroundThread();
		GameboardUtils.handlePointsActionChecked(context, notifier, 0, 2, false);
	}
}

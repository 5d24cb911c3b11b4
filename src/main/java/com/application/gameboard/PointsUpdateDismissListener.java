/*
 * Unlike the other points listeners, it calls dispatchPointsAction directly, without starting the
 * background thread first and without the checked variant.
 */
package com.application.gameboard;

import android.content.Context;
import android.view.View;

import cn.waps.UpdatePointsNotifier;

/**
 * PointsUpdateDismissListener - An OnClickListener implementation that dismisses the dialog
 * and then dispatches a points action.
 *
 */
class PointsUpdateDismissListener implements View.OnClickListener {
	private final NonCancelableDialog dialog;
	private final Context context;
	private final UpdatePointsNotifier notifier;

	PointsUpdateDismissListener(NonCancelableDialog dialog, Context context, UpdatePointsNotifier notifier) {
		this.dialog = dialog;
		this.context = context;
		this.notifier = notifier;
	}

	@Override
	public void onClick(View view) {
		if (dialog != null) {
			dialog.dismiss();
		}
		// The arguments 0 and 2 are the same first two values the other points listeners pass.
		// Only the dialog is null-checked, and context and notifier go on unchecked.
		GameboardUtils.dispatchPointsAction(context, notifier, 0, 2);
	}
}

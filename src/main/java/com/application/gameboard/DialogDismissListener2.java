package com.application.gameboard;

import android.view.View;

/**
 * DialogDismissListener - An OnClickListener implementation that dismisses the dialog.
 *
 */
class DialogDismissListener2 implements View.OnClickListener {

	/**
	 * The dialog to dismiss.
	 */
	private final NonCancelableDialog dialog;

	/**
	 * The dialog must be non-null. onClick dereferences it without a check.
	 */
	DialogDismissListener2(NonCancelableDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}

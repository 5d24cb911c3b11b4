/*
 * Click handler that dismisses its dialog directly and assumes its constructor received a non-null
 * dialog.
 */
package com.application.gameboard;

import android.view.View;

class SimpleDismissListener implements View.OnClickListener {
	private final NonCancelableDialog dialog;

	SimpleDismissListener(NonCancelableDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}

/*
 * Closes its dialog on click and does nothing when it was built with a null dialog.
 */
package com.application.gameboard;

import android.view.View;

class NullCheckDismissListener implements View.OnClickListener {
	private final NonCancelableDialog dialog;

	NullCheckDismissListener(NonCancelableDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}

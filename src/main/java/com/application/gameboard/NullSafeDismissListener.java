/*
 * Click handler that dismisses the dialog only if one was supplied, so a null dialog makes the
 * click a no-op.
 */
package com.application.gameboard;

import android.view.View;

class NullSafeDismissListener implements View.OnClickListener {
	private final NonCancelableDialog dialog;

	NullSafeDismissListener(NonCancelableDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}

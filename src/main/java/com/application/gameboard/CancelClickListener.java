/*
 * Closes the text or option dialog without writing anything back to the game stats.
 */
package com.application.gameboard;

import android.view.View;

class CancelClickListener implements android.view.View.OnClickListener {

	private final NameInputDialog dialog;
	CancelClickListener(NameInputDialog dialog) {
		this.dialog = dialog;
	}
	public void onClick(View v) {
		dialog.dismiss();
	}
}

/*
 * Closes the undo confirmation dialog when cancel is pressed, leaving history and statistics
 * untouched.
 */
package com.application.gameboard;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

	final UndoManager manager;
	
	DismissClickListener(UndoManager undoManager) {
		manager = undoManager;
	}
	
	@Override
	public void onClick(View view) {
		if (manager.dialog != null) {
			manager.dialog.dismiss();
		}
	}
}

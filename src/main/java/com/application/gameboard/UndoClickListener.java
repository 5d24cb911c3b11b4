package com.application.gameboard;

import android.view.View;
import android.widget.Toast;

class UndoClickListener implements View.OnClickListener {

	final UndoManager manager;
	
	UndoClickListener(UndoManager undoManager) {
		manager = undoManager;
	}
	
	/**
	 * Pops the record that undoLast peeked into lastRecord and runs its action. A result of 0
	 * counts as success and refreshes the scoreboard; anything else, or a history emptied since
	 * the peek, shows a failure toast.
	 */
	@Override
	public void onClick(View view) {
		manager.undoApplied = true;
		if (manager.history.pop(manager.lastRecord) == 0
				&& manager.actions[manager.lastRecord.code].undo((Bounds) manager.lastRecord.value) == 0) {
			Toast.makeText(manager.context, "操作成功", Toast.LENGTH_LONG).show();
			LEDDisplay ds = (LEDDisplay)manager.context;
			if (manager.context != null) {
				ds.refreshScoreboard();
			}
		} else {
			Toast.makeText(manager.context, "操作失败", Toast.LENGTH_LONG).show();
		}
		if (manager.dialog != null) {
			manager.dialog.dismiss();
		}
	}
}

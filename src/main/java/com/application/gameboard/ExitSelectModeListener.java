/*
 * Leaves record select mode on the cancel button, unless the fragment is busy or awaiting a
 * result.
 */
package com.application.gameboard;

import android.view.View;

class ExitSelectModeListener implements View.OnClickListener {

	private final RecordFragment owner;
	
	ExitSelectModeListener(RecordFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		if(owner.busy || owner.awaitingResult)
			return;
		// When select mode is already off, nothing changes.
		if(owner.selectMode) {
			owner.selectMode = false;
			owner.setSelectMode(false);
		}
	}
	
	
}

/*
 * Handles the delete button, which also switches select mode. The first tap enters select mode,
 * and a later tap with no rows checked leaves it. A tap with checked rows opens a confirmation
 * dialog whose OK and Cancel listeners share the same dialog instance.
 */
package com.application.gameboard;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final RecordFragment board;

    DeleteClickListener(RecordFragment board) {
        this.board = board;
    }	
	
	@Override
	public void onClick(View v) {
		if (board.awaitingResult) {
			return;
		}
		
		if (board.selectMode) {
			int checked = board.adapter.countChecked();
			if (checked == 0) {
				board.setSelectMode(false);
			}
			else	{
				NonCancelableDialog mydialog = new NonCancelableDialog(board.getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
				
				DeleteConfirmListener ok = new DeleteConfirmListener(this, mydialog);
				CancelListener cancel = new CancelListener(this, mydialog);
				
				// The dialog width is three quarters of the shorter screen side. With longSide
				// 1280 and shortSide 720, the width is 720 * 3 / 4 = 540.
				int width = (GameboardUtils.longSide * 3) / 4;
				if (GameboardUtils.shortSide < GameboardUtils.longSide) width = (GameboardUtils.shortSide * 3) / 4;
				
				GameboardUtils.setupOkCancelDialogNoIcon(mydialog, "信息", "是否删除所选"+checked+"条记录?",
						width, ok, cancel, true);
			}			
		}
		else {
			board.setSelectMode(true);
		}
		
	}
	
}

/*
 * Starts a record export unless select mode is on or a result is already pending. It creates a
 * square loading popup, marks the board as awaiting a result, opens the export dialog, and then
 * shows the export directory in the title label when one exists.
 */
package com.application.gameboard;

import android.util.TypedValue;
import android.view.View;

class ExportClickListener implements View.OnClickListener {
    final RecordFragment board;

    ExportClickListener(RecordFragment board) {
        this.board = board;
    }	
	
	@Override
	public void onClick(View v) {
		if (board.selectMode || board.awaitingResult) {
			return;
		}
		
		// The popup is a square twice the extra-large text size, for example 80 by 80 pixels for a
		// size of 40.
		int length = GameboardUtils.textSizeXLarge * 2;
		int width = GameboardUtils.textSizeXLarge * 2;
		
		board.loadingDialog = new LoadingPopup(board.getActivity(), width, length, 3);
		board.loadingDialog.setWidth(width);
		board.loadingDialog.setHeight(length);
		// This flag is set before the dialog opens so that repeated taps return early;
		// ResultHandler clears it when any message arrives.
		board.awaitingResult = true;
		
		GameboardUtils.showExportDialog(board.getActivity(), board, 
				100, board.loadingDialog,
				board.rootView, board);
		
		// Show where exported records are written, if a directory is available
		if (board.titleLabel != null) {
			String scoreBoarddir = GameboardUtils.getScoreboardDir();
			if (scoreBoarddir.length() != 0) {
				board.titleLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameboardUtils.textSizeSmall/2);
				
				board.titleLabel.setText("记录导出路径：" + scoreBoarddir);
				board.titleLabel.setVisibility(View.VISIBLE);
			}
			else{
				board.titleLabel.setVisibility(View.GONE);
			}
		}
	}
}

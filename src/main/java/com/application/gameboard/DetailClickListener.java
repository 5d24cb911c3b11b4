/*
 * Opens a RecordDetailDialog for the row in board.selection.current, ignoring taps while the board
 * is busy or awaiting a result. The row's record id is passed to the dialog, which loads that
 * record; the window width is then applied and the dialog shown.
 */
package com.application.gameboard;

import android.view.View;
import android.view.WindowManager;

import java.util.ArrayList;

class DetailClickListener implements View.OnClickListener {
    final RecordFragment board;

    DetailClickListener(RecordFragment board) {
        this.board = board;
    }	
	
	@Override
	public void onClick(View v) {
		if (board.busy || board.awaitingResult) {
			return;
		}
		
		int rowId = board.selection.current;
		RecordDetailDialog dlg;
		// Both branches give longSide minus 10, for example 1270 for a 1280-pixel long side.
		int width = GameboardUtils.longSide - 10;
		if (GameboardUtils.longSide > GameboardUtils.shortSide)
		{
			width = GameboardUtils.longSide - 10;
		}
		
		dlg = new RecordDetailDialog(board.getActivity(),
				android.R.style.Theme_Translucent_NoTitleBar);
		// column 4 of a record row holds its record id
		String sid = (String) ((ArrayList) board.records.get(rowId)).get(4);
		// loadRecordByText parses the id with Integer.valueOf, so a non-numeric value in that
		// column throws NumberFormatException.
		dlg.loadRecordByText(width, sid);
		
		WindowManager.LayoutParams params = dlg.getWindow().getAttributes(); 
        params.width = width; 
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        
        if (dlg != null)
		{
			dlg.show();
		}
	}
}

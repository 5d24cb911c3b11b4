/*
 * Handles results for the record board. Any message ends the waiting state and closes the loading
 * popup. Then code 15 shows a failure dialog with board.lastError, code 234 shows the activation
 * dialog, and any other code is logged before exportRecordsToSd runs.
 */
package com.application.gameboard;

import android.os.Handler;
import android.os.Message;

class ResultHandler extends Handler {


	final RecordFragment board;ResultHandler(RecordFragment board) {
		super();
		this.board = board;
	}

	
	@Override
	public void handleMessage(Message msg) {
		board.awaitingResult = false;
		
		if (board.loadingDialog != null)
		{
			board.loadingDialog.setFinished(true);
			board.loadingDialog.dismiss();
		}
		
		if ( msg != null )
 	    {
			if (msg.what == 15)
			{
				GameboardUtils.showInfoDialogAt(board.getActivity(), "操作失败",
						board.lastError, R.drawable.bad);
			}
			else if (msg.what == 234)
	 	    {
				board.showActivationDialog();
	 	    }
			else
			{
				GameboardUtils.logMessage("sub points " + msg.what);
				GameboardUtils.exportRecordsToSd(board.getActivity(), -1);
			}
			
 	    }
	}
	
}

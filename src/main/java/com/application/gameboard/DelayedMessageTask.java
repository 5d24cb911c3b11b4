/*
 * Runnable that waits one second and then, if the RecordFragment has a UI handler, posts message
 * code 234 to it; ResultHandler answers that code by showing the activation dialog.
 */
package com.application.gameboard;

import android.os.Message;

class DelayedMessageTask implements Runnable {
    final RecordFragment board;

    DelayedMessageTask(RecordFragment board) {
        super();
        this.board = board;
    }	
	
	@Override
	public void run() {
		
		try {
			Thread.sleep(1000);
		}
		catch (Exception ex) {}
		
		if ( board.uiHandler != null)
	 	    {
	 	    	Message msg = board.uiHandler.obtainMessage(234, null);
				msg.sendToTarget();			
	 	    }
		
	}
	
}

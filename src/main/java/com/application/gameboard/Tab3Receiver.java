/*
 * Broadcast receiver bound to a RecordFragment; it reads each incoming intent's action and
 * compares it with the TAB3_ACTION string.
 */
package com.application.gameboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class Tab3Receiver extends BroadcastReceiver {
    final RecordFragment board;

    Tab3Receiver(RecordFragment board) {
    	super();
        this.board = board;
    }	
	
    @Override
    public void onReceive(Context context, Intent intent) 
    { 
       String action = intent.getAction(); 
       if (action.equals("TAB3_ACTION")) 
       { 
       } 
    }	
	
	
}

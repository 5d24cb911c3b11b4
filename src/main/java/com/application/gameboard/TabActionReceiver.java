/*
 * Broadcast receiver held by a SettingFragment that compares each incoming intent's action with
 * the string TAB1_ACTION.
 */
package com.application.gameboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class TabActionReceiver extends BroadcastReceiver{
	final SettingFragment owner;
	TabActionReceiver(SettingFragment owner){
		this.owner=owner;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		
		if (intent.getAction().equals("TAB1_ACTION")){
		
		}
	} 
		        
	   }

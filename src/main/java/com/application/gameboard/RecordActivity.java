/*
 * Hosts one RecordFragment filling the activity's content area.
 */
package com.application.gameboard;

import android.os.Bundle;

public class RecordActivity extends android.support.v4.app.FragmentActivity {
	
	protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        android.support.v4.app.FragmentManager fm=getSupportFragmentManager();
			android.support.v4.app.Fragment f=fm.findFragmentById(android.R.id.content);
			// A fragment is added only when none is attached, so a recreated activity keeps its
			// restored fragment and does not stack a second one.
			if(f==null){				
				 f = new RecordFragment();
				 fm.beginTransaction().add(android.R.id.content, f).commit();
			}
	}
}

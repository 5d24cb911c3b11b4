package com.application.gameboard;

import android.os.Bundle;

public class RecordActivity extends android.support.v4.app.h {
	
	/**
	 * A new RecordFragment is added only when the lookup under android.R.id.content returns null.
	 */
	protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        android.support.v4.app.n fm=e();
			android.support.v4.app.Fragment f=(android.support.v4.app.Fragment)fm.a(android.R.id.content);
			if(f==null){				
				 f = new RecordFragment();
				 fm.a().a(android.R.id.content, f).a();
			}
	}
}

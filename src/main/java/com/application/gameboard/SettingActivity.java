/*
 * Activity whose whole content area holds a single SettingFragment.
 */
package com.application.gameboard;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

public class SettingActivity extends FragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        FragmentManager mgr = getSupportFragmentManager();
        Fragment fragment = mgr.findFragmentById(android.R.id.content);
        // After recreation the fragment manager restores the earlier fragment into
        // android.R.id.content, so a new one is added only on first creation and no second copy is
        // stacked.
        if( fragment == null ) {
            fragment = new SettingFragment(); // new instance     
            mgr.beginTransaction().add(android.R.id.content, fragment).commit();
        }
	}
}

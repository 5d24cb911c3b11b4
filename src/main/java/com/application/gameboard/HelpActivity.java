/*
 * Shows an AboutFragment as the whole content. The null check keeps a second copy from being added
 * when the activity is recreated and the fragment manager restores the first one.
 */
package com.application.gameboard;

import android.os.Bundle;

public class HelpActivity extends android.support.v4.app.FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        android.support.v4.app.FragmentManager fm = this.getSupportFragmentManager();
        if (fm.findFragmentById(android.R.id.content) == null) {
            AboutFragment fragment = new AboutFragment();
            fm.beginTransaction()
                .add(android.R.id.content, fragment)
                .commit();
        }
    }

}

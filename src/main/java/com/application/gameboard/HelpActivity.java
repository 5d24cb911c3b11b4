package com.application.gameboard;

import android.os.Bundle;

public class HelpActivity extends android.support.v4.app.h {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        android.support.v4.app.n fm = this.e();
        // AboutFragment is built only when the lookup for android.R.id.content gives null.
        if (fm.a(android.R.id.content) == null) {
            AboutFragment fragment = new AboutFragment();
            fm.a()
                .a(android.R.id.content, fragment)
                .a();
        }
    }

}

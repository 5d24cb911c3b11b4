/*
 * Per-tab record holding the tag, the fragment class and arguments used to create the fragment,
 * and the fragment once it exists.
 */
package com.application.gameboard;

import android.os.Bundle;
import android.support.v4.app.Fragment;

final class TabInfo {

    final String tag;

    final Class clss;

    final Bundle args;

    /**
     * Stays null until the tab is first shown.
     */
    Fragment fragment;

    TabInfo(String _tag, Class _class, Bundle _args) {
        tag = _tag;
        clss = _class;
        args = _args;
    }
}

/*
 * Keeps one fragment per TabHost tab and swaps the fragments in a container view when the current
 * tab changes. addTab records a TabInfo for each tag. onTabChanged detaches the previous tab's
 * fragment and attaches the new one, creating it from its class and arguments the first time.
 * lastTab is the state these calls share.
 */
package com.application.gameboard;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.TabHost;

import java.util.HashMap;

public class TabHostManager implements TabHost.OnTabChangeListener {

    private final android.support.v4.app.FragmentActivity activity;

    private final TabHost tabHost;

    private final int containerId;

    private final HashMap tabs = new HashMap();

    TabInfo lastTab;

    public TabHostManager(android.support.v4.app.FragmentActivity fm, TabHost th, int cId) {
        activity = fm;
        tabHost = th;
        containerId = cId;
        // Registering here sends every later tab change through onTabChanged.
        tabHost.setOnTabChangedListener(this);
    }

    public void addTab(TabHost.TabSpec tabSpec, Class clss, Bundle args) {
        // The factory gives the TabHost only placeholder content. The visible content is the
        // fragment placed in containerId.
        tabSpec.setContent(new TabFactory(activity));
        String tabT = tabSpec.getTag();

        TabInfo info = new TabInfo(tabT, clss, args);

        // Check to see if we already have a fragment for this tab;
        // if so, take it out of the layout first.
        info.fragment = activity.getSupportFragmentManager().findFragmentByTag(tabT);
        // A fragment already registered under this tag is detached, so that only the current tab's
        // fragment is shown.
        if (info.fragment != null && !info.fragment.isDetached()) {
            android.support.v4.app.FragmentTransaction ft = activity
                    .getSupportFragmentManager().beginTransaction();
            ft.detach(info.fragment);
            ft.commit();
        }

        // The tag must be in tabs before onTabChanged looks it up. An unknown tag gives a null
        // newTab, which only detaches the previous fragment.
        tabs.put(tabT, info);
        tabHost.addTab(tabSpec);
    }

    @Override
    public void onTabChanged(String tabID) {
        TabInfo newTab = (TabInfo) tabs.get(tabID);
        // Reselecting the current tab does nothing.
        if (lastTab != newTab) {
            android.support.v4.app.FragmentTransaction ft = activity
                    .getSupportFragmentManager()
                    .beginTransaction();
            if (lastTab != null) {
                if (lastTab.fragment != null) {
                    ft.detach(lastTab.fragment);
                }
            }
            if (newTab != null) {
                if (newTab.fragment == null) {
                    newTab.fragment = Fragment.instantiate(activity,
                            newTab.clss.getName(), newTab.args);
                    ft.add(containerId, newTab.fragment,
                            newTab.tag);
                } else {
                    ft.attach(newTab.fragment);
                }
            }

            lastTab = newTab;
            ft.commit();
            // Runs the commit at once, so the new fragment can be found by its tag as soon as this
            // method returns.
            activity.getSupportFragmentManager().executePendingTransactions();
        }
    }
}

/*
 * Click handler that shows the tab tagged "关于" and marks position 2 in the bottom menu to match.
 */
package com.application.gameboard;

import android.view.View;

class AboutTabListener implements View.OnClickListener {

        final MainActivity activity;

        AboutTabListener(MainActivity ma) {
            activity = ma;
        }

        @Override
        public void onClick(View v) {

            // Clicks are ignored until the activity has built both its tab host and its bottom
            // menu.
            if (activity.tabHost == null || activity.bottomMenu == null) {
                return;
            }
            activity.bottomMenu.selectTab(2);
            activity.tabHost.setCurrentTabByTag("关于");
        }
    }

/*
 * Click handler that shows the tab tagged "比赛设置" and marks position 0 in the bottom menu to match.
 */
package com.application.gameboard;

import android.view.View;

class SettingsTabListener implements View.OnClickListener {

        final MainActivity activity;

        SettingsTabListener(MainActivity ma) {
            activity = ma;
        }

        @Override
        public void onClick(View v) {
            // Clicks are ignored until the activity has built both its tab host and its bottom
            // menu.
            if (activity.tabHost == null || activity.bottomMenu == null) {
                return;
            }
            activity.bottomMenu.selectTab(0);
            activity.tabHost.setCurrentTabByTag("比赛设置");
        }

    }

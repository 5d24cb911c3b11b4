/*
 * Callback from the cn.waps offers screen that makes the activity refresh its points once that
 * screen closes.
 */
package com.application.gameboard;

import cn.waps.AppListener;

class OffersCloseListener extends AppListener {
        final MainActivity activity;

        OffersCloseListener(MainActivity ma) {
            activity = ma;
        }

        @Override
        public void onOffersClose() {
            activity.refreshPoints();

        }

    }

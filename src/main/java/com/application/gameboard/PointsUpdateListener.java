/*
 * Receives the point total from the cn.waps service and stores it through updateUserState. It then
 * refreshes the About tab and passes any positive result code to the activity's handler.
 */
package com.application.gameboard;

import cn.waps.UpdatePointsNotifier;

class PointsUpdateListener implements UpdatePointsNotifier {
        final MainActivity activity;

        PointsUpdateListener(MainActivity ma) {
            activity = ma;
        }

        @Override
        public void getUpdatePoints(String arg0, int arg1) {
            GameboardUtils.logMessage("main get up p");
            int r = GameboardUtils.updateUserState(activity, arg1);
            // The About tab shows the state just updated.
            AboutFragment about =
                (AboutFragment)activity.getSupportFragmentManager().findFragmentByTag("关于");
            if (about != null) {
                about.refreshStatus();
            }
            // The code travels as message.what, so MessageHandler shows the result on the
            // handler's thread. Zero or negative codes show nothing.
            if (activity.handler != null && r > 0) {
                activity.handler.obtainMessage(r, null).sendToTarget();
            }

        }

        /**
         * Failures are ignored, and the stored state stays as it was.
         */
        @Override
        public void getUpdatePointsFailed(String arg0) {
        }

    }

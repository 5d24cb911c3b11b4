/*
 * Handler that turns each message's what code into an activation result, shown through
 * GameboardUtils with the activity and its points notifier.
 */
package com.application.gameboard;

import android.os.Handler;
import android.os.Message;

class MessageHandler extends Handler {

        final MainActivity activity;

        MessageHandler(MainActivity ma) {
            activity = ma;
        }

        @Override
        public void handleMessage(Message message) {
            if (message != null) {
                GameboardUtils.showActivationResult(message.what,
                        activity, activity.pointsNotifier);
            }

        }

    }

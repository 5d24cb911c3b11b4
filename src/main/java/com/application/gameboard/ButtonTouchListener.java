/*
 * Touch listener that stores whether its MyButton is held down in the button's pressState, then
 * asks the button to redraw.
 */
package com.application.gameboard;

import android.view.MotionEvent;
import android.view.View;

class ButtonTouchListener implements View.OnTouchListener {

        final MyButton button;

        ButtonTouchListener(MyButton b) {
            button = b;
        }

        @Override
        public boolean onTouch(View arg0, MotionEvent event) {
            // Only up, cancel and down change the state; other actions keep it.
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                button.pressState = 0;
            } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                button.pressState = 1;
            }
            // The button redraws on every event, so its pressed look follows pressState.
            button.invalidate();
            // Returning false leaves the event unconsumed, so the button's own click handling
            // still runs.
            return false;
        }

    }

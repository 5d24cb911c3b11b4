/*
 * Switches a MyButtonImgText's toggleState on each click: 0 becomes 1 and any other value becomes
 * 0, so 2 also becomes 0.
 */
package com.application.gameboard;

import android.view.View;

/*
 * Flips the toggle state of a text/image button and notifies its callback.
 */
class ToggleClickListener implements View.OnClickListener {

        final MyButtonImgText button;

        ToggleClickListener(MyButtonImgText t) {
            button = t;
        }

        @Override
        public void onClick(View v) {
            if (button.toggleState == 0) {
                button.toggleState = 1;
            } else {
                button.toggleState = 0;
            }
            // The callback is optional and runs after the change, so it reads the new state.
            if (button.callback != null) {
                button.callback.onToggled(button);
            }
            // The redraw comes last, after the callback has run.
            button.invalidate();

        }

    }

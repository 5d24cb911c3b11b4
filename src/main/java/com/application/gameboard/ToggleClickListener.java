package com.application.gameboard;

import android.view.View;

/*
 * Flips the toggle state of a text/image button and notifies its callback.
 */
class ToggleClickListener implements View.OnClickListener {

        final MyButtonImgText txt;

        ToggleClickListener(MyButtonImgText t) {
            txt = t;
        }

        @Override
        public void onClick(View v) {
            // Any non-zero state becomes 0.
            if (txt.toggleState == 0) {
                txt.toggleState = 1;
            } else {
                txt.toggleState = 0;
            }
            // Runs after the flip, so the callback sees the new state.
            if (txt.callback != null) {
                txt.callback.onToggled(txt);
            }
            txt.invalidate();

        }

    }

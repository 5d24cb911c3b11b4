/*
 * Handles a click on the landscape label by checking the landscape box and unchecking the portrait
 * box of its dialog.
 */
package com.application.gameboard;

import android.view.View;

class LandscapeClickListener implements View.OnClickListener {
    final ModeSelectDialog dialog;

    LandscapeClickListener(ModeSelectDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        dialog.landscapeCheck.setToggleState(true);
        dialog.portraitCheck.setToggleState(false);
    }
}

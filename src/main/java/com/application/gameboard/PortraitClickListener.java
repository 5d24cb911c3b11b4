/*
 * Handles a click on the portrait label by checking the portrait box and unchecking the landscape
 * box of its dialog.
 */
package com.application.gameboard;

import android.view.View;

class PortraitClickListener implements View.OnClickListener {
    final ModeSelectDialog dialog;

    PortraitClickListener(ModeSelectDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        dialog.portraitCheck.setToggleState(true);
        dialog.landscapeCheck.setToggleState(false);
    }
}

package com.application.gameboard;

import android.view.View;

class ModeConfirmListener implements View.OnClickListener {
    final ModeSelectDialog dialog;

    ModeConfirmListener(ModeSelectDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        // Portrait sets landscapeMode to false and landscape sets it to true. If neither is checked,
        // the flag keeps its previous value.
        if (dialog.portraitCheck.isToggleOn())
            GameboardUtils.landscapeMode = false;
        else if (dialog.landscapeCheck.isToggleOn())
            GameboardUtils.landscapeMode = true;
        dialog.dismiss();
    }
}

/*
 * Closes the parameter dialog without writing the wheel value back to the match settings.
 */
package com.application.gameboard;

import android.view.View;

class ParamsCancelListener implements android.view.View.OnClickListener {
    final ParamsDialog dialog;

    ParamsCancelListener(ParamsDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        dialog.dismiss();
    }
}

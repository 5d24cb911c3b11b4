/*
 * Applies the wheel value from a ParamsDialog to the match settings and closes the dialog.
 * paramType chooses the field. Types 4 to 7 are durations entered in minutes and stored in
 * seconds, and types 8 to 10 are counts stored as entered.
 */
package com.application.gameboard;

import android.view.View;

class ParamsOkListener implements View.OnClickListener {
    final ParamsDialog dialog;

    ParamsOkListener(ParamsDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        // The wheel adapter starts at 0, so the item index is the chosen value itself.
        int l_Value = dialog.minuteWheel.getCurrentItem();
        switch(dialog.paramType) {
            case 4:
                // A minute value becomes seconds here. For example, 12 on the wheel stores 720.
                dialog.matchHolder.stats.periodSeconds = l_Value*60;
                break;

            case 5:
                dialog.matchHolder.stats.overtimeSeconds = l_Value*60;
                break;

            case 6:
                dialog.matchHolder.stats.halfTimeBreakSeconds = l_Value*60;
                break;

            case 7:
                dialog.matchHolder.stats.periodBreakSeconds = l_Value*60;
                break;

            case 8:
                dialog.matchHolder.stats.timeoutCount = l_Value;
                break;

            case 9:
                dialog.matchHolder.stats.overtimeTimeouts = l_Value;
                break;

            case 10:
                dialog.matchHolder.stats.foulsPerPeriod = l_Value;
                break;
        }
        dialog.dismiss();
    }
}

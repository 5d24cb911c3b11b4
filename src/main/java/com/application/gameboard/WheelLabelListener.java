/*
 * Resets the wheel's label on every value change to the string captured when the listener was
 * created.
 */
package com.application.gameboard;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

class WheelLabelListener implements OnWheelChangedListener {

    final ParamsDialog dialog;
    private final String label;

    WheelLabelListener(ParamsDialog dialog, String i_String) {
        this.dialog = dialog;
        label = i_String;
    }

    public void onChanged(WheelView wheelview, int i, int j) {
        wheelview.setLabel(label);
    }
}

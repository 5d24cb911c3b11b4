/*
 * Rewrites the dialog's info text with the wheel's current value when the wheel changes, but not
 * during a drag. WheelScrollListener writes the text once the drag ends.
 */
package com.application.gameboard;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

class WheelChangeListener implements OnWheelChangedListener {
    final ParamsDialog dialog;

    WheelChangeListener(ParamsDialog dialog) {
        this.dialog = dialog;
    }

    public void onChanged(WheelView wheelview, int i, int j) {
        // While scrolling is true the update is skipped. The text is built as title(unit): value,
        // for example a value of 12 after the colon.
        if (!dialog.scrolling) {
            dialog.updatingText = true;
            int k = dialog.minuteWheel.getCurrentItem();
            dialog.infoText.setText((new StringBuilder(String.valueOf(dialog.title))).append("(").append(dialog.unit).append("):  ").append(k).toString());
            dialog.updatingText = false;
        }
    }
}

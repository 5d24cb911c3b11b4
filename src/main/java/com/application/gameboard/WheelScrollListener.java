/*
 * Tracks drag state for the ParamsDialog wheel. It sets scrolling on start, which silences
 * WheelChangeListener. When the drag finishes it clears the flag and writes the final value into
 * infoText in the same title(unit): value form.
 */
package com.application.gameboard;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;

class WheelScrollListener implements OnWheelScrollListener {
    final ParamsDialog dialog;

    WheelScrollListener(ParamsDialog dialog) {
        this.dialog = dialog;
    }

    public void onScrollingStarted(WheelView wheelview) {
        dialog.scrolling = true;
    }

    /**
     * The flag is cleared before the text is written, so later non-drag changes update the text
     * again.
     */
    public void onScrollingFinished(WheelView wheelview) {
        dialog.scrolling = false;
        dialog.updatingText = true;
        int k = dialog.minuteWheel.getCurrentItem();
        dialog.infoText.setText((new StringBuilder(String.valueOf(dialog.title))).append("(").append(dialog.unit).append("):  ").append(k).toString());
        dialog.updatingText = false;
    }
}

/*
 * Callback that a ToggleClickListener calls with the button after its toggle state changes.
 */
package com.application.gameboard;

interface ToggleListener {
    public void onToggled(MyButtonImgText t);
}

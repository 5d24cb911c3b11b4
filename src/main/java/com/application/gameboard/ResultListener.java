/*
 * Callback that a ResultDialog calls with itself and its request code when it is dismissed.
 */
package com.application.gameboard;

import android.app.Dialog;

interface ResultListener {
    public void onResult(Dialog d, int requestCode);
}

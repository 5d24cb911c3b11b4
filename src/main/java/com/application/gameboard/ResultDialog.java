/*
 * Dialog that reports its closing to a ResultListener, with the request code it was given, unless
 * the back key was pressed.
 */
package com.application.gameboard;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;

public class ResultDialog extends Dialog {
    private ResultListener resultListener = null;
    private int requestCode = -1;
    /**
     * Set by the back key and never cleared, so once back is pressed this dialog stops notifying,
     * even on later dismissals.
     */
    private boolean cancelled = false;

    public ResultDialog(Context context, int theme) {
        super(context, theme);
    }

    public void setResultListener(ResultListener l, int requestCode){
        resultListener = l;
        this.requestCode = requestCode;
    }

    @Override
    public void dismiss(){
        // The listener is called only after the window has been dismissed.
        super.dismiss();
        if (resultListener != null && !cancelled) {
            resultListener.onResult(this, requestCode);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
            cancelled = true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

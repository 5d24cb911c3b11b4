/*
 * Dialog that cannot be closed with the back key, so it must be dismissed from code, such as a
 * button listener.
 */
package com.application.gameboard;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;

public class NonCancelableDialog extends Dialog{

    public NonCancelableDialog(Context context, int theme) {
        super(context,theme);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK)
        {
            // Returning true consumes the back key before Dialog sees it. Every other key keeps
            // the default handling.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
}

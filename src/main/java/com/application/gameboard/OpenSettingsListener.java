/*
 * Handles the start-match button by opening a ModeSelectDialog that fills the long side by the
 * short side of the screen. The dialog reports back to the SettingFragment with request code 1,
 * which that fragment's onResult treats as the signal to launch the match.
 */
package com.application.gameboard;

import android.view.View;
import android.view.WindowManager;

class OpenSettingsListener implements View.OnClickListener {
    final SettingFragment fragment;

    OpenSettingsListener(SettingFragment settingFragment) {
        fragment = settingFragment;
    }

    public void onClick(View view)
    {
        int l_Width = 0;
        int l_Height = 0;
        // Either branch sizes the dialog from the long side and short side that initDisplay has
        // just measured.
        if (GameboardUtils.initDisplay(fragment.getActivity()))
        {
            l_Width = GameboardUtils.longSide;
            l_Height = GameboardUtils.shortSide;
        }
        else
        {
            l_Width = GameboardUtils.longSide;
            l_Height = GameboardUtils.shortSide;
        }

        ModeSelectDialog dialog = new ModeSelectDialog(fragment.getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        dialog.resizeImages(l_Width, l_Height);
        dialog.setResultListener(fragment, 1);

        // The window attributes are edited in place before show, so the dialog opens at this size.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = l_Width;
        params.height = l_Height;

        if (dialog == null)
        return ;
        else
        {
        dialog.show();
            return ;
        }
    }
}

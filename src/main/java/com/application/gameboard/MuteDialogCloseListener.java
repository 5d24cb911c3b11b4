/*
 * Click handler that dismisses the exit confirmation, when one was given, and clears the display's
 * backPending flag so the next Back press starts the exit flow afresh.
 */
package com.application.gameboard;

import android.view.View;

/**
 * Cancel of the exit confirm: closes the dialog and lets Back start the exit flow again.
 */
class MuteDialogCloseListener implements View.OnClickListener {

	final LEDDisplay display;
	private final NonCancelableDialog dialog;

	MuteDialogCloseListener(LEDDisplay d, NonCancelableDialog dg) {
		display = d;
		dialog = dg;
	}

	@Override
	public void onClick(View arg0) {
		if (dialog != null) {
			dialog.dismiss();
		}
		// Set by requestExit; left set, Back would be ignored from now on.
		display.backPending = false;
	}
}

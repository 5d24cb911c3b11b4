/*
 * Click handler that dismisses its prompt if there is one, asks for the more-apps page without a
 * notifier, and then closes the display.
 */
package com.application.gameboard;

import android.view.View;

/**
 * Positive button of the rating prompt: opens the "more apps" page, then closes the display.
 */
class MoreGamesClickListener implements View.OnClickListener {

	final LEDDisplay display;
	private final NonCancelableDialog dialog;

	MoreGamesClickListener(LEDDisplay d, NonCancelableDialog dg) {
		display = d;
		dialog = dg;
	}

	@Override
	public void onClick(View arg0) {
		// The dialog may be null, in which case only the page request and the close happen.
		if (dialog != null) {
			dialog.dismiss();
		}
		// pushType 5: AppConnect.showMore; it needs no notifier.
		GameboardUtils.dispatchPointsAction(display, null, 0, 5);
		// Same as the negative button (DisplayDismissListener).
		display.closeAndFinish();
	}
}

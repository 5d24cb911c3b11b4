/*
 * Handles the pause popup's continue button. It ends the pause on the controller, closes the
 * popup, and clears the game's record of the open popup.
 */
package com.application.gameboard;

import android.view.View;

class ContinueClickListener implements android.view.View.OnClickListener {

	private final PauseClockPopup owner;
	ContinueClickListener(PauseClockPopup owner) {
		this.owner = owner;
	}
	public void onClick(View v) {
		// Does nothing without a controller or context, so the popup stays open.
		if(owner.controller!=null&&owner.context!=null){
			if(owner.pauseType==0||owner.pauseType==1){
				owner.stopTimer();
	    		owner.controller.stopBreakTimer();			
	    		owner.controller.onPauseTimeout();
			}else if(owner.pauseType==2){
				// Type 2 restarts the game clock from the seconds the popup was opened with, for
				// example 150 becomes 2 minutes 30 seconds.
				int minutes = owner.initialSeconds / 60;
				int seconds = owner.initialSeconds % 60;
				owner.controller.startGameClock(minutes, seconds);
			}
			//reset timeout status
			owner.dismiss();
			// The context must be an LEDDisplay. The reset values undo what the popup constructor
			// stored.
			LEDDisplay display=(LEDDisplay)owner.context;
			display.getGame().popupType=-1;
			display.getGame().popupInitSeconds=0;
			display.getGame().popupSubType=-1;
		}
	}
}

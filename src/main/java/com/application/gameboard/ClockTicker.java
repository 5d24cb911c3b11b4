/*
 * Repeating countdown step for a pause popup, re-posted every 500 ms on the popup's handler until
 * the wall-clock end time passes. On each tick it redraws the clock as MM:SS from the controller's
 * own count and updates the popup's remainingSeconds. When the end time is reached it stops, shows
 * "00:00" and reveals the continue button.
 */
package com.application.gameboard;

import android.view.View;

class ClockTicker implements Runnable {

	private final PauseClockPopup owner;
	ClockTicker(PauseClockPopup owner) {
		this.owner = owner;
	}
	public void run() {
		long currentMillis =   System.currentTimeMillis();   		
    	// The finish test uses the popup's wall-clock endMillis. The displayed seconds come from
    	// the controller, so the shown time and the stop moment are tracked separately.
    	if (currentMillis >=  owner.endMillis){ 
    		owner.stopTimer(); 
    		owner.timeView.setText("00:00");
    		owner.continueButton.setVisibility(View.VISIBLE);
    	}
    	else{
        	// Types other than 0 and 2 leave seconds at 0, which displays "00:00".
        	int seconds = 0;
        	if(owner.pauseType == 0)
        		seconds = owner.controller.getBreakRemaining();
        	else if(owner.pauseType==2)
        		seconds = owner.controller.getRemainingSeconds();
        	int minutes = seconds / 60;
        	int lastSeconds = seconds  %  60;
        	String remainingMinute = String.format("%02d", minutes);
        	String remainingSecond = String.format("%02d", lastSeconds);
        	String remainingTime=(new StringBuilder(String.valueOf(remainingMinute))).append(":").append(remainingSecond).toString();
        	owner.timeView.setText(remainingTime);
        	// Example: totalSeconds 90 and 2500 ms elapsed give elapsed whole seconds 2, so
        	// remainingSeconds 88.
        	long elapseMillis =  currentMillis - owner.startMillis;
        	owner.remainingSeconds = owner.totalSeconds - (int) (elapseMillis/1000);
          	// Re-posting only while the handler exists ends the loop once it is gone; stopTimer
          	// removes any pending post.
          	if (owner.handler != null) {
        		owner.handler.postDelayed(this,  500);
        	}    		
    	}
	}

}

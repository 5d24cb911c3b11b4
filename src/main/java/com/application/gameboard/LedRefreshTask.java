/*
 * Shot-clock tick for GameController. Each run computes the seconds left from the start time and
 * sends them to the LED display, showing 0 while the clock is stopped. It posts itself again every
 * 500 ms until the end time passes; then it stops re-posting and restarts the shot clock unless
 * shotFlag is set.
 */
package com.application.gameboard;

//内部计时类
class LedRefreshTask implements Runnable{
	final GameController owner;
	LedRefreshTask(GameController owner){
		this.owner=owner;
	}
	public void run() {
		long now=System.currentTimeMillis();
		
		if(now>=owner.shotEndMillis){
			// Only whole elapsed seconds are subtracted: shotSeconds 24 after 7.6 s gives 24 - 7 =
			// 17.
			owner.shotRemaining=owner.shotSeconds
			-(int)((now-owner.shotStartMillis)/1000);
			if(owner.isClockRunning())
				((LEDDisplay)(owner.context)).updateShotClock(0);
			if(!owner.shotFlag){
				owner.restartShotClock();
			}
		}else{
    		owner.shotRemaining=owner.shotSeconds
    		-(int)((now-owner.shotStartMillis)/1000);
    		
    		if(owner.isClockRunning())
    			((LEDDisplay)(owner.context)).updateShotClock(owner.shotRemaining);
    		else
    			((LEDDisplay)(owner.context)).updateShotClock(0);
    		
    		if(owner.shotHandler!=null){
    			//repeatedly
    			owner.shotHandler.postDelayed(this, 500);
    		}
    	}
	}
}

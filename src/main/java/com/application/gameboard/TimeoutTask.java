/*
 * Break-timer tick for GameController. Each run sets breakRemaining to breakSeconds minus the
 * whole seconds elapsed and posts itself again every 500 ms. Once breakEndMillis has passed, it
 * stops the timer, zeroes both counters and stops re-posting.
 */
package com.application.gameboard;

//内部计时中断类
class TimeoutTask implements Runnable{
	final GameController owner;
	TimeoutTask(GameController owner){
		this.owner=owner;
	}
	public void run() {
		long now=System.currentTimeMillis();
		if(now>=owner.breakEndMillis){
    		owner.stopBreakTimer();
    		owner.breakRemaining=0;
    		owner.breakSeconds=0;
    	}else{
    		owner.breakRemaining=owner.breakSeconds
    		-(int)((now-owner.breakStartMillis)/1000);
    		if(owner.breakHandler!=null){
    			//repeatedly
    			owner.breakHandler.postDelayed(this, 500);
    		}
    	}
	}
	
}

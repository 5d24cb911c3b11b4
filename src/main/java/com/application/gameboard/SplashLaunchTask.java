/*
 * Opens MainActivity from the splash screen and finishes the splash, so the splash is removed from
 * the back stack.
 */
package com.application.gameboard;

import android.content.Intent;

//启动任务
class SplashLaunchTask implements Runnable{
	final splashScreen owner;
	SplashLaunchTask(splashScreen owner){
		this.owner=owner;
	}
	public void run() {
		Intent mainIntent = new Intent(owner, MainActivity.class);
		owner.startActivity(mainIntent);
		owner.finish();
	}
}

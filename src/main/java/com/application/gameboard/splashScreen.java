/*
 * Shows the app name centred in large type on a window without a title bar, then, after a fixed
 * delay, hands control to SplashLaunchTask.
 */
package com.application.gameboard;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.Window;
import android.widget.TextView;

//启动画面
public class splashScreen extends Activity {

	// How long the splash stays before MainActivity starts.
	static final long SPLASH_DELAY = 1500;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView; once content is set, the platform rejects window
		// feature requests.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		TextView title = new TextView(this);
		title.setText(R.string.app_name);
		title.setTextSize(30);
		title.setGravity(Gravity.CENTER);
		setContentView(title);

		// SplashLaunchTask starts MainActivity and finishes this one.
		new Handler().postDelayed(new SplashLaunchTask(this), SPLASH_DELAY);
	}
}

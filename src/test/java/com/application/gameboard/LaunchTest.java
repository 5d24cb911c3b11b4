/*
 * Launches MainActivity through TestApp.startMain on an 800 by 480 dp landscape screen. Checks
 * that it opens on the settings tab with its 12-row list, prints the list texts and saves a
 * screenshot.
 */
package com.application.gameboard;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Starts the app from its launcher activity, prints what comes up and saves a screenshot. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land")
public class LaunchTest {

	@Test
	public void launcherOpensMainActivityWithSettingsList() throws Exception {
		MainActivity main = TestApp.startMain();
		assertEquals("比赛设置", main.tabHost.getCurrentTabTag());
		ListView list = (ListView) main.findViewById(R.id.listView_tr_list);
		// The settings list holds exactly 12 rows.
		assertEquals(12, list.getAdapter().getCount());
		System.out.println("MainActivity shows tab " + main.tabHost.getCurrentTabTag() + ":\n" + TestApp.texts(list));

		TestApp.assertInWindow(main.findViewById(R.id.myButton1)); // 开始比赛, above the list
		// Written under target so the image can be inspected after the run.
		TestApp.screenshot(list, "target/main.png");
	}
}

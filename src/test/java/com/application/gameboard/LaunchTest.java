package com.application.gameboard;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import java.io.FileOutputStream;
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
		assertEquals(12, list.getAdapter().getCount());
		System.out.println("MainActivity shows tab " + main.tabHost.getCurrentTabTag() + ":\n" + TestApp.texts(list));

		View root = main.getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		try (FileOutputStream out = new FileOutputStream("target/main.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}

/*
 * Checks MainActivity's bottom menu and tabs, Back with its exit dialog, the About tab's status
 * text and buttons, and the activities that host a single fragment. Every test begins from reset
 * static state with 0 points, launches through TestApp.startMain, and idles after each click so
 * posted work runs. Helpers read the screen through TestApp.texts, which wraps each text in
 * brackets. After each test, a short sleep and idle let the records tab's delayed activation check
 * fire inside that same test.
 */
package com.application.gameboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import cn.waps.AppConnect;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The main window: bottom menu and tabs, the exit confirmation, the About tab, the single-fragment activities. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class MainWindowTest {

	/**
	 * Tab tags in menu order, so index i here is also bottom menu item i.
	 */
	private static final String[] TABS = { "比赛设置", "比赛记录", "关于" };

	private static View menuItem(MainActivity main, int i) {
		GridView grid = (GridView) main.bottomMenu.findViewById(R.id.gridview);
		// The item's image button child, whose click switches tabs.
		return grid.getChildAt(i).findViewById(R.id.button_grid_img);
	}

	/** The shown tab's tag and fragment, and which menu item is drawn highlighted (white). */
	private static void assertShows(MainActivity main, int tab, Class<?> fragmentClass) {
		assertEquals(TABS[tab], main.tabHost.getCurrentTabTag());
		Fragment shown = main.getSupportFragmentManager().findFragmentByTag(TABS[tab]);
		// The current tab's fragment must exist and be visible.
		assertTrue(fragmentClass.isInstance(shown) && shown.isVisible());
		for (String other : TABS) {
			Fragment f = main.getSupportFragmentManager().findFragmentByTag(other);
			// Every other tab's fragment must be absent or detached, never attached alongside the
			// shown one.
			assertTrue(f == shown || f == null || f.isDetached());
		}
		// Menu text colour is read by reflection: white for the shown tab and gray for the rest.
		for (int i = 0; i < TABS.length; i++)
			assertEquals(i == tab ? Color.WHITE : Color.GRAY, (int) (Integer) ReflectionHelpers.getField(menuItem(main, i), "textColor"));
	}

	private static String aboutStatus(FragmentActivity activity) {
		// Texts come as "[a] [b] "; the pattern keeps only the bracket starting with 软件状态, and
		// (?s) lets it span the newline inside.
		return TestApp.texts(activity.getWindow().getDecorView()).replaceAll("(?s).*\\[(软件状态：[^\\]]*)\\].*", "$1");
	}

	private static void click(View root, String text) {
		TestApp.findText(root, text).performClick();
		TestApp.idle();
	}

	private static String dialogTexts() {
		Dialog d = ShadowDialog.getLatestDialog();
		// Returns "" when no dialog is showing, so a dismissed dialog reads as empty.
		return d != null && d.isShowing() ? TestApp.texts(d.getWindow().getDecorView()) : "";
	}

	private static void back(MainActivity main) {
		// Only ACTION_DOWN is sent, and that alone is expected to open the exit dialog.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		TestApp.idle();
	}

	@Before
	public void freshProcess() {
		// Static state and SDK points persist across tests in one process, so both are reset here.
		GameboardUtils.resetState();
		AppConnect.setPoints(0);
	}

	@After
	public void settle() throws Exception {
		// A records tab posts its activation check 1 s after it opens: let it land in this test.
		Thread.sleep(1100);
		TestApp.idle();
	}

	@Test
	public void bottomMenuSwitchesTabsAndHighlightsItem() throws Exception {
		MainActivity main = TestApp.startMain();
		// Landscape is fixed in the activity's manifest entry and read back through the
		// PackageManager.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
				main.getPackageManager().getActivityInfo(main.getComponentName(), 0).screenOrientation);
		assertShows(main, 0, SettingFragment.class);
		Fragment settings = main.getSupportFragmentManager().findFragmentByTag(TABS[0]);

		menuItem(main, 2).performClick();
		TestApp.idle();
		assertShows(main, 2, AboutFragment.class);
		menuItem(main, 1).performClick();
		TestApp.idle();
		assertShows(main, 1, RecordFragment.class);
		menuItem(main, 0).performClick();
		TestApp.idle();
		assertShows(main, 0, SettingFragment.class);
		// Going back to the settings tab reuses the same fragment instance rather than creating a
		// new one.
		assertSame(settings, main.getSupportFragmentManager().findFragmentByTag(TABS[0]));
	}

	@Test
	public void tabSurvivesRecreation() {
		MainActivity main = TestApp.startMain();
		menuItem(main, 2).performClick();
		TestApp.idle();
		// After recreation, currentActivity points at the new instance, which must still show the
		// About tab that was current.
		main.recreate();
		TestApp.idle();
		MainActivity again = GameboardUtils.currentActivity;
		assertTrue(again != main && !again.isDestroyed());
		assertShows(again, 2, AboutFragment.class);
	}

	@Test
	public void backAsksBeforeExit() {
		MainActivity main = TestApp.startMain();
		back(main);
		assertEquals("[信息] [是否退出应用程序?] ", dialogTexts());
		ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
		assertEquals("", dialogTexts());
		assertFalse(main.isFinishing());

		// After a cancel, a second Back opens the dialog again.
		back(main);
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		assertEquals("", dialogTexts());
		assertTrue(main.isFinishing());
		// Confirming finishes MainActivity and clears the static reference to it.
		assertNull(GameboardUtils.currentActivity);
	}

	@Test
	public void aboutTabShowsStateAndReachesPointsSdk() {
		MainActivity main = TestApp.startMain();
		View root = main.getWindow().getDecorView();
		menuItem(main, 2).performClick();
		TestApp.idle();
		assertEquals("软件状态：未激活\n当前积分：0", aboutStatus(main));

		for (String sdkCall : new String[] { "意见反馈", "检查更新", "更多应用" }) {
			ShadowToast.reset();
			click(root, sdkCall);
			// Each of the three SDK buttons only shows a toast made of its label plus 暂不可用.
			assertEquals(sdkCall + "暂不可用", ShadowToast.getTextOfLatestToast());
		}

		// With 7 points, ok in the activation dialog activates the app, and the status then shows
		// the expiry date and the 7 points.
		AppConnect.setPoints(7);
		click(root, "激活软件");
		assertTrue(dialogTexts().startsWith("[激活方式]"));
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		TestApp.idle();
		assertTrue(dialogTexts().startsWith("[太棒了] [恭喜您的软件已成功激活"));
		assertEquals("软件状态：已激活，有效期至" + GameboardUtils.currentExpiryDate() + "\n当前积分：7", aboutStatus(main));
	}

	@Test
	public void aboutTabWithoutNetworkAndWhenExpired() {
		// The state preference is stored as shifted by shiftTextForward; "userexpired" makes the
		// status show the expired wording.
		RuntimeEnvironment.getApplication().getSharedPreferences("user_info", Context.MODE_PRIVATE).edit()
				.putString("state", GameboardUtils.shiftTextForward("userexpired")).commit();
		MainActivity main = TestApp.startMain();
		View root = main.getWindow().getDecorView();
		menuItem(main, 2).performClick();
		TestApp.idle();
		assertEquals("软件状态：已过期，请重新激活\n当前积分：0", aboutStatus(main));

		ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Removing both network types makes activation and feedback report that no network is
		// available.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		click(root, "激活软件");
		assertTrue(dialogTexts().contains("[目前无可用网络，请在能联网环境下激活软件]"));
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		assertEquals("", dialogTexts());
		click(root, "意见反馈");
		// Offline, feedback shows a dialog instead of a toast.
		assertEquals("[信息] [目前没有可用网络\n下次再尝试吧] ", dialogTexts());
	}

	@Test
	public void singleFragmentActivitiesShowTheirFragmentFullScreen() {
		MainActivity main = TestApp.startMain();
		Class<?>[][] cases = { { HelpActivity.class, AboutFragment.class }, { RecordActivity.class, RecordFragment.class },
				{ SettingActivity.class, SettingFragment.class } };
		for (Class<?>[] c : cases) {
			// Started from MainActivity, so each host gets the same intent the app would send.
			main.startActivity(new Intent(main, c[0]));
			Intent next = shadowOf(main).getNextStartedActivity();
			@SuppressWarnings("unchecked")
			FragmentActivity activity = Robolectric.buildActivity((Class<FragmentActivity>) c[0], next).setup().get();
			TestApp.idle();
			View content = activity.findViewById(android.R.id.content);
			Fragment f = activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
			assertTrue(c[1].isInstance(f) && f.isVisible());
			// The fragment's view must fill the content area exactly.
			assertEquals(content.getWidth(), f.getView().getWidth());
			assertEquals(content.getHeight(), f.getView().getHeight());
		}
		// The single-fragment hosts never replace currentActivity.
		assertSame(main, GameboardUtils.currentActivity);
	}
}

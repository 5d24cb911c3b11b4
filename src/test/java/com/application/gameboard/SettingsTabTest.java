/*
 * Robolectric tests that use the match settings list of MainActivity as a user would. Each test
 * resets static state in unpaid(), starts the app through the splash screen with start(), then
 * taps rows with edit(), which returns the dialog that the row's action button opened. The
 * AppConnect points balance decides the gate: at 0, every edit or reset opens the activation
 * prompt, while activate() raises the balance to 5 and lets MainActivity refresh its state.
 * Expected list contents are built from DEFAULT_ROWS by string replacement and compared with the
 * texts TestApp reads from the ListView. restart() checks persistence by tearing down the activity
 * and starting a fresh one.
 */
package com.application.gameboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import cn.waps.AppConnect;
import kankan.wheel.widget.WheelView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The match settings tab: its rows, their edit dialogs, the reset row and the activation gate. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class SettingsTabTest {

	/**
	 * The shown texts of all twelve rows in list order, as TestApp.texts writes them: each setting
	 * row gives its label then its value, and the reset row gives only its label. Tests derive
	 * expected lists with String.replace, which changes every match, so each target must occur
	 * once. Brackets keep targets exact: "[5分钟]" matches only the overtime value, while "5分钟"
	 * would also hit the "15分钟" of the half-time break.
	 */
	static final String DEFAULT_ROWS = "[比赛名称] [我的篮球比赛] [主队名称] [吉林东北虎] [客队名称] [上海大鲨鱼] [赛制] [4节制] "
			+ "[单节时间] [12分钟] [加时时间] [5分钟] [半场休息时间] [15分钟] [单节/加时休息时间] [2分钟] "
			+ "[半场暂停次数] [3次] [加时暂停次数] [1次] [单节犯满罚球] [4次] [恢复默认设置] ";

	/**
	 * Set by start() and replaced by restart(); list is the settings ListView, whose rows are
	 * indexed 0 to 11 in DEFAULT_ROWS order.
	 */
	private MainActivity main;
	private ListView list;

	@Before
	public void unpaid() {
		GameboardUtils.currentTab = 0; // the tab the last test left open
		// The AppConnect points balance is static and would carry over from an earlier test;
		// setting it to 0 makes every test start unactivated, which the gate test relies on.
		AppConnect.setPoints(0);
	}

	private void start() {
		main = TestApp.startMain();
		list = (ListView) main.findViewById(R.id.listView_tr_list);
	}

	/** The user earns points; the app's own points refresh activates it. */
	private void activate() {
		// AppConnect.getPoints answers through a post to the main looper, so the refresh has no
		// effect until idle() runs that post; with a balance of 5 it must leave userState at 1.
		AppConnect.setPoints(5);
		main.refreshPoints();
		TestApp.idle();
		assertEquals(1, GameboardUtils.userState);
		ShadowDialog.getLatestDialog().dismiss(); // 太棒了 … 已成功激活
	}

	/** Taps a row, then its action button; returns that button's label and the dialog it opened. */
	private Dialog edit(int row, String label) {
		// getChildAt(row) is the row at that position only while the first row is child 0 and all
		// twelve rows are laid out, so a list that scrolls or recycles rows breaks this helper.
		list.performItemClick(list.getChildAt(row), row, row);
		TestApp.idle();
		// The button is looked up again after the click has been idled and must be shown; its
		// label is read by reflection from a field named text, so renaming that field breaks every
		// call.
		View button = list.getChildAt(row).findViewById(R.id.button_arrow);
		assertTrue(button.isShown());
		assertEquals(label, ReflectionHelpers.getField(button, "text"));
		button.performClick();
		TestApp.idle();
		// If the button opened no dialog, this is still the last dialog shown earlier. The reset
		// test relies on this: after activate() it is the dismissed success dialog, so isShowing()
		// is false.
		return ShadowDialog.getLatestDialog();
	}

	private static String texts(Dialog dialog) {
		return TestApp.texts(dialog.getWindow().getDecorView());
	}

	private static void click(Dialog dialog, int id) {
		dialog.findViewById(id).performClick();
		TestApp.idle();
	}

	/**
	 * One move event makes the whole drag toY minus fromY, so 200 to 150 is a 50-pixel upward drag
	 * at x 10.
	 */
	private static void drag(View view, float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, fromY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, toY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, toY, 0));
	}

	private void restart() {
		// Runs pause, stop and destroy on the old activity, then starts again from the splash
		// screen, so edits reappear only if the app stored them outside the activity.
		Instrumentation app = new Instrumentation();
		app.callActivityOnPause(main);
		app.callActivityOnStop(main);
		app.callActivityOnDestroy(main);
		start();
	}

	@Test
	public void listsTwelveRowsFromStoredSettingsAndDefaults() {
		// Written before start() so that MainActivity reads them when it is created. Period "1"
		// shows 半场制 and renames the period-time row to 半场时间, and fouls "5" shows [5次], as the
		// expected string below spells out.
		RuntimeEnvironment.getApplication().getSharedPreferences("user_info", Context.MODE_PRIVATE).edit()
				.putString("teamB", "广东宏远").putString("period", "1").putString("fouls", "5").commit();
		start();
		assertEquals(12, list.getAdapter().getCount());
		assertEquals(DEFAULT_ROWS.replace("上海大鲨鱼", "广东宏远").replace("4节制", "半场制")
				.replace("单节时间", "半场时间").replace("[4次]", "[5次]"), TestApp.texts(list));
	}

	@Test
	public void gateStopsEditingFreeActivationOpensAboutTab() {
		start();
		// The balance is 0 from unpaid(), so the row's edit button opens the activation prompt
		// instead of an editor.
		Dialog gate = edit(3, "编辑");
		assertEquals("[很遗憾] [抱歉的通知您的软件没有激活\n只有激活软件才能编辑比赛设置\n花1分钟时间免费激活?] ", texts(gate));

		click(gate, R.id.cancel); // 放弃机会
		assertFalse(gate.isShowing());
		// Still the latest dialog: declining opened nothing else, and the tab stayed on settings.
		assertSame(gate, ShadowDialog.getLatestDialog());
		assertEquals("比赛设置", main.tabHost.getCurrentTabTag());

		gate = edit(11, "恢复"); // the reset row is behind the gate too
		click(gate, R.id.ok); // 免费激活
		assertFalse(gate.isShowing());
		assertEquals("关于", main.tabHost.getCurrentTabTag());
		// The about tab reports the unactivated state, and the activation-method dialog is shown
		// on top of it.
		assertTrue(TestApp.texts(main.findViewById(android.R.id.tabcontent)).contains("软件状态：未激活"));
		Dialog activation = ShadowDialog.getLatestDialog();
		assertTrue(activation.isShowing());
		assertTrue(texts(activation).startsWith("[激活方式] "));
	}

	@Test
	public void editedRowsAreShownAndKeptAfterRestart() {
		start();
		activate();

		Dialog names = edit(1, "编辑");
		assertTrue(names instanceof NameInputDialog);
		EditText input = (EditText) names.findViewById(R.id.EditText01);
		// The name editor starts with the current value, here the default home team.
		assertEquals("吉林东北虎", input.getText().toString());
		input.setText("北京首钢");
		click(names, R.id.button1); // 确定

		Dialog format = edit(3, "编辑");
		assertTrue(format instanceof NameInputDialog);
		// Choosing 半场制 and confirming also renames row 4 to 半场时间 in the expected rows below.
		click(format, R.id.myButtonImgText1); // 半场制
		click(format, R.id.button1);

		Dialog wheel = edit(5, "编辑");
		assertTrue(wheel instanceof ParamsDialog);
		((WheelView) wheel.findViewById(R.id.mins)).setCurrentItem(0); // 0 minutes is allowed
		click(wheel, R.id.button1);

		Dialog counts = edit(8, "编辑");
		assertEquals("[参数设置] [半场暂停次数(次):  3] ", texts(counts));
		// A 50-pixel upward drag moves the wheel exactly one item forward only when its item
		// height is over 25 and at most 50 pixels and the touch slop is at most 50; here the half
		// timeouts go from 3 to 4.
		drag(counts.findViewById(R.id.mins), 200, 150); // one item up
		assertEquals("[参数设置] [半场暂停次数(次):  4] ", texts(counts));
		click(counts, R.id.button1);

		// Expected rows after all four edits: the [3次] replace hits only the half timeouts value,
		// which leaves two [4次], the second being the fouls default.
		String edited = DEFAULT_ROWS.replace("吉林东北虎", "北京首钢").replace("4节制", "半场制")
				.replace("单节时间", "半场时间").replace("[5分钟]", "[0分钟]").replace("[3次]", "[4次]");
		assertEquals(edited, TestApp.texts(list));
		// The same rows on a fresh activity prove the edits were stored and not only shown.
		restart();
		assertEquals(edited, TestApp.texts(list));
	}

	@Test
	public void cancelWritesNothing() {
		start();
		activate();
		Dialog names = edit(0, "编辑");
		((EditText) names.findViewById(R.id.EditText01)).setText("友谊赛");
		// Cancel on the name editor and on the wheel must neither store nor show the changed
		// value, so the list still equals the defaults.
		click(names, R.id.imageButton1); // 取消
		Dialog wheel = edit(10, "编辑");
		((WheelView) wheel.findViewById(R.id.mins)).setCurrentItem(9);
		click(wheel, R.id.imageButton1);
		assertFalse(wheel.isShowing());
		assertEquals(DEFAULT_ROWS, TestApp.texts(list));
	}

	@Test
	public void resetPutsEveryRowBackToDefaults() {
		SharedPreferences.Editor stored = RuntimeEnvironment.getApplication()
				.getSharedPreferences("user_info", Context.MODE_PRIVATE).edit();
		// Eleven values, written under GameboardUtils.settingKeys in index order.
		String[] values = { "杯赛", "甲", "乙", "1", "20", "3", "10", "1", "2", "0", "6" };
		for (int i = 0; i < values.length; i++)
			stored.putString(GameboardUtils.settingKeys[i], values[i]);
		stored.commit();
		start();
		activate();
		// The default match name is gone, so the list shows the stored values before the reset.
		assertFalse(TestApp.texts(list).contains("我的篮球比赛"));

		// Once the app is activated, the reset row acts at once: the returned dialog is the
		// success dialog dismissed in activate(), so no new dialog opened.
		assertFalse(edit(11, "恢复").isShowing()); // no gate, no dialog
		assertEquals("恢复成功", ShadowToast.getTextOfLatestToast());
		assertEquals(DEFAULT_ROWS, TestApp.texts(list));
		// Defaults still shown on a fresh activity mean the reset rewrote the stored settings too.
		restart();
		assertEquals(DEFAULT_ROWS, TestApp.texts(list));
	}
}

/*
 * Drives LEDDisplay end to end. open() stores settings in the user_info preferences, starts
 * MainActivity, picks an orientation in ModeSelectDialog and builds the board from the intent that
 * was launched. Helpers press board views by id or by field name, click menu items, read LED
 * digits, the clock, foul circles and popup text, and count saved rows in recordteam. Each test
 * starts play with menu(0) before scoring, because the board refuses actions before then, and
 * serves every popup through its continue button to resume play.
 */
package com.application.gameboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Runs a match on the scoreboard (LEDDisplay) from the settings tab. The app's clocks read the
 * real wall clock (instrumenting the package freezes it, and the settings tab's randomOtherTeam
 * then never returns), so settings of 0 minutes and short real waits drive them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class ScoreboardTest {
	/**
	 * View ids of the board's buttons as rootView finds them: home +1, +2, +3, timeout and foul,
	 * then the same five for the guest.
	 */
	private static final int H1 = 1, H2 = 2, H3 = 3, H_TIMEOUT = 4, H_FOUL = 5, A1 = 6, A2 = 7, A3 = 8, A_TIMEOUT = 9, A_FOUL = 10;
	/**
	 * Kept so a test can pause, stop, restart and resume the same board and give it window focus
	 * again.
	 */
	private ActivityController<LEDDisplay> ctl;
	private LEDDisplay led;

	/** Stores the settings (key, value pairs), then 开始比赛 and the mode dialog's start button. */
	private LEDDisplay open(boolean landscape, String... settings) {
		// Reset on every open, including a second open within the same test.
		GameboardUtils.gameStored = false;
		// The settings tab holds the start button that is clicked below.
		GameboardUtils.currentTab = 0; // the settings tab
		storeSettings(settings);
		MainActivity main = TestApp.startMain();
		main.findViewById(R.id.myButton1).performClick();
		ModeSelectDialog mode = (ModeSelectDialog) ShadowDialog.getLatestDialog();
		// The dialog starts on portrait; tapping textView1 switches it to landscape.
		assertTrue(mode.portraitCheck.isToggleOn());
		assertFalse(mode.landscapeCheck.isToggleOn());
		if (landscape)
			mode.findViewById(R.id.textView1).performClick();
		mode.findViewById(R.id.myButton1).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		// The board is built from the intent MainActivity passed to startActivity, so orientation
		// and settings arrive as they would in the app.
		ctl = Robolectric.buildActivity(LEDDisplay.class, intent).setup();
		// Gives the board window focus; after open, the menu popup is expected to be showing.
		ctl.windowFocusChanged(true);
		TestApp.idle();
		return led = ctl.get();
	}

	private static void storeSettings(String... settings) {
		android.content.SharedPreferences.Editor e = RuntimeEnvironment.getApplication()
				.getSharedPreferences("user_info", Context.MODE_PRIVATE).edit();
		// Settings come as key, value pairs, so an odd-length list would fail on settings[i + 1].
		for (int i = 0; i < settings.length; i += 2)
			e.putString(settings[i], settings[i + 1]);
		e.commit();
	}

	private void menu(int item) {
		GridView grid = (GridView) led.menuPopup.getContentView().findViewById(R.id.gridview);
		// Builds a fresh item view from the grid's adapter and clicks it, so an item can be chosen
		// whether or not the popup is laid out; the tests use 0 to start or restart, 1 to save, 2
		// to toggle mute and 3 to exit.
		grid.getAdapter().getView(item, null, grid).findViewById(R.id.button_grid_img).performClick();
		TestApp.idle();
	}

	private void press(int id) {
		led.rootView.findViewById(id).performClick();
		TestApp.idle();
	}

	private void press(String field) {
		((View) ReflectionHelpers.getField(led, field)).performClick();
		TestApp.idle();
	}

	private String digits(int id) {
		// LED digits are right-aligned, so a score of 3 reads "  3" and a stopped shot clock reads
		// " 0".
		return ((TextLedLayout) led.findViewById(id)).valueView.getText().toString();
	}

	private String clock() {
		return ((ClockLayout) led.findViewById(R.id.clock)).clockText.getText().toString();
	}

	private int circles(int id, String field) {
		return (Integer) ReflectionHelpers.getField(led.findViewById(id), field);
	}

	private static PauseClockPopup popup() {
		PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return w instanceof PauseClockPopup && w.isShowing() ? (PauseClockPopup) w : null;
	}

	private static String popupText() {
		return TestApp.texts(popup().getContentView());
	}

	private static void serve() {
		popup().continueButton.performClick();
		TestApp.idle();
	}

	private static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	private static String dialogText() {
		return TestApp.texts(dialog().getWindow().getDecorView());
	}

	private static void dialogButton(int id) {
		dialog().findViewById(id).performClick();
		TestApp.idle();
	}

	/** Lets real time pass, then runs the clocks' due ticks. */
	private static void waitReal(long millis) throws InterruptedException {
		Thread.sleep(millis);
		TestApp.idleFor(millis);
	}

	private static int seconds(String clock) {
		// Turns "mm:ss" into seconds; "10:00" gives 10 * 60 + 0 = 600.
		return Integer.parseInt(clock.substring(0, 2)) * 60 + Integer.parseInt(clock.substring(3, 5));
	}

	private static int records() {
		// Each saved match adds one row to recordteam, so this is the number of saved matches.
		Cursor c = GameboardUtils.database.getReadableDatabase().rawQuery("select count(*) from recordteam", null);
		c.moveToFirst();
		int n = c.getInt(0);
		c.close();
		return n;
	}

	private ShadowSoundPool sounds(int... loaded) {
		// Marks the given sounds as loaded in the shadow SoundPool, so later plays are recorded
		// for wasResourcePlayed.
		ShadowSoundPool pool = shadowOf((SoundPool) ReflectionHelpers.getField(led.soundPlayer, "soundPool"));
		for (int res : loaded)
			pool.notifyResourceLoaded(res, true);
		return pool;
	}

	@Test
	public void startButtonOpensBoardInChosenOrientationWithStoredSettings() {
		// Portrait layout with the stored names; fouls 5 gives five circles, and the period reads
		// "NO START" until the menu's start.
		open(false, "game", "周末赛", "teamA", "红队", "teamB", "蓝队", "fouls", "5");
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, led.getRequestedOrientation());
		assertEquals(" VS ", ((TextView) led.findViewById(R.id.textView4)).getText().toString());
		assertEquals("周末赛", ((TextView) led.findViewById(R.id.textView3)).getText().toString());
		assertEquals("红队", ((TextView) led.findViewById(R.id.textView1)).getText().toString());
		assertEquals("蓝队", ((TextView) led.findViewById(R.id.textView2)).getText().toString());
		assertEquals(5, circles(R.id.f1, "cnum"));
		assertEquals("NO START", digits(R.id.ped));

		// A second open in the same test; the landscape layout has no " VS " view.
		open(true, "game", "夜赛", "teamA", "甲", "fouls", "3");
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, led.getRequestedOrientation());
		assertNull(led.findViewById(R.id.textView4));
		assertEquals("夜赛", ((TextView) led.findViewById(R.id.textView3)).getText().toString());
		assertEquals("甲", ((TextView) led.findViewById(R.id.textView1)).getText().toString());
		assertEquals(3, circles(R.id.f2, "cnum"));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void boardLiesInsideTheWindowInBothOrientationsAndTakesTaps() throws Exception {
		for (String screen : new String[] {"w480dp-h800dp-port", "w800dp-h480dp-land"}) {
			// Each pass sets the screen size before opening a new board, so both layouts are
			// measured.
			RuntimeEnvironment.setQualifiers(screen);
			boolean landscape = screen.endsWith("land");
			open(landscape);
			// Every board control must lie inside the window bounds.
			for (int id : new int[] {H1, H2, H3, H_TIMEOUT, H_FOUL, A1, A2, A3, A_TIMEOUT, A_FOUL, R.id.myButton1, R.id.myButton2,
					R.id.textView3, R.id.textView1, R.id.textView2, R.id.clock, R.id.s1, R.id.s2, R.id.ped, R.id.f1, R.id.f2,
					R.id.p1, R.id.t24, R.id.p2})
				TestApp.assertInWindow(led.findViewById(id));
			View stop = ReflectionHelpers.getField(led, "stopTableButton");
			TestApp.assertInWindow(stop, ReflectionHelpers.getField(led, "reviewButton"));
			TestApp.assertOneLine(((TextLedLayout) led.findViewById(R.id.s1)).shadowView); // "000"
			TestApp.screenshot(led.rootView, landscape ? "target/board_landscape.png" : "target/board_portrait.png");

			menu(0);
			// After the start, a tapped +3 and a tapped +2 land on each side's score.
			TestApp.tap(led.findViewById(H3));
			TestApp.tap(led.findViewById(A2));
			assertEquals("  3", digits(R.id.s1));
			assertEquals("  2", digits(R.id.s2));
			TestApp.tap(led.findViewById(H_TIMEOUT));
			assertTrue(popupText().startsWith("[暂停时间]"));
			TestApp.assertOneLine(popup().timeView);
			serve();
			TestApp.tap(stop);
			assertTrue(popupText().contains("停表]"));
		}
	}

	@Test
	public void menuStartsRestartsSavesMutesAndExits() throws Exception {
		// period 1 switches to halves, and petime 10 makes ten-minute periods.
		open(true, "period", "1", "petime", "10");
		assertTrue(led.menuPopup.isShowing());
		// Each down and up pair of the menu key toggles the popup: it starts shown, the first pair
		// hides it and the second shows it again.
		for (boolean shown : new boolean[] {false, true}) { // the menu key
			for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP})
				led.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_MENU));
			assertEquals(shown, led.menuPopup.isShowing());
		}
		// The popup hangs on the board's own window token.
		assertEquals(led.rootView.getWindowToken(),
				((android.view.WindowManager.LayoutParams) led.menuPopup.getContentView().getRootView().getLayoutParams()).token);
		menu(0);
		assertEquals("1 HALF", digits(R.id.ped));
		assertEquals("10:00", clock());
		// Once the game has started, item 0 is relabelled to restart.
		assertEquals("重新开始", led.menuTitles[0]);
		// Just over a second of real time must run both the game clock and the 24-second clock
		// down.
		waitReal(1100);
		assertTrue(seconds(clock()) < 600);
		assertTrue(Integer.parseInt(digits(R.id.t24).trim()) < 24);

		press(H3);
		// Saving keeps the board open and stores one match.
		menu(1);
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		assertFalse(led.isFinishing());
		assertEquals(1, records());

		// Restart clears the score and rewinds the clock to a full period within the same half.
		menu(0);
		assertEquals("  0", digits(R.id.s1));
		assertEquals("10:00", clock());
		assertEquals("1 HALF", digits(R.id.ped));
		press(A2);
		menu(1);
		assertEquals(2, records());

		ShadowSoundPool pool = sounds(R.raw.shot);
		// Item 2 toggles mute: the first press silences the +1 shot sound and the second restores
		// it, so the guest score runs 2 + 1 + 1 = 4.
		menu(2);
		press(A1);
		assertFalse(pool.wasResourcePlayed(R.raw.shot));
		menu(2);
		press(A1);
		assertTrue(pool.wasResourcePlayed(R.raw.shot));
		assertEquals("  4", digits(R.id.s2));

		// Exiting mid-game asks with the game-not-over wording.
		menu(3);
		assertEquals("[信息] [比赛还未结束,您是否要退出比赛?] ", dialogText());
	}

	@Test
	public void scoresCountOnlyInPlayAndRestartTheShotClock() throws Exception {
		// With default settings the game runs in quarters, shown as P1 once started.
		open(false);
		press(H1);
		assertEquals("无效操作，比赛进行中有效", ShadowToast.getTextOfLatestToast());
		menu(0);
		assertEquals("P1", digits(R.id.ped));
		press(H1);
		press(H2);
		press(A3);
		assertEquals("客队得3分", ShadowToast.getTextOfLatestToast());
		assertEquals("  3", digits(R.id.s1));
		assertEquals("  3", digits(R.id.s2));
		// Home's period index 0 holds H1 + H2 = 3.
		assertEquals(3, led.game.getPoints(0, 0));

		waitReal(1100);
		assertTrue(Integer.parseInt(digits(R.id.t24).trim()) < 24);
		press(A1);
		// A score sends the shot clock back to 24, seen after the idle.
		TestApp.idleFor(500);
		assertEquals("24", digits(R.id.t24));
		waitReal(1100);
		assertTrue(Integer.parseInt(digits(R.id.t24).trim()) < 24);
		// The review button resets the shot clock the same way.
		press("reviewButton");
		TestApp.idleFor(500);
		assertEquals("24", digits(R.id.t24));
	}

	@Test
	public void timeoutsStopPlayCountDownAndAreCappedPerHalf() throws Exception {
		// The stored key is spelled "pasue"; 2 caps each team's timeouts per half at two.
		open(true, "pasue", "2");
		press(H_TIMEOUT);
		assertEquals("无效操作，比赛进行中有效", ShadowToast.getTextOfLatestToast());
		menu(0);
		press(H_TIMEOUT);
		assertEquals("主队暂停数+1", ShadowToast.getTextOfLatestToast());
		assertTrue(popupText().startsWith("[暂停时间]"));
		// Scoring is refused while the timeout popup is up.
		press(H1);
		assertEquals("无效操作，比赛进行中有效", ShadowToast.getTextOfLatestToast());
		waitReal(1100);
		// One second into the timeout, its countdown reads between 00:50 and 00:59.
		assertTrue(popupText().matches(".*\\[00:5\\d\\] $"));
		serve();
		assertNull(popup());
		// Serving closes the popup, and the home timeout count shows 1.
		assertEquals("1", digits(R.id.p1));
		press(H1);
		assertEquals("主队得1分", ShadowToast.getTextOfLatestToast());

		press(A_TIMEOUT);
		serve();
		assertEquals("1", digits(R.id.p2));
		// Home's second timeout reaches the cap of 2; the third is refused without a popup, and
		// play goes on.
		press(H_TIMEOUT);
		serve();
		assertEquals("2", digits(R.id.p1));
		press(H_TIMEOUT);
		assertEquals("操作失败,主队暂停数已达最大值", ShadowToast.getTextOfLatestToast());
		assertNull(popup());
		press(H1);
		assertEquals("主队得1分", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void foulsFillCirclesAndAtTheLimitResumeFromTheSameClock() throws Exception {
		// fouls 2 puts each team's foul limit at two.
		open(false, "fouls", "2");
		menu(0);
		press(H_FOUL);
		assertEquals("主队犯规数+1", ShadowToast.getTextOfLatestToast());
		// Each foul stops play with a 犯规停表 popup.
		assertEquals("[犯规停表] [00:00] [00:00] ", popupText());
		assertEquals(1, circles(R.id.f1, "activeCount"));
		press(H1);
		assertEquals("无效操作，比赛进行中有效", ShadowToast.getTextOfLatestToast());
		serve();
		press(A_FOUL);
		serve();
		press(A_FOUL);
		serve();
		assertEquals(2, circles(R.id.f2, "activeCount"));

		waitReal(1100);
		String before = clock();
		assertTrue(seconds(before) < 720);
		// A foul past the limit of 2 brings free throws: the popup appears, but the circles stay
		// at 2.
		press(A_FOUL);
		assertEquals("罚球,客队犯规数已达最大值", ShadowToast.getTextOfLatestToast());
		assertEquals("[犯规停表] [00:00] [00:00] ", popupText());
		press(A1);
		assertEquals("无效操作，比赛进行中有效", ShadowToast.getTextOfLatestToast());
		serve();
		TestApp.idleFor(600);
		// After serving, the clock resumes from where it stopped and never reads higher than
		// before the foul.
		assertTrue(seconds(clock()) <= seconds(before));
		assertEquals(2, circles(R.id.f2, "activeCount"));
		press(A1);
		assertEquals("客队得1分", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void stopClockPausesPlayUntilServe() {
		open(true);
		// Before the start, the stop-clock button only warns and opens no popup.
		press("stopTableButton");
		assertEquals("无效操作，比赛进行中有效", ShadowToast.getTextOfLatestToast());
		assertNull(popup());
		menu(0);
		press("stopTableButton");
		assertTrue(popupText().contains("停表]"));
		// Scoring stays blocked until the popup is served.
		press(A2);
		assertEquals("无效操作，比赛进行中有效", ShadowToast.getTextOfLatestToast());
		serve();
		press(A2);
		assertEquals("客队得2分", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void undoDescribesTheLastActionAndReversesIt() {
		open(false, "teamA", "红队", "teamB", "蓝队");
		// Nothing has been logged yet.
		press("revertButton");
		assertEquals("无被撤消动作", ShadowToast.getTextOfLatestToast());
		menu(0);
		press(H2);
		press(A_TIMEOUT);
		serve();
		press(A_FOUL);
		serve();

		// Undo first describes the newest action; cancel leaves it in place and ok reverses it.
		press("revertButton");
		assertEquals("[撤销上次操作] [第1节蓝队犯规1次] ", dialogText());
		dialogButton(R.id.cancel);
		assertEquals(1, circles(R.id.f2, "activeCount"));
		press("revertButton");
		dialogButton(R.id.ok);
		assertEquals(0, circles(R.id.f2, "activeCount"));

		// Undo keeps walking back, from the timeout to the score, until the log is empty.
		press("revertButton");
		assertEquals("[撤销上次操作] [第1节蓝队暂停1次] ", dialogText());
		dialogButton(R.id.ok);
		assertEquals("0", digits(R.id.p2));

		press("revertButton");
		assertEquals("[撤销上次操作] [第1节红队得2分] ", dialogText());
		dialogButton(R.id.ok);
		assertEquals("  0", digits(R.id.s1));
		press("revertButton");
		assertEquals("无被撤消动作", ShadowToast.getTextOfLatestToast());

		// 半场制: the halves are period indexes 1 and 3
		open(false, "period", "1", "teamA", "红队", "teamB", "蓝队", "petime", "0", "halftime", "0");
		menu(0);
		press(H3);
		press("revertButton");
		assertEquals("[撤销上次操作] [上半场红队得3分] ", dialogText());
		dialogButton(R.id.cancel);
		// This idle ends the first half, and serving the break enters the second half.
		TestApp.idleFor(600);
		serve();
		press(A_TIMEOUT);
		press("revertButton");
		assertEquals("[撤销上次操作] [下半场蓝队暂停1次] ", dialogText());
		dialogButton(R.id.cancel);
		serve();
		press(A_FOUL);
		press("revertButton");
		assertEquals("[撤销上次操作] [下半场蓝队犯规1次] ", dialogText());
	}

	@Test
	public void periodsBreakAndEndInGameOverOrOvertime() {
		// Periods, overtime and breaks are all 0 minutes, so each period ends on the next idle.
		open(false, "teamA", "红队", "teamB", "蓝队", "petime", "0", "ottime", "0", "halftime", "0", "otrest", "0");
		ShadowSoundPool pool = sounds(R.raw.gameover);
		menu(0);
		// For each quarter: its label in play, the break popup's title and the label during the
		// break; at 0:0 after P4 the break is the overtime one.
		String[][] steps = {{"P1", "节间休息", "Q BREAK"}, {"P2", "半场休息", "HALF TIME"}, {"P3", "节间休息", "Q BREAK"},
				{"P4", "加时休息", "OT TIME"}};
		for (String[] step : steps) {
			assertEquals(step[0], digits(R.id.ped));
			TestApp.idleFor(600);
			assertTrue(popupText().startsWith("[" + step[1] + "]"));
			assertEquals(step[2], digits(R.id.ped));
			serve();
		}
		// Home leads 1-0 in OT1, so the end of OT1 finishes the game.
		assertEquals("OT1", digits(R.id.ped));
		press(H1);
		// The undo dialog is left open while the game ends.
		press("revertButton");
		Dialog undo = dialog();
		TestApp.idleFor(600);
		assertNull(popup());
		assertEquals("GAME OVER", digits(R.id.ped));
		assertEquals("红队获得胜利", ShadowToast.getTextOfLatestToast());
		assertTrue(pool.wasResourcePlayed(R.raw.gameover));
		assertEquals("[信息] [是否保存本次比赛记录?] ", dialogText());
		// the game's end cleared the history under the open undo dialog
		undo.findViewById(R.id.ok).performClick();
		// The game's end cleared the log under the open dialog, so confirming fails and the point
		// stays.
		assertEquals("操作失败", ShadowToast.getTextOfLatestToast());
		assertEquals("  1", digits(R.id.s1));
		press("revertButton");
		assertEquals("无被撤消动作", ShadowToast.getTextOfLatestToast());

		// Half mode in which only the guest scores.
		open(true, "period", "1", "teamB", "蓝队", "petime", "0", "halftime", "0");
		menu(0);
		assertEquals("1 HALF", digits(R.id.ped));
		TestApp.idleFor(600);
		assertTrue(popupText().startsWith("[半场休息]"));
		serve();
		assertEquals("2 HALF", digits(R.id.ped));
		press(A3);
		TestApp.idleFor(600);
		assertEquals("GAME OVER", digits(R.id.ped));
		assertEquals("蓝队获得胜利", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backAsksToExitSaveAndRateThenCloses() {
		open(false);
		// Back before any score asks the plain exit question.
		ctl.get().onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertEquals("[信息] [您是否要退出比赛?] ", dialogText());
		dialogButton(R.id.cancel);
		assertFalse(dialog().isShowing());
		menu(0);
		press(H2);
		// After a score the question mentions the unfinished game, and cancel keeps play going.
		ctl.get().onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertEquals("[信息] [比赛还未结束,您是否要退出比赛?] ", dialogText());
		dialogButton(R.id.cancel);
		press(H1);
		assertEquals("主队得1分", ShadowToast.getTextOfLatestToast());

		ctl.get().onKeyDown(KeyEvent.KEYCODE_BACK, null);
		dialogButton(R.id.ok);
		// Confirming stops the shot clock at 0 and asks to save; saving adds one record.
		assertEquals(" 0", digits(R.id.t24));
		assertEquals("[信息] [是否保存本次比赛记录?] ", dialogText());
		dialogButton(R.id.ok);
		assertEquals(1, records());
		// Robolectric's default network is connected, so the rating prompt comes next.
		assertTrue(dialogText().startsWith("[感谢您]") || dialogText().startsWith("[功能再多点?]"));
		assertFalse(led.isFinishing());
		// Dismissing the rating prompt is what finishes the board.
		dialogButton(R.id.cancel);
		assertTrue(led.isFinishing());

		// 退出比赛 asks the same; with no network the rating prompt is skipped.
		open(true);
		ShadowConnectivityManager net = shadowOf((ConnectivityManager) led.getSystemService(Context.CONNECTIVITY_SERVICE));
		// Both connection types are marked disconnected, so the exit skips the rating prompt.
		for (int type : new int[] {ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE})
			net.setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED));
		menu(0);
		menu(3);
		dialogButton(R.id.ok);
		dialogButton(R.id.cancel);
		// Declining to save keeps the count from earlier in this test at 1.
		assertEquals(1, records());
		assertTrue(led.isFinishing());
	}

	@Test
	public void popupOpenAtPauseIsRestoredAndServeResumes() {
		open(false);
		menu(0);
		press(A_TIMEOUT);
		// The timeout popup must survive pause, stop, restart and resume, and still serve back
		// into play.
		ctl.pause().stop();
		ctl.restart().resume();
		ctl.windowFocusChanged(true);
		TestApp.idle();
		assertTrue(popupText().startsWith("[暂停时间]"));
		serve();
		press(A1);
		assertEquals("客队得1分", ShadowToast.getTextOfLatestToast());

		// The same holds for the stop-clock popup, whose title is unchanged after the cycle.
		press("stopTableButton");
		String title = popupText();
		ctl.pause().stop();
		ctl.restart().resume();
		ctl.windowFocusChanged(true);
		TestApp.idle();
		assertEquals(title, popupText());
		serve();
		press(A1);
		assertEquals("客队得1分", ShadowToast.getTextOfLatestToast());

		// A break popup is opened by the game, not the display: only the restored one stays.
		open(true, "petime", "0", "otrest", "0");
		menu(0);
		TestApp.idleFor(600);
		PauseClockPopup first = popup();
		ctl.pause().stop();
		ctl.restart().resume();
		ctl.windowFocusChanged(true);
		TestApp.idle();
		// The break popup shown before the pause is gone, replaced by a new one with the break
		// title; serving it starts P2.
		assertFalse(first.isShowing());
		assertNotSame(first, popup());
		assertTrue(popupText().startsWith("[节间休息]"));
		serve();
		assertEquals("P2", digits(R.id.ped));
	}
}

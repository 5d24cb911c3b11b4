/*
 * Exercises MainActivity's records tab against the real database in GameboardUtils. save() writes
 * matches through GameController and saveRecord, and openTab switches tabs with the bottom menu.
 * The tests read the tab's text, tap rows, drive select-and-delete, export to external storage,
 * and walk through the points and activation dialogs. Dialogs can appear from another thread or
 * after a delay, so dialogWith polls for them. The last test runs a one-shot NTP server on the
 * loopback address to check that the date sync sets overrideDate and that activation counts from
 * it.
 */
package com.application.gameboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import cn.waps.AppConnect;
import java.io.File;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Issue 6: the match records tab, its export, the points / activation check and the date sync. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class RecordsTabTest {

	@Before
	public void firstTab() {
		// Reset because the field is static and a previous test may have left another tab current.
		GameboardUtils.currentTab = 0; // the tab MainActivity opens on
		// Also static; a synced date left over from another test would shift the expiry dates
		// checked here.
		GameboardUtils.overrideDate = null;
	}

	@After
	public void settle() throws Exception {
		// The records tab posts its activation check 1 s after it opens: let it land in this test.
		Thread.sleep(1100);
		TestApp.idle();
		// Cleared again after the sleep, because the sync thread can set it late.
		GameboardUtils.overrideDate = null;
	}

	/** Saves a match the way the app does; pts: home periods 1-4, OT1, OT2, then the guest's. */
	private static void save(String match, String home, String away, String time, int... pts) {
		GameController gc = new GameController();
		gc.setGroupName(match);
		gc.setHomeTeamName(home);
		gc.setGuestTeamName(away);
		gc.setMatchTime(time);
		for (int i = 0; i < pts.length; i++)
			gc.setPoints(i / 6, i % 6, pts[i]);
		GameboardUtils.database.saveRecord(gc, new int[] {-1}, null);
	}

	private static void saveTwo() {
		save("联赛", "甲队", "乙队", "2024-03-05 19:30:00", 20, 21, 22, 23, 5, 0, 18, 19, 20, 21, 5, 2);
		save("杯赛", "丙队", "丁队", "2024-04-06 20:15:00", 10, 11, 12, 13, 0, 0, 9, 8, 7, 6, 0, 0);
	}

	/**
	 * The click plus idle applies the tab switch before the fragment is looked up; the lookup is
	 * by tag whichever index was clicked.
	 */
	private static RecordFragment openTab(MainActivity main, int index) {
		GridView menu = (GridView) main.bottomMenu.findViewById(R.id.gridview);
		menu.getChildAt(index).findViewById(R.id.button_grid_img).performClick();
		TestApp.idle();
		return (RecordFragment) main.getSupportFragmentManager().findFragmentByTag("比赛记录");
	}

	private static ActionBarWithCheck bar(RecordFragment rec) {
		return (ActionBarWithCheck) rec.rootView.findViewById(R.id.actionBarWithCheck1);
	}

	private static ListView list(RecordFragment rec) {
		return (ListView) rec.rootView.findViewById(R.id.listView_main_list);
	}

	private static String texts(Dialog d) {
		return TestApp.texts(d.getWindow().getDecorView());
	}

	/** The newest showing dialog holding text, waiting up to 5 s for one posted from a thread. */
	private static Dialog dialogWith(String text) throws InterruptedException {
		// 100 rounds of 50 ms give a wait of up to 5 s.
		for (int i = 0; i < 100; i++) {
			TestApp.idle();
			List<Dialog> shown = ShadowDialog.getShownDialogs();
			// Scans from the newest dialog back, so the latest match wins.
			for (int j = shown.size() - 1; j >= 0; j--)
				if (shown.get(j).isShowing() && texts(shown.get(j)).contains(text))
					return shown.get(j);
			Thread.sleep(50);
		}
		throw new AssertionError("no dialog with " + text);
	}

	/** The text a MyButton draws. */
	private static String label(View button) {
		return ReflectionHelpers.getField(button, "text");
	}

	@Test
	public void recordsTabListsSavedMatchesNewestFirst() {
		MainActivity main = TestApp.startMain();
		RecordFragment rec = openTab(main, 1);
		assertEquals("比赛记录", main.tabHost.getCurrentTabTag());
		// With no saved matches, the tab shows only its empty message.
		assertEquals("[比赛记录] [您还没有保存比赛记录] ", TestApp.texts(rec.rootView));

		saveTwo();
		// Leaving the tab and reopening it is what makes matches saved after it first opened
		// appear.
		openTab(main, 0);
		rec = openTab(main, 1);
		// Newest first: 杯赛 totals 10+11+12+13 = 46 against 9+8+7+6 = 30, and 联赛 totals
		// 20+21+22+23+5+0 = 91 against 18+19+20+21+5+2 = 85.
		assertEquals("[比赛记录] [丙队 VS 丁队 ] [46 : 30] [杯赛] [比赛时间:2024-04-06 20:15:00] "
				+ "[甲队 VS 乙队 ] [91 : 85] [联赛] [比赛时间:2024-03-05 19:30:00] ", TestApp.texts(rec.rootView));
	}

	@Test
	public void tappedRecordShowsDetailsOfBothTeams() throws Exception {
		MainActivity main = TestApp.startMain();
		saveTwo();
		ListView list = list(openTab(main, 1));
		// Row 1 is the older 联赛 match; only the tapped row shows its details button.
		list.performItemClick(list.getChildAt(1), 1, 1);
		TestApp.idle();
		View details = list.getChildAt(1).findViewById(R.id.button_arrow);
		assertEquals(View.VISIBLE, details.getVisibility());
		assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.button_arrow).getVisibility());
		assertEquals("详情", label(details));

		details.performClick();
		Dialog dialog = dialogWith("总分");
		// Each team's total comes first, then six period columns, so an unplayed second overtime
		// still shows 0.
		assertEquals("[联赛] [2024-03-05 19:30:00] [球队] [总分] [第1节] [第2节] [第3节] [第4节] [加时1] [加时2] "
				+ "[甲队] [91] [20] [21] [22] [23] [5] [0] [乙队] [85] [18] [19] [20] [21] [5] [2] ", texts(dialog));
		dialog.findViewById(R.id.myButton1).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void deleteSelectModeDeletesCheckedRecords() throws Exception {
		MainActivity main = TestApp.startMain();
		saveTwo();
		RecordFragment rec = openTab(main, 1);
		ActionBarWithCheck bar = bar(rec);
		ListView list = list(rec);

		// The first press of the delete button enters select mode, showing the select-all box and
		// a box on every row.
		bar.myButton2.performClick();
		TestApp.idle();
		assertEquals(View.VISIBLE, bar.checkBox1.getVisibility());
		assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.checkBox1).getVisibility());
		bar.checkBox1.performClick(); // 全选
		bar.myButton2.performClick();
		// With everything checked the count is 2, and cancel keeps both matches.
		dialogWith("是否删除所选2条记录?").findViewById(R.id.cancel).performClick();
		// Unchecking select-all and then checking row 1 alone selects the older 联赛 match.
		bar.checkBox1.performClick();
		TestApp.idle();
		list.getChildAt(1).findViewById(R.id.checkBox1).performClick();
		bar.myButton2.performClick();
		dialogWith("是否删除所选1条记录?").findViewById(R.id.ok).performClick();
		TestApp.idle();
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		// A confirmed delete leaves select mode, and only the newer match remains.
		assertFalse(rec.selectMode);
		assertEquals("[比赛记录] [丙队 VS 丁队 ] [46 : 30] [杯赛] [比赛时间:2024-04-06 20:15:00] ", TestApp.texts(rec.rootView));

		bar.myButton2.performClick();
		// With nothing checked, the second press just leaves select mode without asking.
		bar.myButton2.performClick(); // nothing checked
		assertFalse(rec.selectMode);
		bar.myButton2.performClick();
		bar.buttonAttrAcB1.performClick(); // 取消
		assertFalse(rec.selectMode);
		assertEquals(View.GONE, bar.checkBox1.getVisibility());

		// the last one; on the emptied tab 全选 then 删除 just leaves select mode
		bar.myButton2.performClick();
		bar.checkBox1.performClick();
		bar.myButton2.performClick();
		dialogWith("是否删除所选1条记录?").findViewById(R.id.ok).performClick();
		TestApp.idle();
		assertEquals("[比赛记录] [您还没有保存比赛记录] ", TestApp.texts(rec.rootView));
		// Counting dialogs before the last round shows that no confirm dialog opens on an empty
		// tab.
		int dialogs = ShadowDialog.getShownDialogs().size();
		bar.myButton2.performClick();
		bar.checkBox1.performClick();
		bar.myButton2.performClick();
		TestApp.idle();
		assertFalse(rec.selectMode);
		assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void exportSpendsPointsAndWritesEachRecordAsGbkText() throws Exception {
		// 300 points and mounted storage let the export go ahead; each export costs 100 points.
		AppConnect.setPoints(300);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MainActivity main = TestApp.startMain(); // its points refresh activates: 300 points
		// The '/' in the match name here and the ':' in the team name below both come out as '_'
		// in the file names.
		save("周末/联赛", "甲队", "乙队", "2024-03-05 19:30:00", 20, 21, 22, 23, 5, 0, 18, 19, 20, 21, 5, 2);
		save("體育館", "丙队", "丁:队", "2024-04-06 20:15:00", 10, 11, 12, 13, 0, 0, 9, 8, 7, 6, 0, 0);
		RecordFragment rec = openTab(main, 1);

		bar(rec).myButton1.performClick();
		Dialog ask = dialogWith("每次导出比赛记录需要扣除100积分");
		assertTrue(texts(ask).contains("[您目前积分为300，是否导出记录]"));
		ask.findViewById(R.id.ok).performClick();
		File dir = new File(Environment.getExternalStorageDirectory(), "Scoreboard");
		assertNotNull(dialogWith("[导出成功] [比赛记录已保存到" + dir + "目录]"));
		// 300 - 100 = 200.
		assertEquals(200, GameboardUtils.userScore);

		String[] files = dir.list();
		Arrays.sort(files);
		// Each name is R, the match time as yyMMdd_HHmm, the match name, then home vs guest; the
		// list is sorted for a stable order.
		assertEquals("[R240305_1930_周末_联赛_甲队vs乙队.txt, R240406_2015_體育館_丙队vs丁_队.txt]", Arrays.toString(files));
		// The files are written in GBK, so they are read back with that charset.
		String text = new String(Files.readAllBytes(new File(dir, files[0]).toPath()), "GBK");
		assertTrue(text, text.contains("|++++++++++++++|++++总得分++++|++++第一节++++|"));
		assertTrue(text, text.contains("|甲队          |      91      |      20      |      21      |      22      "
				+ "|      23      |      5       |      0       |\r\n"));
		assertTrue(text, text.contains("|乙队          |      85      |      18      |"));
		// 79-byte centred cell: 體, 育 and 館 take two GBK bytes each, their second under 128
		text = new String(Files.readAllBytes(new File(dir, files[1]).toPath()), "GBK");
		// The three two-byte characters fill 6 of the 79 bytes, leaving 73 for padding, of which
		// 37 spaces lead.
		assertTrue(text, text.startsWith(" ".repeat(37) + "體育館 "));
	}

	@Test
	public void exportReportsNoStorageNoDirectoryNoRecordsAndBadName() throws Exception {
		MainActivity main = TestApp.startMain();
		// Storage starts out unmounted, so the first call fails for lack of a card.
		GameboardUtils.exportRecordsToSd(main, -1);
		assertNotNull(dialogWith("导出失败,没有可用的sd数据卡"));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		GameboardUtils.exportRecordsToSd(main, -1);
		assertNotNull(dialogWith("没有可导出的记录"));

		// The '.' in the guest name is reported as an illegal file-name character.
		save("联赛", "甲队", "乙队.", "2024-03-05 19:30:00");
		GameboardUtils.exportRecordsToSd(main, -1);
		assertNotNull(dialogWith("导出失败,文件名存在非法字符"));
		File notADir = new File(Environment.getExternalStorageDirectory(), "file");
		assertTrue(notADir.createNewFile());
		// With the storage root pointing at a plain file, the export directory cannot be created
		// under it.
		ShadowEnvironment.setExternalStorageDirectory(notADir.toPath());
		GameboardUtils.exportRecordsToSd(main, -1);
		assertNotNull(dialogWith("导出失败,无法创建目录在SD卡上"));
	}

	@Test
	public void unactivatedRecordsTabAsksToActivateAndExportNeedsPoints() throws Exception {
		// With no points, export asks the user to earn more, and the activation check fails.
		AppConnect.setPoints(0);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MainActivity main = TestApp.startMain();
		saveTwo();
		RecordFragment rec = openTab(main, 1);

		bar(rec).myButton1.performClick(); // 导出
		Dialog gain = dialogWith("您目前积分不足，免费获得更多积分?");
		assertTrue(texts(gain).contains("[您目前积分为 0]"));
		gain.findViewById(R.id.cancel).performClick(); // 放弃机会
		// Declining writes nothing, so the export directory is never created.
		assertFalse(new File(Environment.getExternalStorageDirectory(), "Scoreboard").exists());

		// This notice comes from the activation check the tab posts about 1 s after it opens.
		Dialog sorry = dialogWith("抱歉的通知您的软件没有激活");
		assertEquals("免费激活", label(sorry.findViewById(R.id.ok)));
		assertEquals("放弃机会", label(sorry.findViewById(R.id.cancel)));
		// Either choice leads to the About tab; ok also opens the activation dialog.
		sorry.findViewById(R.id.cancel).performClick();
		assertEquals("关于", main.tabHost.getCurrentTabTag());
		openTab(main, 1);
		dialogWith("抱歉的通知您的软件没有激活").findViewById(R.id.ok).performClick();
		assertEquals("关于", main.tabHost.getCurrentTabTag());
		assertNotNull(dialogWith("激活方式"));

		AppConnect.setPoints(150);
		// With 150 points, pushType 0 activates the app for 90 days from today.
		GameboardUtils.handlePointsAction(main, main.pointsNotifier, 0, 0);
		assertNotNull(dialogWith("恭喜您的软件已成功激活\n有效期至" + LocalDate.now().plusDays(90)));
		assertTrue(GameboardUtils.isPointsAllowed());
	}

	@Test
	public void launchSyncsDateOverNtpAndActivationCountsFromIt() throws Exception {
		AppConnect.setPoints(0);
		// A small NTP server on 127.0.0.1:123: one reply at 2030-06-01 12:00 UTC, or gone after 10 s.
		DatagramSocket server = new DatagramSocket(123, InetAddress.getByName("127.0.0.1"));
		server.setSoTimeout(10000);
		Thread responder = new Thread(() -> {
			try (DatagramSocket s = server) {
				byte[] b = new byte[48];
				DatagramPacket request = new DatagramPacket(b, 48);
				s.receive(request);
				// Must run before bytes 40 to 47 are overwritten, so the reply's originate
				// timestamp echoes the request's transmit timestamp as an NTP server's does.
				System.arraycopy(b, 40, b, 24, 8); // originate = the client's transmit time
				// Days since 1970 times 86400, plus 12 hours, plus 2208988800 to count from 1900
				// as NTP does.
				long seconds = LocalDate.of(2030, 6, 1).toEpochDay() * 86400 + 12 * 3600 + 2208988800L;
				for (int i = 0; i < 8; i++)
					b[32 + i] = b[40 + i] = (byte) (i < 4 ? seconds >> (24 - 8 * i) : 0);
				b[0] = 0x1c; // version 3, server
				s.send(new DatagramPacket(b, 48, request.getSocketAddress()));
			} catch (Exception e) {
				// no request came
			}
		});
		responder.start();

		MainActivity main = TestApp.startMain(); // starts the date sync thread
		responder.join(10000);
		// The sync runs on its own thread, so this polls for up to 5 s.
		for (int i = 0; i < 100 && GameboardUtils.overrideDate == null; i++)
			Thread.sleep(50);
		assertEquals("2030-06-01", GameboardUtils.overrideDate);

		AppConnect.setPoints(150);
		// Expiry is 90 days from the synced date, not from the device date.
		GameboardUtils.handlePointsAction(main, main.pointsNotifier, 0, 0);
		assertNotNull(dialogWith("有效期至2030-08-30"));
		// The responder has closed by now, so a 300 ms request fails.
		assertFalse(new NtpClient().requestTime("localhost", 300)); // no server now
	}
}

/*
 * Static helpers shared by the scoreboard screens. initDisplay measures the screen once and
 * derives the margins, text sizes and animations that every dialog builder below reads, and it
 * opens the match database used by loadRecordIntoTeam and exportRecordsToSd. Activation and points
 * state lives in the static fields userState, expiryDate and userScore; loadUserState reads them
 * and updateUserState advances them, and both save to the "user_info" preferences through the
 * shiftTextForward/shiftTextBackward pair. Network-gated flows check Wi-Fi, then mobile data, and
 * either call AppConnect through dispatchPointsAction or build a NonCancelableDialog with one of
 * the setup*Dialog methods. initDisplay must run before any dialog or database call, because those
 * read the fields it fills.
 */
package com.application.gameboard;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.waps.AppConnect;
import cn.waps.UpdatePointsNotifier;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Every member except setPendingAction and its private fields is static, so all screens share one
 * copy of the display metrics, the user state and the stored game.
 */
public class GameboardUtils {
	/**
	 * Set by initDisplay only when the activity is a MainActivity. updateUserState dereferences it
	 * when spending points, so that path needs initDisplay to have run with a MainActivity first.
	 */
	public static MainActivity currentActivity = null;
	public static int currentTab = 0;
	/**
	 * Smaller and larger screen dimension in pixels. initDisplay stores them sorted, but
	 * measureScreen overwrites them with the raw width and height, which is why the dialog width
	 * expressions compare them before choosing.
	 */
	static int shortSide = 0;
	static int longSide = 0;
	/**
	 * Created in initDisplay. It stays null if construction throws, and loadRecordIntoTeam and
	 * exportRecordsToSd dereference it without a check.
	 */
	public static GameDatabaseHelper database = null;
	public static int pendingFlag = 0;
	
	/**
	 * These defaults suit a 480-pixel short side. initDisplay rescales both by shorterSide/480, so
	 * a 720-pixel short side gives 9 and 18.
	 */
	public static int smallMargin = 6;
	public static int mediumMargin = 12;
	
	/**
	 * Pixel text sizes that the dialog builders apply with COMPLEX_UNIT_PX. initDisplay sets
	 * textSizeSmall from screenTextSize, then sets the larger two to textSizeSmall plus
	 * smallMargin and plus mediumMargin.
	 */
	public static int textSizeSmall = 21;
	public static int textSizeLarge = 27;
	public static int textSizeXLarge = 33;

	/**
	 * Changed only by loadUserState, updateUserState and resetState. While points are enabled, 1
	 * is the only value for which isPointsAllowed returns true.
	 */
	public static int userState = 0; //0: non-ctivated, 1: activated, 2: expired
	/**
	 * Held in memory as plain yyyy-MM-dd text. The copy under the "date" preference key is passed
	 * through shiftTextForward before it is written.
	 */
	public static String expiryDate="";
	/**
	 * The last points total accepted by updateUserState. showExportDialog compares it against the
	 * export cost.
	 */
	public static int userScore=0;
	/**
	 * Gates the AppConnect points calls in dispatchPointsAction and the points branches of the
	 * dialogs. Only initDisplay sets it to true, by comparing today's date with a fixed literal.
	 */
	public static boolean pointsEnabled = false;
	
	/**
	 * Only currentExpiryDate reads it. It must be in yyyy-MM-dd form, or addDaysToDate returns an
	 * empty string.
	 */
	public static String overrideDate=null;  //used instead of today's date when computing the expiry date
	/**
	 * Loaded once by initDisplay from the anim resources; all three stay null until then.
	 */
	public static Animation slideInAnim = null;
	public static Animation scaleInAnim = null;
	public static Animation scaleOutAnim = null;
	/**
	 * storeGame sets these together with gameStored, which is the flag callers test.
	 * clearGameStored resets only the flag and leaves both references in place.
	 */
	public static GameState storedRecord = null;
	public static GameController storedGame = null;
	public static boolean gameStored = false;

	public static boolean landscapeMode = false;
	
	/**
	 * Parallel arrays: settingDefaults[i] is the default for settingKeys[i], so both must keep the
	 * same length and order. saveSettings writes by the fixed indices 0 to 10, and getSettingValue
	 * falls back to the default at the same index.
	 */
	public static String settingKeys[] =
		{"game", "teamA", "teamB", "period", "petime", "ottime", "halftime", "otrest", "pasue", "otpause", "fouls"};
	public static String settingDefaults[] =
		{"我的篮球比赛", "吉林东北虎", "上海大鲨鱼", "0", "12", "5", "15", "2", "3", "1","4"};
	
	GameboardUtils() {
	}
	
	/**
	 * Picks a text size from width bands only; h plays no part. initDisplay passes the shorter
	 * side, so a 720x1280 screen falls in the up-to-800 band and gets 30. A width of 240 or less
	 * gets 10, and anything over 800 gets 45.
	 */
	public static int screenTextSize(int w, int h) {
		if (w <= 240)
			return 10;
		else if (w <= 320)
			return 14;
		else if (w <= 480)
			return 24;
		else if (w <= 540)
			return 26;
		else if (w <= 800)
			return 30;
		else
			return 45;
	}
	
	/**
	 * Converts dp to pixels with the display density and adds 0.5 before the int cast, so positive
	 * values round to the nearest pixel: 10 dp at density 1.5 gives 15.5, which casts to 15. A
	 * null context yields 0.
	 */
	public static int dpToPx(Context context, float dp) {
		if (context == null)
			return 0;
		return (int) (dp*context.getResources().getDisplayMetrics().density+0.5f);
	}
	
	/**
	 * Returns 0 whatever it is given.
	 */
	public static int placeholderAction(Context context, GameState g, int X) {
		return 0;
	}
	
	/**
	 * Sizes a ListView to show every row without scrolling. Each adapter view is built and
	 * measured, the heights are summed, and one divider is added between each pair of rows: three
	 * rows of 40 px with a 2 px divider give 124. The return value is the height of the last row
	 * measured, or 0 when the view or the adapter is null.
	 */
	public static int measureListHeight(ListView lv)  {
		if (lv == null) 
			return 0;
	    ListAdapter listAdapter = lv.getAdapter();
	    if (listAdapter == null) 
	        return 0;
	    int totalHeight = 0;
	    int count = listAdapter.getCount();
	    int unitHeight = 0;
	    for (int i = 0; i < count; i++) {
	        View listItem = listAdapter.getView(i, null, lv);
	        // A measure spec of 0 is UNSPECIFIED, so each row reports its natural height whatever
	        // the list's width.
	        listItem.measure(0, 0);
	        totalHeight += listItem.getMeasuredHeight();
	        unitHeight = listItem.getMeasuredHeight();
	    }
	    ViewGroup.LayoutParams params = lv.getLayoutParams();
	    params.height = totalHeight + (lv.getDividerHeight() * (listAdapter.getCount() - 1));
	    lv.setLayoutParams(params);
	    return unitHeight;
	}
	
	/**
	 * Reads one setting by its index into settingKeys, with "none" as the missing-value marker.
	 * When the key is absent, the matching settingDefaults entry is written and read back, so the
	 * preference exists afterwards; a stored literal "none" is treated the same way. An index at
	 * or past the array length returns an empty string, and a negative index throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static String getSettingValue(Context context, int index) {
		SharedPreferences pref = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		
		String ret = "";
		if (pref != null && index < settingKeys.length) {
			ret = pref.getString(settingKeys[index], "none");
			if (ret.equals("none")) {
				pref.edit().putString(settingKeys[index], settingDefaults[index]).commit();
				ret = pref.getString(settingKeys[index], "none");
			}
		}
		
		return ret;
	}
	
	/**
	 * Parses a yyyy-MM-dd string, adds whole days as milliseconds in the default time zone and
	 * formats the result back. For 90 days, 90*24*60 = 129600 is computed as int, and the L on
	 * 60000 makes the final multiply long, giving 7,776,000,000 ms without int overflow.
	 * Unparseable input returns an empty string.
	 */
	public static String addDaysToDate(String curDate, int days) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date d = null;
		try {
			d = sdf.parse(curDate);
		} catch (ParseException e1) {
			e1.printStackTrace();
			return "";
		}
		long afterTime = (d.getTime() + days*24*60*60000L);
		Date afterDate = new Date(afterTime);
		SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
		return sdf2.format(afterDate);
	}
	
	/**
	 * Clears only the flag; storedRecord and storedGame keep their references.
	 */
	public static void clearGameStored() {
		gameStored = false;
	}
	
	/**
	 * Shows the dialog for a code returned by updateUserState. Codes 1 and 5 announce activation
	 * with the new expiryDate, 2 announces the extension, and 4 and 6 offer re-activation with two
	 * buttons; 3 or any other code shows nothing. expiryDate must already be updated, because the
	 * messages read it when this runs.
	 */
	public static void showActivationResult(int stateDiff, Context context, UpdatePointsNotifier pointsNotifier) {
		if (stateDiff == 1)
			showInfoDialogAt(context, "太棒了", "恭喜您的软件已成功激活\n有效期至"+expiryDate, R.drawable.happy);
		else if (stateDiff == 2)
			showInfoDialogAt(context, "太棒了", "感谢您的再次支持\n有效期延长至"+expiryDate, R.drawable.happy);
		else if (stateDiff == 3) {
		} else if (stateDiff == 4) {
			// The width takes the smaller of the two stored sides minus 10 px. This works whether
			// the sides were stored sorted by initDisplay or raw by measureScreen.
			NonCancelableDialog dload=new NonCancelableDialog(context, 
					android.R.style.Theme_Translucent_NoTitleBar);
			View.OnClickListener updateAndDismiss = new DismissAndUpdatePointsListener(dload,
					context, pointsNotifier);
			View.OnClickListener dismissOnly = new NullSafeDismissClickListener(dload);
			setupOkCancelDialogWithLabels(dload, R.drawable.bad, "很遗憾", "抱歉通知您的软件已过期\n请重新激活",
					(shortSide>longSide)?(longSide-10):(shortSide-10),
					updateAndDismiss, dismissOnly, true, "免费激活", "放弃机会");
		} else if (stateDiff == 5) {
			showInfoDialogAt(context, "太棒了", "恭喜您的软件已成功激活\n有效期至"+expiryDate, R.drawable.happy);
		} else if (stateDiff == 6) {
			// Same two-button layout as code 4, with its own listener types. The width here does
			// not subtract 10 when shortSide is the smaller side.
			NonCancelableDialog dload=new NonCancelableDialog(context, 
					android.R.style.Theme_Translucent_NoTitleBar);
			View.OnClickListener updateAndDismiss = new DismissAndRefreshPointsListener(dload,
					context, pointsNotifier);
			View.OnClickListener dismissOnly = new SafeDismissClickListener(dload);
			setupOkCancelDialogWithLabels(dload, R.drawable.bad, "很遗憾", "抱歉通知您的账户积分为0\n请重新激活",
					(shortSide>longSide)?(longSide-10):shortSide,
					updateAndDismiss, dismissOnly, true, "免费激活", "放弃机会");
		}
	}
	
	/**
	 * Must run before the dialog builders and database helpers, because it fills the shared
	 * metrics, margins, text sizes, animations and database handle they read. It sorts the display
	 * width and height so shortSide is never larger than longSide, scales the margins from a 480
	 * px baseline, and then loads the saved user state. It returns false only for a null activity.
	 */
	public static boolean initDisplay(Activity context) {
		if (context == null)
			return false;
		
		if (context instanceof MainActivity)
			currentActivity = (MainActivity) context;
		DisplayMetrics dm = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		int longerSide;
		int shorterSide;
		if (dm != null) {
			longerSide = dm.widthPixels;
			shorterSide = dm.heightPixels;
			// Sorting makes the sizes independent of orientation: 1280x720 and 720x1280 both give
			// shorterSide 720 and longerSide 1280.
			if (longerSide <= shorterSide) {
				int tmp = shorterSide;
				shorterSide = longerSide;
				longerSide = tmp;
			}
		} else {
			longerSide = 800;
			shorterSide = 480;
		}
		
		shortSide = shorterSide;
		longSide = longerSide;
		// Float division keeps the fraction until the int cast: a shorterSide of 600 gives 6*1.25
		// = 7.5, which casts to 7.
		smallMargin = (int) (6.0f * (shorterSide / 480.0f));
		mediumMargin = (int) (12.0f * (shorterSide / 480.0f));
		textSizeSmall = screenTextSize(shorterSide, longerSide);
		// The large sizes build on the margins, so a 720x1280 screen gets 30+9 = 39 and 30+18 =
		// 48.
		textSizeLarge = smallMargin + textSizeSmall;
		textSizeXLarge = mediumMargin + textSizeSmall;
		
		slideInAnim = AnimationUtils.loadAnimation(context, R.anim.in_rigth);
		scaleInAnim = AnimationUtils.loadAnimation(context, R.anim.from_middle);
		scaleOutAnim = AnimationUtils.loadAnimation(context, R.anim.to_middle);
		
		try {
			// If construction fails, the error is logged and skipped, and database stays null for
			// later callers.
			database = new GameDatabaseHelper(context, "basketball.db", null, 1);
		} catch (Exception e1) {
			e1.printStackTrace();
			logMessage("MainActivity,onCreate" + e1.getMessage());
		}
		
		// Reads state, expiryDate and userScore from preferences before the points check below, so
		// the fields are filled even on the first call.
		userState = loadUserState(context);
		// pointsEnabled is switched on only once today's date is on or after the fixed literal.
		// Nothing here sets it back to false, so a later call cannot turn it off.
		if (isDateExpired("2015-01-15"))
			pointsEnabled = true;
		return true;
	}
	
	/**
	 * Builds the activation dialog according to connectivity. Wi-Fi takes priority over mobile
	 * data, and each online case offers continue and cancel buttons with a footnote for that
	 * network. With neither network, only one button is shown, and it carries cancelListener. A
	 * missing connectivity service returns without showing a dialog.
	 */
	public static void showActivationDialog(final Context context, final UpdatePointsNotifier notifier) {
		if (context == null || context == null) {
			return;
		}
		
		ConnectivityManager conMgr = (ConnectivityManager)context.getSystemService(
				Context.CONNECTIVITY_SERVICE);
		if (conMgr == null) 
			return;
		boolean isWifiAltivated = false, isMobileActivated = false;
		// isConnectedOrConnecting also counts a link that is still being set up, so the online
		// branches can run before a connection completes.
		NetworkInfo netInfo = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (netInfo != null)
			isWifiAltivated = netInfo.isConnectedOrConnecting();
		
		netInfo = conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (netInfo != null)
			isMobileActivated = netInfo.isConnectedOrConnecting();
		
		final NonCancelableDialog dload=new NonCancelableDialog(context, 
				android.R.style.Theme_Translucent_NoTitleBar);
		// Both listeners are created before the branch, so all three dialogs share one dialog
		// instance and one pair of handlers.
		View.OnClickListener continueListener = new DismissAndSyncListener(dload,
				context, notifier);
		View.OnClickListener cancelListener = new NullSafeDismissListener(dload);
		if (isWifiAltivated) {
			int width = (shortSide>longSide)?(longSide-10):shortSide-10;
			// setupActiveDialog takes the negative label before the positive one, so the first of
			// the two labels goes on the cancel button.
			setupActiveDialog(dload, R.drawable.active1,
					"激活方式", "", "注意：某些安全助手软件在安装应用时会禁止获得手机IMEI码，请确保允许此功能，否则无法获得积分",
					width, continueListener, cancelListener, 
					true, "放弃机会", "免费激活");
		} else if (isMobileActivated) {
			int width = (shortSide>longSide)?(longSide-10):shortSide-10;
			setupActiveDialog(dload, R.drawable.active1,
					"激活方式", "", "注意：某些安全助手软件在安装应用时会禁止获得手机IMEI码，请确保允许此功能，否则无法获得积分（目前处于移动网络环境下）",
					width, continueListener, cancelListener, 
					true, "放弃机会", "免费激活");
		} else {
			int width = (shortSide>longSide)?(longSide-10):shortSide-10;
			setupActiveDialog(dload, R.drawable.active1,
					"激活方式", "", "目前无可用网络，请在能联网环境下激活软件",
					width, cancelListener, null, 
					false, "", "知道了");
		}
	}

	/**
	 * Chooses one of three export dialogs. With points disabled, a plain confirm is shown. With
	 * points enabled and userScore strictly greater than points, the dialog states the cost and
	 * the current total before the user confirms. An equal or lower total takes the
	 * insufficient-points path, so points 10 with userScore 10 lands there. On that path the
	 * network check picks the footnote, and with no network only a single button carrying
	 * gainCancel is shown.
	 */
	public static void showExportDialog(final Context context, 
			final UpdatePointsNotifier notifier, final int points, 
			final LoadingPopup pop, final View anchorView, final Refreshable refl) {
		if (context == null || context == null) {
			return;
		}
		
		ConnectivityManager conMgr = (ConnectivityManager)context.getSystemService(
				Context.CONNECTIVITY_SERVICE);
		if (conMgr == null) 
			return;
		
		boolean isWifiAltivated = false, isMobileActivated = false;
		NetworkInfo netInfo = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (netInfo != null)
			isWifiAltivated = netInfo.isConnectedOrConnecting();
		
		netInfo = conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (netInfo != null)
			isMobileActivated = netInfo.isConnectedOrConnecting();
		
		final NonCancelableDialog dload=new NonCancelableDialog(context, 
				android.R.style.Theme_Translucent_NoTitleBar);
		// The same smaller-side-minus-10 width the activation dialogs use. The plain confirm below
		// uses three quarters of the smaller side instead.
		int width = (shortSide>longSide)?(longSide-10):shortSide-10;
		
		if (pointsEnabled == false) {
			View.OnClickListener refreshListener = new DismissAndConfirmListener(dload, context, refl);
			View.OnClickListener dismissListener = new DismissAndCallbackListener(dload, refl);
			setupOkCancelDialogNoIcon(dload, "信息",
					"确定要导出比赛记录?",
					(shortSide>longSide)?(longSide*3/4):(shortSide*3/4),
					refreshListener, dismissListener, true);
		} else if (userScore > points) {
			// Strict comparison: a total equal to the cost does not qualify for spending.
			View.OnClickListener spendAllow = new DismissAndShowPopupListener
					(dload, context, notifier, points, pop, anchorView);
			View.OnClickListener dismissListener = new DismissCallbackListener(dload, refl);
			setupActiveDialogTip(dload, R.drawable.load2, "导出规则",
					"每次导出比赛记录需要扣除"+points+"积分", 
					"您目前积分为"+userScore+"，是否导出记录", 
					width,
					spendAllow, dismissListener, 
					true, "取消", "确定"	
					);
		} else {
			View.OnClickListener gainAllowUpdate = new DismissUpdateCallbackListener(dload, 
					context, notifier, refl);
			View.OnClickListener gainCancel = new ConfirmDismissCallbackListener(dload, refl);
			
			String gainTitle = "导出规则";
			String gainLine1 = "每次导出比赛记录需要扣除"+points+"积分";
			String gainLine2 = "您目前积分为 " + userScore;
			String gainMessage = "您目前积分不足，免费获得更多积分?";
			
			if (isWifiAltivated) {
				setupActiveDialogFull(dload, R.drawable.load2, gainTitle, gainLine1, gainLine2, gainMessage,
						"注意：某些安全助手软件在安装应用时会禁止获得手机IMEI码，请确保允许此功能，否则无法获得积分",
						width,
						gainAllowUpdate, gainCancel, true, "放弃机会", "获得积分");
			} else if (isMobileActivated) {
				setupActiveDialogFull(dload, R.drawable.load2, gainTitle, gainLine1, gainLine2, gainMessage, 
						"注意：某些安全助手软件在安装应用时会禁止获得手机IMEI码，请确保允许此功能，否则无法获得积分（目前处于移动网络环境下）",
						width,
						gainAllowUpdate, gainCancel, true, "放弃机会", "获得积分");
			} else {
				setupActiveDialogFull(dload, R.drawable.load2, gainTitle, gainLine1, gainLine2, gainMessage, 
						"目前无可用网络，请在能联网环境下激活软件",
						width,
						gainCancel, null,
						false, "", "知道了");
			}
		}
	}
	
	/**
	 * Writes each setting back under its settingKeys index, with one commit per key. The period
	 * flag is "0" when quarterFormat is true and "1" otherwise. Times are stored in whole minutes
	 * by integer division, so 90 s becomes "1" and 59 s becomes "0", and counts are stored as
	 * decimal text.
	 */
	public static void saveSettings(Context context, MatchData settings) {
		int period = 0;
		SharedPreferences pref = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		if (pref != null) {
			pref.edit().putString(settingKeys[0], settings.getNote()).commit();
			pref.edit().putString(settingKeys[1], settings.getHomeName()).commit();
			pref.edit().putString(settingKeys[2], settings.getGuestName()).commit();
			if (!settings.quarterFormat)
				period = 1;
			pref.edit().putString(settingKeys[3], "" + period).commit();
			pref.edit().putString(settingKeys[4], "" + settings.periodSeconds / 60).commit();
			pref.edit().putString(settingKeys[5], "" + settings.overtimeSeconds / 60).commit();
			pref.edit().putString(settingKeys[6], "" + settings.halfTimeBreakSeconds / 60).commit();
			pref.edit().putString(settingKeys[7], "" + settings.periodBreakSeconds / 60).commit();
			pref.edit().putString(settingKeys[8], "" + settings.timeoutCount).commit();
			pref.edit().putString(settingKeys[9], "" + settings.overtimeTimeouts).commit();
			pref.edit().putString(settingKeys[10], "" + settings.foulsPerPeriod).commit();
		}
	}
	
	/**
	 * Blocking variant, which always checks connectivity before acting.
	 */
	public static void handlePointsAction(Context context, 
			UpdatePointsNotifier notifier, int pointsCost, int pushType) {
		handlePointsActionChecked(context, notifier, pointsCost, pushType, true);
	}
	
	/**
	 * With isBlocing false, the call goes straight to dispatchPointsAction without a network or
	 * context check. Otherwise it needs a non-null context and looks up the Wi-Fi and mobile
	 * state. Types 0 and 1 act silently, and only when points are enabled and a network is up.
	 * Type 2 opens offers directly on Wi-Fi and asks for confirmation on mobile data. Types 3 to 5
	 * show a no-network message when offline, and other types do nothing.
	 */
	public static void handlePointsActionChecked(Context context, 
			UpdatePointsNotifier notifier, int pointsCost, int pushType, boolean isBlocing) {
		if (isBlocing == false) {
			dispatchPointsAction(context, notifier, pointsCost, pushType);
		} else if (context != null) {
				ConnectivityManager conMgr = (ConnectivityManager)context.getSystemService(
						Context.CONNECTIVITY_SERVICE);
				if (conMgr == null) 
					return;
				boolean isWifiAltivated = false, isMobileActivated = false;
				NetworkInfo netInfo = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				if (netInfo != null)
					isWifiAltivated = netInfo.isConnectedOrConnecting();
				
				netInfo = conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				if (netInfo != null)
					isMobileActivated = netInfo.isConnectedOrConnecting();
				
				// Type 0 passes a cost of zero, since the points query in dispatchPointsAction
				// does not read pointsCost.
				if (pushType == 0) {  
					if (pointsEnabled == false)
						return;
					if (isWifiAltivated || isMobileActivated) {
						dispatchPointsAction(context, notifier, 0, 0);
					}
				} else if (pushType == 1) {  //spend points directly
					//only when activated, simply spend it
					if (pointsEnabled == false)
						return;
					if (isWifiAltivated || isMobileActivated) {
						dispatchPointsAction(context, notifier, pointsCost, 1);
					}
				} else if (pushType == 2) {  //gain more
					if (pointsEnabled == false)
						return;
					
					if (isWifiAltivated) {
						dispatchPointsAction(context, notifier, 0, 2);
					} else if (isMobileActivated) {
						// On mobile data, a confirm dialog is shown instead of dispatching at
						// once; what happens on continue is left to PointsUpdateDismissListener.
						NonCancelableDialog dload=new NonCancelableDialog(context, 
								android.R.style.Theme_Translucent_NoTitleBar);
						View.OnClickListener continueListener = new PointsUpdateDismissListener(dload,
								context, notifier);
						View.OnClickListener cancelListener = new NullCheckDismissListener(dload);
						setupOkCancelDialogNoIcon(dload, "信息",
								"目前处在移动网络环境下\n是否继续?",
								(shortSide>longSide)?(longSide*3/4):(shortSide*3/4),
								continueListener, cancelListener, true);
					} else {
						showInfoDialog(context, "信息", "目前没有可用网络\n下次再尝试吧");
					}
				} else if (pushType == 3) {
					if (isWifiAltivated || isMobileActivated) {
						dispatchPointsAction(context, notifier, 0, pushType);
					} else {
						showInfoDialog(context, "信息", "目前没有可用网络\n下次再尝试吧");
					}
				} else if (pushType == 4) {
					if (isWifiAltivated || isMobileActivated) {
						dispatchPointsAction(context, notifier, 0, pushType);
					} else {
						showInfoDialog(context, "信息", "目前没有可用网络\n下次再尝试吧");
					}
				} else if (pushType == 5){
					if (isWifiAltivated || isMobileActivated) {
						dispatchPointsAction(context, notifier, 0, pushType);
					} else {
						showInfoDialog(context, "信息", "目前没有可用网络\n下次再尝试吧");
					}
				}
		}
	}
	
	/**
	 * Maps pushType to one AppConnect call. Types 0 to 2 are skipped while pointsEnabled is false,
	 * types 3 to 5 always run, and any other value does nothing. Only type 1 uses pointsCost.
	 */
	public static void dispatchPointsAction(Context context, UpdatePointsNotifier notifier, int pointsCost, int pushType) {
		if (pushType == 0) {  
			if (pointsEnabled)
				AppConnect.getInstance(context).getPoints(notifier);
		} else if (pushType == 1) {  //spend points directly
			if (pointsEnabled)
				AppConnect.getInstance(context).spendPoints(pointsCost, notifier);
		} else if (pushType == 2) {  //gain more
			if (pointsEnabled)
				AppConnect.getInstance(context).showAppOffers(context);
		} else if (pushType == 3) {
			AppConnect.getInstance(context).showFeedback(context);
		} else if (pushType == 4) {  
			AppConnect.getInstance(context).checkUpdate(context);
		} else if (pushType == 5){  
			AppConnect.getInstance(context).showMore(context);
		}
	}
	
	/**
	 * A one-button dialog with no icon, three quarters of the smaller side wide (540 px for a 720
	 * px short side). A null context shows nothing.
	 */
	public static void showInfoDialog(Context context, String titleStr, String msg) {
		if (context != null) {
			NonCancelableDialog dload=new NonCancelableDialog(context, android.R.style.Theme_Translucent_NoTitleBar);
			setupOkCancelDialogNoIcon(dload, titleStr, msg,
					(shortSide>longSide)?(longSide*3/4):(shortSide*3/4),
					new UnconditionalDismissListener(dload), null, false);
		}
	}

	/**
	 * Same as showInfoDialog, but with an icon resource beside the title.
	 */
	public static void showInfoDialogAt(Context context, String titleStr, String msg, int imgRes) {
		if (context != null) {
			NonCancelableDialog dload=new NonCancelableDialog(context, android.R.style.Theme_Translucent_NoTitleBar);
			setupOkCancelDialog(dload, imgRes, titleStr, msg,
					(shortSide>longSide)?(longSide*3/4):(shortSide*3/4),
					new DialogDismissListener2(dload), null, false);
		}
	}
	
	/**
	 * Keeps one game in memory; a second call replaces the first.
	 */
	public static void storeGame(GameState gt, GameController gc) {
		storedRecord = gt;
		storedGame = gc;
		gameStored = true;
	}
	
	/**
	 * Fills the generic OK/Cancel layout and shows it; the views are looked up only after
	 * setContentView. All sizes come from textSizeSmall: the icon is 1.5 times it, and each button
	 * is twice it high and half of dW minus half a text size wide, so dW 540 with size 30 gives a
	 * 45 px icon and 255x60 buttons. Cancel is hidden when isCanelable is false, and null
	 * listeners are left unset.
	 */
	public static void setupOkCancelDialog(NonCancelableDialog dload, int imgRes, 
			String title, String msg, int dW, 
			View.OnClickListener positiveListener,
			View.OnClickListener negativeListener,
			boolean isCanelable) {
		if (dload == null) 
			return;
		
		dload.setContentView(R.layout.r_okcanceldialogview);
		TextView tv1 = ((TextView)dload.findViewById(R.id.dialog_title));
		TextView tv2 = ((TextView)dload.findViewById(R.id.dialog_message));
		MyButton btnCanel = ((MyButton)dload.findViewById(R.id.cancel));
		MyButton btnOk = ((MyButton)dload.findViewById(R.id.ok));
		ImageView iv = ((ImageView)dload.findViewById(R.id.imageView1));
		
		float dpsize = textSizeSmall;
		
		tv1.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeLarge); 
		tv2.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpsize); 

		iv.setImageResource(imgRes);
		LayoutParams lp = iv.getLayoutParams();
		lp.height = (int)(dpsize * 1.5f);
		lp.width = lp.height;
		
		LayoutParams lp2 = btnOk.getLayoutParams();
		lp2.height = (int)(dpsize * 2f);
		lp2.width = (int)(dW / 2 - dpsize/2f);
		LayoutParams lp3 = btnCanel.getLayoutParams();
		lp3.height = lp2.height;
		lp3.width = lp2.width;
		
		tv2.setText(msg);
		tv1.setText(title);
		
		// The button captions are fixed here; setupOkCancelDialogWithLabels is the variant that
		// takes the caller's labels.
		btnOk.setScaledText("确定", Color.BLACK, 0.5f);
		btnCanel.setScaledText("取消", Color.BLACK, 0.5f);
		
		if (isCanelable == false)  
			btnCanel.setVisibility(View.GONE);
		
		if (positiveListener != null)
			btnOk.setOnClickListener(positiveListener);
		if (negativeListener != null)
			btnCanel.setOnClickListener(negativeListener);
		
		// Setting the window attributes fixes the dialog at dW pixels wide, while the height
		// follows the content; show() runs only after this.
		Window dialogWindow = dload.getWindow();    
		WindowManager.LayoutParams lp4 = dialogWindow.getAttributes();    
        lp4.width = dW; 
        lp4.height = LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp4);
        
        dload.show();
	}
	
	/**
	 * Same layout and sizing as setupOkCancelDialog, but with button captions from the caller. The
	 * icon is set as the view background, so it fills the square bounds computed below rather than
	 * being scaled as image content.
	 */
	public static void setupOkCancelDialogWithLabels(NonCancelableDialog dload, int imgRes, 
			String title, String msg, int dW, 
			View.OnClickListener positiveListener,
			View.OnClickListener negativeListener,
			boolean isCanelable,
			String posText, String negText) {
		if (dload == null) 
			return;
		
		dload.setContentView(R.layout.r_okcanceldialogview);
		TextView tv1 = ((TextView)dload.findViewById(R.id.dialog_title));
		TextView tv2 = ((TextView)dload.findViewById(R.id.dialog_message));
		MyButton btnCanel = ((MyButton)dload.findViewById(R.id.cancel));
		MyButton btnOk = ((MyButton)dload.findViewById(R.id.ok));
		ImageView iv = ((ImageView)dload.findViewById(R.id.imageView1));
		
		float dpsize = textSizeSmall;
		
		tv1.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeLarge); 
		tv2.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpsize); 

		iv.setBackgroundResource(imgRes);
		LayoutParams lp = iv.getLayoutParams();
		lp.height = (int)(dpsize * 1.5f);
		lp.width = lp.height;
		
		LayoutParams lp2 = btnOk.getLayoutParams();
		lp2.height = (int)(dpsize * 2f);
		lp2.width = (int)(dW / 2 - dpsize/2f);
		LayoutParams lp3 = btnCanel.getLayoutParams();
		lp3.height = lp2.height;
		lp3.width = lp2.width;
		tv2.setText(msg);
		tv1.setText(title);
		btnOk.setScaledText(posText, Color.BLACK, 0.5f);
		btnCanel.setScaledText(negText, Color.BLACK, 0.5f);
		if (isCanelable == false)  //only show one button
			btnCanel.setVisibility(View.GONE);
		
		if (positiveListener != null)
			btnOk.setOnClickListener(positiveListener);
		if (negativeListener != null)
			btnCanel.setOnClickListener(negativeListener);
		
		Window dialogWindow = dload.getWindow();    
		WindowManager.LayoutParams lp4 = dialogWindow.getAttributes();    
        lp4.width = dW;    
        lp4.height = LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp4);
        
        dload.show();
	}
	
	/**
	 * Fills active_dialog_layout with a title icon sized to textSizeLarge and four bullet images.
	 * Each bullet is 1.5 text sizes square, with a top padding of a quarter text size in integer
	 * arithmetic, so size 30 gives 7. An empty footnote hides only the fourth bullet; the footnote
	 * text is still set. The negative label comes before the positive one in the parameters.
	 */
	public static void setupActiveDialog(NonCancelableDialog dload, int imgRes, 
			String title, String msg, String footnote, int dW, 
			View.OnClickListener positiveListener,
			View.OnClickListener negativeListener,
			boolean isCanelable,
			String negText, String posText) {
		if (dload == null) 
			return;
		
		dload.setContentView(R.layout.active_dialog_layout);
		TextView tv1 = ((TextView)dload.findViewById(R.id.dialog_title));
		TextView tv2 = ((TextView)dload.findViewById(R.id.dialog_message));
		MyButton btnCanel = ((MyButton)dload.findViewById(R.id.cancel));
		MyButton btnOk = ((MyButton)dload.findViewById(R.id.ok));
		ImageView iv = ((ImageView)dload.findViewById(R.id.imageView1));

		TextView tv3 = ((TextView)dload.findViewById(R.id.TextView01));
		
		TextView tvm1 = ((TextView)dload.findViewById(R.id.TextView_m1));
		TextView tvm2 = ((TextView)dload.findViewById(R.id.TextView_m2));
		
		ImageView iv1 = ((ImageView)dload.findViewById(R.id.imageView2));
		ImageView iv2 = ((ImageView)dload.findViewById(R.id.imageView3));
		ImageView iv3 = ((ImageView)dload.findViewById(R.id.imageView4));
		ImageView iv4 = ((ImageView)dload.findViewById(R.id.imageView5));
		
		int dpsize = textSizeSmall;
		
		tv1.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeLarge); 
		tv2.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpsize); 

		tv3.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpsize); 
		tvm1.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpsize); 
		tvm2.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpsize); 
		
		iv.setImageResource(imgRes);
		LayoutParams lp = iv.getLayoutParams();
		
		lp.height = (int)(textSizeLarge * 1.0f);
		lp.width = lp.height;

		iv1.setImageResource(R.drawable.bullet);
		LayoutParams lpl1 = iv1.getLayoutParams();
		lpl1.height = (int)(dpsize * 1.5f);
		lpl1.width = lpl1.height;
		iv1.setPadding(0, dpsize/4, 0, 0);
		iv2.setImageResource(R.drawable.bullet);
		lpl1 = iv2.getLayoutParams();
		lpl1.height = (int)(dpsize * 1.5f);
		lpl1.width = lpl1.height;
		iv2.setPadding(0, dpsize/4, 0, 0);
		iv3.setImageResource(R.drawable.bullet);
		lpl1 = iv3.getLayoutParams();
		lpl1.height = (int)(dpsize * 1.5f);
		lpl1.width = lpl1.height;
		iv3.setPadding(0, dpsize/4, 0, 0);
		iv4.setImageResource(R.drawable.bullet);
		lpl1 = iv4.getLayoutParams();
		lpl1.height = (int)(dpsize * 1.5f);
		lpl1.width = lpl1.height;
		iv4.setPadding(0, dpsize/4, 0, 0);

		if (footnote.length() == 0)
			iv4.setVisibility(View.GONE);
		
		LayoutParams lp2 = btnOk.getLayoutParams();
		lp2.height = (int)(dpsize * 2f);
		// Integer arithmetic here, unlike the float form in setupOkCancelDialog: dW 530 with size
		// 30 gives 265-15 = 250.
		lp2.width = dW / 2 - dpsize/2;
		LayoutParams lp3 = btnCanel.getLayoutParams();
		lp3.height = lp2.height;
		lp3.width = lp2.width;
		
		tv1.setText(title);
		tv3.setText(footnote);
		btnOk.setScaledText(posText, Color.BLACK, 0.5f);
		btnCanel.setScaledText(negText, Color.BLACK, 0.5f);
		if (isCanelable == false)  //only show one button
			btnCanel.setVisibility(View.GONE);
		
		if (positiveListener != null)
			btnOk.setOnClickListener(positiveListener);
		if (negativeListener != null)
			btnCanel.setOnClickListener(negativeListener);
		
		Window dialogWindow = dload.getWindow();    
		WindowManager.LayoutParams lpTag = dialogWindow.getAttributes();    
		lpTag.width = dW;    
		lpTag.height = LayoutParams.WRAP_CONTENT;
		dialogWindow.setAttributes(lpTag);
		
		dload.show();
	}
	
	/**
	 * Like setupActiveDialog, but each text line is hidden together with its bullet when empty.
	 * msg pairs with imageView2, line1 with imageView3, line2 with imageView4 and footnote with
	 * imageView5, and an empty title hides the title view. All string arguments must be non-null,
	 * because length() is called on each of them.
	 */
	public static void setupActiveDialogFull(NonCancelableDialog dload, int imgRes, 
			String title, String msg, String line1, String line2, String footnote, int dW, 
			View.OnClickListener positiveListener,
			View.OnClickListener negativeListener,
			boolean isCanelable,
			String negText, String posText) {
		if (dload == null) 
			return;
		
		dload.setContentView(R.layout.active_dialog_layout);
		TextView tv1 = ((TextView)dload.findViewById(R.id.dialog_title));
		TextView tv2 = ((TextView)dload.findViewById(R.id.dialog_message));
		MyButton btnCanel = ((MyButton)dload.findViewById(R.id.cancel));
		MyButton btnOk = ((MyButton)dload.findViewById(R.id.ok));
		ImageView iv = ((ImageView)dload.findViewById(R.id.imageView1));

		TextView tv3 = ((TextView)dload.findViewById(R.id.TextView01));
		
		TextView tvm1 = ((TextView)dload.findViewById(R.id.TextView_m1));
		TextView tvm2 = ((TextView)dload.findViewById(R.id.TextView_m2));
		
		ImageView iv1 = ((ImageView)dload.findViewById(R.id.imageView2));
		ImageView iv2 = ((ImageView)dload.findViewById(R.id.imageView3));
		ImageView iv3 = ((ImageView)dload.findViewById(R.id.imageView4));
		ImageView iv4 = ((ImageView)dload.findViewById(R.id.imageView5));
		
		int dpsize = textSizeSmall;
		
		tv1.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeLarge); 
		tv2.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpsize); 

		tv3.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpsize); 
		tvm1.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpsize); 
		tvm2.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpsize); 
		
		if (title.length() == 0)
			tv1.setVisibility(View.GONE);
		else
			tv1.setText(title);
		
		if (footnote.length() == 0) {
			iv4.setVisibility(View.GONE);
			tv3.setVisibility(View.GONE);
		} else
			tv3.setText(footnote);
		
		if (msg.length() == 0) {
			iv1.setVisibility(View.GONE);
			tv2.setVisibility(View.GONE);
		} else
			tv2.setText(msg);
		
		if (line1.length() == 0) {
			iv2.setVisibility(View.GONE);
			tvm1.setVisibility(View.GONE);
		} else
			tvm1.setText(line1);
		
		if (line2.length() == 0) {
			iv3.setVisibility(View.GONE);
			tvm2.setVisibility(View.GONE);
		} else
			tvm2.setText(line2);
		
		
		iv.setImageResource(imgRes);
		LayoutParams lp = iv.getLayoutParams();
		
		lp.height = (int)(textSizeLarge * 1.0f);
		lp.width = lp.height;

		iv1.setImageResource(R.drawable.bullet);
		LayoutParams lpl1 = iv1.getLayoutParams();
		lpl1.height = (int)(dpsize * 1.5f);
		lpl1.width = lpl1.height;
		iv1.setPadding(0, dpsize/4, 0, 0);
		iv2.setImageResource(R.drawable.bullet);
		lpl1 = iv2.getLayoutParams();
		lpl1.height = (int)(dpsize * 1.5f);
		lpl1.width = lpl1.height;
		iv2.setPadding(0, dpsize/4, 0, 0);
		iv3.setImageResource(R.drawable.bullet);
		lpl1 = iv3.getLayoutParams();
		lpl1.height = (int)(dpsize * 1.5f);
		lpl1.width = lpl1.height;
		iv3.setPadding(0, dpsize/4, 0, 0);
		iv4.setImageResource(R.drawable.bullet);
		lpl1 = iv4.getLayoutParams();
		lpl1.height = (int)(dpsize * 1.5f);
		lpl1.width = lpl1.height;
		iv4.setPadding(0, dpsize/4, 0, 0);

		LayoutParams lp2 = btnOk.getLayoutParams();
		lp2.height = (int)(dpsize * 2f);
		lp2.width = dW / 2 - dpsize/2;
		LayoutParams lp3 = btnCanel.getLayoutParams();
		lp3.height = lp2.height;
		lp3.width = lp2.width;
		
		btnOk.setScaledText(posText, Color.BLACK, 0.5f);
		btnCanel.setScaledText(negText, Color.BLACK, 0.5f);
		if (isCanelable == false)  //only show one button
			btnCanel.setVisibility(View.GONE);
		
		if (positiveListener != null)
			btnOk.setOnClickListener(positiveListener);
		if (negativeListener != null)
			btnCanel.setOnClickListener(negativeListener);
		
		Window dialogWindow = dload.getWindow();    
		WindowManager.LayoutParams lpTag = dialogWindow.getAttributes();    
		lpTag.width = dW;    
		lpTag.height = LayoutParams.WRAP_CONTENT;
		dialogWindow.setAttributes(lpTag);
		
		dload.show();
	}

	/**
	 * Generic OK/Cancel layout with the icon hidden and fixed button captions. showInfoDialog and
	 * the confirm and export-error flows use it.
	 */
	public static void setupOkCancelDialogNoIcon(NonCancelableDialog dload, String title, String msg, int dW, 
			View.OnClickListener positiveListener,
			View.OnClickListener negativeListener,
			boolean isCanelable) {
		if (dload == null) 
			return;
		
		dload.setContentView(R.layout.r_okcanceldialogview);
		TextView tv1 = ((TextView)dload.findViewById(R.id.dialog_title));
		TextView tv2 = ((TextView)dload.findViewById(R.id.dialog_message));
		MyButton btnCanel = ((MyButton)dload.findViewById(R.id.cancel));
		MyButton btnOk = ((MyButton)dload.findViewById(R.id.ok));
		ImageView iv = ((ImageView)dload.findViewById(R.id.imageView1));
		
		float dpsize = textSizeSmall;
		
		tv1.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeLarge); 
		tv2.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpsize); 

		iv.setVisibility(View.GONE);
		
		LayoutParams lp2 = btnOk.getLayoutParams();
		lp2.height = (int)(dpsize * 2f);
		lp2.width = (int)(dW / 2 - dpsize/2f);
		LayoutParams lp3 = btnCanel.getLayoutParams();
		lp3.height = lp2.height;
		lp3.width = lp2.width;
		
		tv2.setText(msg);
		tv1.setText(title);
		btnOk.setScaledText("确定", Color.BLACK, 0.5f);
		btnCanel.setScaledText("取消", Color.BLACK, 0.5f);
		if (isCanelable == false)  //only show one button
			btnCanel.setVisibility(View.GONE);
		
		if (positiveListener != null)
			btnOk.setOnClickListener(positiveListener);
		if (negativeListener != null)
			btnCanel.setOnClickListener(negativeListener);
		
		Window dialogWindow = dload.getWindow();    
		WindowManager.LayoutParams lp4 = dialogWindow.getAttributes();    
        lp4.width = dW;    
        lp4.height = LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp4);
        
        dload.show();
	}
	
	/**
	 * Uses the second OK/Cancel layout, which adds a tip line below the message. Only the title
	 * and message text sizes are set here.
	 */
	public static void setupActiveDialogTip(NonCancelableDialog dload, int imgRes, 
			String title, String msg, String tip, int dW, 
			View.OnClickListener positiveListener,
			View.OnClickListener negativeListener,
			boolean isCanelable,
			String negText, String posText) {
		if (dload == null) 
			return;
		
		dload.setContentView(R.layout.r_okcanceldialogview2);
		TextView tv1 = ((TextView)dload.findViewById(R.id.dialog_title));
		TextView tv2 = ((TextView)dload.findViewById(R.id.dialog_message));
		TextView tvTip = ((TextView)dload.findViewById(R.id.dialog_tip));
		MyButton btnCanel = ((MyButton)dload.findViewById(R.id.cancel));
		MyButton btnOk = ((MyButton)dload.findViewById(R.id.ok));
		ImageView iv = ((ImageView)dload.findViewById(R.id.imageView1));
		
		float dpsize = textSizeSmall;
		
		tv1.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeLarge); 
		tv2.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpsize); 

		iv.setImageResource(imgRes);
		LayoutParams lp = iv.getLayoutParams();
		lp.height = (int)(dpsize * 1.5f);
		lp.width = lp.height;
		
		LayoutParams lp2 = btnOk.getLayoutParams();
		lp2.height = (int)(dpsize * 2f);
		lp2.width = (int)(dW / 2 - dpsize/2f);
		LayoutParams lp3 = btnCanel.getLayoutParams();
		lp3.height = lp2.height;
		lp3.width = lp2.width;
		
		tv2.setText(msg);
		tv1.setText(title);
		tvTip.setText(tip);
		btnOk.setScaledText(posText, Color.BLACK, 0.5f);
		btnCanel.setScaledText(negText, Color.BLACK, 0.5f);
		if (isCanelable == false)  //only show one button
			btnCanel.setVisibility(View.GONE);
		
		if (positiveListener != null)
			btnOk.setOnClickListener(positiveListener);
		if (negativeListener != null)
			btnCanel.setOnClickListener(negativeListener);
		
		Window dialogWindow = dload.getWindow();    
		WindowManager.LayoutParams lp4 = dialogWindow.getAttributes();    
        lp4.width = dW;    
        lp4.height = LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp4);
        
        dload.show();
	}

	/**
	 * Copies one stored match, looked up by _id in the recordteam table, into game: names, match
	 * time, and points for slots 0 to 5 per team, four periods followed by two overtime columns.
	 * Team 0 takes the plain columns and team 1 the columns ending in b. A negative id or a
	 * missing row leaves game unchanged. It needs the database created by initDisplay.
	 */
	public static void loadRecordIntoTeam(GameController game, int rid) {
		if (rid < 0) {
			logMessage("RecView,GetDb,rid < 0=" + rid);
			return;
		}
		
		Cursor cur = database.queryRecords("recordteam", "_id=" + rid);
		if (cur.getCount() <= 0) {
			logMessage("RecView,GetDbData, invaild recid=" + rid);
			cur.close();
			return;
		}
		
		cur.moveToFirst();
		String gname = cur.getString(cur.getColumnIndex("gname"));
		String ta = cur.getString(cur.getColumnIndex("taname"));
		String tb = cur.getString(cur.getColumnIndex("tbname"));
		String gtime = cur.getString(cur.getColumnIndex("gtime"));
		
		int scra = cur.getInt(cur.getColumnIndex("scores"));
		int scp1a = cur.getInt(cur.getColumnIndex("p1score"));
		int scp2a = cur.getInt(cur.getColumnIndex("p2score"));
		int scp3a = cur.getInt(cur.getColumnIndex("p3score"));
		int scp4a = cur.getInt(cur.getColumnIndex("p4score"));
		int scotta= cur.getInt(cur.getColumnIndex("ot1score"));
		int scota = cur.getInt(cur.getColumnIndex("ot2score"));
		
		int scrb = cur.getInt(cur.getColumnIndex("scoresb"));
		int scp1b = cur.getInt(cur.getColumnIndex("p1scoreb"));
		int scp2b = cur.getInt(cur.getColumnIndex("p2scoreb"));
		int scp3b = cur.getInt(cur.getColumnIndex("p3scoreb"));
		int scp4b = cur.getInt(cur.getColumnIndex("p4scoreb"));
		int scottb= cur.getInt(cur.getColumnIndex("ot1scoreb"));
		int scotb = cur.getInt(cur.getColumnIndex("ot2scoreb"));
		// The cursor is closed once the values are in locals, before any game setter runs.
		cur.close();

		game.setGroupName(gname);
		game.setMatchTime(gtime);
		game.setHomeTeamName(ta);
		game.setPoints(0, 0, scp1a);
		game.setPoints(0, 1, scp2a);
		game.setPoints(0, 2, scp3a);
		game.setPoints(0, 3, scp4a);
		game.setPoints(0, 4, scotta);
		game.setPoints(0, 5, scota);

		game.setGuestTeamName(tb);
		game.setPoints(1, 0, scp1b);
		game.setPoints(1, 1, scp2b);
		game.setPoints(1, 2, scp3b);
		game.setPoints(1, 3, scp4b);
		game.setPoints(1, 4, scottb);
		game.setPoints(1, 5, scotb);
	}

	/**
	 * The body is empty, so the log calls throughout this class produce no output.
	 */
	public static void logMessage(String msg) {
	}
	
	/**
	 * Stores the raw width and height in shortSide and longSide without sorting, and returns true
	 * when the width exceeds the height. Afterwards shortSide may be larger than longSide, a case
	 * the dialog width expressions allow for.
	 */
	public static boolean measureScreen(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		shortSide = dm.widthPixels;
		longSide = dm.heightPixels;
		return (shortSide > longSide);
	}
	
	// returns 0 when unchanged, 1/5: activated, 2: extended, 4: expired, 6: reset to not activated
	public static int updateUserState(Context context, int score) {
		// A null context returns -1, which is not one of the codes listed above.
		if (context == null)
			return -1;
		
		logMessage("UpState, sa=" + userState + ",s=" + score);
		
		SharedPreferences pref = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		int stateDiff = 0;
		// State machine over userState. From 0, any positive score activates, with expiry 90 days
		// from today (code 1). From 1, a higher score extends the current expiry by 90 days (2), a
		// zero score past expiry marks the user expired (4), and a lower positive score past
		// expiry spends that score through handlePointsAction. From 2, a positive score
		// reactivates from today (5), and a zero score before the stored expiry resets to not
		// activated (6). Any other combination leaves the state alone and returns 0.
		if (userState == 0) {
			if (score > 0) {
				userState = 1;
				expiryDate = currentExpiryDate();
				// The preference copies are written encoded while the static fields keep plain
				// text, so loadUserState must decode them with shiftTextBackward.
				pref.edit().putString("date", shiftTextForward(expiryDate)).commit();
				userScore = score;
				pref.edit().putString("scores", shiftTextForward("" + userScore)).commit();
				stateDiff = 1;
				logMessage("No-Act, s=" + score + ",d=" + expiryDate);
			}
		} else if (userState == 1) {
			if (score > userScore) {
				userState = 1;
				// The extension counts from the stored expiry, not from today: an expiry 10 days
				// away becomes 100 days away.
				expiryDate = addDaysToDate(expiryDate, 90);
				pref.edit().putString("date", shiftTextForward(expiryDate)).commit();
				userScore = score;
				pref.edit().putString("scores", shiftTextForward("" + userScore)).commit();
				stateDiff = 2;
				logMessage("Act-ReAct, s=" + score + ",d=" + expiryDate);
			} else if (score == 0) {
				if (isDateExpired(expiryDate)) {
					userState = 2;
					logMessage("Act-Exp");
					stateDiff = 4;
				}
			} else {
				if (isDateExpired(expiryDate)) {
					// Reads currentActivity.pointsNotifier, so initDisplay must have set
					// currentActivity before this path runs.
					handlePointsAction(context, 
							currentActivity.pointsNotifier, score, 1);
					logMessage("spend all money");
				}
			}
		} else if (userState == 2){  
			if (score > 0) {
				userState = 1;
				expiryDate = currentExpiryDate();
				pref.edit().putString("date", shiftTextForward(expiryDate)).commit();
				userScore = score;
				pref.edit().putString("scores", shiftTextForward("" + userScore)).commit();
				stateDiff = 5;
				logMessage("Exp-Act, s=" + score + ",d=" + expiryDate);
			} else {
				if (isDateExpired(expiryDate) == false) {
					userState = 0;
					// The fixed past date written here is the same default that loadUserState
					// seeds, so isDateExpired treats it as already reached.
					pref.edit().putString("date", shiftTextForward("2000-1-1")).commit();
					pref.edit().putString("scores", shiftTextForward("0")).commit();
					expiryDate = "2000-1-1";
					userScore = 0;
					stateDiff = 6;
					logMessage("Exp-No");
				}
			}
		}

		// The state key is rewritten on every call, even when nothing changed.
		if (userState == 0)
			pref.edit().putString("state", shiftTextForward("usernoactive")).commit();
		else if (userState == 1)
			pref.edit().putString("state", shiftTextForward("useractive")).commit();
		else if (userState == 2)
			pref.edit().putString("state", shiftTextForward("userexpired")).commit();
		// Whichever branch ran, userScore ends equal to score and is saved, so the next call
		// compares against it. For example, state 1 with 80 stored and a new score of 50 before
		// expiry keeps state 1 but stores 50.
		if (userScore != score) {
			userScore = score;
			pref.edit().putString("scores", shiftTextForward("" + userScore)).commit();
		}
		
		return stateDiff;
	}
	
	/**
	 * Reversible text transform applied before user state is written to preferences. The text is
	 * encoded as GBK bytes. Each byte in 'a'..'z' moves 9 letters forward with wrap-around, each
	 * byte in '0'..'9' moves 9 digits forward with wrap-around, and all other bytes are unchanged,
	 * so "a0" becomes "j9". shiftTextBackward undoes it. It returns null if encoding fails.
	 */
	public static String shiftTextForward(String input) {
		byte[] srcbytes;
		try {
			srcbytes = input.getBytes ( "GBK" );
			for (int i = 0; i  < srcbytes.length; i++) { 
		         if (srcbytes[i] >= 97 && srcbytes[i] <= 122)
		        	 srcbytes[i] = (byte) (97 + (srcbytes[i] - 97 + 9) % 26);
		         else if (srcbytes[i] >= 48 && srcbytes[i] <= 57)
		        	 srcbytes[i] = (byte) (48 + (srcbytes[i] - 48 + 9) % 10);
			}
			
			return new String(srcbytes, "GBK");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	public static void markGameStored() {
		gameStored = true;
	}
	
	/**
	 * True when Wi-Fi or mobile data is connected or connecting. False for a null context or a
	 * missing connectivity service.
	 */
	public static boolean isNetworkAvailable(final Context context) {
		if (context != null) {
			final ConnectivityManager conMgr = (ConnectivityManager)context.getSystemService(
					Context.CONNECTIVITY_SERVICE);
			if (conMgr == null) {
				return false;
			}
			
			boolean isWifiAltivated = false, isMobileActivated = false;
			NetworkInfo netInfo = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (netInfo != null)
				isWifiAltivated = netInfo.isConnectedOrConnecting();
			
			netInfo = conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (netInfo != null)
				isMobileActivated = netInfo.isConnectedOrConnecting();
			
			return (isWifiAltivated || isMobileActivated);  
		}
		return false;
	}

	/**
	 * Writes match reports under a Scoreboard directory on external storage and reports the
	 * outcome in a dialog. With gindex below 0, every row of recordteam is loaded into a fresh
	 * GameController and exported. The first nonzero result closes the cursor, shows an error (-9
	 * has its own message) and returns -1, and an empty table also returns -1. With gindex 0 or
	 * above, nothing is written here and the success dialog appears directly. When no storage is
	 * mounted, an error dialog is shown and 0 is returned.
	 */
	public static int exportRecordsToSd(Context context, int gindex) {
		boolean isExternalStorageAvailable = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		if (isExternalStorageAvailable) {
			File sd = Environment.getExternalStorageDirectory();
			String path = sd.getAbsolutePath() + "/Scoreboard";
			File scbDir = new File(path);
            // mkdirs runs only when the directory is missing, and a failure to create it returns
            // -1.
            if (!scbDir.exists() && !scbDir.mkdirs()) {
            	NonCancelableDialog dload=new NonCancelableDialog(context, 
            			android.R.style.Theme_Translucent_NoTitleBar);
            	View.OnClickListener confirmListener = new PlainDismissListener(dload);
				setupOkCancelDialogNoIcon(dload, "信息", "导出失败,无法创建目录在SD卡上",
						(shortSide>longSide)?(longSide*3/4):(shortSide*3/4), confirmListener, null, false);
				return -1;
            }
            
            if (gindex < 0) { //load all
        		Cursor cur = database.queryRecords("recordteam", "");
        		if (cur.getCount() > 0) {
        			int rid, error;
        			// moveToNext starts before the first row, so the loop visits every row in
        			// order.
        			while (cur.moveToNext()) {
        				rid = cur.getInt(cur.getColumnIndex("_id"));
	        			// A new GameController per record keeps values from one match out of the
	        			// next report.
	        			GameController game = new GameController();
        				GameboardUtils.loadRecordIntoTeam(game, rid);
        			
	        			error = game.exportMatchReport(path+"/");
	        			if (error != 0) {
	        				cur.close();
	        				NonCancelableDialog dload=new NonCancelableDialog(context, 
	        						android.R.style.Theme_Translucent_NoTitleBar);				
	        				View.OnClickListener confirmListener = new SimpleDismissListener(dload);
	        				setupOkCancelDialogNoIcon(dload, "信息", 
	        						(error == -9)? "导出失败,文件名存在非法字符" : "导出失败,写数据错误",
	        						(shortSide>longSide)?(longSide*3/4):(shortSide*3/4), confirmListener, null, false);
	        				return -1;
	        			}
        			}
        			cur.close();
        		} else {
        			cur.close();
        			NonCancelableDialog dload=new NonCancelableDialog(context, 
        					android.R.style.Theme_Translucent_NoTitleBar);				
    				View.OnClickListener confirmListener = new InstantDismissListener(dload);
    				setupOkCancelDialogNoIcon(dload, "信息", "没有可导出的记录",
    						(shortSide>longSide)?(longSide*3/4):(shortSide*3/4), confirmListener, null, false);
    				return -1;
        		}
            }
            
            NonCancelableDialog dload=new NonCancelableDialog(context, 
    				android.R.style.Theme_Translucent_NoTitleBar);
            int dW = (shortSide>longSide)?(longSide-10):shortSide-10;
            
            View.OnClickListener confirmListener = new QuickDismissListener(dload);
            setupActiveDialogFull(dload, R.drawable.load2, "导出成功", 
					"比赛记录已保存到" + path + "目录",
					"记录文件被保存成TXT文本格式（GBK编码）",
					"用USB连接电脑或将文件拷贝到电脑存档查看", 
            		"请在WINDOWS操作系统的电脑上浏览（其他操作系统或手机可能会是乱码）", 
            		dW,
            		confirmListener, null, 
					false, "", "知道了");
            
		} else {
			
			NonCancelableDialog dload=new NonCancelableDialog(context, 
        			android.R.style.Theme_Translucent_NoTitleBar);
			View.OnClickListener confirmListener = new DismissDialogClickListener(dload);
			setupOkCancelDialogNoIcon(dload, "信息", "导出失败,没有可用的sd数据卡",
					(shortSide>longSide)?(longSide*3/4):(shortSide*3/4), confirmListener, null, false);
		}
		
		return 0;
	}
	
	/**
	 * Inverse of shiftTextForward: letters and digits each move back 9. Adding 26 or 10 before the
	 * modulo keeps the result non-negative, so "j9" returns to "a0".
	 */
	public static String shiftTextBackward(String input) {
		byte[] srcbytes;
		try {
			srcbytes = input.getBytes ( "GBK" );
			for (int i = 0; i  < srcbytes.length; i++) {
				if (srcbytes[i] >= 97 && srcbytes[i] <= 122)
					srcbytes[i] = (byte) (97 + (srcbytes[i] - 97 - 9 + 26) % 26);
				else if (srcbytes[i] >= 48 && srcbytes[i] <= 57)
					srcbytes[i] = (byte) (48 + (srcbytes[i] - 48 - 9 + 10) % 10);
			}
			
			return new String(srcbytes, "GBK");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Clears the activity, tab, side and user-state fields. The margins, text sizes, animations,
	 * database, points flag and stored game keep their values.
	 */
	public static void resetState() {
		currentActivity = null;
		currentTab = 0;
		shortSide = 0;
		longSide = 0;
		
		userState = 0;
		expiryDate="";
		userScore=0;
	}
	
	/**
	 * Overwrites every setting with its default, with one commit per key. The user-state keys in
	 * the same preferences file are left alone.
	 */
	public static void resetSettings(Context context) {
		SharedPreferences pref = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		if (pref != null) {
			for (int i=0;i<settingKeys.length;++i) {
				pref.edit().putString(settingKeys[i], settingDefaults[i]).commit();
			}
		}
	}
	
	// returns 0: not activated, 1: activated, 2: expired
	public static int loadUserState(Context context) {
		// A null context returns 0 and leaves the static fields unchanged.
		if (context == null)
			return 0;
		
		SharedPreferences pref = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		
		int stateVar = 0;
		if (pref != null) {
			String state = pref.getString("state", "none");
			String date = pref.getString("date", "none");
			String scores = pref.getString("scores", "none");

			// Each missing key is seeded with its encoded default and read back, so the decoding
			// below always has a value.
			if (state.equals("none")) {
				pref.edit().putString("state", shiftTextForward("usernoactive")).commit();
				state = pref.getString("state", "none");
			}
			if (date.equals("none")) {
				pref.edit().putString("date", shiftTextForward("2000-1-1")).commit();
				date = pref.getString("date", "none");
			}
			if (scores.equals("none")) {
				pref.edit().putString("scores", shiftTextForward("0")).commit();
				scores = pref.getString("scores", "none");
			}
			
			// Any decoded state other than the three known ones resets all three keys to their
			// encoded defaults, so the user falls back to not activated.
			state = shiftTextBackward(state);
			if (state.equals("usernoactive")) {
				stateVar = 0;
			} else if (state.equals("useractive")) {
				stateVar = 1;
			} else if (state.equals("userexpired")) {
				stateVar = 2;
			} else {
				stateVar = 0;
				pref.edit().putString("state", shiftTextForward("usernoactive")).commit();
				pref.edit().putString("date", shiftTextForward("2000-1-1")).commit();
				pref.edit().putString("scores", shiftTextForward("0")).commit();
				date = "2000-1-1";
				scores = "0";
			}
			
			expiryDate = shiftTextBackward(date);
			// Integer.valueOf throws NumberFormatException if the decoded score text is not a
			// whole number.
			userScore = Integer.valueOf(shiftTextBackward(scores));
			logMessage("Get DB, s=" + userScore + ",d=" + expiryDate + ",state=" + state);
		}
			
		return stateVar;
	}
	
	/**
	 * Encodes the name as GBK and counts the bytes whose unsigned value is 127 or less, so "ab"
	 * gives 2. A null name or an encoding failure gives 0.
	 */
	public static int countAsciiChars(String name) {
		int cntAscii = 0;
		try {
			if (name != null) {
				byte[] bytes = name.getBytes ( "GBK" ); 
				
			    for (int i = 0; i  < bytes.length; i++) { 
			         // Masking with 0xff reads the byte as unsigned, so bytes of 128 and above are
			         // not counted.
			         if ((0xff & bytes[i]) <= 127)  //ascii
			            cntAscii++;
			    }
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return cntAscii;
	}
	
	/**
	 * True when points are disabled, or when they are enabled and userState is 1. False for states
	 * 0 and 2 while points are enabled.
	 */
	public static boolean isPointsAllowed() {
		if ((pointsEnabled && userState == 1) 
				|| pointsEnabled == false) 
			return true;
		else return false;
	}
	
	/**
	 * Returns the date 90 days after today, or after overrideDate when it is set, as yyyy-MM-dd.
	 * An unparseable overrideDate yields an empty string through addDaysToDate.
	 */
	public static String currentExpiryDate() {
		SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
		String d = "";
		if (overrideDate == null) 
			d = sd.format(new Date());
		else
			d = overrideDate;
		
		return GameboardUtils.addDaysToDate(d, 90);
	}
	
	/**
	 * Formats today and parses it back, which drops the time of day, then compares it with cmp
	 * parsed as yyyy-MM-dd. The result is true from the cmp day onward, including that day. An
	 * unparseable cmp returns false.
	 */
	public static boolean isDateExpired(String cmp) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
		String d = sdf.format(new Date());
		
		logMessage("cur=" + d + ",cmp=" + cmp);
		try {
			Date d1 = sdf2.parse(d);
			Date d2 = sdf2.parse(cmp);
			return (d1 != null && d2 != null && d1.getTime() >= d2.getTime());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		return false;
	}
	
	/**
	 * Starts NtpDateSyncTask on a new thread and returns at once; nothing here waits for it or
	 * keeps the Thread.
	 */
	public static void startBackgroundThread() {
		new Thread(new NtpDateSyncTask()).start();
	}
	
	/**
	 * Accepts names of 2 to 255 characters. The first and last characters may be neither
	 * whitespace nor any of \ / : * ? " < > |, and the last may not be a dot either. Inner
	 * characters may be plain spaces, but no other whitespace and no reserved character. "team
	 * a.txt" passes, "a" fails because the pattern needs at least two characters, and "notes."
	 * fails for its trailing dot. Null returns false.
	 */
	public static boolean isValidFileName(String name) {
		if (name == null || name.length() > 255)
			return false;
		return name.matches("[^\\s\\\\/:\\*\\?\\\"<>\\|](\\x20|[^\\s\\\\/:\\*\\?\\\"<>\\|])*[^\\s\\\\/:\\*\\?\\\"<>\\|\\.]$");
	}
	
	/**
	 * The same path exportRecordsToSd writes to; empty when external storage is not mounted.
	 */
	public static String getScoreboardDir() {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File sd = Environment.getExternalStorageDirectory();
			return sd.getAbsolutePath() + "/Scoreboard";
		}
		return "";
	}
	
	/**
	 * Replaces each of the nine reserved characters with '_', so "a/b:c" becomes "a_b_c".
	 * Whitespace and trailing dots are kept, so the result can still fail isValidFileName. Null
	 * gives an empty string.
	 */
	public static String sanitizeFileName(String name) {
		if (name == null)
			return "";
		return name.replace("\\", "_").replace("/", "_").replace(":", "_").replace("*", "_").replace("?", "_")
				.replace("\"", "_").replace("<", "_").replace(">", "_").replace("|", "_");
	}
	
	/**
	 * Stores the callback, both messages and the action code in the instance fields. It then calls
	 * handleDelete and then onDeleteComplete on the callback, both with the same action code. With
	 * a null callback, neither is called.
	 */
	public void setPendingAction(Activity activity, View menu, String msg, String msg2, 
			ScoreCallback callback, int action) {
		int fullTextSize = textSizeXLarge*2;
		int halfSize = textSizeXLarge*2;
		
		pendingListener = callback;
		successMessage = msg;
		failureMessage = msg2;
		actionCode = action;
		
		if (pendingListener != null)
			pendingListener.handleDelete(actionCode);
		
		if (pendingListener != null)
			pendingListener.onDeleteComplete(actionCode);
	}
	
	private int counter = 0;
	private String successMessage = "";
	private String failureMessage="";
	private ScoreCallback pendingListener = null;
	private int actionCode = 0;
}

/*
 * Keeps the clocks, scores, team fouls, timeouts and on-court flags of a basketball match, and
 * moves the match through a numbered state machine held in gameState. Three Handler-posted tasks
 * drive the game clock, the break timer and the shot clock. Each start method stores start and end
 * times in milliseconds and posts its task after a delay, while each pause method folds the
 * elapsed whole seconds back into a remaining count. startGameClock restarts the shot clock and
 * then calls advanceOnClockStart, so starting the clock is also what moves a running period to
 * rest and a rest to the next period. onTimerOver, called in a running state, either declares a
 * winner or starts a rest countdown with a popup; per-period tallies sit in six-slot arrays
 * indexed 0-5, and UI updates go through context cast to LEDDisplay.
 */
package com.application.gameboard;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

class GameController implements Cloneable
{
	// 0 = not started, 1-6 = running period, 7-12 = paused period (running + 6), 13-17 = rest between periods
	private int gameState = 0;
	/**
	 * Twelve player slots per team. initFields fills every slot with a new BoardState, and
	 * applySettings replaces them with clones from MatchData.
	 */
	public BoardState homeLineup[] = new BoardState[12];
	public BoardState guestLineup[] = new BoardState[12];
	/**
	 * Personal-foul limit that applySettings pushes into every player through setMaxFouls.
	 */
	public int maxFouls = 0;
	boolean matchStarted = false;
	/**
	 * Chooses between two rule sets in getTeamFouls, addTeamFoul, addTimeout, getCappedTimeouts
	 * and getCurrentFoulLimit. When false, overtime fouls are pooled with period 4.
	 */
	boolean useTeamRules = false;
	/**
	 * Written only by initFields and setClockValues, which rejects out-of-range values.
	 */
	int clockHour = 0;
	int clockMinute = 12;
	int clockSecond = 0;
	int clockMillis = 0;
	public int homeStartScore = 0;
	public int guestStartScore = 0;
	String homeTeamName = "主队";
	String guestTeamName = "客队";
	String groupName = "";
	String venueName = "";
	String refereeName = "";
	String matchTime = "";
	boolean isDirty = false;
	/**
	 * True means four periods, states 1-4. False makes advanceOnClockStart go from 0 to 2 and from
	 * 14 to 4, so a game uses states 2 and 4 as its halves.
	 */
	boolean quarterFormat = true;
	/**
	 * Durations in seconds. Each start call splits them with /60 and %60; for example, 720 gives
	 * 12 minutes 0 seconds.
	 */
	int periodDuration = 720;
	int periodBreakDuration = 120;
	int halfTimeBreakDuration = 900;
	int breakDuration = 130;
	int overtimeDuration = 300;
	View gameView = null;
	/**
	 * Cast to LEDDisplay wherever the UI is touched, so it must be an LEDDisplay or null. A cast
	 * of null yields null, and every site that casts it checks for that.
	 */
	Context context = null;
	/**
	 * Timeout length in seconds, used by addTimeout when its overtime argument is 0.
	 */
	public int pauseSeconds = 60;
	public int maxHalfTimeouts = 3;
	public int maxOvertimeTimeouts = 1;
	public int maxTimeouts = 6;
	/**
	 * Timeouts used, fouls and points per period: index 0-3 for periods 1-4 and 4-5 for the two
	 * overtimes.
	 */
	int homeTimeoutsUsed[] = new int[6];
	int guestTimeoutsUsed[] = new int[6];
	public int foulsPerPeriod = 4;
	public int extraFouls = 0;
	int homeFouls[] = new int[6];
	int guestFouls[] = new int[6];
	/**
	 * Slot numbers 0-11 of the five starters per team, filled by initFields and applySettings.
	 */
	int homeIndices[];
	int guestIndices[];
	int defaultShotSeconds = 24;
	int homePoints[] = new int[6];
	int guestPoints[] = new int[6];
	private boolean paused = false;
	/**
	 * When set, addPoints and addTeamFoul accept input with the clock stopped and report it with
	 * -200. initFields clears it.
	 */
	private boolean offlineMode = false;
	boolean hundredthsShown = false;
	/**
	 * Delay before the first post of mainClockTask. startGameClock and stopGameClock put it back
	 * to 500.
	 */
	int tickIntervalMs = 500;
	/**
	 * The no-argument Handler binds to the Looper of the constructing thread, so the controller
	 * must be built on a thread that has a Looper.
	 */
	Handler mainHandler = new Handler();
	private Runnable mainClockTask = new CountdownTask(this);
	/**
	 * remainingSeconds is the game-clock budget carried across pause and resume. clockSeconds is
	 * set to the full length at start and zeroed on stop, and it is what getRemainingSeconds,
	 * restartShotClock and swapPlayers read.
	 */
	public int remainingSeconds = 0;
	public int clockSeconds = 0;
	int tickCount = 0;
	/**
	 * Timestamps from System.currentTimeMillis that bracket the current run of the game clock.
	 */
	public long clockStartMillis = 0;
	long endTimeMillis = 0;
	public int popupType = -1;
	public int popupInitSeconds = 0;
	public int popupSubType = -1;
	Handler breakHandler = new Handler();
	private Runnable breakClockTask = new TimeoutTask(this);
	public int breakSeconds = 0;
	public int breakRemaining = 720;
	public long breakStartMillis = 0;
	long breakEndMillis = 0;
	Handler shotHandler = new Handler();
	private Runnable shotClockTask = new LedRefreshTask(this);
	public int shotSeconds = 0;
	public int shotRemaining = 24;
	public long shotStartMillis = 0;
	long shotEndMillis = 0;
	/**
	 * Set when the shot clock was started from the remaining game time instead of the full shot
	 * length. startShotClock clears it.
	 */
	boolean shotFlag = false;

	/**
	 * Field initializers run before this body, so the values set by initFields override them; for
	 * example, breakRemaining goes from 720 to 0.
	 */
	GameController(Context ctxt, View view)
	{
		initFields();
		context = ctxt;
		gameView = view;
	}

	/**
	 * Leaves context and gameView null, so UI refreshes are skipped until attachView supplies
	 * them.
	 */
	GameController()
	{
		initFields();
	}

	void attachView(Context ctxt, View view)
	{
		context = ctxt;
		gameView = view;
	}

	/**
	 * Called only from startGameClock, after the new countdown is set. Running states 1-5 go to
	 * their rest states 13-17. Rest states go to the next running period and stamp enter times at
	 * clockSeconds. States 6-12 are only logged. Example in half format: 0 goes to 2; a period
	 * ending in 2 starts a rest that moves 2 to 14; the next start moves 14 to 4.
	 */
	private void advanceOnClockStart()
	{
		switch (gameState)
		{
			case 0:
				if (isQuarterFormat())
					gameState = 1;
				else
					gameState = 2;
				// clockSeconds already holds the new period's full length here, because
				// startGameClock set it before calling this method.
				applyToPlayers(0, clockSeconds);
				GameboardUtils.logMessage("Game, start, time start,GameStateNoStart->GameStateStartP1");
				break;
			case 1:
				gameState = 13;
				GameboardUtils.logMessage("Game, start, time start, s= GameStateStartP1->GameStateRestP12");
				break;
			case 2:
				gameState = 14;
				GameboardUtils.logMessage("Game, start, time start, s= GameStateStartP2->GameStateRestP23");
				break;
			case 3:
				gameState = 15;
				GameboardUtils.logMessage("Game, start, time start, s= GameStateStartP3->GameStateRestP34");
				break;
			case 4:
				gameState = 16;
				GameboardUtils.logMessage("Game, start, time start, s= GameStateStartP4->GameStateRestP4O1");
				break;
			case 5:
				gameState = 17;
				GameboardUtils.logMessage("Game, start, time start, s= GameStateStartO1->GameStateRestO1O2");
				break;
			case 6:
				GameboardUtils.logMessage("Game, start, time start, s= GameStateStartO2");
				break;
			case 7:
				GameboardUtils.logMessage("Game, start, time start, s= GameStatePauseP1");
				break;
			case 8:
				GameboardUtils.logMessage("Game, start, time start, s= GameStatePauseP2");
				break;
			case 9:
				GameboardUtils.logMessage("Game, start, time start, s= GameStatePauseP3");
				break;
			case 10:
				GameboardUtils.logMessage("Game, start, time start, s= GameStatePauseP4");
				break;
			case 11:
				GameboardUtils.logMessage("Game, start, time start, s= GameStatePausePO1");
				break;
			case 12:
				GameboardUtils.logMessage("Game, start, time start, s= GameStatePausePO2");
				break;
			case 13:
				gameState = 2;
				applyToPlayers(0, clockSeconds);
				GameboardUtils.logMessage("Game, time start,s=GameStateRestP12->GameStateStartP2");
				break;
			case 14:
				if (isQuarterFormat())
					gameState = 3;
				else
					gameState = 4;
				applyToPlayers(0, clockSeconds);
				GameboardUtils.logMessage("Game, time start,s=GameStateRestP23->GameStateStartP3");
				break;
			case 15:
				gameState = 4;
				applyToPlayers(0, clockSeconds);
				GameboardUtils.logMessage("Game, time start,s=GameStateRestP34->GameStateStartP4");
				break;
			case 16:
				gameState = 5;
				applyToPlayers(0, clockSeconds);
				GameboardUtils.logMessage("Game, time start ,s=GameStateRestP4O1->GameStateStartO1");
				break;
			case 17:
				gameState = 6;
				applyToPlayers(0, clockSeconds);
				GameboardUtils.logMessage("Game, time start ,s=GameStateRestO1O2->GameStateStartO2");
				break;
			default:
				break;
		}
		// The display refresh runs after the switch whatever the state.
		LEDDisplay display = (LEDDisplay) context;
		if (display != null)
		{
			display.updateClock();
			display.refreshScoreboard();
		}
	}

	/**
	 * In running states 1-5 it starts a rest countdown through startGameClock, which also moves
	 * the state to 13-17, then stamps leave times at 0 and shows a PauseClockPopup. From state 4
	 * on, unequal totals end the game instead: the state goes to 0, a toast names the team with
	 * the higher total, a sound plays, the event history is cleared and a save dialog opens. Pause
	 * and rest states only log.
	 */
	final void onTimerOver()
	{
		switch (gameState)
		{
			case 0:
				GameboardUtils.logMessage("Game, stop,timer over, error action s=GameStateNoStart");
				break;
			case 1:
			{
				GameboardUtils.logMessage("Game, stop,timer over, s=GameStateStartP1");
				if (quarterFormat)
				{
					// Starting the rest countdown through startGameClock also switches the state
					// from 1 to 13 by way of advanceOnClockStart. After period 1 the rest lasts
					// periodBreakDuration when quarterFormat is set and halfTimeBreakDuration otherwise.
					startGameClock(periodBreakDuration / 60, periodBreakDuration % 60);
					applyToPlayers(1, 0);
					// Three quarters of the smaller of shortSide and longSide; for example, 1080
					// and 1920 give 810.
					int popupWidth = GameboardUtils.shortSide * 3 / 4;
					if (GameboardUtils.shortSide > GameboardUtils.longSide)
						popupWidth = GameboardUtils.longSide * 3 / 4;
					PauseClockPopup popup = new PauseClockPopup(context, this, 2, 1, periodDuration, popupWidth);
					popup.setWidth(popupWidth);
					LEDDisplay display = (LEDDisplay) context;
					if (display != null && display.rootView != null)
						popup.showAtLocation(display.rootView, Gravity.CENTER, 0, 0);
					break;
				}
				// Reached only when quarterFormat is false.
				startGameClock(halfTimeBreakDuration / 60, halfTimeBreakDuration % 60);
				applyToPlayers(1, 0);
				int popupWidth = GameboardUtils.shortSide * 3 / 4;
				if (GameboardUtils.shortSide > GameboardUtils.longSide)
					popupWidth = GameboardUtils.longSide * 3 / 4;
				PauseClockPopup popup = new PauseClockPopup(context, this, 2, 1, periodDuration, popupWidth);
				popup.setWidth(popupWidth);
				LEDDisplay display = (LEDDisplay) context;
				if (display != null && display.rootView != null)
					popup.showAtLocation(display.rootView, Gravity.CENTER, 0, 0);
				break;
			}
			case 2:
			{
				GameboardUtils.logMessage("Game,stop,timer over, s=GameStateStartP2");
				startGameClock(halfTimeBreakDuration / 60, halfTimeBreakDuration % 60);
				applyToPlayers(1, 0);
				int popupWidth = GameboardUtils.shortSide * 3 / 4;
				if (GameboardUtils.shortSide > GameboardUtils.longSide)
					popupWidth = GameboardUtils.longSide * 3 / 4;
				PauseClockPopup popup = new PauseClockPopup(context, this, 2, 2, periodDuration, popupWidth);
				popup.setWidth(popupWidth);
				LEDDisplay display = (LEDDisplay) context;
				if (display != null && display.rootView != null)
					popup.showAtLocation(display.rootView, Gravity.CENTER, 0, 0);
				break;
			}
			case 3:
			{
				GameboardUtils.logMessage("Game, timer over, s=GameStateStartP3, sn=GameStateRestP34");
				startGameClock(periodBreakDuration / 60, periodBreakDuration % 60);
				applyToPlayers(1, 0);
				int popupWidth = GameboardUtils.shortSide * 3 / 4;
				if (GameboardUtils.shortSide > GameboardUtils.longSide)
					popupWidth = GameboardUtils.longSide * 3 / 4;
				PauseClockPopup popup = new PauseClockPopup(context, this, 2, 3, periodDuration, popupWidth);
				popup.setWidth(popupWidth);
				LEDDisplay display = (LEDDisplay) context;
				if (display != null && display.rootView != null)
					popup.showAtLocation(display.rootView, Gravity.CENTER, 0, 0);
				break;
			}
			// A period-4 end with unequal totals finishes the game. A tie starts a break of
			// breakDuration and passes overtimeDuration to the popup.
			case 4:
			{
				int homeTotal = getTotalScore(0);
				int guestTotal = getTotalScore(1);
				if (homeTotal != guestTotal)
				{
					// With state 0, the next startGameClock goes through case 0 of
					// advanceOnClockStart and begins again at period 1 or 2.
					gameState = 0;
					if (homeTotal > guestTotal)
						Toast.makeText(context, getHomeTeamName() + "获得胜利", Toast.LENGTH_LONG).show();
					else
						Toast.makeText(context, getGuestTeamName() + "获得胜利", Toast.LENGTH_LONG).show();
					applyToPlayers(1, 0);
					LEDDisplay display = (LEDDisplay) context;
					if (display != null)
					{
						if (display.soundPlayer != null)
							display.soundPlayer.playSound(3, 0);
						if (display.eventLog != null)
							display.eventLog.clearHistory();
						display.showSaveDialog(3);
					}
					GameboardUtils.logMessage("Game, stop,game over s=GameStateStartP4->GameStateNoStart");
					break;
				}
				GameboardUtils.logMessage("Game, stop,timer over, s=GameStateStartP4");
				startGameClock(breakDuration / 60, breakDuration % 60);
				applyToPlayers(1, 0);
				int popupWidth = GameboardUtils.shortSide * 3 / 4;
				if (GameboardUtils.shortSide > GameboardUtils.longSide)
					popupWidth = GameboardUtils.longSide * 3 / 4;
				PauseClockPopup popup = new PauseClockPopup(context, this, 2, 4, overtimeDuration, popupWidth);
				popup.setWidth(popupWidth);
				LEDDisplay display = (LEDDisplay) context;
				if (display != null && display.rootView != null)
					popup.showAtLocation(display.rootView, Gravity.CENTER, 0, 0);
				break;
			}
			// Overtime 1 follows the same rule; a tie moves on toward the second overtime through
			// state 17.
			case 5:
			{
				int homeTotal = getTotalScore(0);
				int guestTotal = getTotalScore(1);
				if (homeTotal != guestTotal)
				{
					gameState = 0;
					if (homeTotal > guestTotal)
						Toast.makeText(context, getHomeTeamName() + "获得胜利", Toast.LENGTH_LONG).show();
					else
						Toast.makeText(context, getGuestTeamName() + "获得胜利", Toast.LENGTH_LONG).show();
					applyToPlayers(1, 0);
					LEDDisplay display = (LEDDisplay) context;
					if (display != null)
					{
						if (display.soundPlayer != null)
							display.soundPlayer.playSound(3, 0);
						if (display.eventLog != null)
							display.eventLog.clearHistory();
						display.showSaveDialog(3);
					}
					GameboardUtils.logMessage("Game, stop,game over,s=GameStateStartO1->GameStateNoStart");
					break;
				}
				GameboardUtils.logMessage("Game, stop,timer over, s=GameStateStartO1");
				startGameClock(breakDuration / 60, breakDuration % 60);
				applyToPlayers(1, 0);
				int popupWidth = GameboardUtils.shortSide * 3 / 4;
				if (GameboardUtils.shortSide > GameboardUtils.longSide)
					popupWidth = GameboardUtils.longSide * 3 / 4;
				PauseClockPopup popup = new PauseClockPopup(context, this, 2, 5, overtimeDuration, popupWidth);
				popup.setWidth(popupWidth);
				LEDDisplay display = (LEDDisplay) context;
				if (display != null && display.rootView != null)
					popup.showAtLocation(display.rootView, Gravity.CENTER, 0, 0);
				break;
			}
			// No period follows the second overtime: a tie leaves the state at 6 and only the
			// scoreboard refreshes.
			case 6:
			{
				int homeTotal = getTotalScore(0);
				int guestTotal = getTotalScore(1);
				if (homeTotal != guestTotal)
				{
					gameState = 0;
					if (homeTotal > guestTotal)
						Toast.makeText(context, getHomeTeamName() + "获得胜利", Toast.LENGTH_LONG).show();
					else
						Toast.makeText(context, getGuestTeamName() + "获得胜利", Toast.LENGTH_LONG).show();
					applyToPlayers(1, 0);
					LEDDisplay display = (LEDDisplay) context;
					if (display != null)
					{
						if (display.soundPlayer != null)
							display.soundPlayer.playSound(3, 0);
						if (display.eventLog != null)
							display.eventLog.clearHistory();
						display.showSaveDialog(3);
					}
					GameboardUtils.logMessage("Game, stop,game over,s=GameStateStartO2->GameStateNoStart");
				}
				break;
			}
			case 7:
				GameboardUtils.logMessage("Game, stop,timer over, error action s=GameStatePauseP1");
				break;
			case 8:
				GameboardUtils.logMessage("Game, stop,timer over, error action s=GameStatePauseP2");
				break;
			case 9:
				GameboardUtils.logMessage("Game, stop,timer over, error action, s=GameStatePauseP3");
				break;
			case 10:
				GameboardUtils.logMessage("Game, stop,timer over, error action, s=GameStatePauseP4");
				break;
			case 11:
				GameboardUtils.logMessage("Game, stop,timer over, error action, s=GameStatePausePO1");
				break;
			case 12:
				GameboardUtils.logMessage("Game, stop,timer over, error action, s=GameStatePausePO2");
				break;
			case 13:
				GameboardUtils.logMessage("Game, stop,timer over, s=GameStateRestP12");
				break;
			case 14:
				GameboardUtils.logMessage("Game, stop,timer over, s=GameStateRestP23");
				break;
			case 15:
				GameboardUtils.logMessage("Game, stop,timer over, s=GameStateRestP34");
				break;
			case 16:
				GameboardUtils.logMessage("Game, stop,timer over, s=GameStateRestP4O1");
				break;
			case 17:
				GameboardUtils.logMessage("Game, stop,timer over, s=GameStateRestO1O2");
				break;
			default:
				break;
		}
		LEDDisplay display = (LEDDisplay) context;
		if (display != null)
		{
			display.refreshScoreboard();
		}
	}

	/**
	 * Fills a GameState with demo values when data, its stats and both player arrays are present;
	 * otherwise it does nothing. The three indices are reset to -1 and stats to defaults on every
	 * call. Only with addRosterAndLineups are team names, distinct scores, twelve numbered players
	 * per side and starters in slots 0-4 written. Null player slots are skipped.
	 */
	public static void setupMatch(GameState data, boolean addRosterAndLineups)
	{
		if (data != null && data.stats != null
				&& data.stats.homePlayers != null && data.stats.guestPlayers != null)
		{
			int i;

			data.thirdIndex = -1;
			data.secondIndex = -1;
			data.firstIndex = -1;
			data.stats.resetDefaults();
			data.stats.setNote("我的篮球比赛");

			if (addRosterAndLineups)
			{
				data.stats.setHomeName("队伍A");
				data.stats.setGuestName("队伍B");
				data.stats.setTeamName(0, "教练A");
				data.stats.setTeamName(1, "教练B");
				// Both scores are drawn in 0-7, and the second excludes the first, so they differ.
				data.stats.setScore(0, randomOtherTeam(-1));
				data.stats.setScore(1, randomOtherTeam(data.stats.getScore(0)));

				for (i = 0; i < 12; i++)
				{
					if(data.stats.homePlayers[i]==null)
						continue;
					data.stats.homePlayers[i].setNumber(i + 1);
					data.stats.homePlayers[i].setName("队员" + (i + 1));
					data.stats.homePlayers[i].setTeam(0);
					// Player slot i gets number i+1, setMonth(i) and a level cycling 1-5; for
					// example, slot 6 gets number 7 and level 2.
					data.stats.homePlayers[i].setMonth(i);
					data.stats.homePlayers[i].setLevel(1 + (i % 5));
				}

				// Starters are slots 0-4, so starters[i] equals i and the null check on slot i
				// below guards the same entry that is set on court.
				int starters[] = new int[5];
				starters[0] = 0;
				starters[1] = 1;
				starters[2] = 2;
				starters[3] = 3;
				starters[4] = 4;
				data.stats.setLineup(0, starters);

				for (i = 0; i < 5; i++)
				{
					if(data.stats.homePlayers[i]==null)
						continue;
					data.stats.homePlayers[starters[i]].setOnCourt(true);
				}

				for (i = 0; i < 12; i++)
				{
					if(data.stats.guestPlayers[i]==null)
						continue;
					data.stats.guestPlayers[i].setNumber(i + 1);
					data.stats.guestPlayers[i].setName("队员" + (i + 1));
					data.stats.guestPlayers[i].setTeam(1);
					data.stats.guestPlayers[i].setMonth(i);
					data.stats.guestPlayers[i].setLevel(1 + (i % 5));
				}

				int guestStarters[] = new int[5];
				guestStarters[0] = 0;
				guestStarters[1] = 1;
				guestStarters[2] = 2;
				guestStarters[3] = 3;
				guestStarters[4] = 4;
				data.stats.setLineup(1, guestStarters);

				for (i = 0; i < 5; i++)
				{
					if(data.stats.guestPlayers[i]==null)
						continue;
					data.stats.guestPlayers[guestStarters[i]].setOnCourt(true);
				}
			}
		}
	}

	/**
	 * Returns a value in 0-7 that differs from excluded; pass -1 to accept any value. A new
	 * Random is seeded from the current millisecond on every pass, so a rejected value repeats
	 * until the clock ticks. Math.abs(Integer.MIN_VALUE) stays negative, but MIN_VALUE % 8 is 0,
	 * so the result is still in range.
	 */
	public static int randomOtherTeam(int excluded)
	{
		int result;

		do
		{
			result = Math.abs(new Random(System.currentTimeMillis()).nextInt()) % 8;
		} while (result == excluded);

		return result;
	}

	/**
	 * Copies a MatchData into the controller only when every array it touches exists and each
	 * lineup has at least five entries; otherwise nothing changes. breakDuration and
	 * periodBreakDuration both take periodBreakSeconds. The method ends by loading the period
	 * length into the clock fields: 600 seconds gives 10 minutes 0 seconds. A length of 3600
	 * seconds or more is ignored by setClockValues, since minutes would exceed 59.
	 */
	public void applySettings(MatchData settings)
	{
		if (settings != null && homeLineup != null && guestLineup != null
				&& settings.homePlayers != null && settings.guestPlayers != null
				&& homeIndices != null && guestIndices != null
				&& settings.homeLineup != null && settings.guestLineup != null
				&& homeIndices.length >= 5 && guestIndices.length >= 5
				&& settings.homeLineup.length >= 5 && settings.guestLineup.length >= 5)
		{
			quarterFormat = settings.quarterFormat;
			useTeamRules = settings.running;
			foulsPerPeriod = settings.foulsPerPeriod;
			extraFouls = settings.quarterIndex;
			pauseSeconds = settings.quarterMinutes;
			maxHalfTimeouts = settings.timeoutCount;
			maxOvertimeTimeouts = settings.overtimeTimeouts;
			maxTimeouts = settings.maxTimeouts;
			periodDuration = settings.periodSeconds;
			periodBreakDuration = settings.periodBreakSeconds;
			halfTimeBreakDuration = settings.halfTimeBreakSeconds;
			breakDuration = settings.periodBreakSeconds;
			overtimeDuration = settings.overtimeSeconds;
			homeTeamName = settings.homeName;
			guestTeamName = settings.guestName;
			groupName = settings.note;
			venueName = settings.sideOneName;
			refereeName = settings.sideTwoName;
			homeStartScore = settings.homeScore;
			guestStartScore = settings.guestScore;
			maxFouls = settings.maxFouls;
			for (int i = 0; i < 12; i++)
			{
				// A slot is replaced only when both current entries exist, which after initFields
				// is every slot. The clones then carry maxFouls.
				if (homeLineup[i] != null && guestLineup[i] != null)
				{
					homeLineup[i] = (BoardState) settings.homePlayers[i].clone();
					guestLineup[i] = (BoardState) settings.guestPlayers[i].clone();
					homeLineup[i].setMaxFouls(maxFouls);
					guestLineup[i].setMaxFouls(maxFouls);
				}
			}
			// Only the first five lineup entries are read, matching the five-slot index arrays.
			for (int i = 0; i < 5; i++)
			{
				homeIndices[i] = settings.homeLineup[i];
				guestIndices[i] = settings.guestLineup[i];
			}
			setClockValues(0, periodDuration / 60, periodDuration % 60, 0);
		}
	}

	/**
	 * Restores rules, names, tallies and timer counts to their defaults and creates fresh lineups
	 * and index arrays. It removes no posted task; reset does that.
	 */
	void initFields()
	{
		gameState = 0;
		maxFouls = 0;
		matchStarted = false;
		useTeamRules = false;
		clockHour = 0;
		clockMinute = 12;
		clockSecond = 0;
		clockMillis = 0;
		homeStartScore = 0;
		guestStartScore = 0;
		homeTeamName = "\ufffd\ufffd\ufffd\ufffd";
		guestTeamName = "\ufffd\u0376\ufffd";
		groupName = "";
		venueName = "";
		refereeName = "";
		matchTime = "";
		isDirty = false;
		quarterFormat = true;
		periodDuration = 720;
		periodBreakDuration = 120;
		halfTimeBreakDuration = 900;
		breakDuration = 130;
		overtimeDuration = 300;
		pauseSeconds = 60;
		maxHalfTimeouts = 3;
		maxOvertimeTimeouts = 1;
		maxTimeouts = 6;
		foulsPerPeriod = 4;
		extraFouls = 0;
		// defaultShotSeconds is set before shotRemaining copies it below.
		defaultShotSeconds = 24;
		for (int i = 0; i < 12; i++)
		{
			homeLineup[i] = new BoardState();
			guestLineup[i] = new BoardState();
		}
		for (int i = 0; i < 6; i++)
		{
			homePoints[i] = 0;
			guestPoints[i] = 0;
			homeTimeoutsUsed[i] = 0;
			guestTimeoutsUsed[i] = 0;
			homeFouls[i] = 0;
			guestFouls[i] = 0;
		}
		// New arrays replace the old ones, so references taken earlier keep the old contents.
		homeIndices = new int[5];
		guestIndices = new int[5];
		for (int i = 0; i < 5; i++)
		{
			homeIndices[i] = i;
			guestIndices[i] = i;
		}
		paused = false;
		offlineMode = false;
		remainingSeconds = 0;
		clockSeconds = 0;
		clockStartMillis = 0;
		endTimeMillis = 0;
		breakSeconds = 0;
		breakRemaining = 0;
		breakStartMillis = 0;
		breakEndMillis = 0;
		shotSeconds = 0;
		shotRemaining = defaultShotSeconds;
		shotStartMillis = 0;
		shotEndMillis = 0;
		shotFlag = false;
	}

	/**
	 * startGameClock already starts a shot clock through restartShotClock; the startShotClock call
	 * then restarts it at the full default length with shotFlag cleared. matchTime gets the
	 * yyyy-MM-dd HH:mm:ss stamp that exportMatchReport slices.
	 */
	void startMatch()
	{
		startGameClock(periodDuration / 60, periodDuration % 60);
		startShotClock(0, defaultShotSeconds);
		matchStarted = true;
		matchTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/**
	 * Recomputes the end time from the seconds left, so time spent paused is not counted. Pair
	 * each call with pauseGameClock.
	 */
	public void resumeGameClock()
	{
		clockStartMillis = System.currentTimeMillis();
		endTimeMillis = clockStartMillis + remainingSeconds * 1000;
		if (mainHandler != null)
			mainHandler.postDelayed(mainClockTask, tickIntervalMs);
	}

	public void pauseGameClock()
	{
		// Only whole seconds are subtracted, so 2.9 seconds of running time removes 2, and the
		// fraction is lost at each pause.
		remainingSeconds -= (int) ((System.currentTimeMillis() - clockStartMillis) / 1000);
		if (mainHandler != null)
			mainHandler.removeCallbacks(mainClockTask);
	}
	
	/**
	 * Order matters. remainingSeconds and clockSeconds are set first so restartShotClock can size
	 * the shot clock from them, and advanceOnClockStart runs last so that entering a period stamps
	 * the new clockSeconds. Example: startGameClock(2, 0) gives 120 seconds and an end time 120000
	 * ms after now.
	 */
	public void startGameClock(int minutes, int seconds)
	{
		hundredthsShown = false;
		tickIntervalMs = 500;
		remainingSeconds = minutes * 60 + seconds;
		clockSeconds = remainingSeconds;
		tickCount = 0;
		clockStartMillis = System.currentTimeMillis();
		endTimeMillis = clockStartMillis + (minutes * 60 + seconds) * 1000;
		restartShotClock();
		if (mainHandler != null)
			mainHandler.postDelayed(mainClockTask, tickIntervalMs);
		advanceOnClockStart();
	}
	
	/**
	 * Clears the run timestamps and clockSeconds but leaves remainingSeconds as it was.
	 */
	public void stopGameClock()
	{
		endTimeMillis = 0;
		clockStartMillis = 0;
		clockSeconds=0;
		tickCount = 0;
		hundredthsShown = false;
		tickIntervalMs = 500;

		if (mainHandler != null)
			mainHandler.removeCallbacks(mainClockTask);
	}

	/**
	 * Returns clockSeconds, not remainingSeconds; the pause bookkeeping lives in remainingSeconds.
	 */
	public int getRemainingSeconds()
	{
		return clockSeconds;
	}

	public int getBreakRemaining()
	{
		return breakRemaining;
	}
	
	/**
	 * Stops all three timers while keeping scores, fouls and state.
	 */
	public void reset()
	{
		stopGameClock();
		stopBreakTimer();
		stopShotClock();
	}
		
	public void stopBreakTimer()
	{
		breakEndMillis = 0;
		breakStartMillis = 0;
		breakRemaining = 0;
		breakSeconds = 0;
		if (breakHandler != null)
			breakHandler.removeCallbacks(breakClockTask);
	}
	
	/**
	 * Zeroes the shot clock and tells the display right away.
	 */
	public void stopShotClock()
	{
		shotRemaining = 0;
		if (shotHandler != null)
			shotHandler.removeCallbacks(shotClockTask);
		LEDDisplay controller = (LEDDisplay) context;
		if (controller != null)
		{
			controller.updateShotClock(0);
		}
	}
	
	/**
	 * Restarts from shotSeconds, which pauseShotClock has reduced by the elapsed whole seconds.
	 */
	public void resumeShotClock()
	{
		shotStartMillis = System.currentTimeMillis();
		shotEndMillis = shotStartMillis + shotSeconds * 1000;
		if (shotHandler != null)
			shotHandler.postDelayed(shotClockTask, 500);

	}
	
	/**
	 * Uses the same whole-second truncation as pauseGameClock.
	 */
	public void pauseShotClock()
	{
		shotSeconds -= (int) ((System.currentTimeMillis() - shotStartMillis) / 1000);
		if (shotHandler != null)
			shotHandler.removeCallbacks(shotClockTask);
	}
	
	/**
	 * Ends a pause: states 7-12 go back to running states 1-6 by subtracting 6. Both clocks resume
	 * even when the state was not a pause state; that case is only logged.
	 */
	public void onPauseTimeout()
	{
		if (gameState == 7 || gameState == 8 || gameState == 9
				|| gameState == 10 || gameState == 11
				|| gameState == 12)
		{
			gameState -= 6;
			GameboardUtils.logMessage("HandleTimersPause, s=" + (gameState + 6) + "->" + gameState);
		}
		else
			GameboardUtils.logMessage("pause timeout, err action s=" + gameState);
		resumeGameClock();
		resumeShotClock();
		LEDDisplay controller = (LEDDisplay) context;
		if (controller != null)
		{
			controller.refreshScoreboard();
		}
	}
		
	/**
	 * The game clock is paused and resumed around the shot-clock restart, so its end time is
	 * recomputed at the moment the shot clock starts. When clockSeconds is at most the shot
	 * length, the shot clock gets the remaining game time and shotFlag is set. For example, 18
	 * seconds left with a 24-second default gives an 18-second flagged shot clock.
	 */
	public void restartShotClock()
	{
		pauseGameClock();
		if (clockSeconds <= defaultShotSeconds)
		{
			shotFlag = true;
			startShotClockFlagged(0, clockSeconds, true);
		}
		else
		{
			startShotClockFlagged(0, defaultShotSeconds, false);			
		}
		resumeGameClock();		
	}
			
	/**
	 * 0 stamps enter times and any other value stamps leave times.
	 * Both teams are affected, and only on-court players. A slot is skipped when either
	 * team's entry is null.
	 */
	void applyToPlayers(int enterOrLeave, int seconds)
	{
		if (homeLineup == null || guestLineup == null)
			return;
		for (int i = 0; i < 12; i++)
		{
			// onTimerOver passes 1 with 0 seconds. advanceOnClockStart passes 0 with the new
			// period's clockSeconds.
			if (enterOrLeave == 0){
				if ((homeLineup[i] == null) || (guestLineup[i] == null))
					continue;
				if (homeLineup[i].isOnCourt())
				{
					homeLineup[i].setEnterTime(seconds);
				}
				if (guestLineup[i].isOnCourt())
				{
					guestLineup[i].setEnterTime(seconds);
				}
			}
			else
			{
				if ((homeLineup[i] == null) || (guestLineup[i] == null))
					continue;
				if (homeLineup[i].isOnCourt())
				{
					homeLineup[i].setLeaveTime(seconds);
				}
				if (guestLineup[i].isOnCourt())
				{
					guestLineup[i].setLeaveTime(seconds);
				}
			}
		}
	}

	void setGroupName(String name)
	{
		groupName = name;
	}

	String getGroupName()
	{
		return groupName;
	}

	String getHomeTeamName()
	{
		return homeTeamName;
	}

	String getGuestTeamName()
	{
		return guestTeamName;
	}

	String getTeamName(int homeOrGuest)
	{
		return homeOrGuest == 0 ? homeTeamName : guestTeamName;
	}

	void setHomeTeamName(String name)
	{
		homeTeamName = name;
	}

	void setGuestTeamName(String name)
	{
		guestTeamName = name;
	}

	/**
	 * All four values are checked first, and one out-of-range value drops the whole call, so no
	 * field is left half updated.
	 */
	void setClockValues(int hours, int minutes, int seconds, int millis)
	{
		if (hours >= 24 || hours < 0 || minutes > 59 || minutes < 0 || seconds > 59 || seconds < 0 || millis >= 1000 || millis < 0)
		{
			return;
		}
		else
		{
			clockHour = hours;
			clockMinute = minutes;
			clockSecond = seconds;
			clockMillis = millis;
		}
	}

	void setMatchTime(String time)
	{
		matchTime = time;
	}

	String getMatchTime()
	{
		return matchTime;
	}

	boolean isMatchStarted()
	{
		return matchStarted;
	}

	int getClockMinute()
	{
		return clockMinute;
	}

	int getClockMillis()
	{
		return clockMillis;
	}

	/**
	 * period is a 0-based slot 0-5 given by the caller; any other team or period is ignored.
	 */
	void setPoints(int homeOrGuest, int period, int value)
	{
		if ((homeOrGuest == 0) || (homeOrGuest == 1))
		{
			if (period >= 6 || period < 0)
				return;
			if(homePoints==null || guestPoints==null)
			{
				return;
			}
			if (homeOrGuest == 0)
			{
				homePoints[period] = value;
			}
			else if (homeOrGuest == 1)
			{
				guestPoints[period] = value;
			}
		}
	}

	/**
	 * Adds 0-3 points to the period derived from gameState. Returns 0, or -2 for a bad team or
	 * amount, or -3 when not offline and the clock is stopped, or -200 offline with the clock
	 * stopped, in which case the points are still added. Pause states count toward their running
	 * period. Rest states 13-15 count toward the period just ended, while 16 and 17 count toward
	 * the overtime that follows.
	 */
	int addPoints(int homeOrGuest, int points)
	{
		int result = 0;
		int period;

		if ((homeOrGuest == 0) || (homeOrGuest == 1))
		{
			if ((points > 3) || (points < 0))
			{
				return -2;
			}
			if ((homePoints == null) || (guestPoints == null))
			{
				return -2;
			}
			if (!offlineMode)
				if (!isClockRunning())
					return -3;
			if (gameState == 0 || gameState == 1 || gameState == 7
					|| gameState == 13)
			{
				period = 1;
			}
			else if (gameState == 2 || gameState == 8
					|| gameState == 14)
			{
				period = 2;
			}
			else if (gameState == 3 || gameState == 9
					|| gameState == 15)
			{
				period = 3;
			}
			else if (gameState == 4 || gameState == 10)
			{
				period = 4;
			}
			else if (gameState == 5 || gameState == 11
					|| gameState == 16)
			{
				period = 5;
			}
			else if (gameState == 6 || gameState == 12
					|| gameState == 17)
			{
				period = 6;
			}
			else
				period = 0;
			// period is 1-based here, so the slot is period - 1; for example, state 9 gives period
			// 3 and slot 2.
			if (homeOrGuest == 0)
				homePoints[period - 1] += points;
			else if (homeOrGuest == 1)
				guestPoints[period - 1] += points;
			if (offlineMode)
			{
				if (!isClockRunning())
				{
					result = -200;
				}
			}
		}
		else
			return -2;
		return result;
	}

	/**
	 * Unlike addPoints, the period is a 0-based slot chosen by the caller, and no clock check is
	 * made. Returns -2 for a bad team, amount or period.
	 */
	int subtractPoints(int homeOrGuest, int points, int period)
	{
		if ((homeOrGuest == 0) || (homeOrGuest == 1))
		{
			if ((points > 3) || (points < 0))
			{
				return -2;
			}
			if (period >= 6 || period < 0)
				return -2;
			if ((homePoints == null) || (guestPoints == null))
			{
				return -2;
			}
			if (homeOrGuest == 0)
			{
				homePoints[period] -= points;
			}
			else if (homeOrGuest == 1)
			{
				guestPoints[period] -= points;
			}
		}
		else
			return -2;
		return 0;
	}

	/**
	 * Returns the points of a 0-based period, or -2 for a bad team, a period of 6 or more, or
	 * missing arrays. exportMatchReport prints this value as it is.
	 */
	int getPoints(int homeOrGuest, int period)
	{
		if (period >= 6)
			return -2;
		if((homePoints==null) || (guestPoints==null))
			return -2;
		if (homeOrGuest == 0)
			return homePoints[period];
		else if (homeOrGuest == 1)
			return guestPoints[period];
		else
			return -2;
	}

	/**
	 * Sums all six period slots. onTimerOver compares the two totals to decide a winner.
	 */
	int getTotalScore(int homeOrGuest)
	{
		int count = 0;
		if ((homePoints == null) || (guestPoints == null))
		{
			return 0;
		}
		if (homeOrGuest == 0)
		{
			for (int j = 0; j < 6; j++)
			{
				count += homePoints[j];
			}
			return count;
		}
		else if (homeOrGuest == 1)
		{
			for (int j = 0; j < 6; j++)
			{
				count += guestPoints[j];
			}
			return count;
		}
		else
			return -2;
	}

	/**
	 * Uses the same timing scheme as the game clock, on its own handler and task. addTimeout calls
	 * it for the timeout length.
	 */
	public void startBreakTimer(int minutes, int seconds)
	{
		breakSeconds = minutes * 60 + seconds;
		breakRemaining = breakSeconds;
		breakStartMillis = System.currentTimeMillis();
		breakEndMillis = breakStartMillis + (minutes * 60 + seconds) * 1000;
		if (breakHandler != null)
			breakHandler.postDelayed(breakClockTask, 500);
	}

	/**
	 * Starts at the given length with shotFlag cleared. startShotClockFlagged differs only in
	 * taking the flag from its argument.
	 */
	public void startShotClock(int minutes, int seconds)
	{
		shotFlag = false;
		shotSeconds = minutes * 60 + seconds;
		shotRemaining = shotSeconds;
		shotStartMillis = System.currentTimeMillis();
		shotEndMillis = shotStartMillis + (minutes * 60 + seconds) * 1000;
		if (shotHandler != null)
			shotHandler.postDelayed(shotClockTask, 500);
	}

	public void startShotClockFlagged(int minutes, int seconds, boolean flagged)
	{
		shotFlag = flagged;
		shotSeconds = minutes * 60 + seconds;
		shotRemaining = shotSeconds;
		shotStartMillis = System.currentTimeMillis();
		shotEndMillis = shotStartMillis + (minutes * 60 + seconds) * 1000;
		if (shotHandler != null)
			shotHandler.postDelayed(shotClockTask, 500);
	}

	/**
	 * Returns the team fouls that count now, or -2 for a bad team. The offset 1-6 comes from
	 * gameState as in addPoints. With team rules each period stands alone. Otherwise the overtimes
	 * add to period 4: in state 6, with 3 fouls in period 4, 1 in overtime 1 and 0 in overtime 2,
	 * the result is 4.
	 */
	int getTeamFouls(int homeOrGuest)
	{
		int offset = 0;
		int[] fouls;
		if (homeOrGuest == 0)
			fouls = homeFouls;
		else if (homeOrGuest == 1)
		{
			fouls = guestFouls;
		}
		else
			return -2;
		if (fouls == null)
			return -2;

		if(gameState == 0
				|| gameState == 1
				|| gameState == 13
				|| gameState == 7)
			offset = 1;
		else if (gameState == 2
				|| gameState == 14
				|| gameState == 8)
			offset = 2;
		else	if (gameState == 3
				|| gameState == 15
				|| gameState == 9)
			offset = 3;
		else	if (gameState == 4
				|| gameState == 10)
			offset = 4;
		else	if(gameState == 5
				|| gameState == 16
				|| gameState == 11)
			offset = 5;
		else	if(gameState == 6
				|| gameState == 17
				|| gameState == 12)
			offset = 6;

		if (useTeamRules)
			return fouls[offset-1];
		else	if(offset == 1 || offset == 2 || offset == 3 || offset == 4)
			return fouls[offset-1];
		else if(offset == 5)
			return fouls[3] + fouls[4];
		else
		return fouls[3] + fouls[4] + fouls[5];
	}

	/**
	 * Adds one team foul. Returns 1 when this foul reaches the limit and 0 below it. Returns -1,
	 * or -201 with the clock stopped, when the limit was already reached, -3 when not offline with
	 * the clock stopped, and -2 for a bad team. A counted foul pauses both clocks and moves to the
	 * pause state, except offline with the clock stopped, which only refreshes and returns -200.
	 */
	int addTeamFoul(int homeOrGuest)
	{
		int result = 1;
		int lastFoul = 0;
		int period;
		int[] fouls;

		if (!offlineMode)
		{
			if (!isClockRunning())
				return -3;
			// Online the clock is running here, so gameState is 1-6 and serves directly as the
			// period.
			period = gameState;
		}
		else if (gameState == 0 || gameState == 1 || gameState == 7 || gameState == 13)
			period = 1;
		else if (gameState == 2 || gameState == 8 || gameState == 14)
			period = 2;
		else if (gameState == 3 || gameState == 9 || gameState == 15)
			period = 3;
		else if (gameState == 4 || gameState == 10)
			period = 4;
		else if (gameState == 5 || gameState == 11 || gameState == 16)
			period = 5;
		else if (gameState == 6 || gameState == 12 || gameState == 17)
			period = 6;
		else
			period = 0;

		if (homeOrGuest == 0)
			fouls = homeFouls;
		else if (homeOrGuest == 1)
			fouls = guestFouls;
		else
			return -2;

		if (fouls == null)
			return -2;

		// Team rules limit each period on its own: foulsPerPeriod in periods 1-4 and extraFouls in
		// each overtime.
		if (useTeamRules)
		{
			if (period != 1 && period != 2 && period != 3 && period != 4)
			{
				if (fouls[period - 1] >= extraFouls)
					return !isClockRunning() ? -201 : -1;
				if (fouls[period - 1] == extraFouls - 1)
					lastFoul = 1;
				fouls[period - 1]++;
			}
			else
			{
				if (fouls[period - 1] >= foulsPerPeriod)
					return !isClockRunning() ? -201 : -1;
				// Example: foulsPerPeriod 4 with 3 fouls so far gives lastFoul 1 and a count of 4;
				// the next call returns -1.
				if (fouls[period - 1] == foulsPerPeriod - 1)
					lastFoul = 1;
				fouls[period - 1]++;
			}
			result = lastFoul;
		}
		else if (period != 1 && period != 2 && period != 3 && period != 4)
		{
			int total;
			if (period == 5)
				total = fouls[3] + fouls[4];
			else
				total = fouls[3] + fouls[4] + fouls[5];
			if (total >= foulsPerPeriod + extraFouls)
				return !isClockRunning() ? -201 : -1;
			// result keeps its starting 1 only when the total sits one below the limit.
			if (total != foulsPerPeriod + extraFouls - 1)
				result = lastFoul;
			fouls[period - 1]++;
		}
		else
		{
			if (fouls[period - 1] >= foulsPerPeriod)
				return !isClockRunning() ? -201 : -1;
			if (fouls[period - 1] != foulsPerPeriod - 1)
				result = lastFoul;
			fouls[period - 1]++;
		}
		if (offlineMode && !isClockRunning())
		{
			LEDDisplay controller = (LEDDisplay) context;
			if (controller != null)
			{
				controller.refreshScoreboard();
			}
			result = -200;
		}
		else
		{
			pauseGameClock();
			pauseShotClock();
			// Adding 6 turns running states 1-6 into pause states 7-12, which onPauseTimeout
			// undoes.
			gameState += 6;
			GameboardUtils.logMessage("GetPeriod,SetTeamFoulsInc, s=" + (gameState - 6) + "," + gameState);
			LEDDisplay controller = (LEDDisplay) context;
			if (controller != null)
			{
				controller.refreshScoreboard();
			}
		}
		return result;
	}

	/**
	 * Takes a 0-based period and never goes below 0. Returns -1 for a bad team or period and -2
	 * for missing arrays.
	 */
	int decrementTeamFoul(int homeOrGuest, int period)
	{
		int[] fouls;
		if ((homeOrGuest == 0 || homeOrGuest == 1)
				&& period >= 0 && period < 6)
		{
			if (homeOrGuest == 0)
				fouls = homeFouls;
			else
				fouls = guestFouls;
			if (fouls == null)
			{
				return -2;
			}
			if (fouls[period] > 0)
				fouls[period]--;
			LEDDisplay controller = (LEDDisplay) context;
			if (controller != null)
			{
				controller.refreshScoreboard();
			}
		}
		else
			return -1;
		return 0;
	}

	/**
	 * Removes one recorded timeout from a 0-based period, floored at 0. Returns 0 on success and
	 * -1 otherwise.
	 */
	int decrementTimeouts(int homeOrGuest, int ignored, int period)
	{
		int result = -1;
		if ((homeOrGuest == 0 || homeOrGuest == 1) && period < 6 && period >= 0)
		{
			int[] timeouts;
			if (homeOrGuest == 0)
				timeouts = homeTimeoutsUsed;
			else
				timeouts = guestTimeoutsUsed;
			if (timeouts != null)
			{
				if (timeouts[period] > 0)
					timeouts[period]--;
				result = 0;
			}
		}
		return result;
	}

	/**
	 * Writes a score table to a .txt file in strDirectory and returns the printer's result, or -9
	 * when the file name stays invalid after sanitizing. matchTime must be in the startMatch
	 * format. The substring drops the first two and the last three characters, so yyyy-MM-dd
	 * HH:mm:ss becomes yy-MM-dd HH:mm before ':' and '-' are removed.
	 */
	int exportMatchReport(String strDirectory)
	{
		GridReceiptPrinter printer = new GridReceiptPrinter();
		String currentFileName = "R"
				+ matchTime.substring(2, matchTime.length() - 3).replace(":", "").replace("-", "")
				+ "_" + getGroupName() + "_"
				+ getHomeTeamName() + "vs" + getGuestTeamName();
		// The first space is the one inside the time stamp, so the name becomes R, then
		// yyMMdd_HHmm, then the group and both team names joined by "vs".
		currentFileName = currentFileName.replaceFirst(" ", "_");	
		if (!GameboardUtils.isValidFileName(currentFileName))
		{
			currentFileName = GameboardUtils.sanitizeFileName(currentFileName);
			if (!GameboardUtils.isValidFileName(currentFileName))
				return -9;
		}
		// strDirectory is joined without a separator, so it must already end with one.
		printer.setFilePath(strDirectory + currentFileName + ".txt");
		// Row 0 holds the group and the time, and row 1 the headers. Rows 2 and 3 hold the home
		// and guest totals in column 1 and periods 1-6 in columns 2-7.
		printer.setCell(0, 0, getGroupName(), 2);
		printer.setCell(0, 1, "比赛时间" + matchTime, 1);
		printer.setCell(1, 1, "总得分", 2);
		printer.setCell(1, 2, "第一节", 2);
		printer.setCell(1, 3, "第二节", 2);
		printer.setCell(1, 4, "第三节", 2);
		printer.setCell(1, 5, "第四节", 2);
		printer.setCell(1, 6, "加时第一节", 2);
		printer.setCell(1, 7, "加时第二节", 2);
		// Names longer than 8 characters are cut to their first 7, so a 9-character name prints 7;
		// names of 8 or fewer print whole.
		printer.setCell(2, 0, (getHomeTeamName().length() > 8) ? (getHomeTeamName().substring(0, 7)) : getHomeTeamName(), 0);
		printer.setCell(2, 1, "" + getTotalScore(0), 2);
		printer.setCell(2, 2, "" + getPoints(0, 0), 2);
		printer.setCell(2, 3, "" + getPoints(0, 1), 2);
		printer.setCell(2, 4, "" + getPoints(0, 2), 2);
		printer.setCell(2, 5, "" + getPoints(0, 3), 2);
		printer.setCell(2, 6, "" + getPoints(0, 4), 2);
		printer.setCell(2, 7, "" + getPoints(0, 5), 2);
		printer.setCell(3, 0, (getGuestTeamName().length() > 8) ? (getGuestTeamName().substring(0, 7)) : getGuestTeamName(), 0);
		printer.setCell(3, 1, "" + getTotalScore(1), 2);
		printer.setCell(3, 2, "" + getPoints(1, 0), 2);
		printer.setCell(3, 3, "" + getPoints(1, 1), 2);
		printer.setCell(3, 4, "" + getPoints(1, 2), 2);
		printer.setCell(3, 5, "" + getPoints(1, 3), 2);
		printer.setCell(3, 6, "" + getPoints(1, 4), 2);
		printer.setCell(3, 7, "" + getPoints(1, 5), 2);
		return printer.regenerate();

	}

	public boolean isHundredthsShown()
	{
		return hundredthsShown;

	}

	/**
	 * Object.clone copies fields shallowly, so the copy shares the score, foul and timeout arrays,
	 * lineups, handlers and Runnables with this object. Because the class implements Cloneable,
	 * that call does not throw CloneNotSupportedException.
	 */
	public Object clone()
	{
		Object o = null;

		try {
		o = super.clone();
		}
		catch (CloneNotSupportedException e) {
		System.out.println(e.toString());
		}
		return o;
	}

	/**
	 * Takes slot indices 0-11. Returns -2 for bad slots, a team above 1 or missing entries, -6
	 * when the outgoing player is not on court, and -5 when the incoming one already is. The
	 * outgoing player gets a leave time and the incoming player an enter time, both at
	 * clockSeconds.
	 */
	int swapPlayers(int homeOrGuest, int origPlayer, int newPlayer)
	{
		if (origPlayer < 0 || origPlayer >= 12)
			return -2;
		if (newPlayer < 0 || newPlayer >= 12)
			return -2;
		if (homeOrGuest > 1)
			return -2;
		if (homeLineup == null || guestLineup == null)
			return -2;
		if (homeOrGuest == 0)
		{
			if (homeLineup[origPlayer] == null || homeLineup[newPlayer] == null)
				return -2;
			if (homeLineup[origPlayer].isOnCourt() == false)
				return -6;
			if (homeLineup[newPlayer].isOnCourt())
				return -5;
			homeLineup[origPlayer].setOnCourt(false);
			homeLineup[origPlayer].setLeaveTime(clockSeconds);
			homeLineup[newPlayer].setOnCourt(true);
			homeLineup[newPlayer].setEnterTime(clockSeconds);
		}
		else
		{
			if (guestLineup[origPlayer] == null || guestLineup[newPlayer] == null)
				return -2;
			if (guestLineup[origPlayer].isOnCourt() == false)
				return -6;
			if (guestLineup[newPlayer].isOnCourt())
				return -5;
			guestLineup[origPlayer].setOnCourt(false);
			guestLineup[origPlayer].setLeaveTime(clockSeconds);
			guestLineup[newPlayer].setOnCourt(true);
			guestLineup[newPlayer].setEnterTime(clockSeconds);

		}
		return 0;
	}

	/**
	 * Returns -3 unless the clock is running, -1 at
	 * the limit, 1 when this timeout is the last allowed and 0 otherwise. A granted timeout pauses
	 * both clocks, starts the break timer and moves to the pause state.
	 */
	int addTimeout(int homeOrGuest, int overtime)
	{
		int result = 1;
		int pausePeriods = 0;
		int[] timeouts;

		if (homeOrGuest == 0)
		{
			timeouts = homeTimeoutsUsed;
		}
		else
		{
			timeouts = guestTimeoutsUsed;
		}

		if (timeouts == null)
			return -1;
		if (!isClockRunning())
			return -3;
		if (!useTeamRules)
		{
			// Without team rules, periods 1-2 share maxHalfTimeouts, periods 3-4 share another
			// maxHalfTimeouts, and the overtimes share maxOvertimeTimeouts.
			if (gameState == 1
					|| gameState == 2)
			{
				// Example: maxHalfTimeouts 3 with 2 taken in period 1. A call in period 2 sums 2,
				// which equals 3 - 1, so it is recorded and result stays 1; a further call sums 3
				// and returns -1.
				for (int j = 1; j < gameState + 1; j++)
					pausePeriods += timeouts[j - 1];
				if (pausePeriods >= maxHalfTimeouts)
				{
					return -1;
				}
				else if (pausePeriods == maxHalfTimeouts - 1)
				{
					timeouts[gameState - 1]++;
				}
				else
				{
					timeouts[gameState - 1]++;
					result = 0;
				}
			}
			else if (gameState == 5
					|| gameState == 6)
			{
				for (int j = 5; j < gameState + 1; j++)
					pausePeriods += timeouts[j - 1];
				if (pausePeriods >= maxOvertimeTimeouts)
				{
					return -1;
				}
				else if (pausePeriods == maxOvertimeTimeouts - 1)
				{
					timeouts[gameState - 1]++;
				}
				else
				{
					timeouts[gameState - 1]++;
					result = 0;
				}
			}
			else
			{
				// Only states 3 and 4 reach here, since the running check admits only states 1-6.
				for (int j = 3; j < gameState + 1; j++)
					pausePeriods += timeouts[j - 1];
				if (pausePeriods >= maxHalfTimeouts)
				{
					return -1;
				}
				else if (pausePeriods == maxHalfTimeouts - 1)
				{
					timeouts[gameState - 1]++;
				}
				else
				{
					timeouts[gameState - 1]++;
					result = 0;
				}
			}

		}
		else
		{
			// With team rules, period 4 allows at most 4 of its own and 7 across periods 1-4. Each
			// overtime counts alone against maxOvertimeTimeouts, and periods 1-3 share
			// maxHalfTimeouts.
			if (gameState == 4)
			{
				if (timeouts[3] >= 4)
				{
					return -1;
				}
				else
				{
					for (int j = 1; j < gameState + 1; j++)
						pausePeriods += timeouts[j - 1];
					if (pausePeriods >= 7)
					{
						return -1;
					}
					else if (pausePeriods == 6)
					{
						timeouts[gameState - 1]++;
					}
					else
					{
						timeouts[gameState - 1]++;
						result = 0;
					}
				}
			}
			else if ((gameState == 5) || (gameState == 6))
			{
				if (timeouts[gameState - 1] >= maxOvertimeTimeouts)
				{
					return -1;
				}
				else if (timeouts[gameState - 1] == maxOvertimeTimeouts - 1)
				{
					timeouts[gameState - 1]++;
				}
				else
				{
					timeouts[gameState - 1]++;
					result = 0;
				}
			}
			else
			{
				for (int j = 1; j < gameState + 1; j++)
					pausePeriods += timeouts[j - 1];
				if (pausePeriods >= maxHalfTimeouts)
				{
					return -1;
				}
				else if (pausePeriods == maxHalfTimeouts - 1)
				{
					timeouts[gameState - 1]++;
				}
				else
				{
					timeouts[gameState - 1]++;
					result = 0;
				}
			}
			if (overtime == 0)
			{
				pausePeriods = pauseSeconds;
			}
		}
		// The break lasts pauseSeconds for a regular timeout and 30 seconds otherwise, split into
		// minutes and seconds; 60 gives startBreakTimer(1, 0).
		if (overtime == 0)
			pausePeriods = pauseSeconds;
		else
			pausePeriods = 30;
		pauseGameClock();
		pauseShotClock();
		startBreakTimer(pausePeriods / 60, pausePeriods % 60);
		gameState += 6;
		GameboardUtils.logMessage("GetPeriod,SetTeamPauseInc, s=" + (gameState - 6) + ","
				+ gameState);
		return result;
	}

	/**
	 * Returns the timeouts counted in the current window, capped at its limit, when
	 * nonPartialOverTime is 0, and 0 for any other value; returns -2 for a bad team. With team
	 * rules, period 4 reports the sum of periods 1-4 capped at 4. Without team rules, an overtime
	 * reports only its own period's count, capped at maxOvertimeTimeouts.
	 */
	int getCappedTimeouts(int homeOrGuest, int nonPartialOverTime)
	{
		int result = 0;
		int nP = 0;
		int[] timeouts;
		if (homeOrGuest == 0)
			timeouts = homeTimeoutsUsed;
		else if (homeOrGuest == 1)
		{
			timeouts = guestTimeoutsUsed;
		}
		else
			return -2;
		if (timeouts == null)
			return -2;
		if (gameState == 1 || gameState == 13
				|| gameState == 7 || gameState == 0)
		{
			nP = 1;
		}
		else if (gameState == 2 || gameState == 14
				|| gameState == 8)
		{
			nP = 2;
		}
		else if (gameState == 3 || gameState == 15
				|| gameState == 9)
		{
			nP = 3;
		}
		else if (gameState == 4 || gameState == 10)
		{
			nP = 4;
		}
		else if (gameState == 5 || gameState == 16
				|| gameState == 11)
		{
			nP = 5;
		}
		else if (gameState == 6 || gameState == 17
				|| gameState == 12)
		{
			nP = 6;
		}
		else
			nP = 0;
		if (useTeamRules)
		{
			if (nP == 4)
			{
				int set = 0;

				for (int j = 1; j < nP + 1; j++)
					set += timeouts[j - 1];
				if (nonPartialOverTime == 0)
				{
					if (set > 4)
						set = 4;
					return set;
				}

			}
			else if (nP == 5 || nP == 6)
			{
				int set = 0;

				for (int j = 5; j < nP + 1; j++)
					set += timeouts[j - 1];
				if (nonPartialOverTime == 0)
				{
					if (set > maxOvertimeTimeouts)
						set = maxOvertimeTimeouts;
					return set;
				}

			}
			else
			{
				if (nonPartialOverTime == 0)
				{

					int set = 0;

					for (int j = 1; j < nP + 1; j++)
						set += timeouts[j - 1];
					if (set >= maxHalfTimeouts)
						set = maxHalfTimeouts;
					return set;

				}
			}
		}
		else
		{
			if ((nP == 4) || (nP == 3))
			{
				if (nonPartialOverTime == 0)
				{

					int set = 0;

					for (int j = 3; j < nP + 1; j++)
						set += timeouts[j - 1];
					if (set >= maxHalfTimeouts)
						set = maxHalfTimeouts;
					return set;
				}
			}
			else if ((nP == 5) || (nP == 6))
			{
				if (nonPartialOverTime == 0)
				{

					result = timeouts[nP - 1] < maxOvertimeTimeouts ? timeouts[nP - 1] : maxOvertimeTimeouts;
				}
			}
			else
			{
				if (nonPartialOverTime == 0)
				{

					int set = 0;

					for (int j = 1; j < nP + 1; j++)
						set += timeouts[j - 1];
					if (set >= maxHalfTimeouts)
						set = maxHalfTimeouts;
					return set;
				}
			}
		}
		return result;
	}

	/**
	 * Returns -3 unless the clock is running; otherwise it pauses both clocks and moves to the
	 * matching pause state 7-12.
	 */
	int stopClock()
	{
		if (!isClockRunning())
			return -3;
		pauseGameClock();
		pauseShotClock();
		gameState += 6;
		GameboardUtils.logMessage("Stop Clock,GameState=" + (gameState - 6) + "->"
				+ gameState);
		return 0;
	}

	/**
	 * paused is separate from the pause states: while it is set, isClockRunning reports false even
	 * in states 1-6.
	 */
	public void setPaused(boolean value)
	{
		paused = value;
	}

	public boolean isPaused()
	{
		return paused;
	}

	boolean isSimulated() {
		return offlineMode;
	}

	int getGameState() {
		return gameState;
	}

	boolean isQuarterFormat() {
		return quarterFormat;
	}

	/**
	 * True for every state outside 0-6, that is, the pause and rest states.
	 */
	boolean isInactive()
	{
		if (gameState == 0 || gameState == 1
				|| gameState == 2 || gameState == 3
				|| gameState == 4	|| gameState == 5
				|| gameState == 6)
			return false;
		else
			return true;
	}

	boolean isClockRunning()
	{
		if (gameState == 1 || gameState == 2
				|| gameState == 3 || gameState == 4
				|| gameState == 5 || gameState == 6)
		{
			return !isPaused();
		}
		else
			return false;
	}

	/**
	 * Returns a 0-based period index. Running and pause states give their own period, rest states
	 * 14-17 give the period just ended, and state 0, state 13 or a running state with paused set
	 * give 0. Example: state 10 gives 3.
	 */
	int getPeriodIndex()
	{
		int result = 0;

		if (isClockRunning())
			result = gameState - 1;
		else if (gameState == 7 || gameState == 8
				|| gameState == 9 || gameState == 10
				|| gameState == 11 || gameState == 12)
			result = gameState - 6 -1;
		else if (gameState == 14)
			result = 1;
		else if (gameState == 15)
			result = 2;
		else if (gameState == 16)
			result = 3;
		else if (gameState == 17)
			result = 4;
		return result;
	}

	int getClockSecond() {
		return clockSecond;
	}

	/**
	 * The local period holds the period 1-6. With team rules the
	 * overtimes use extraFouls; otherwise every period uses foulsPerPeriod.
	 */
	int getCurrentFoulLimit()
	{
		int period = 0;

		// Maps states as addPoints does, so rest states 16 and 17 already count as overtime.
		if (this.gameState == 0 ||
				this.gameState == 1 ||
				this.gameState == 7 ||
				this.gameState == 13)
		{
			period = 1;
		}
		else if (this.gameState == 2 ||
				this.gameState == 8 ||
				this.gameState == 14)
		{
			period = 2;
		}
		else if (this.gameState == 3 ||
				this.gameState == 9 ||
				this.gameState == 15)
		{
			period = 3;
		}
		else if (this.gameState == 4 ||
				this.gameState == 10 )
		{
			period = 4;
		}
		else if (this.gameState == 5 ||
				this.gameState == 11 ||
				this.gameState == 16)
		{
			period = 5;
		}
		else if (this.gameState == 6 ||
				this.gameState == 12 ||
				this.gameState == 17)
		{
			period = 6;
		}
		else
			period = 0;

		if (useTeamRules)
		{
			if (period == 1 || period == 2
					|| period == 3 || period == 4)
				return foulsPerPeriod;
			else
				return extraFouls;
		}
		else
		{
			return foulsPerPeriod;
		}
	}

}

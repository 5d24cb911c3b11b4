/*
 * Runs a full-screen basketball scoreboard: a GameController held in game keeps scores, clocks,
 * fouls and timeouts. This activity turns button taps into calls on that game, logs each change
 * the game accepts into the UndoManager eventLog, and then redraws every LED view through
 * refreshScoreboard. onCreate builds one of two layouts, chosen by GameboardUtils.landscapeMode,
 * and sizes all views from the screen's pixel size. Leaving the screen stores the game in
 * GameboardUtils from onPause or onDestroy; onCreate or onResume take it back and reopen any
 * stored pause popup once the window has focus. Exiting is spread over dialog methods
 * (requestExit, showExitConfirm, onExitConfirmed, showSaveDialog, promptRating, closeAndFinish)
 * that record the chosen path in pendingAction, while dialogActive blocks button input.
 */
package com.application.gameboard;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Random;

public class LEDDisplay extends Activity implements OnClickListener,ScoreCallback{

	    /**
	     * The ten score, timeout and foul buttons, and the review and stop buttons, are created in
	     * code in onCreate rather than found in the layout; onClick tells them apart by object
	     * identity.
	     */
	    private MyButton homeTwoPointButton;
	    private MyButton homeThreePointButton;
	    private MyButton awayOnePointButton;
	    private MyButton awayTwoPointButton;
	    private MyButton awayThreePointButton;
	    private MyButton homePauseButton;
	    private MyButton awayPauseButton;
	    private MyButton homeFoulButton;
	    private MyButton awayFoulButton;
	     /**
	      * Restarts the shot clock, but only while the game clock runs.
	      */
	     private MyButton reviewButton;
	     /**
	      * Stops the game clock and, when stopClock returns 0, opens a pause popup of type 1,
	      * subtype 2.
	      */
	     private MyButton stopTableButton;
		/**
		 * The inflated layout set as the content view; it anchors the popups and is invalidated at
		 * the end of each refreshScoreboard.
		 */
		public View rootView;
	 	/**
	 	 * Pixel size of the default display, read once in onCreate; every button, text and LED
	 	 * size in both layouts is derived from these two values.
	 	 */
	 	int screenWidth;
		int screenHeight;
	    private TextView titleView;
	    private TextView homeTeamNameView;
	    private TextView awayTeamNameView;
	    /**
	     * Shows the game clock text; game.attachView receives it in onCreate, and updateClock
	     * writes into it.
	     */
	    private ClockLayout clockView;
	    private MyButton menuButton;
	    private MyButton revertButton;
	     
	    /**
	     * Each digit display gets a template in onCreate: "000" for scores and period, "0" for
	     * timeout counts and "00" for the shot clock. Score and shot clock text is right-aligned
	     * with String.format to that width.
	     */
	    private TextLedLayout homeScoreLayout;
	    private TextLedLayout awayScoreLayout;
	    private TextLedLayout periodLayout;
	    private TextLedLayout homeTimeoutCountLayout;
	    private TextLedLayout awayTimeoutCountLayout;
	    private TextLedLayout shotClockLayout;
	    /**
	     * Show each team's fouls against game.getCurrentFoulLimit(), which is read once in
	     * onCreate; refreshScoreboard updates the active count.
	     */
	    private FoulCircleView homeFoulCircle;
	    private FoulCircleView awayFoulCircle;

	    private MyButton homeOnePointButton;

	    /**
	     * True from onCreate until the window first gains focus, and from handleDelete until
	     * onDeleteComplete. While it is true, onClick ignores every button and onMenuOpened does
	     * nothing; onWindowFocusChanged clears it on any focus gain.
	     */
	    boolean dialogActive = false;
	    /**
	     * Set by requestExit so that another back press does not open a second exit dialog;
	     * onExitConfirmed clears it for an invalid index, and closeAndFinish clears it when the
	     * flow ends.
	     */
	    boolean backPending = false;
	    /**
	     * The match settings passed in the intent, or the record stored with a saved game. Its
	     * stats are applied when a new game is built, and again when the menu restarts a started
	     * match.
	     */
	    GameState gameRecord = null;
	    /**
	     * The game model; it is replaced by GameboardUtils.storedGame when a stored game is
	     * restored in onCreate or onResume.
	     */
	    GameController game = null;
	    /**
	     * Exit path code: 0 for a started match whose state is not 0, 1 for a started match in
	     * state 0, 2 for a match never started. closeAndFinish finishes the activity only when it
	     * is 0. promptRating sets it to its argument, which every call here passes as 0.
	     */
	    int pendingAction = 0;
	    /**
	     * Set in onDeleteComplete when a save succeeds after a started match has reached state 0.
	     */
	    private boolean gameSaved = false;
	    /**
	     * A single-element array passed to database.saveRecord on every save: -1 inserts, and then
	     * it holds the saved row's _id.
	     */
	    private int[] recordId = {-1};
	     
	    /**
	     * Plays sound 5 after points are added and sound 7 on menu and undo taps; the menu's third
	     * item flips its muted flag.
	     */
	    public SoundPlayer soundPlayer = null;
	    /**
	     * The most recent pause popup. Only this one is dismissed by closeAndFinish, onPause and
	     * onDestroy; a popup restored for type 2 is held in a local instead.
	     */
	    PauseClockPopup popupWindow = null;
	    /**
	     * The titles' positions must match showMenu's handlers and the icon arrays. Entries
	     * 0 and 1 are replaced on reuse before the popup is refreshed.
	     */
	    String[] menuTitles = new String[] {"开始比赛", "保存记录", "静音", "退出比赛"};
	    /**
	     * Built once in showMenu on the first window focus; after that, the menu button and menu
	     * key toggle its visibility.
	     */
	    BottomMenuPopup menuPopup = null;
	    boolean autoStarted = false;
	    /**
	     * Menu icons for the pressed and normal states, in menuTitles' order; onCreate fills four
	     * of the six slots.
	     */
	    int[] pressedIconIds = null;
	    int[] iconIds = null;
	    /**
	     * Undo history. Each action the game accepts is logged with operation code 0 for points, 1
	     * for timeouts or 2 for fouls, and a Bounds of team, 0, points (0 for timeouts and fouls),
	     * period index and 0. The revert button calls undoLast.
	     */
	    public UndoManager eventLog = null;
	    /**
	     * True once the game has been stored or the exit flow has closed. It makes onPause and
	     * onDestroy store the game at most once, and onResume clears it so the next pause stores
	     * again.
	     */
	    private boolean recordSaved = false;
	    /**
	     * Set when a restored game had a popup open (popupType not -1); onWindowFocusChanged then
	     * rebuilds that popup and clears the flag.
	     */
	    private boolean pendingRestore = false;
	    /**
	     * Width for pause popups: three quarters of the shorter screen side, set at the end of
	     * onCreate. The dialog methods use locals of the same name instead.
	     */
	    private int dialogWidth = 0;
	    /**
	     * Chosen at random in promptRating to pick between its two dialog texts.
	     */
	    boolean showRatingPrompt = false;
	    /**
	     * The items start the match, save it, toggle the sound and exit, in menuTitles' order.
	     * The popup is created once and shown immediately.
	     */
	    private void showMenu(){
	    	
	    	// Handler positions must line up with menuTitles: start or restart, save, sound, exit.
	    	OnClickListener[] handlers=new OnClickListener[4];
	    	OnClickListener v1 = new OnClickListener(){

				@Override
				public void onClick(View v) {
					menuPopup.dismiss();
					// A started match starts afresh from the settings it was opened with.
					if(game.isMatchStarted()){
						// reset, initFields and applySettings run in this order to rebuild the
						// match from gameRecord.stats; the undo history is cleared so entries from
						// the old match cannot be undone into the new one.
						game.reset();
						game.initFields();
						game.applySettings(gameRecord.stats);
						eventLog.clearHistory();
						// The new match is saved as a new record, not over the last one.
						recordId[0] = -1;
					}
					// Runs for both a first start and a restart; the first item is then
					// relabelled, so later taps take the restart path above.
					game.startMatch();
					menuTitles[0] = "重新开始";
					menuPopup.refreshMenu();
					refreshScoreboard();
				}
	    		
	    	};
	    	OnClickListener v2 = new OnClickListener(){

				@Override
				public void onClick(View v) {
					// Saving is handed to GameboardUtils.setPendingAction with this activity as
					// callback and action 1, one of the two codes for which handleDelete writes a
					// record. The menu stays open here; onDeleteComplete dismisses it after a
					// successful save.
					new GameboardUtils().setPendingAction(LEDDisplay.this, rootView,
							"保存成功", "保存失败", LEDDisplay.this, 1);
				}
	    		
	    	};
	    	OnClickListener v3 = new OnClickListener(){

				@Override
				public void onClick(View v) {
					menuPopup.dismiss();
					// Toggles sound by inverting the player's current muted flag.
					soundPlayer.setMuted(!soundPlayer.muted);
				}
	    		
	    	};
	    	OnClickListener v4 = new OnClickListener(){

				@Override
				public void onClick(View v) {
					menuPopup.dismiss();
					// Takes the same exit path as the back key.
					requestExit();
				}
	    		
	    	};
	    	if(handlers!=null)
	    	{
 
	    		handlers[0] = v1;
	    		handlers[1] = v2;
	    		handlers[2] = v3;
	    		handlers[3] = v4;
	    	
	    	}
	    	
	    	menuPopup = new BottomMenuPopup(this,screenWidth,menuTitles,pressedIconIds,iconIds
	    			,GameboardUtils.textSizeSmall,-1,handlers,false);
	     	// Focusable, so the popup takes key events while it is shown.
	     	menuPopup.setFocusable(true); 
	         
	    	// Shown at once at the bottom centre of the content view, so the menu opens on the
	    	// first window focus.
	    	menuPopup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); 
	    }
	  
	   
	    
	    
	    /**
	     * Starts the exit flow by picking pendingAction from the match state and showing the
	     * matching confirm dialog; with no game, nothing happens and backPending stays false.
	     */
	    final void requestExit(){
	    	if(game!=null)
	    	{
	    		backPending = true;
	    		if(game.isMatchStarted()){
	    			// A started match in a state other than 0 is still in play or in a break, so
	    			// action 0 warns that it is unfinished. State 0 after the start is the state
	    			// refreshScoreboard shows as GAME OVER.
	    			if(game.getGameState()!=0){
	    				pendingAction = 0;
	    				showExitConfirm(0);
	    			}else{
	    				pendingAction=1;
	    				showExitConfirm(1);
	    			}
		    	}else{
		    		 
		    		 // A match that never started has nothing to save, so action 2 later skips the
		    		 // save question.
		    		 pendingAction = 2;
		    		 showExitConfirm(2);
		    	}
	    	}
	    }
	    /**
	     * Ends the exit flow. With neither Wi-Fi nor mobile data connected or connecting, it
	     * closes at once; otherwise it shows one of two closing dialogs whose listeners receive
	     * the dialog and this activity. pendingAction is set first because closeAndFinish reads
	     * it.
	     */
	    private void promptRating(int action){
	    	pendingAction = action;
	    	 
				 
	    	ConnectivityManager cManager = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);   
		    // getNetworkInfo returns null for a network type the device does not support, hence
		    // the null checks.
		    NetworkInfo wifi = cManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI); 
		     boolean isWiFiAvailable = wifi != null && wifi.isConnectedOrConnecting();
		    NetworkInfo gprs = cManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE); 
		    boolean isGPRSAvailable = gprs != null && gprs.isConnectedOrConnecting();
		   if(!isWiFiAvailable&&!isGPRSAvailable)
		    {
	    		closeAndFinish();
	    	}else{
	    	OnClickListener moreGames = null;
		    	OnClickListener ok = null;
		     
		     NonCancelableDialog dialog = new NonCancelableDialog(this,
						android.R.style.Theme_Translucent_NoTitleBar );//创建Dialog并设置样式主题
		     moreGames = new MoreGamesClickListener(this,dialog);
			 ok = new DisplayDismissListener(this,dialog);
			
			
				// nextInt(10) gives 0 to 9. An odd value picks the rating text and an even one the
				// other text, so 7 shows the rating prompt and 4 the other one, each half the
				// time.
				Random rn = new Random();
					int randomFlag = rn.nextInt(10);
				if( (randomFlag%2)==0)
					showRatingPrompt = false;
				else  
					showRatingPrompt = true;
				 
						
			  
						
				// 20 pixels narrower than the shorter side; for example, sides 1920 and 1080 give
				// 1060.
				int dialogWidth = GameboardUtils.longSide-20;
				
				if(GameboardUtils.shortSide<GameboardUtils.longSide)
				{
					dialogWidth = GameboardUtils.shortSide-20;
										 
				}
				

				// Both variants use the same two listeners; only the texts differ.
				if(showRatingPrompt)
				GameboardUtils.setupActiveDialogTip(dialog, R.drawable.happy,"感谢您",
						"万水千山总是情，给个好评行不行","现在评价?",dialogWidth, moreGames, ok,
							true,"残忍拒绝", "马上评价");
				 				 
				else 
					GameboardUtils.setupActiveDialogTip(dialog, R.drawable.happy,"功能再多点?",
						"要是能有球员的技术统计就好了","作者的《篮球技术统计助手》可以帮到您",dialogWidth, moreGames, ok,
								true,"下次再说", "马上看看");
	    	}
	    }
	    
	     /**
	      * Results 0 and 1 both lead to promptRating(0), so pendingAction becomes 0 and the later
	      * closeAndFinish finishes the activity; any other result does nothing.
	      */
	     final void  handleRatingResult(int result)
	    {
	    	
	    	if(result==0)
	    	{
	    		promptRating(0);
	    	}
	    	else if(result==1)
	    	{
	    		promptRating(0);
	    
	    	}
	    	
	    	
	    }
	     /**
	      * Asks whether to save before leaving. Action 2 (a never-started match) skips the
	      * question and goes straight to the closing prompt; other actions show a yes/no dialog
	      * whose cancel listener receives the action.
	      */
	     void showSaveDialog(int action){
	    	if(action==2)
	    		handleRatingResult(0);
	    	else{
	    	  NonCancelableDialog dialog = new NonCancelableDialog(this,
						android.R.style.Theme_Translucent_NoTitleBar );//创建Dialog并设置样式主题
		    	OnClickListener ok = new SaveResultListener(this,dialog);
		    
			 
			  OnClickListener cancel = new ModeResetListener(this,dialog,action);
			   // Three quarters of the shorter screen side; sides 1920 and 1080 give 810.
			   int dialogWidth = GameboardUtils.longSide*3/4;
			   if(GameboardUtils.shortSide<GameboardUtils.longSide)
			    	dialogWidth = GameboardUtils.shortSide*3/4;
			     
			       
				GameboardUtils.setupOkCancelDialogNoIcon(dialog, "信息",
						"是否保存本次比赛记录?",dialogWidth, ok, cancel,true);
	    	}
	    }
		/**
		 * Only actions 0 to 2 open a dialog; anything else returns without one and leaves
		 * backPending set.
		 */
		private void showExitConfirm(int action){

			if(action>=0&&action<=2)
			{
				
				NonCancelableDialog dialog = new NonCancelableDialog(this,
							android.R.style.Theme_Translucent_NoTitleBar );//创建Dialog并设置样式主题
				   OnClickListener ok = new DisplayResetListener(this,dialog);
				    
					 
				OnClickListener cancel = new MuteDialogCloseListener(this,dialog);
				
				int dialogWidth = GameboardUtils.longSide*3/4;
				if(GameboardUtils.shortSide<GameboardUtils.longSide)
					dialogWidth = GameboardUtils.shortSide*3/4;
				
				   String msgStr=null; 
				   // Action 0 adds that the match is not over; actions 1 and 2 share the plain
				   // exit question.
				   if(action==0)
				       msgStr = "比赛还未结束,您是否要退出比赛?";
				   else if(action==1)
				       msgStr =  "您是否要退出比赛?";
				   else if(action==2)
				       msgStr =  "您是否要退出比赛?";
				  	
				GameboardUtils.setupOkCancelDialogNoIcon(dialog, "信息",
						msgStr,dialogWidth, ok, cancel,true);
			}
			
		}
		 /**
		  * Returns the live game, which may be a restored instance rather than the one built in
		  * onCreate.
		  */
		 public GameController getGame()
		{
			return game;
		}
		 /**
		  * Ignores values above 24. %2d pads to the two-digit template, so 5 becomes " 5" and 24
		  * stays "24".
		  */
		 public void updateShotClock(int seconds)
		 {
			 if(seconds<=24)
			 {
				 if(shotClockLayout!=null)
				 {
			     	String timerText = String.format("%2d", seconds); 
			     	shotClockLayout.setDigits(timerText);
				 }
			 }
		 }
		 /**
		  * Adds points for team guest (0 is home, any other value away) and reports through a
		  * toast. addPoints result 0 logs the action, plays sound 5 and handles the shot clock
		  * below. -200 is logged and sounded the same way but never touches the shot clock. Any
		  * other result shows the invalid-operation toast and logs nothing.
		  */
		 public void onScoreAdded( int guest, int points){

				String numText ="";
				String teamIdent;
				if(guest==0)teamIdent="主队";
				else teamIdent="客队";
				 // Points outside 1 to 3 leave numText empty in the toast.
				 if(points==1)
					 numText = "1分";
				 else if(points ==2)
					 numText = "2分";
				 else if(points ==3)
					 numText = "3分";
				int execVal = game.addPoints(guest, points);
				if(execVal==0){
				
				Toast.makeText(LEDDisplay.this,
						teamIdent+"得"+numText, Toast.LENGTH_SHORT).show();
				// For example, an away three-pointer in period index 2 logs Bounds(1, 0, 3, 2, 0)
				// under operation 0.
				Bounds undo = new Bounds(guest, 0, points, game.getPeriodIndex(), 0);
				eventLog.logOperation(0,undo);
				if(soundPlayer!=null)
	    			soundPlayer.playSound(5, 0);
				if(game==null)
					return;
			
				// When the game clock is stopped, the points are already added and logged above;
				// only the shot clock restart is skipped, and the invalid-operation toast is
				// shown.
				if(game.isClockRunning())
				{
				game.restartShotClock();
				
				}
				else
				{
					Toast.makeText(LEDDisplay.this,
							"无效操作，比赛进行中有效", Toast.LENGTH_SHORT).show();
				}
				}
				else if(execVal==-200)
				{
					Toast.makeText(LEDDisplay.this,
							teamIdent+"得"+numText, Toast.LENGTH_SHORT).show();
					Bounds undo = new Bounds(guest, 0, points, game.getPeriodIndex(), 0);
					eventLog.logOperation(0,undo);
					if(soundPlayer!=null)
		    			soundPlayer.playSound(5, 0);
				}
				else{
					
					Toast.makeText(LEDDisplay.this,
							"无效操作，比赛进行中有效", Toast.LENGTH_LONG).show();
				}
				// Redraws in every case, including after a rejected action.
				refreshScoreboard();
		 }
		 /**
		  * %3d right-aligns to three characters to fit the "000" digit template; for example 7
		  * becomes "  7". State 0 shows NO START or GAME OVER depending on isMatchStarted. States
		  * 2 and 4 show quarter or half labels depending on isQuarterFormat. A state outside 0..17
		  * leaves the period text empty.
		  */
		 public void refreshScoreboard(){
			 // Does nothing until game exists.
			 if(game!=null){
			     
				 
					 	// Score text is three characters wide, so 58 becomes " 58"; a score of
					 	// 1000 or more yields four characters.
					 	String scoreText = String.format("%3d", game.getTotalScore(0)); 
					 
					 	 
					 	
					 	homeScoreLayout.setDigits(scoreText); 
					 	
					 	String scoreText1 = String.format("%3d", game.getTotalScore(1)); 
					 
					 	 
					 	
					 	awayScoreLayout.setDigits(scoreText1); 
					 	// Title and team names come from the game and replace the texts set in
					 	// onCreate.
					 	titleView.setText(game.getGroupName());
					 	homeTeamNameView.setText(game.getHomeTeamName());
					 	awayTeamNameView.setText(game.getGuestTeamName()); 
					 	String timerText ="";
					 	// State codes 1 to 6 are periods and overtimes, 7 to 12 all show the same
					 	// pause text, and 13 to 17 are breaks.
					 	switch(game.getGameState()){		 	
					 	case 0:{
					 		 if(!game.isMatchStarted())
					 			timerText = "NO START";
					 		 else
					 		timerText = "GAME OVER";
					 		 break;
					 	}
					 	case 1:timerText = "P1" ;break;
					 	case 2: {
					 	    if(game.isQuarterFormat())
					 	    	timerText= "P2";
					 	    else
					 	    	timerText= "1 HALF";
					 	    break;
					 	}
					 	case 3:{
					 		timerText = "P3";
					 		break;
					 	}
					 	case 4:{
					 		if(game.isQuarterFormat())
					 			timerText = "P4";
					 		else
					 			timerText = "2 HALF";
					 		break;
					 	}
					 	case 5:{
					 		timerText = "OT1";
					 		break;
					 	}
					 	case 6:{
					 		timerText = "OT2";
					 		break;
					 	}
					 	case 7:timerText = "PASUE"  ;break;
					 	case 8:timerText = "PASUE"  ;break;				 	
					 	case 9:timerText = "PASUE"  ;break;
					 	case 10:timerText = "PASUE"  ;break;
					 	case 11:timerText = "PASUE"  ;break;
					 	case 12:timerText = "PASUE"  ;break;
					 	case 13:timerText = "Q BREAK" ;break;
					 	case 14:timerText = "HALF TIME" ;break;
					 	case 15:timerText = "Q BREAK" ;break;
					 	case 16:timerText = "OT TIME"  ;break;
					 	case 17:timerText = "OT TIME"  ;break;
					
					 	}
					 	periodLayout.setDigits(timerText); 
					 	// Foul counts come from getTeamFouls; timeouts come from getCappedTimeouts
					 	// with second argument 0 and are shown as a plain decimal string.
					 	homeFoulCircle.setActiveCount(game.getTeamFouls(0));
					 	awayFoulCircle.setActiveCount(game.getTeamFouls(1));
					 	 
					 	homeTimeoutCountLayout.setDigits(game.getCappedTimeouts(0, 0)+"");
					 	awayTimeoutCountLayout.setDigits(game.getCappedTimeouts(1, 0)+"");
					 	rootView.invalidate();
			 }
			 
		 	 
		 }
	  
		/**
		 * Continues the exit flow for the chosen action: 0 and 1 ask whether to save, and 2 goes
		 * to the closing prompt. A null game or an index outside 0 to 2 ends the flow by clearing
		 * backPending, so the back key can start it again.
		 */
		public void onExitConfirmed(int index)
		{

			if(game==null||index<0||index>2)
			{
				backPending = false;
				return;
			}
		 	if( index ==0 )
		 	{
		    		 showSaveDialog(0);
		 	}
		 	else if(index==1)
		 	{
		    		 showSaveDialog(1);
		 	}
		 	else if(index==2) 
		 	{   
		 		handleRatingResult(0);
		 	}
		 	else if(index==3)
		 	{

		 		 showSaveDialog(3);
		 	}
 			
		 	
		}
		 
		 
		/**
		 * Saves for actions 1 and 2 through GameboardUtils.database.saveRecord, passing recordId
		 * so the first save inserts and later saves reuse the stored row id. Other actions, or a
		 * missing database, return 0 without saving. dialogActive is set first, so button taps are
		 * ignored until onDeleteComplete clears it.
		 */
		@Override
		public int handleDelete(int action) {
			
			 dialogActive = true;
			 int result=0;
			 if((action==1||action==2))
			 {
				 if(GameboardUtils.database!=null)
				 {
					 GameboardUtils.logMessage("pre func exc");
					result= GameboardUtils.database.saveRecord(game,recordId,null);
					 
				 }
				 else
					 result =0;
			 }else
			 {
				 
				 
				 result=0;
			 }
			
			 return result;
			 
		}
		 
		/**
		 * When isHundredthsShown, the display gains hundredths; for example (0, 5, 30) becomes
		 * "00:05.30". The background text is switched to the same shape so unlit digits line up.
		 */
		public void updateClock(){

					// Minutes, seconds and hundredths are read from the game separately on each
					// call.
					int minutes = game.getClockMinute();
					int seconds = game.getClockSecond();
					int millis = game.getClockMillis();
			
					
					 
						String timerText ; 
						// Without hundredths, (12, 5) becomes "12:05" on a "00:00" background.
						if(!game.isHundredthsShown())
						{
							timerText = String.format("%02d:%02d", minutes, seconds);
							  if(clockView!=null)
								  clockView.setClockBgText("00:00");		 
						}
						else
						{
							 	timerText = String.format("%02d:%02d.%02d", minutes, seconds,millis);
							 	if(clockView!=null)
									 clockView.setClockBgText("00:00.00");
					
						}
						if(clockView!=null)
							clockView.setClockText(timerText);
						 
		 	 
			 
		 }
	    

	      
	   
	    
	    
	 
	 	/**
	 	 * Popups are dismissed before finish so no PopupWindow stays attached to a finishing
	 	 * window. clearGameStored drops any handoff, so a later onCreate builds a new game.
	 	 */
	 	public void closeAndFinish(){
				 
				 
				// pendingAction is read once. Only 0 finishes the activity, with a slide
				// transition; for 1 or 2 the activity stays open, but the flow state below is
				// reset the same way.
				int curOption = pendingAction;
				
				if(menuPopup!=null)
			 		 menuPopup.dismiss();
				if(popupWindow!=null)
					 popupWindow.dismiss();
	
			 	if( curOption ==0 )
			 	{
			 		overridePendingTransition(R.anim.in_rigth, R.anim.out_left);
			 	    finish();
			 	    
			 	}
	              backPending = false; 
			     GameboardUtils.clearGameStored();
			     // Marks the game as handled, so the onPause and onDestroy that follow do not
			     // store it again for restoring.
			     recordSaved = true;
			 
	
			 	 
				 
		 }
		
	
		
		/**
		 * Handles the save result and always clears dialogActive first. Result 1 dismisses the
		 * menu and shows the success toast, and 2 goes to the closing prompt. Result 0 repeats the
		 * step chosen by pendingAction, so 0 and 1 ask about saving again and 2 shows the closing
		 * prompt.
		 */
		@Override
		public void onDeleteComplete(int result) {
			
			GameboardUtils.logMessage("after func exc");
			
			dialogActive = false;
			if(result==1)
			    {
			    	
					 // gameSaved is set only for a started match that has reached state 0.
					 if( game.getGameState() == 0)
						 if(game.isMatchStarted())
					      gameSaved = true;
					
					
					 if(menuPopup!=null)
						 menuPopup.dismiss();
					 
				    	 Toast.makeText(LEDDisplay.this,  "保存成功", Toast.LENGTH_SHORT).show();
				    	
			     
			    }else
			    {  
			    	if(result==2)
			    	 handleRatingResult(1);
			         else	if(result==0)
			         {
			        	 if(pendingAction==0)
					    		showSaveDialog(0);
					    	else if(pendingAction==1)
					    		showSaveDialog(1);
			        	 else if(pendingAction==2)
			     		   promptRating(0);
			         }
			    	  
			    }
			
		}
	  
		/**
		 * Adds a team foul for guest 0 or 1; other values only redraw. Results 0 and 1 show a +1
		 * toast, open a type 1 pause popup and log operation 2. -1 reports the foul limit and
		 * opens the popup, and in a real game first stops the clock; nothing is logged. In a
		 * simulated game, -201 only reports the limit, and -200 toasts and logs without a popup.
		 */
		public void onFoulPressed(int guest){
			if(guest==0||guest==1   )
			 {
			int execVal = game.addTeamFoul(guest);
			if(!game.isSimulated()){
			    
				if( !(execVal==0|| execVal==1))
			    {
			    	if(execVal==-1)
			    	{
			    		if(guest==0)
				         Toast.makeText(LEDDisplay.this, "罚球,主队犯规数已达最大值",
				         		 Toast.LENGTH_SHORT).show();
			    		else
			    	     Toast.makeText(LEDDisplay.this, "罚球,客队犯规数已达最大值",
				         		 Toast.LENGTH_LONG).show();
			    		game.stopClock();
			    		// Type 1, subtype 0 and 0 seconds; onWindowFocusChanged rebuilds popups
			    		// from the game's popupType and popupSubType with this same constructor.
			    		popupWindow=  new PauseClockPopup(this,game,1,0,0,dialogWidth);
						popupWindow.setWidth(dialogWidth);
						popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
			    	  
			    	}
			    	else
			    	{
			    		Toast.makeText(LEDDisplay.this,
								"无效操作，比赛进行中有效", Toast.LENGTH_LONG).show();
			    	}
			    	
			    }
			    else
			    {
			    	if(guest==0)
			    	Toast.makeText(
							LEDDisplay.this, "主队犯规数+1", Toast.LENGTH_SHORT).show();
			    	else
			    		Toast.makeText(
								LEDDisplay.this, "客队犯规数+1", Toast.LENGTH_SHORT).show();
			    	popupWindow=  new PauseClockPopup(this,game,1,0,0,dialogWidth);
					popupWindow.setWidth(dialogWidth);
					popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);// 设置layout在PopupWindow中显示的位置
			    	Bounds undo = new Bounds(guest, 0, 0, game.getPeriodIndex(), 0);
					eventLog.logOperation(2,undo);
				}
		      }
			  else
			  {
				   if(!(execVal==0|| execVal==1))
				   {
					   
					   if(execVal==-1)
					   {
						   if(guest==0)
							   Toast.makeText(LEDDisplay.this, "罚球,主队犯规数已达最大值",
				         		 Toast.LENGTH_SHORT).show();
				         else
				        	  Toast.makeText(LEDDisplay.this, "罚球,客队犯规数已达最大值",
				         		 Toast.LENGTH_LONG).show(); 
				        popupWindow=  new PauseClockPopup(this,game,1,0,0,dialogWidth);
						popupWindow.setWidth(dialogWidth);
						popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
					   }
					   else if(execVal==-201)
					   {
						   if(guest==0)
							   Toast.makeText(LEDDisplay.this, "罚球,主队犯规数已达最大值",
					         		 Toast.LENGTH_SHORT).show();
					         else
					        	  Toast.makeText(LEDDisplay.this, "罚球,客队犯规数已达最大值",
					         		 Toast.LENGTH_LONG).show();
					   }
					   else if(execVal==-200)
					   {
						   if(guest==0)
								 
								Toast.makeText(
										LEDDisplay.this, "主队犯规数+1", Toast.LENGTH_SHORT).show();
								else
									 
									Toast.makeText(
												LEDDisplay.this, "客队犯规数+1", Toast.LENGTH_SHORT).show();
							    
						   Bounds undo = new Bounds(guest,0, 0,game.getPeriodIndex(), 0);
						eventLog.logOperation(2,undo);
					   }
					  
					   
				   }else
					   {
					   	if(guest==0)
							 
							Toast.makeText(
									LEDDisplay.this, "主队犯规数+1", Toast.LENGTH_SHORT).show();
							else
								 
								Toast.makeText(
											LEDDisplay.this, "客队犯规数+1", Toast.LENGTH_SHORT).show();
						    popupWindow=  new PauseClockPopup(this,game,1,0,0,dialogWidth);
							popupWindow.setWidth(dialogWidth);
							popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
							 
							Bounds undo = new Bounds(guest,0, 0,game.getPeriodIndex(), 0);
						eventLog.logOperation(2,undo);
					   }
				  
			  }
			}
			 // Redraws for every call, including a rejected team value.
			 refreshScoreboard();
		 }
		   
		
		
		   
		
		
		/**
		 * Routes every button while dialogActive is false. Score and foul buttons go through
		 * onScoreAdded and onFoulPressed; the timeout buttons are handled inline.
		 */
		@Override
		public void onClick(View view){
	    	 
	    	if(!dialogActive){
		    if(view==homeOnePointButton){
		        onScoreAdded(0,1);
		     
		        }
		    else if(view==homeTwoPointButton){
		    	onScoreAdded( 0,2);
		    	
		    }
		    else if(view==homeThreePointButton){
		    	onScoreAdded( 0,3);
		    
		    }
		     else if(view==homePauseButton){
		    	// addTimeout(team, 0) returning 0 or 1 gives a toast, a type 0 pause popup
		    	// anchored at the pressed button, and operation 1 in the undo log. -1 gets the
		    	// timeout-limit toast, and any other value the invalid-operation toast.
		    	int execVal = game.addTimeout( 0,0);
		    	if((execVal==0 )||execVal==1){
		    		Toast.makeText(LEDDisplay.this,
							"主队暂停数+1", Toast.LENGTH_SHORT).show();
					
					popupWindow=  new PauseClockPopup(this,game,0,0,0,dialogWidth);
					popupWindow.setWidth(dialogWidth);
					popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
			    	Bounds undo = new Bounds(0,0,0, game.getPeriodIndex(), 0);
					eventLog.logOperation(1,undo);
					
				
		    	}
		    	else{
		    	
		    		if(execVal==-1)
		    		{
		    			Toast.makeText(LEDDisplay.this,
								"操作失败,主队暂停数已达最大值", Toast.LENGTH_LONG).show();
		    		}
		    		
		    		else
		    			Toast.makeText(LEDDisplay.this,
								"无效操作，比赛进行中有效", Toast.LENGTH_LONG).show();
		    	
		    		
		    	}
		    }
		    else if(view==homeFoulButton){
		        onFoulPressed(0);
		    	
		    }
		    else if(view==awayOnePointButton){		       
		        onScoreAdded(1,1); 
		    
		    	
		    }
		    else if(view==awayTwoPointButton){
		    	onScoreAdded( 1,2);
		   	    
		    }
		    else if(view==awayThreePointButton){
		    	onScoreAdded( 1,3);
		    	
		    }
		     else if(view==awayPauseButton){
		    	int execVal = game.addTimeout(1,0);
		    	if((execVal==0 )||execVal==1){
		    		Toast.makeText(LEDDisplay.this,
							"客队暂停数+1", Toast.LENGTH_SHORT).show();
		    		 
		    		popupWindow=  new PauseClockPopup(this,game,0,0,0,dialogWidth);
		    		popupWindow.setWidth(dialogWidth);
		    		popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
					  popupWindow.setFocusable(true);
					  Bounds undo = new Bounds(1,0,0,game.getPeriodIndex(), 0);
						eventLog.logOperation(1,undo);
		    	}
		    	else{
		    		if(execVal==-1)
		    		{
		    			Toast.makeText(LEDDisplay.this,
								"操作失败,客队暂停数已达最大值", Toast.LENGTH_LONG).show();
		    		}
		    		else
		    			Toast.makeText(LEDDisplay.this,
								"无效操作，比赛进行中有效", Toast.LENGTH_LONG).show();
		    	
		    		
		    	}
			}
		    else if(view==awayFoulButton){
		        onFoulPressed(1);
		    	
		    }
		    else if(view==reviewButton) {	
		    	if(!dialogActive)
		    	{
		    	
		    		if(game!=null){
		    	  // The shot clock is restarted only while the game clock runs; otherwise the
		    	  // invalid-operation toast appears.
		    	  if(game.isClockRunning())
				   {
					game.restartShotClock();
					
				   }
		    	else
		    	{
		    		Toast.makeText(LEDDisplay.this,
						"无效操作，比赛进行中有效", Toast.LENGTH_SHORT).show();
				}
		    	}
		    	}
		    }
		    else if(view==stopTableButton) {	
		    	if(!dialogActive)
		    	{
		    		
		    		// stopClock returning 0 opens a pause popup of type 1, subtype 2; any other
		    		// value gets the invalid-operation toast.
		    		int status = game.stopClock();
		    		if(status==0)
		    		{

			    		popupWindow=  new PauseClockPopup(this,game,1,2,0,dialogWidth);
			    		popupWindow.setWidth(dialogWidth);
			    		popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
						Toast.makeText(LEDDisplay.this,
								"停表", Toast.LENGTH_SHORT).show();
						
		    		}
		    		else
		    		{
		    			Toast.makeText(LEDDisplay.this,
								"无效操作，比赛进行中有效", Toast.LENGTH_SHORT).show();
		    		}
					
		    	}
		    }
		    else if(view==menuButton) {	
		    	if(!dialogActive)
		    	{
		    		 
		    			// Toggles the bottom menu, which exists only after the first window focus;
		    			// sound 7 plays either way.
		    			if(menuPopup!=null)
		    			{
		    				if(menuPopup.isShowing())
		    				  menuPopup.dismiss();
		    				else
		    				{
		    					menuPopup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); 
		    					
		    				}
		    			}
		    		
		    		if(soundPlayer!=null)
		    			soundPlayer.playSound(7, 1);
		    		
		    	}
		    	
		    }
		    
		    else if(view==revertButton) {	
		    	if(!dialogActive)
		    	{
		    		
		    		// A non-zero result from undoLast shows the nothing-to-undo toast.
		    		int execCode = eventLog.undoLast();
		    		if(execCode!=0 ){
						Toast.makeText(LEDDisplay.this,
								"无被撤消动作", Toast.LENGTH_SHORT).show();
						
					}
		    		if(soundPlayer!=null)
		    			soundPlayer.playSound(7, 1);
		    		
		    	}
		    	}
		    
		    
		}
		}
		/**
		 * Both orientation branches are empty: the layout chosen in onCreate stays, and onResume
		 * pins the orientation.
		 */
		@Override
		public void onConfigurationChanged(Configuration newConfig) {
			super.onConfigurationChanged(newConfig);
			if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				
			}
			else if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ){
			}
		}
		/**
		 * Builds the screen in order: window flags, the game (restored from GameboardUtils or
		 * built new from the intent's settings), the menu icons and undo log, one of two layouts
		 * sized from the display, and finally a redraw and the popup width.
		 */
		@Override
		protected void onCreate(Bundle savedInstanceState){
		    
		super.onCreate(savedInstanceState);
		// Blocks button handling until the window first gains focus.
		dialogActive = true;
		// Window features must be requested before setContentView, which comes later in this
		// method.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		getWindow().setFlags(WindowManager.LayoutParams. FLAG_FULLSCREEN,   WindowManager.LayoutParams. FLAG_FULLSCREEN);
		// Keeps the screen awake while the scoreboard is shown.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		 
		 
		GameboardUtils.logMessage("LED OnCreate") ;
		
		gameRecord = (GameState)getIntent().getSerializableExtra("com.example.gamebasket");
		
		// A stored game from an earlier instance wins over the intent. The flag is cleared first,
		// and markGameStored sets it again only when a popup is to be reopened, so
		// onWindowFocusChanged can still find it.
		if(GameboardUtils.gameStored){
			
			GameboardUtils.clearGameStored();
			if(GameboardUtils.storedRecord!=null	)
					gameRecord= GameboardUtils.storedRecord;
			 if(GameboardUtils.storedGame != null){
				   		game = GameboardUtils.storedGame;
				   		// Clocks are resumed only when no popup selection was stored (popupType
				   		// == -1). Otherwise the popup is reopened in onWindowFocusChanged, because
				   		// PopupWindow.showAtLocation needs a window that is already attached.
				   		if(game.isMatchStarted())
						{
				   			if(game.popupType==-1)
				   			{
				   				game.resumeGameClock();
				   				game.resumeShotClock();
				   			}
				   			else
				   			{
				   				pendingRestore = true;
				   				GameboardUtils.markGameStored();
				   			}
						}
							
						if(game.isSimulated())
						{
							// A simulated game relabels the second menu item.
							menuTitles[1] = "常规统计";
							
							// menuPopup is still null in a fresh onCreate, so the new titles reach
							// the menu when showMenu builds it.
							if(menuPopup!=null){
				   				 menuPopup.refreshMenu();
				   			 }
						}
						if(game.isMatchStarted())
				   			 {
							menuTitles[0] = "重新开始";
							 if(menuPopup!=null){
								 menuPopup.refreshMenu();}
				   		 	}


			   	  }
			  
		}else{
		// A new game takes its settings from the intent's record, so gameRecord must be non-null
		// on this path.
		game = new GameController(this,null);
  
	    game.applySettings(gameRecord.stats  );
		}
		
	    soundPlayer = new SoundPlayer(this);
	    // Six slots, four of them set, in menuTitles' order: start, save, sound, exit.
	    pressedIconIds = new int[6];
	   pressedIconIds[0] = R.drawable.start1;
	   pressedIconIds[1] = R.drawable.save1;
	   pressedIconIds[2] = R.drawable.sound1;
	   pressedIconIds[3] = R.drawable.return1;
	   
	   iconIds = new int[6];
	   iconIds[0] = R.drawable.start;
	   iconIds[1] = R.drawable.save;
	   iconIds[2] = R.drawable.sound;
	   iconIds[3] = R.drawable.return2;
	    // The undo log is bound to the game chosen above.
	    eventLog = new UndoManager(this, game);
	    
	  

	    

	      DisplayMetrics  dm2 = new DisplayMetrics(); 
		getWindowManager().getDefaultDisplay().getMetrics(dm2); 
		screenWidth = dm2.widthPixels;
		screenHeight = dm2.heightPixels;
		// Both branches build the same set of views, but with different layout files, arrangements
		// and sizes.
		if(GameboardUtils.landscapeMode){
	   LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		rootView = inflater.inflate(R.layout.led_layout, null);
		setContentView(rootView);
			// The top seven eighths of the height are split into elevenths for text and LED sizes,
			// and the last eighth caps button height. A height of 1080 gives an area of 945: 85
			// for the menu button and foul row, 171 for team text and timeout digits, and 429 for
			// scores.
			int areaHeight = screenHeight*7/8;
		     int buttonHeightLimit =  screenHeight/8;
		   
		     
		     int menuBtnSize = (areaHeight)*1/11;
		     int teamTextSize = (areaHeight)*2/11;
		     int scoreTextSize = (areaHeight)*5/11;
		     int foulSegHeight = (areaHeight)*1/11;
		     int foulBigTextSize = (areaHeight)*2/11;
		     
		     // Menu and undo buttons come from the layout and are squares of menuBtnSize.
		     menuButton = (MyButton)findViewById(R.id.myButton1);
		     LayoutParams lParams = menuButton.getLayoutParams();
		     lParams.width =menuBtnSize;
		     // Square buttons: height follows width.
		     lParams.height = lParams.width;
		     menuButton.setScaledImage(R.drawable.menu,1.0f);
		     menuButton.setPressedImage(R.drawable.menu1);
		     menuButton.setOnClickListener(this);
		     revertButton = (MyButton)findViewById(R.id.myButton2);
		     lParams = revertButton.getLayoutParams();
		     lParams.width =menuBtnSize;
		     lParams.height = lParams.width;
		     revertButton.setScaledImage(R.drawable.revert,1.0f);
		     revertButton.setPressedImage(R.drawable.revert1);
		     revertButton.setOnClickListener(this);
		     titleView = (TextView)findViewById(R.id.textView3);
		     // The title's glow radius is half the small text size; its text size is menuBtnSize
		     // in pixels.
		     titleView.setShadowLayer(GameboardUtils.textSizeSmall/2   ,0,0,Color.RED);
		     titleView.setTextColor(Color.RED);
		     titleView.setText("篮球记分牌");
		     titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,menuBtnSize);
		     
		     homeTeamNameView = (TextView)findViewById(R.id.textView1);
		     awayTeamNameView = (TextView)findViewById(R.id.textView2);
		     homeTeamNameView.setText("吉林东北虎");
		     awayTeamNameView.setText("北京首钢队");
		     // Team names use half the team text size and a third of the screen width each.
		     homeTeamNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, teamTextSize/2);
		     awayTeamNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, teamTextSize/2);
		   
		     homeTeamNameView.setTextColor(Color.YELLOW);
		     awayTeamNameView.setTextColor(Color.YELLOW);
		     homeTeamNameView.setShadowLayer(GameboardUtils.textSizeSmall / 2, 0, 0, Color.YELLOW);
		     awayTeamNameView.setShadowLayer(GameboardUtils.textSizeSmall / 2, 0, 0, Color.YELLOW);
		     homeTeamNameView.setWidth(screenWidth/3);
		     awayTeamNameView.setWidth(screenWidth/3);
		    
		    	clockView = (ClockLayout)findViewById(R.id.clock);
		       
		   	    clockView.setClockTextSize(teamTextSize);
		   	 game.attachView(this, clockView);
		    
		    
		   	    
		   
		  	   
		  	 int individualDisplaySize = GameboardUtils.textSizeSmall/2;
		  	 
		  	   // The initial digits set here for scores, period, fouls and timeouts are replaced
		  	   // by refreshScoreboard at the end of onCreate; the shot clock keeps "24" until
		  	   // updateShotClock runs.
		  	   String score1Text = String.format("%3d", 4); 
		  	 homeScoreLayout = (TextLedLayout)findViewById(R.id.s1);
		  	   
		     homeScoreLayout.setDisplay(scoreTextSize,Color.CYAN,individualDisplaySize,"000",true);
		     homeScoreLayout.setDigits(score1Text);
		     
		     String scoreText1 = String.format("%3d", 39); 
		     awayScoreLayout = (TextLedLayout)findViewById(R.id.s2);
		     awayScoreLayout.setDisplay(scoreTextSize,Color.CYAN,individualDisplaySize,"000",true);
		     awayScoreLayout.setDigits(scoreText1); 
		     
		     periodLayout = (TextLedLayout)findViewById(R.id.ped);
		     // Period text is sized to a fifth of a third of the width, for example 128 on a
		     // 1920-pixel-wide screen.
		     periodLayout.setDisplay(screenWidth/3/5,Color.YELLOW,individualDisplaySize,"000",false);
		     periodLayout.setDigits("P1");
		     
		     homeFoulCircle  = (FoulCircleView)findViewById(R.id.f1);
		     homeFoulCircle.setSize(screenWidth/3, foulSegHeight);
		     // Foul circle segments follow the game's foul limit at creation time.
		     homeFoulCircle.configure(game.getCurrentFoulLimit(),Color.RED, GameboardUtils.textSizeSmall / 2);
		     homeFoulCircle.setActiveCount(2);
		     
		     awayFoulCircle  = (FoulCircleView)findViewById(R.id.f2);
		     awayFoulCircle.setSize(screenWidth/3, foulSegHeight);
		     awayFoulCircle.configure(game.getCurrentFoulLimit(),Color.RED, GameboardUtils.textSizeSmall / 2);
		     awayFoulCircle.setActiveCount(4);  
		     // The layout params get the same width and height that setSize received.
		     LayoutParams params = homeFoulCircle.getLayoutParams();
	   	        params.width = screenWidth/3;
	   	        params.height = foulSegHeight;
	   	        params = awayFoulCircle.getLayoutParams();
	   		    params.width = screenWidth/3;
	   	        params.height = foulSegHeight;
		     
		   
		     homeTimeoutCountLayout = (TextLedLayout)findViewById(R.id.p1);
		     homeTimeoutCountLayout.setDisplay(foulBigTextSize,Color.GREEN,individualDisplaySize,"0",true);
		     homeTimeoutCountLayout.setDigits("2");
		     awayTimeoutCountLayout = (TextLedLayout)findViewById(R.id.p2);
		     awayTimeoutCountLayout.setDisplay(foulBigTextSize,Color.GREEN,individualDisplaySize,"0",true);
		     awayTimeoutCountLayout.setDigits("4");
		     
		     shotClockLayout = (TextLedLayout)findViewById(R.id.t24);
		     shotClockLayout.setDisplay(foulBigTextSize,Color.RED,individualDisplaySize,"00",true);
		     shotClockLayout.setDigits("24");
		     
		     // Row r5 holds the review and stop buttons; row r4 holds all ten team buttons, home
		     // ones anchored left and away ones right.
		     LinearLayout lButtonRow1 = (LinearLayout)findViewById(R.id.r5);
	         RelativeLayout lButtonRow2 = (RelativeLayout)findViewById(R.id.r4);
	         reviewButton = new MyButton(this);
	         stopTableButton = new MyButton(this);
	         lButtonRow1.addView(reviewButton);
	         lButtonRow1.addView(stopTableButton);
	     
		         // home buttons run left to right, away buttons right to left
		         homeOnePointButton = new MyButton(this);
				 // Ids 1 to 10 are set only so that RIGHT_OF and LEFT_OF rules in the same row can
				 // name a neighbour.
				 homeOnePointButton.setId(1); 
				 android.widget.RelativeLayout.LayoutParams oneAlignRight = new RelativeLayout.LayoutParams(  LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				 oneAlignRight.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				 lButtonRow2.addView(homeOnePointButton,oneAlignRight);
			  
				 homeTwoPointButton = new MyButton(this);
				 homeTwoPointButton.setId(2);  
				 android.widget.RelativeLayout.LayoutParams twoAlignRight = new RelativeLayout.LayoutParams(  LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				
				 twoAlignRight.addRule(RelativeLayout.RIGHT_OF,homeOnePointButton.getId());
				 lButtonRow2.addView(homeTwoPointButton,twoAlignRight);
			     
				 
				 homeThreePointButton = new MyButton(this);
				 homeThreePointButton.setId(3);  
				 android.widget.RelativeLayout.LayoutParams threeAlignRight = new RelativeLayout.LayoutParams(  LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			  
				 threeAlignRight.addRule(RelativeLayout.RIGHT_OF,homeTwoPointButton.getId());
				 lButtonRow2.addView(homeThreePointButton,threeAlignRight);
			     
				 homePauseButton = new MyButton(this);
				 homePauseButton.setId(4);  
				 android.widget.RelativeLayout.LayoutParams pauseAlignRight = new RelativeLayout.LayoutParams(  LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			  
				 pauseAlignRight.addRule(RelativeLayout.RIGHT_OF,homeThreePointButton.getId());
				 lButtonRow2.addView(homePauseButton,pauseAlignRight);
			     
				 homeFoulButton = new MyButton(this);
				 homeFoulButton.setId(5);  
				 android.widget.RelativeLayout.LayoutParams foulAlignRight = new RelativeLayout.LayoutParams(  LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			  
				 foulAlignRight.addRule(RelativeLayout.RIGHT_OF,homePauseButton.getId());
				 lButtonRow2.addView(homeFoulButton,foulAlignRight);
			     
				 awayOnePointButton = new MyButton(this);
				 awayOnePointButton.setId(6);
				 android.widget.RelativeLayout.LayoutParams tenAlignRight = new RelativeLayout.LayoutParams(  LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				
				 tenAlignRight.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				 lButtonRow2.addView(awayOnePointButton,tenAlignRight);
			
			  
				 awayTwoPointButton = new MyButton(this);
				 awayTwoPointButton.setId(7); 
				 android.widget.RelativeLayout.LayoutParams elevenAlignRight = new RelativeLayout.LayoutParams(   LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			  
				 elevenAlignRight.addRule(RelativeLayout.LEFT_OF,awayOnePointButton.getId());
				 lButtonRow2.addView(awayTwoPointButton,elevenAlignRight);
			    
				 awayThreePointButton = new MyButton(this);
				 awayThreePointButton.setId(8);  
				 android.widget.RelativeLayout.LayoutParams twelveAlignRight = new RelativeLayout.LayoutParams(  LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			
				 twelveAlignRight.addRule(RelativeLayout.LEFT_OF,awayTwoPointButton.getId());
				 lButtonRow2.addView(awayThreePointButton,twelveAlignRight);
				 awayPauseButton = new MyButton(this);
				 awayPauseButton.setId(9);  
				 android.widget.RelativeLayout.LayoutParams th13AlignRight = new RelativeLayout.LayoutParams(  LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				 
				 th13AlignRight.addRule(RelativeLayout.LEFT_OF,awayThreePointButton.getId());
				 lButtonRow2.addView(awayPauseButton,th13AlignRight);
			
				 awayFoulButton = new MyButton(this);
				 awayFoulButton.setId(10);  
				 android.widget.RelativeLayout.LayoutParams th14AlignRight = new RelativeLayout.LayoutParams(  LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				
				 th14AlignRight.addRule(RelativeLayout.LEFT_OF,awayPauseButton.getId());
				 lButtonRow2.addView(awayFoulButton,th14AlignRight);
				 // The loops below rely on this order. Indices 0 to 5 (home buttons and review)
				 // get the first background and 6 to 11 (away buttons and stop) the second; review
				 // and stop then get their own background. Every button in the array gets this
				 // activity as click listener.
				 MyButton [] refArr = new MyButton[]{homeOnePointButton,homeTwoPointButton,homeThreePointButton,
						 homePauseButton,homeFoulButton,reviewButton,awayOnePointButton,awayTwoPointButton,awayThreePointButton,
						 awayPauseButton,awayFoulButton,stopTableButton};
				  
				
				
				 // Button size is the smaller of a thirteenth of the width and an eighth of the
				 // height; 1920 by 1080 gives 147 and 135, so 135.
				 int buttonSize = screenWidth/13;
				 if(buttonHeightLimit<buttonSize)
					 buttonSize = buttonHeightLimit;
			
				 LayoutParams  layParams;		
			 for(int m=0;m<6;m++){
				
				  layParams =(LayoutParams )refArr[m].getLayoutParams();
				
				layParams.width = buttonSize;
				layParams.height = layParams.width;
				refArr[m].setBackgroundImage(R.drawable.bg_alibuybutton);
				refArr[m].setOnClickListener(this);
				 
			}
			for(int m=6;m<12;m++){
				
				 layParams =(LayoutParams )refArr[m].getLayoutParams();
				
					layParams.width = buttonSize;
					layParams.height = layParams.width;
					refArr[m].setBackgroundImage(R.drawable.bg_alibuybutton4); 
					refArr[m].setOnClickListener(this);
			  
			}
			reviewButton.setScaledText("24回表", Color.WHITE, 0.3f);
			reviewButton.setBackgroundImage(R.drawable.bg_alibuybutton3);
			stopTableButton.setScaledText("停表", Color.WHITE, 0.3f);
			stopTableButton.setBackgroundImage(R.drawable.bg_alibuybutton3);
			LayoutParams lParams1 = reviewButton.getLayoutParams();
			// Review and stop are one and a half times as wide, 202 for a size of 135.
			lParams1.width = buttonSize*3/2;
			lParams1 = stopTableButton.getLayoutParams();
			lParams1.width = buttonSize*3/2;
			homeOnePointButton.setScaledText("+1", Color.WHITE, 0.3f);
			homeTwoPointButton.setScaledText("+2", Color.WHITE, 0.3f);
			homeThreePointButton.setScaledText("+3", Color.WHITE, 0.3f);
			homePauseButton.setScaledText("暂停", Color.WHITE, 0.3f);
			homeFoulButton.setScaledText("犯规", Color.WHITE, 0.3f);
			awayOnePointButton.setScaledText("+1", Color.BLACK, 0.3f);
			awayTwoPointButton.setScaledText("+2", Color.BLACK, 0.3f);
			awayThreePointButton.setScaledText("+3", Color.BLACK, 0.3f);
			awayPauseButton.setScaledText("暂停", Color.BLACK, 0.3f);
			awayFoulButton.setScaledText("犯规", Color.BLACK, 0.3f);
		}
		else
		{
			   LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
				rootView = inflater.inflate(R.layout.led_p_layout, null);
				setContentView(rootView);
				// Three quarters of the height are split into nineteenths, then capped by width.
				// For 1080 by 1920, the area is 1440 and team text 151, capped at 77. The menu
				// button size is 77 (100 after the 1.3 factor), the score 454 capped at 360, and
				// the clock 303 capped at 240.
				int areaHeight = screenHeight*3/4;
			     int buttonHeightLimit =  screenHeight/4;
			     
			     int menuBtnSize = (areaHeight)*2/19;
			     int teamTextSize = (areaHeight)*2/19;
			     int periodBigTextSize = (areaHeight)*2/19;
			     int scoreTextSize = (areaHeight)*6/19;
			     int greatClockSize = (areaHeight)*4/19;
			     int foulSegHeight = (areaHeight)*1/19;
			     int foulBigTextSize = (areaHeight)*2/19;
			     if(teamTextSize>screenWidth/14)
			     {
			    	 teamTextSize = screenWidth/14;
			     }
			     if(menuBtnSize>teamTextSize)
			     {
			    	 menuBtnSize = teamTextSize;
			     }
			     
			     menuButton = (MyButton)findViewById(R.id.myButton1);
			     LayoutParams lParams = menuButton.getLayoutParams();
			     lParams.width =(int)(menuBtnSize*1.3f);
			     lParams.height = lParams.width;
			     menuButton.setScaledImage(R.drawable.menu,1.0f);
			     menuButton.setPressedImage(R.drawable.menu1);
			     menuButton.setOnClickListener(this);
			     revertButton = (MyButton)findViewById(R.id.myButton2);
			     lParams = revertButton.getLayoutParams();
			     lParams.width =(int)(menuBtnSize*1.3f);
			     lParams.height = lParams.width;
			     revertButton.setScaledImage(R.drawable.revert,1.0f);
			     revertButton.setPressedImage(R.drawable.revert1);
			     revertButton.setOnClickListener(this);
			     titleView = (TextView)findViewById(R.id.textView3);
			     titleView.setShadowLayer(GameboardUtils.textSizeSmall/2   ,0,0,Color.RED);
			     titleView.setTextColor(Color.RED);
			     titleView.setText("篮球记分牌");
			     titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,menuBtnSize);
			     
			     homeTeamNameView = (TextView)findViewById(R.id.textView1);
			     awayTeamNameView = (TextView)findViewById(R.id.textView2);
			     TextView centralTip = (TextView)findViewById(R.id.textView4);
			     // Team names share the width left after the VS label, which takes two team-text
			     // sizes; with 77 that gives 463 each and 154 for VS.
			     int teamNameWidth = (screenWidth- teamTextSize*2)/2;
			     homeTeamNameView.setWidth(teamNameWidth);
			     awayTeamNameView.setWidth(teamNameWidth);
			     centralTip.setWidth(teamTextSize*2);
			     homeTeamNameView.setText("吉林东北虎");
			     awayTeamNameView.setText("北京首钢队");
			     centralTip.setText(" VS ");
			     homeTeamNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, teamTextSize);
			     awayTeamNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, teamTextSize);
			     centralTip.setTextSize(TypedValue.COMPLEX_UNIT_PX, teamTextSize);
			     homeTeamNameView.setTextColor(Color.YELLOW);
			     awayTeamNameView.setTextColor(Color.YELLOW);
			     centralTip.setTextColor(Color.YELLOW);
			     homeTeamNameView.setShadowLayer(GameboardUtils.textSizeSmall / 2, 0, 0, Color.YELLOW);
			     awayTeamNameView.setShadowLayer(GameboardUtils.textSizeSmall / 2, 0, 0, Color.YELLOW);
			     centralTip.setShadowLayer(GameboardUtils.textSizeSmall / 2, 0, 0,  Color.YELLOW);
			  
			   
			  	 int individualDisplaySize = GameboardUtils.textSizeSmall/2;
			  	  if(scoreTextSize>screenWidth/3)
			  		  scoreTextSize = screenWidth/3;
			  	   String score1Text = String.format("%3d", 4); 
			  	 homeScoreLayout = (TextLedLayout)findViewById(R.id.s1);
			  	   
			     homeScoreLayout.setDisplay(scoreTextSize,Color.CYAN,individualDisplaySize,"000",true);
			     homeScoreLayout.setDigits(score1Text);
			     
			     String scoreText1 = String.format("%3d", 39); 
			     awayScoreLayout = (TextLedLayout)findViewById(R.id.s2);
			     awayScoreLayout.setDisplay(scoreTextSize,Color.CYAN,individualDisplaySize,"000",true);
			     awayScoreLayout.setDigits(scoreText1); 
			     
			     periodLayout = (TextLedLayout)findViewById(R.id.ped);
			     periodLayout.setDisplay(periodBigTextSize,Color.GREEN,individualDisplaySize,"000",false);
			     periodLayout.setDigits("P1");
			 
			     if(greatClockSize>scoreTextSize*2/3)
			     {
			    	 greatClockSize = scoreTextSize*2/3;
			     }
			     clockView = (ClockLayout)findViewById(R.id.clock);
			       
			   	    clockView.setClockTextSize(greatClockSize);
			   	 game.attachView(this, clockView);
			    
			     
			     homeFoulCircle  = (FoulCircleView)findViewById(R.id.f1);
			     homeFoulCircle.setSize(screenWidth/3, foulSegHeight);
			     homeFoulCircle.configure(game.getCurrentFoulLimit(),Color.RED, GameboardUtils.textSizeSmall / 2);
			     homeFoulCircle.setActiveCount(2);
			     
			     awayFoulCircle  = (FoulCircleView)findViewById(R.id.f2);
			     awayFoulCircle.setSize(screenWidth/3, foulSegHeight);
			     awayFoulCircle.configure(game.getCurrentFoulLimit(),Color.RED, GameboardUtils.textSizeSmall / 2);
			     awayFoulCircle.setActiveCount(4);  
			     LayoutParams params = homeFoulCircle.getLayoutParams();
		   	        params.width = screenWidth/3;
		   	        params.height = foulSegHeight;
		   	        params = awayFoulCircle.getLayoutParams();
		   		    params.width = screenWidth/3;
		   	        params.height = foulSegHeight;
			     
			    
			   
			     homeTimeoutCountLayout = (TextLedLayout)findViewById(R.id.p1);
			     homeTimeoutCountLayout.setDisplay(foulBigTextSize,Color.GREEN,individualDisplaySize,"0",true);
			     homeTimeoutCountLayout.setDigits("2");
			     awayTimeoutCountLayout = (TextLedLayout)findViewById(R.id.p2);
			     awayTimeoutCountLayout.setDisplay(foulBigTextSize,Color.GREEN,individualDisplaySize,"0",true);
			     awayTimeoutCountLayout.setDigits("4");
			     
			     shotClockLayout = (TextLedLayout)findViewById(R.id.t24);
			     shotClockLayout.setDisplay(foulBigTextSize,Color.RED,individualDisplaySize,"00",true);
			     shotClockLayout.setDigits("24");
			     
			     RelativeLayout lButtonRow1 = (RelativeLayout)findViewById(R.id.r5);
		         RelativeLayout lButtonRow2 = (RelativeLayout)findViewById(R.id.r4);
			    	// Review and stop share one LayoutParams object, each centred in its own row,
			    	// so the width set later through either applies to both.
			    	android.widget.RelativeLayout.LayoutParams doublePrevViewRight = new RelativeLayout.LayoutParams(  LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		  			doublePrevViewRight.addRule(RelativeLayout.CENTER_IN_PARENT);
			         reviewButton = new MyButton(this);
			         stopTableButton = new MyButton(this);
			         lButtonRow1.addView(reviewButton,doublePrevViewRight);
			         lButtonRow2.addView(stopTableButton,doublePrevViewRight);
			     
				         // score buttons go in the first row, timeout and foul buttons in the second
				         homeOnePointButton = new MyButton(this);
						 homeOnePointButton.setId(1); 
						 android.widget.RelativeLayout.LayoutParams oneAlignRight = new RelativeLayout.LayoutParams(  LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
						 oneAlignRight.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
						 lButtonRow1.addView(homeOnePointButton,oneAlignRight);
					  
						 homeTwoPointButton = new MyButton(this);
						 homeTwoPointButton.setId(2);  
						 android.widget.RelativeLayout.LayoutParams twoAlignRight = new RelativeLayout.LayoutParams(  LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
						
						 twoAlignRight.addRule(RelativeLayout.RIGHT_OF,homeOnePointButton.getId());
						 lButtonRow1.addView(homeTwoPointButton,twoAlignRight);
					     
						 
						 homeThreePointButton = new MyButton(this);
						 homeThreePointButton.setId(3);  
						 android.widget.RelativeLayout.LayoutParams threeAlignRight = new RelativeLayout.LayoutParams(  LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					  
						 threeAlignRight.addRule(RelativeLayout.RIGHT_OF,homeTwoPointButton.getId());
						 lButtonRow1.addView(homeThreePointButton,threeAlignRight);
					 
						 homePauseButton = new MyButton(this);
						 homePauseButton.setId(4);  
						 android.widget.RelativeLayout.LayoutParams pauseAlignRight = new RelativeLayout.LayoutParams(  LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					 
						 pauseAlignRight.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
						 lButtonRow2.addView(homePauseButton,pauseAlignRight);
					     
						 homeFoulButton = new MyButton(this);
						 homeFoulButton.setId(5);  
						 android.widget.RelativeLayout.LayoutParams foulAlignRight = new RelativeLayout.LayoutParams(  LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					  
						 foulAlignRight.addRule(RelativeLayout.RIGHT_OF,homePauseButton.getId());
						 lButtonRow2.addView(homeFoulButton,foulAlignRight);
					     
						 awayOnePointButton = new MyButton(this);
						 awayOnePointButton.setId(6);
						 android.widget.RelativeLayout.LayoutParams tenAlignRight = new RelativeLayout.LayoutParams(  LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
						 tenAlignRight.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
						 
						 lButtonRow1.addView(awayOnePointButton,tenAlignRight);
					
					  
						 awayTwoPointButton = new MyButton(this);
						 awayTwoPointButton.setId(7); 
						 android.widget.RelativeLayout.LayoutParams elevenAlignRight = new RelativeLayout.LayoutParams(   LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					  
						 elevenAlignRight.addRule(RelativeLayout.LEFT_OF,awayOnePointButton.getId());
						 lButtonRow1.addView(awayTwoPointButton,elevenAlignRight);
					    
						 awayThreePointButton = new MyButton(this);
						 awayThreePointButton.setId(8);  
						 android.widget.RelativeLayout.LayoutParams twelveAlignRight = new RelativeLayout.LayoutParams(  LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					
						 twelveAlignRight.addRule(RelativeLayout.LEFT_OF,awayTwoPointButton.getId());
						 lButtonRow1.addView(awayThreePointButton,twelveAlignRight);
						 awayPauseButton = new MyButton(this);
						 awayPauseButton.setId(9);  
						 android.widget.RelativeLayout.LayoutParams th13AlignRight = new RelativeLayout.LayoutParams(  LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
						 th13AlignRight.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
						 lButtonRow2.addView(awayPauseButton,th13AlignRight);
					
						 awayFoulButton = new MyButton(this);
						 awayFoulButton.setId(10);  
						 android.widget.RelativeLayout.LayoutParams th14AlignRight = new RelativeLayout.LayoutParams(  LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
						
						 th14AlignRight.addRule(RelativeLayout.LEFT_OF,awayPauseButton.getId());
						 lButtonRow2.addView(awayFoulButton,th14AlignRight);
						 MyButton [] refArr = new MyButton[]{homeOnePointButton,homeTwoPointButton,homeThreePointButton,
								 homePauseButton,homeFoulButton,reviewButton,awayOnePointButton,awayTwoPointButton,awayThreePointButton,
								 awayPauseButton,awayFoulButton,stopTableButton};
						  
						
						
						 // Button size is the smaller of an eighth of the width and half the
						 // height limit; 1080 by 1920 gives 135 and 240, so 135.
						 int buttonSize = screenWidth/8;
						 if(buttonHeightLimit/2<buttonSize)
							 buttonSize = buttonHeightLimit/2;
					
						 LayoutParams  layParams;		
					 for(int m=0;m<6;m++){
						
						  layParams =(LayoutParams )refArr[m].getLayoutParams();
						
						layParams.width = buttonSize;
						layParams.height = layParams.width;
						refArr[m].setBackgroundImage(R.drawable.bg_alibuybutton);
						refArr[m].setOnClickListener(this);
						 
					}
					for(int m=6;m<12;m++){
						
						 layParams =(LayoutParams )refArr[m].getLayoutParams();
						
							layParams.width = buttonSize;
							layParams.height = layParams.width;
							refArr[m].setBackgroundImage(R.drawable.bg_alibuybutton4); 
							refArr[m].setOnClickListener(this);
					  
					}
					reviewButton.setScaledText("24回表", Color.WHITE, 0.3f);
					reviewButton.setBackgroundImage(R.drawable.bg_alibuybutton3);
					stopTableButton.setScaledText("停表", Color.WHITE, 0.3f);
					stopTableButton.setBackgroundImage(R.drawable.bg_alibuybutton3);
					LayoutParams lParams1 = reviewButton.getLayoutParams();
					lParams1.width = buttonSize*3/2;
					lParams1 = stopTableButton.getLayoutParams();
					lParams1.width = buttonSize*3/2;
					homeOnePointButton.setScaledText("+1", Color.WHITE, 0.3f);
					homeTwoPointButton.setScaledText("+2", Color.WHITE, 0.3f);
					homeThreePointButton.setScaledText("+3", Color.WHITE, 0.3f);
					homePauseButton.setScaledText("暂停", Color.WHITE, 0.3f);
					homeFoulButton.setScaledText("犯规", Color.WHITE, 0.3f);
					awayOnePointButton.setScaledText("+1", Color.BLACK, 0.3f);
					awayTwoPointButton.setScaledText("+2", Color.BLACK, 0.3f);
					awayThreePointButton.setScaledText("+3", Color.BLACK, 0.3f);
					awayPauseButton.setScaledText("暂停", Color.BLACK, 0.3f);
					awayFoulButton.setScaledText("犯规", Color.BLACK, 0.3f);
			
		}
		
		       // Replaces the initial digits with the game's values.
		       refreshScoreboard();  
		       // Popup width is three quarters of the shorter side, 810 for sides 1920 and 1080.
		       dialogWidth = GameboardUtils.longSide*3/4;
		       if(GameboardUtils.longSide>GameboardUtils.shortSide)
		    	   dialogWidth = GameboardUtils.shortSide*3/4;
	      
	}
	
		    /**
		     * Stores the game for a later instance unless onPause or closeAndFinish already did. A
		     * game that is not inactive has its popup fields reset and both clocks paused before
		     * storing. The restore code in onCreate or onResume then resumes the clocks instead of
		     * reopening a popup.
		     */
		    @Override
		    protected void onDestroy()
		    {
		    	 
		    	if(!recordSaved)
		    	{
		    		recordSaved = true;
		    	    if(!game.isInactive())
		    	    {
		    	    	game.popupType = -1;
		    	    	game.popupSubType = -1;
		    	    	game.popupInitSeconds = 0;
  	         	    	game.pauseGameClock();
  	         	    	game.pauseShotClock();
		    	    }
  	         	 
  	         	    // Stored even for an inactive game, together with its record.
  	         	    GameboardUtils.storeGame( gameRecord,
  					       
  							game 
  							);
  	         	 
		    		if(menuPopup!=null)
			    		 menuPopup.dismiss();
		    		 if(popupWindow!=null)
		    			 popupWindow.dismiss();
		     }
		    	
		    	super.onDestroy();
		    }
		    /**
		     * Back starts the exit flow, but only while no flow is pending. The method returns
		     * false for every key and does not call super.onKeyDown.
		     */
		    @Override
		    public boolean onKeyDown(int keyCode, KeyEvent event) {
		    	
		    	if(keyCode==KeyEvent.KEYCODE_BACK )
		    	{
				 if(!backPending)
				 {
					
					 requestExit();
				 }
				}
				return false; 
		    		
		    }
		    /**
		     * The menu key toggles the bottom menu when no dialog is active; false is returned in
		     * every case.
		     */
		    @Override
		    public boolean onMenuOpened(int featureId, Menu menu) {
		    	if(!dialogActive&&menuPopup!=null)
		    	{
				 
				if(menuPopup!=null)
    			{
    				if(menuPopup.isShowing())
    				  menuPopup.dismiss();
    				else
    				{
    					View ref=null;
    					if(GameboardUtils.landscapeMode)
    					{
						  ref = getLayoutInflater().inflate(R.layout.led_layout, null);
    					}
    					else
    					{
    						 ref = getLayoutInflater().inflate(R.layout.led_p_layout, null);
    						 
    					}
    					
    					menuPopup.showAtLocation(ref, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); 
    					
    				}
    			}
		    	}
		    	return false;
		    	 
		    }
		    
		    /**
		     * Runs the same storing step as onDestroy. Android calls onPause first, so setting
		     * recordSaved here makes the later onDestroy skip it.
		     */
		    @Override
		    protected void onPause(){
		    	   
		    	 
		    	if(!recordSaved)
		    	{
		    	  
		    		recordSaved = true;
		    		if(!game.isInactive())
		    		{
		    			game.popupType = -1;
	    	    	    game.popupSubType = -1;
	    	    	    game.popupInitSeconds = 0;
	         	    	game.pauseGameClock();
	         	    	game.pauseShotClock();
		    		}
		    	    	
	         	 
	         	    GameboardUtils.storeGame( gameRecord,
	 					       
	 							game 
	 							);
	         	 
		    		if(menuPopup!=null)
			    		 menuPopup.dismiss();
		    		 if(popupWindow!=null)
		    			 popupWindow.dismiss();
		    	}
		    	 
		    	super.onPause();
		    }
		    /**
		     * Pins the orientation to the chosen layout, then restores a stored game as onCreate
		     * does, this time also attaching the game to the content view. recordSaved is cleared
		     * at the end so the next onPause stores again.
		     */
		    @Override
			protected void onResume() {
		    	GameboardUtils.logMessage("LED onResume");
		    	if(GameboardUtils.landscapeMode){
				    	if(getRequestedOrientation()
				                != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
				            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				        }
				    	}
		    	else{
		    		
		    		if(getRequestedOrientation()
		    				!= ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
		    			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		    		}
		    		
		    	}
		    	 // The same hand-off as in onCreate: clear the flag, take the record and game,
		    	 // then either resume the clocks or mark a popup for onWindowFocusChanged.
		    	 if(GameboardUtils.gameStored){
		    		
		    		 GameboardUtils.clearGameStored();
		    		 if(GameboardUtils.storedRecord!=null	)
								gameRecord=GameboardUtils.storedRecord;
		    		  if(GameboardUtils.storedGame != null){
				   		game = GameboardUtils.storedGame;
				   		 
				   		game.attachView(this,
				   				rootView);
				   		 if(game.isMatchStarted())
				   			 {
				   			if(game.popupType==-1)
				   			{
				   				game.resumeGameClock();
				   				game.resumeShotClock();
				   			}
				   			else
				   			{
				   				pendingRestore = true;
				   				GameboardUtils.markGameStored();
				   			}
				   			 
				   		 	}
				   			
				   		 if(game.isSimulated())
				   			 {
				   			menuTitles[1] = "常规统计";
				   			
				   			 if(menuPopup!=null){
				   				 menuPopup.refreshMenu();
				   			 }
				   		 	}
				   		 if(game.isMatchStarted())
				   			 {
								menuTitles[0] = "重新开始";
								 if(menuPopup!=null){
									 menuPopup.refreshMenu();}
				   		 	}
				   	  }
				   	  
		    	 }
		    	  recordSaved = false;
				super.onResume();
			}
		    /**
		     * Does its work only on gaining focus. It lifts the dialogActive block, creates the
		     * bottom menu on the first focus and, if pendingRestore is set, reopens the stored
		     * pause popup.
		     */
		    @Override
		    public void onWindowFocusChanged(boolean f)
		    {
		    	
		    	super.onWindowFocusChanged(f);
		    	if(f)
		    	{
		    		// Cleared on any focus gain, including the one after a save dialog closes.
		    		if(dialogActive)
		    		
		    			dialogActive = false;
		    		
		    		 
		    		if( menuPopup==null)
		    		{
		    			showMenu();
		    		}
		    		// reopen the popup that was showing when the game was saved
		    		if(pendingRestore)
		    		{
		    			
		    			pendingRestore = false;
		    			// The stored game must still be marked stored, as markGameStored left it,
		    			// and the match must be started with a popup type other than -1.
		    			if(GameboardUtils.storedGame != null && GameboardUtils.gameStored )
		    				if(game.isMatchStarted()&&game.popupType!=-1)
		    				{
		    					// Types 0 and 1 reopen with their subtype and 0 seconds; type 2
		    					// also passes the stored popupInitSeconds. Other types open
		    					// nothing.
		    					if((game.popupType ==0)||(game.popupType==1))
		    				    {
				    				popupWindow=  new PauseClockPopup(this,game,game.popupType,game.popupSubType,0,dialogWidth);
				    				popupWindow.setWidth(dialogWidth);
				    				popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
				    			}
		    					else if ((game.popupType==2))
		    					{

		    				 
		    			    		PauseClockPopup restoredPopup=  new PauseClockPopup(this,game,game. popupType,game. popupSubType,game. popupInitSeconds,dialogWidth);
		    			    		restoredPopup.setWidth(dialogWidth);
		    			    		restoredPopup.showAtLocation(rootView, Gravity.CENTER, 0, 0);
		    					}
		    				}
		    			// The stored flag is cleared whether or not a popup was reopened.
		    			GameboardUtils.clearGameStored();
		    		}
			    	}
		     
		    }
	    
	 
}

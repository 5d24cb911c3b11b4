/*
 * Records scoreboard operations in a RingBuffer and offers to reverse the newest one. logOperation
 * pushes an operation code with its Bounds. undoLast peeks the newest record into lastRecord and
 * shows a dialog whose text comes from that code's action describe. Confirming runs
 * UndoClickListener, which pops into the same lastRecord and calls the action's undo. Cancelling
 * only closes the dialog, so the record stays in history.
 */
package com.application.gameboard;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 记分板数据修改历史管理器
 *
 */
public class UndoManager {

	
	// Operation codes
	private final static int OPC_SCORE = 			0;	// Scored points to team/quadrant
	private final static int OPC_TIMEOUT = 		1;	// Requested a time out
	private final static int OPC_PAUSE = 			2;	// Team initiated a pause
	private final static int OPC_SUBSTITUTION = 	3;	// Player substitution
	private final static int OPC_FOUL = 			4;	// Personal foul
	private final static int OPC_SCOREPOINTS = 	5;	// Player scored shot attempt points
	private final static int OPC_ASSIST = 			6;	// Player got an assist
	private final static int OPC_SHOOT = 			7;	// Player attempted shot
	private final static int OPC_REBOUND = 		8;	// Player got a rebound
	private final static int OPC_STEAL = 			9;	// Player got a steal
	private final static int OPC_BLOCK = 			10;	// Player blocked a shot
	private static final int OPC_COUNT = 			11;
	

	
	// Undo actions associated to each operation
	private ScoreAction scoreAction;
	private TimeoutAction timeoutAction;
	private PauseAction	pauseAction;
	private SubstituteAction substituteAction;
	private FoulAction foulAction;
	private ShotScoreAction shotScoreAction;
	private AssistAction assistAction;
	private ShotAction shotAction;
	private ReboundAction reboundAction;
	private StealAction stealAction;
	private BlockAction blockAction;
	
	/**
	 * Indexed by operation code: slot 0 holds the score action and slot 10 the block action, as
	 * wired in the constructor.
	 */
	LabelMeasurer[] actions;	// Array of actions matched to each operation code
	RingBuffer history;			// Stack containing operation history
	/**
	 * A single Slot shared by the peek in undoLast and the pop in the ok listener, so no new
	 * record object is made per undo.
	 */
	Slot lastRecord;			// Results of last pop, cached here and reused
	Context context;				// Parent activity's context, used to show dialogs
	public Dialog dialog;				// The dialog being displayed
	/**
	 * Set to true by the ok listener whenever a confirmed undo is attempted, whether it succeeds
	 * or not; nothing here resets it.
	 */
	public boolean undoApplied = false;	/** 是否有修改(undo) **/
	
	private GameController board = null;	/** 记分板数据对象 **/
	public MyButton okButton;
	public MyButton cancelButton;
	public TextView messageView;
	
	/**
	 * Empties the history so the next undoLast returns -1.
	 */
	public void clearHistory() {
		history.reset();
	}
	
	/**
	 * 保存操作历史
	 * @param op			操作类型代码
	 * @param bounds		操作参数
	 */
	public void logOperation(int op, Bounds bounds) {
		// Codes outside 0 to 10 and null bounds are dropped silently, so only records with a
		// registered action are kept.
		if (op >= 0 && op < OPC_COUNT ) {
			if (bounds != null) history.push(op, bounds);
		}
	}
	
	/**
	 * 获取当前时刻前第一条操作历史并在显示确认对话框后执行undo操作
	 */
	public int undoLast() {
		// An empty history returns -1 at once and shows no dialog.
		if (history.size() > 0) {
			// peek leaves the record in history; it is removed only when the user confirms.
			if (history.peek(lastRecord) == 0) {
				// Codes of 11 or more get no dialog, yet the method still returns 0 below.
				if (lastRecord.code < OPC_COUNT) {
					String message = actions[lastRecord.code].describe((Bounds) lastRecord.value);
					// Kept in the field so both click listeners can dismiss it.
					dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
					dialog.setContentView(R.layout.r_okcanceldialogview);
					TextView title = (TextView)dialog.findViewById(R.id.dialog_title);
					messageView = (TextView)dialog.findViewById(R.id.dialog_message);
					cancelButton = (MyButton)dialog.findViewById(R.id.cancel);
					okButton = (MyButton)dialog.findViewById(R.id.ok);
					
					final float radius = 0.5f;
					final int textColor = Color.BLACK;
					final float lineHeight = 2f;
					float smallsize = GameboardUtils.textSizeSmall;
					title.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameboardUtils.textSizeLarge);
					messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallsize);
					
					// The dialog takes three quarters of the shorter side. Example: longSide 1920
					// and shortSide 1080 give 1080 * 3 / 4 = 810.
					int width = GameboardUtils.longSide * 3 / 4;
					if (GameboardUtils.longSide > GameboardUtils.shortSide) 
						width = GameboardUtils.shortSide * 3 / 4;
					
					ViewGroup.LayoutParams lp = okButton.getLayoutParams();
					// Buttons are two lines of small text tall and split the width. Example:
					// smallsize 30 and width 810 give height 60 and width 405 - 15 = 390 each.
					lp.height = (int)(smallsize * lineHeight);
					lp.width = (int)((width / 2 - smallsize / 2));
					lp = cancelButton.getLayoutParams();
					lp.height = (int)(smallsize * lineHeight);
					lp.width = (int)((width / 2 - smallsize / 2));
					
					messageView.setText(message);
					title.setText("撤销上次操作");
					okButton.setScaledText("执行", textColor, radius);
					cancelButton.setScaledText("取消", textColor, radius);
					// Cancel only dismisses, while ok pops, undoes, shows a toast and refreshes
					// the display.
					cancelButton.setOnClickListener(new DismissClickListener(this));
					okButton.setOnClickListener(new UndoClickListener(this));
					dialog.getWindow().getAttributes().width = width;
					
					if (dialog != null) {
						dialog.show();
					}
						
				}
			}
			
		} else {
			return -1;
		}
		// 0 means history was not empty, not that a dialog was shown or an undo ran.
		return 0;
	}
	
	/**
	 * 初始化历史操作管理器
	 * @param context	存放主activity上下文
	 * @param game	记分板数据对象
	 */
	UndoManager(Context context, GameController game) {
		this.context = context;
		// lastRecord and history must exist before any logOperation or undoLast call.
		lastRecord = new Slot();
		board = game;
		history = new RingBuffer();
		// The array is created before setAction fills it; a slot left unset would stay null.
		actions = new LabelMeasurer[OPC_COUNT];
		
		/* 实例化各个数据变化对象 */
		scoreAction = new ScoreAction(this, board);
		timeoutAction = new TimeoutAction(this, board);
		pauseAction = new PauseAction(this, board);
		substituteAction = new SubstituteAction(this, board);
		foulAction = new FoulAction(this, board);
		shotScoreAction = new ShotScoreAction(this, board);
		assistAction = new AssistAction(this, board);
		shotAction = new ShotAction(this, board);
		reboundAction = new ReboundAction(this, board);
		stealAction = new StealAction(this, board);
		blockAction = new BlockAction(this, board);
		
		setAction(OPC_SCORE, scoreAction);
		setAction(OPC_TIMEOUT, timeoutAction);
		setAction(OPC_PAUSE, pauseAction);
		setAction(OPC_SUBSTITUTION, substituteAction);
		setAction(OPC_FOUL, foulAction);
		setAction(OPC_SCOREPOINTS, shotScoreAction);
		setAction(OPC_ASSIST, assistAction);
		setAction(OPC_SHOOT, shotAction);
		setAction(OPC_REBOUND, reboundAction);
		setAction(OPC_STEAL, stealAction);
		setAction(OPC_BLOCK, blockAction);
	}
	
	public void setAction(int actionCode, LabelMeasurer act) {
		// Codes of OPC_COUNT or more and null actions are ignored, leaving the existing entry in
		// place.
		if (actionCode < OPC_COUNT && act != null) {
			actions[actionCode] = act;
		}
	}
}

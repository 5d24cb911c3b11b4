/*
 * Shows saved games from the database table "recordteam", newest first, in a list with export and
 * delete buttons in an action bar. initViews finds the views, fills records from the database, and
 * attaches a RecordListAdapter that reads the same map. Select mode adds a select-all checkbox and
 * a cancel button, and the adapter tracks which rows are checked. handleDelete removes the checked
 * rows without reloading, and onDeleteComplete then reloads the list, clears the selection and
 * leaves select mode. The busy and awaitingResult flags make ExitSelectModeListener ignore taps
 * while work is pending. While the fragment is resumed it listens for "TAB3_ACTION" broadcasts.
 * Results of point updates are posted to uiHandler as messages.
 */
package com.application.gameboard;

import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.waps.UpdatePointsNotifier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RecordFragment extends Fragment implements 
UpdatePointsNotifier, ToggleListener, ScoreCallback, Refreshable {

	/**
	 * Built on first use by getReceiverFilter and reused on every resume.
	 */
	private IntentFilter receiverFilter;
	
	private Tab3Receiver pointsReceiver;
	
	View rootView;
	
	private ListView listView;
	
	RecordListAdapter adapter;
	
	/**
	 * Maps list position 0..n-1 to a seven-string row; slot 4 holds the record's _id as text. The
	 * adapter is given this same map.
	 */
	Map records;
	
	private ActionBarWithCheck actionBar;
	
	TextView titleLabel; 
	
	/**
	 * Its current index is reset to -1 whenever the list is reloaded after a delete.
	 */
	ScoreHistory selection;
	
	private BottomMenuPopup popup = null;
	
	private TextView emptyView = null;
	
	private int pendingCount = 0;
	
	private int lastCount = 0;
	
	boolean selectMode = false;

	LoadingPopup loadingDialog = null;
	
	/**
	 * Set during initViews and between handleDelete and onDeleteComplete; ExitSelectModeListener
	 * does nothing while it is true.
	 */
	boolean busy = false;
	
	/**
	 * Cleared by refreshView; ExitSelectModeListener does nothing while it is true.
	 */
	boolean awaitingResult = false;
	
	String lastError = "";
	
	private boolean initializing = false;

	Handler uiHandler = null; 
	
	private IntentFilter getReceiverFilter() {
		if(receiverFilter == null) {
			receiverFilter = new IntentFilter();
			receiverFilter.addAction("TAB3_ACTION");		
		}
		return receiverFilter;
	}	
	
	/**
	 * Deletes the row whose _id matches. With report false it only deletes, so a batch delete can
	 * reload once afterwards. With report true it also toasts, reloads and clears the selection.
	 * Without a database it does nothing.
	 */
	private void deleteRecord(int recordId, boolean report) {
		if(GameboardUtils.database!=null){
			GameboardUtils.database.deleteRecords("recordteam", "_id=" + recordId);
			if(report) {
				Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_LONG).show();
				loadRecords();
				if(selection != null)
					selection.current = -1;
				if(adapter != null) {
					adapter.setSelectedIndex(-1);
					adapter.notifyDataSetChanged();
				}
			}
		}
	}
	
	/**
	 * Replaces the contents of records rather than the map itself, so the adapter holding it sees
	 * the new rows after notifyDataSetChanged. It needs the database, listView and emptyView
	 * already set.
	 */
	private void loadRecords() {
        int i = 0;
		Cursor cursor = GameboardUtils.database.queryRecordsOrdered("recordteam", null, "order by _id desc");
		if(cursor != null) {
	        // An empty result shows emptyView in place of the list and empties records.
	        if(cursor.getCount() == 0) {
	        		if(records != null)
	        			records.clear();
	        		listView.setVisibility(View.GONE);
	        		emptyView.setVisibility(View.VISIBLE);
	        		emptyView.setHeight((int)(GameboardUtils.textSizeSmall * 1.5f));
	        		emptyView.setText("您还没有保存比赛记录");
	        		emptyView.setTextColor(Color.BLUE);
	        		emptyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameboardUtils.textSizeLarge);
	        }
	        else {
	        		listView.setVisibility(View.VISIBLE);
	        		emptyView.setVisibility(View.GONE);
	                if(records != null) {
	                	records.clear();
	                	// The keys follow the query's descending _id order, so position 0 is the
	                	// newest record. For example, ids 9, 7 and 4 map to keys 0, 1 and 2.
	                	for (i=0; cursor.moveToNext(); i++) {						
	        				ArrayList<String> row = new ArrayList<String>();
	        				int recordId = cursor.getInt(cursor.getColumnIndex("_id"));
	        				String gname = cursor.getString(cursor.getColumnIndex("gname")); 
	        				String gtime = cursor.getString(cursor.getColumnIndex("gtime")); 
	        				String taname = cursor.getString(cursor.getColumnIndex("taname"));
	        				String tbname = cursor.getString(cursor.getColumnIndex("tbname"));
	        				int score1 = cursor.getInt(cursor.getColumnIndex("scores"));
	        				int score2 = cursor.getInt(cursor.getColumnIndex("scoresb"));
	        				// Row layout: 0 teams, 1 game name, 2 time label, 3 "0", 4 id, 5 score
	        				// such as "88 : 76", 6 empty.
	        				row.add(taname + " VS " + tbname + " ");
	        				row.add(gname);
	        				row.add("比赛时间:" + gtime );
	        				row.add("0");
	        				row.add("" + recordId);
	        				row.add(score1 + " : " + score2);
	        				row.add("");
	        				records.put(i, row);
	        			}
	                }
	        }
	        cursor.close();
		}
	}
	
	/**
	 * Entering select mode shows the select-all checkbox and cancel button with a scale-in
	 * animation, hides export, and unchecks every row and the checkbox. Leaving it reverses the
	 * views. The adapter is refreshed in both cases so rows redraw their check state.
	 */
	void setSelectMode(boolean enable) {
		if(enable) {
			actionBar.checkBox1.setToggleState(false);
			actionBar.checkBox1.setAnimation(GameboardUtils.scaleInAnim);
			actionBar.checkBox1.startAnimation(GameboardUtils.scaleInAnim);
			actionBar.buttonAttrAcB1.setAnimation(GameboardUtils.scaleInAnim);
			actionBar.buttonAttrAcB1.startAnimation(GameboardUtils.scaleInAnim);
			actionBar.checkBox1.setVisibility(View.VISIBLE);
			actionBar.buttonAttrAcB1.setVisibility(View.VISIBLE);
			actionBar.myButton1.setVisibility(View.GONE);
			int m = records.size();
			for(int i = 0; i < m; i++) {
				adapter.setChecked(i, false);
			}
			selectMode = true;
			if(adapter != null)
				adapter.notifyDataSetChanged();
		}else {
			actionBar.checkBox1.setAnimation(GameboardUtils.scaleOutAnim);
			actionBar.checkBox1.startAnimation(GameboardUtils.scaleOutAnim);
			actionBar.buttonAttrAcB1.setAnimation(GameboardUtils.scaleOutAnim);
			actionBar.buttonAttrAcB1.startAnimation(GameboardUtils.scaleOutAnim);
			actionBar.checkBox1.setVisibility(View.GONE);
			actionBar.buttonAttrAcB1.setVisibility(View.GONE);
			actionBar.myButton1.setVisibility(View.VISIBLE);
			selectMode = false;
			if(adapter != null)
				adapter.notifyDataSetChanged();
		}
			
	}
	
	/**
	 * busy stays true for the whole setup. emptyView and listView are found before loadRecords,
	 * which uses them, and records is created before both loadRecords and the adapter.
	 */
	private void initViews() {
		initializing = true;
		busy = true;
	    
	    actionBar = (ActionBarWithCheck)rootView.findViewById(R.id.actionBarWithCheck1);
	    if(actionBar != null) {
			actionBar.buttonAttrAcB1.setBackgroundColor(0);
			// With a large text size of 30, for example, the cancel button is 60x60 and the export
			// and delete buttons are also 60 px square.
			int w = GameboardUtils.textSizeLarge * 2;
			int h = GameboardUtils.textSizeLarge * 2;
			actionBar.buttonAttrAcB1.setBackgroundResource(R.drawable.bg_alibuybutton_black_5);
			actionBar.buttonAttrAcB1.setScaledText("取消", Color.WHITE, 0.3f);
			ViewGroup.LayoutParams para0 = actionBar.buttonAttrAcB1.getLayoutParams();
			para0.width = w;
			para0.height = h;
			actionBar.buttonAttrAcB1.setOnClickListener(new ExitSelectModeListener(this));
			actionBar.buttonAttrAcB1.setVisibility(View.GONE);	
			int textSize = GameboardUtils.textSizeSmall;
			ViewGroup.LayoutParams params = actionBar.checkBox1.getLayoutParams();
			params.height = textSize * 2;
			params.width = textSize * 4;	
			actionBar.checkBox1.configure("全选", R.drawable.check3, 0, textSize, Color.WHITE, (int) (textSize  * 1.5f),
					 (int)(textSize  * 1.5f));			
			actionBar.checkBox1.enableToggle(true, R.drawable.check2);		
			actionBar.checkBox1.setLayoutType(1);
			actionBar.checkBox1.setCallback(this);
			actionBar.checkBox1.setVisibility(View.GONE);        	
	    	
	    	actionBar.myButton1.setScaledText("导出", Color.WHITE, 0.3f);
	    	actionBar.myButton2.setScaledText("删除", Color.WHITE, 0.3f);
			actionBar.myButton1.setBackgroundResource(R.drawable.bg_alibuybutton_black_5);
			actionBar.myButton2.setBackgroundResource(R.drawable.bg_alibuybutton_black_5);
			ViewGroup.LayoutParams para1 = actionBar.myButton1.getLayoutParams();
			para1.height = (int)(2.0f * GameboardUtils.textSizeLarge);
			para1.width = para1.height;
			ViewGroup.LayoutParams para2 = actionBar.myButton2.getLayoutParams();
			para2.height = (int)(2.0f * GameboardUtils.textSizeLarge);
			para2.width = para1.height;
	    	actionBar.titleText.setTextColor(Color.WHITE);
			actionBar.titleText.setText("比赛记录");
		    actionBar.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameboardUtils.textSizeLarge);
		    actionBar.myButton1.setOnClickListener(new ExportClickListener(this)); 
		    actionBar.myButton2.setOnClickListener(new DeleteClickListener(this));
	    }
	    emptyView = (TextView)rootView.findViewById(R.id.textView1);
	    titleLabel = (TextView)rootView.findViewById(R.id.textView2);
	    titleLabel.setVisibility(View.GONE);
	    listView = (ListView) rootView
				.findViewById(R.id.listView_main_list);
	    DetailClickListener l = new DetailClickListener(this);
	    records = new HashMap(512);
	    loadRecords();
	    selection = new ScoreHistory();
	    adapter = new RecordListAdapter(this, this.getActivity(), records, GameboardUtils.textSizeSmall, l);
	    listView.setAdapter(adapter); 
	    listView.setOnItemClickListener(new ItemClickListener(this));  
	    GameboardUtils.measureListHeight(listView);
		// Starts a background thread running DelayedMessageTask for this fragment; uiHandler is
		// assigned after the thread starts.
		new Thread( new DelayedMessageTask(this)).start();
		uiHandler = new ResultHandler(this);
		busy = false;
		initializing = false;
	}
	
	@Override  
    public View onCreateView(LayoutInflater inflater, ViewGroup container,  
            Bundle savedInstanceState) {
		GameboardUtils.logMessage("Rec onCreate");  
        rootView = inflater.inflate(R.layout.rec_mng_layout, container, false);  
        initViews();
        return rootView;  
    }
	
	/**
	 * Select-all checkbox: sets every row's check to the checkbox state, then redraws the list.
	 */
	@Override
	public void onToggled(MyButtonImgText sender) {
		if(records != null && adapter != null) { 
			int m;
			if(sender.isToggleOn()) {
				m = records.size();
				for(int i = 0; i < m; i++) {
					adapter.setChecked(i, true);						
				}
			}else {
				m = records.size();
				for(int i = 0; i < m; i++) {
					adapter.setChecked(i, false);						
				}
			}
			adapter.notifyDataSetChanged();
		}		
	}
	    /**
	     * 逐条删除所选记录，返回0
	     * */
	@Override 
	public int handleDelete(int action) {
		// busy stays set until onDeleteComplete clears it.
		this.busy = true;
		// records is not reloaded inside the loop, so positions stay aligned with the adapter's
		// checks while ids are read from slot 4. The action argument is not used.
		for(int i = 0; i < records.size(); i++) {
			if(adapter.isChecked(i)) {
				deleteRecord(Integer.valueOf(((ArrayList<String>)records.get(i)).get(4)), false);
			}
		}			
		return 0;
	}	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {    
	    super.onCreate(savedInstanceState);    

	}	
	
	/**
	 * Performs the single reload that the batch delete skipped, and leaves select mode.
	 */
	@Override
	public void onDeleteComplete(int result) {
		this.busy = false;
		Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_LONG).show();
		loadRecords();
		if(selection != null)
			selection.current = -1;
		if(adapter != null) {
			adapter.setSelectedIndex(-1);
			adapter.notifyDataSetChanged();
		}
    	setSelectMode(false);
	}

	@Override
    public void onResume(){
    	GameboardUtils.logMessage("Rec onResume");
        super.onResume();     
		// A new receiver is registered on each resume and unregistered in onPause, so the two must
		// stay paired.
		this.pointsReceiver = new Tab3Receiver(this);
        getActivity().registerReceiver(this.pointsReceiver, this.getReceiverFilter());
    }
    
	@Override
    public void onPause(){
    	GameboardUtils.logMessage("Rec onPause");
    	super.onPause();
    	this.getActivity().unregisterReceiver(this.pointsReceiver);
    }
    
  
	@Override
	public void getUpdatePoints(String arg0, int arg1) {
		int points = GameboardUtils.updateUserState(getActivity(), arg1);
		if(uiHandler != null)
			uiHandler.obtainMessage(points, null).sendToTarget();
		GameboardUtils.logMessage("recmng up points," + points);
	}

	@Override
	public void getUpdatePointsFailed(String arg0) {
		// Keeps the failure text for the handler and posts message code 15.
		lastError = arg0;
		if(uiHandler != null)
			uiHandler.obtainMessage(15, null).sendToTarget();
		GameboardUtils.logMessage("recmng up points fail");
	}
	
	@Override
	public void onDestroy() {
		if(popup != null)
			popup.dismiss();
		if(loadingDialog != null){
			// The loading dialog is marked finished before it is dismissed.
			loadingDialog.setFinished(true);
			loadingDialog.dismiss();
		}
		super.onDestroy();
    }
	
	/**
	 * Shows the activation prompt only when GameboardUtils.isPointsAllowed returns false. Its two
	 * buttons are ActivateClickListener and CancelActivateClickListener.
	 */
	final void showActivationDialog() {
		if(!GameboardUtils.isPointsAllowed()) {
			final NonCancelableDialog dialog = new NonCancelableDialog(
					this.getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
			View.OnClickListener listener1 = new ActivateClickListener(this, dialog);
			View.OnClickListener listener3 = new CancelActivateClickListener(this, dialog);

			// The dialog width is the shorter screen side less 10; a 1280x720 screen gives 710.
			int screenWidth = (GameboardUtils.longSide > GameboardUtils.shortSide)?
					(GameboardUtils.shortSide - 10):(GameboardUtils.longSide - 10);		
			GameboardUtils.setupOkCancelDialogWithLabels(dialog, R.drawable.bad,
					"很遗憾", "抱歉的通知您的软件没有激活\n只有激活软件才能查看详细比赛记录\n花1分钟时间免费激活?",
					screenWidth, listener1, listener3, true,
					"免费激活", "放弃机会");		
		}
		
	}
	
	/**
	 * Clears awaitingResult so taps on the select-mode cancel button act again.
	 */
	@Override  
    public void refreshView() { 
		awaitingResult = false;
	} 

}

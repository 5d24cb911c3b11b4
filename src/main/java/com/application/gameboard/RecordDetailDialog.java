/*
 * Shows one stored game as a two-team score table inside a dialog. The constructor inflates the
 * layout and wires the close button; loadRecordByText must then be called with a record id. That
 * call loads the matching recordteam row, fills the title bar with the game name and time, builds
 * a header row and two team rows, and hands them to TeamScoreAdapter for the list. If the database
 * is not set or no row matches, the dialog keeps its empty layout.
 */
package com.application.gameboard;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RecordDetailDialog extends ResultDialog {
	
	private static final int colorDarkGray = Color.rgb(75, 77, 80);	
	private static final int colorOrange =  Color.rgb(222, 143, 66);
	/**
	 * The row and divider colours are package-visible because TeamScoreAdapter reads them to
	 * stripe and back the score rows.
	 */
	static final int colorRowEven = Color.rgb(238, 242, 237);
	static final int colorRowOdd = Color.rgb(247, 248, 242);
	
	private static final int colorBrown =  Color.rgb(111, 47, 16);
	
	static final int colorDivider =  Color.rgb(224, 224, 224);
	
	private static final int colorYellow =  Color.rgb(255, 242, 204);
	private static final int colorGreen =  Color.rgb(147, 196, 125);
	private static final int colorBlue =  Color.rgb(112, 128, 186);
	private static final int colorPink =  Color.rgb(255, 179, 217);
	
	private Context context;  
	private View	contentView;
	
	private ListView    listView;
	/**
	 * Keys 0 and 1 map to the two teams' rows. Each row is a nine-entry list whose entries 1 to 8
	 * fill the table cells.
	 */
	private Map   rows;
    private TeamScoreAdapter  adapter;
	 
	public RecordDetailDialog(Context context, int theme) {
		super(context, theme);
		 
		initView(context);
	 
	}
	
	private void loadRecord(int recordid)
	{
		// Without a database there is nothing to query, so the dialog stays empty.
		if (GameboardUtils.database == null)
		{
			return;
		}
		
		// The filter is built by appending an int, so it is always a plain numeric comparison on
		// _id.
		Cursor cursor = GameboardUtils.database.queryRecords("recordteam",
				"_id=" + recordid);

		// An unknown id is logged and the cursor is closed before returning, so this path leaves
		// no cursor open.
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			
		} else {
			GameboardUtils.logMessage("rec details, invaild recid=" + recordid);
			cursor.close();
			return; 
		}
		
		String game = cursor.getString(cursor.getColumnIndex("gname"));		
		String team1 = cursor.getString(cursor.getColumnIndex("taname"));		
		String team2 = cursor.getString(cursor.getColumnIndex("tbname"));
		
		String gtime = cursor.getString(cursor.getColumnIndex("gtime"));
		
		String ascore = "" + cursor.getInt(cursor.getColumnIndex("scores"));
		String a1 = "" + cursor.getInt(cursor.getColumnIndex("p1score"));
		String a2 = "" + cursor.getInt(cursor.getColumnIndex("p2score"));
		String a3 = "" + cursor.getInt(cursor.getColumnIndex("p3score"));
		String a4 = "" + cursor.getInt(cursor.getColumnIndex("p4score"));
		String oa1 = "" + cursor.getInt(cursor.getColumnIndex("ot1score"));
		String oa2 = "" + cursor.getInt(cursor.getColumnIndex("ot2score"));
		
		String bscore = "" + cursor.getInt(cursor.getColumnIndex("scoresb"));
		String b1 = "" + cursor.getInt(cursor.getColumnIndex("p1scoreb"));
		String b2 = "" + cursor.getInt(cursor.getColumnIndex("p2scoreb"));
		String b3 = "" + cursor.getInt(cursor.getColumnIndex("p3scoreb"));
		String b4 = "" + cursor.getInt(cursor.getColumnIndex("p4scoreb"));
		String ob1 = "" + cursor.getInt(cursor.getColumnIndex("ot1scoreb"));
		String ob2 = "" + cursor.getInt(cursor.getColumnIndex("ot2scoreb"));		
		// Every value is copied into a string before the cursor is closed, because the view code
		// below runs after the close.
		cursor.close();
		
		ActionBarText topBar = (ActionBarText)this.findViewById(R.id.actionBarText1);
		
		if (topBar != null)
		{
			topBar.text1.setTextColor(Color.WHITE);
			topBar.text1.setText(game);
			topBar.text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameboardUtils.textSizeSmall);
			topBar.text2.setTextColor(Color.WHITE);
			topBar.text2.setText(gtime);
			topBar.text2.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameboardUtils.textSizeSmall);
		}		
		
		GameboardUtils.dpToPx(this.context, 0.5f);
        
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View game_header = inflater.inflate(R.layout.rec_game_header_layout,
				null);
		
		TextView tview[] = {
				(TextView)game_header.findViewById(R.id.textView_rec_gt1),
				(TextView)game_header.findViewById(R.id.textView_rec_gt2),
				(TextView)game_header.findViewById(R.id.textView_rec_gt3),
				(TextView)game_header.findViewById(R.id.textView_rec_gt4),
				(TextView)game_header.findViewById(R.id.textView_rec_gt5),
				(TextView)game_header.findViewById(R.id.textView_rec_gt6),
				(TextView)game_header.findViewById(R.id.textView_rec_gt7),
				(TextView)game_header.findViewById(R.id.textView_rec_gt8)
		};
		
		// The table spans nine units of the long side: eight columns, with the first doubled. With
		// longSide 1280, unitWidth is 142, the text size is 28 px, and a row is 284 + 7 * 142 =
		// 1278 px wide.
		int unitWidth = GameboardUtils.longSide / 9;
		int unitSize = unitWidth / 5;
		
		game_header.setBackgroundColor(colorDivider);
		
		// All header cells share one style, and TeamScoreAdapter uses the same unit width so the
		// header and rows line up.
		for (int index=0; index<8; index++) {
			tview[index].setTextSize(TypedValue.COMPLEX_UNIT_PX, unitSize);
			tview[index].setWidth(unitWidth);
			tview[index].setBackgroundColor(colorDarkGray);
			tview[index].setPadding(0, 5, 0, 5);
		}
		
		// The first column (team name) is twice as wide
		tview[0].setWidth(2*unitWidth);
		rows = new HashMap(2);
		
		ArrayList<String> row1 = new ArrayList<String>();
		
		// Entry 0 is a placeholder that TeamScoreAdapter never reads. Entries 2 to 8 are the total
		// score, the p1 to p4 scores, and the ot1 and ot2 scores.
		row1.add("0");
		row1.add(team1);
		row1.add(ascore);
		row1.add(a1);
		row1.add(a2);
		row1.add(a3);
		row1.add(a4);
		row1.add(oa1);
		row1.add(oa2);
		
		rows.put(0, row1);
		
		ArrayList<String> row2 = new ArrayList<String>();
		
		row2.add("0");
		row2.add(team2);
		row2.add(bscore);
		row2.add(b1);
		row2.add(b2);
		row2.add(b3);
		row2.add(b4);
		row2.add(ob1);
		row2.add(ob2);
		
		rows.put(1, row2);
		
		// Row text is two pixels smaller than the header text.
		adapter = new TeamScoreAdapter(this, this.context, rows, 
				unitWidth, unitSize-2);
		 
		listView = (ListView) findViewById(R.id.listView_tr_list);
		
		// The header is added before setAdapter, which older platform versions require for
		// ListView headers.
		listView.addHeaderView(game_header);
		
		listView.setAdapter(adapter); 
		
		GameboardUtils.measureListHeight(listView);
				
		
	}
	
	private void initView(Context context) {
		// The context is kept because loadRecord later needs it for the inflater and the adapter.
		this.context = context;
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
        
        contentView = inflater.inflate(R.layout.rec_details_layout, null);  
        this.setContentView(contentView);
        
        final int closeUnitSize = GameboardUtils.textSizeSmall;
        
        MyButton closeButton = (MyButton) contentView.findViewById(R.id.myButton1); 
        closeButton.setBackgroundColor(Color.TRANSPARENT);
        closeButton.setBackgroundResource(R.drawable.bg_alibuybutton_black_5);
        closeButton.setFixedText("关闭", Color.WHITE, closeUnitSize);	
        
        // The button's existing layout params are changed in place to full width and a height of
        // twice the small text size.
        ViewGroup.LayoutParams params0 = closeButton.getLayoutParams();
        params0.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params0.height = closeUnitSize*2;
        
        closeButton.setOnClickListener(new CloseClickListener(this));  
		
	}
	
	public void loadRecordByText(int width, String recid)
	{ 
		// Integer.valueOf throws NumberFormatException for a null or non-numeric id string.
		loadRecord(Integer.valueOf(recid));
	}
	
}

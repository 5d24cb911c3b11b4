/*
 * A fragment that shows the match settings as a twelve-row list and launches the match.
 * onCreateView builds a GameState, applies defaults through GameController.setupMatch and then
 * overwrites them with stored values from loadSettings. It renders the rows through
 * SettingsListAdapter. The start button opens the orientation dialog, and onResult either starts
 * LEDDisplay with the serialized GameState or rebuilds the rows. Settings are saved in onPause and
 * onDestroy. A TAB1_ACTION receiver is registered in onResume and unregistered in onPause.
 */
package com.application.gameboard;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettingFragment extends Fragment implements ResultListener
{
	private ListView listView;
	/**
	 * Rows keyed 0 to 11, each a list of a flag "0", a label and a display value. Keys 0 to 10
	 * match the setting indexes read by loadSettings.
	 */
	Map settingRows;
	SettingsListAdapter adapter;
	ScoreHistory selection;
	private TabActionReceiver receiver;
	GameState matchHolder;
	private IntentFilter receiverFilter;

	@SuppressWarnings("unchecked")
	final void loadSettings()
	{
		if (matchHolder != null)
		{
			String matchTitle = GameboardUtils.getSettingValue(getActivity(), 0);
			String homeTitle = GameboardUtils.getSettingValue(getActivity(), 1);
			String guestTitle = GameboardUtils.getSettingValue(getActivity(), 2);

			int halfGame = Integer.valueOf(GameboardUtils.getSettingValue(getActivity(), 3));
			int periodMinutes = Integer.valueOf(GameboardUtils.getSettingValue(getActivity(), 4));
			int overtimeMinutes = Integer.valueOf(GameboardUtils.getSettingValue(getActivity(), 5));
			int halfTimeBreakMinutes = Integer.valueOf(GameboardUtils.getSettingValue(getActivity(), 6));
			int periodBreakMinutes = Integer.valueOf(GameboardUtils.getSettingValue(getActivity(), 7));
			int halfTimeoutCount = Integer.valueOf(GameboardUtils.getSettingValue(getActivity(), 8));
			int overtimeTimeoutCount = Integer.valueOf(GameboardUtils.getSettingValue(getActivity(), 9));
			int foulLimit = Integer.valueOf(GameboardUtils.getSettingValue(getActivity(), 10));

			matchHolder.stats.setNote(matchTitle);
			matchHolder.stats.setHomeName(homeTitle);
			matchHolder.stats.setGuestName(guestTitle);
			// A stored 0 means the quarter format, and any other value halves. Row 3 chooses its
			// format label from this flag.
			matchHolder.stats.quarterFormat = halfGame==0?true:false;
			// Durations are stored in minutes and kept in seconds. For example, 10 becomes 600.
			matchHolder.stats.periodSeconds = periodMinutes*60;
			matchHolder.stats.overtimeSeconds = overtimeMinutes*60;
			matchHolder.stats.halfTimeBreakSeconds = halfTimeBreakMinutes*60;
			matchHolder.stats.periodBreakSeconds = periodBreakMinutes*60;
			matchHolder.stats.timeoutCount = halfTimeoutCount;
			matchHolder.stats.overtimeTimeouts = overtimeTimeoutCount;
			matchHolder.stats.foulsPerPeriod = foulLimit;
		}
	}

	/**
	 * Returns true when GameboardUtils.isPointsAllowed passes. Otherwise it shows a non-cancelable
	 * activation dialog and returns false.
	 */
	final boolean ensureActivated()
	{
		if (!GameboardUtils.isPointsAllowed())
		{
			NonCancelableDialog dialog = new NonCancelableDialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);

			AboutClickListener linkFree = new AboutClickListener(this, dialog);
			DismissClickListener2 linkQuit = new DismissClickListener2(this, dialog);

			// The dialog width is the short side less 10 when the screen is wider than tall, and
			// the long side less 10 otherwise. For example, 1280 by 720 gives 710.
			int l_Width = GameboardUtils.longSide-10;
			GameboardUtils.setupOkCancelDialogWithLabels(dialog,R.drawable.bad,"很遗憾",
					"抱歉的通知您的软件没有激活\n只有激活软件才能编辑比赛设置\n花1分钟时间免费激活?",(GameboardUtils.longSide>GameboardUtils.shortSide)?(GameboardUtils.shortSide-10):l_Width,linkFree,linkQuit,true,"免费激活","放弃机会");
			return false;
		}

		return true;
	}

	@SuppressWarnings("unchecked")
	final void refreshRows()
	{
		settingRows.clear();
		List<String> row;
		row = new ArrayList<String>(3);
		row.add("0");
		row.add("比赛名称");
		row.add(matchHolder.stats.getNote());
		settingRows.put(0, row);
		row = new ArrayList<String>(3);
		row.add("0");
		row.add("主队名称");
		row.add(matchHolder.stats.getHomeName());
		settingRows.put(1, row);
		row = new ArrayList<String>(3);
		row.add("0");
		row.add("客队名称");
		row.add(matchHolder.stats.getGuestName());
		settingRows.put(2, row);
		row = new ArrayList<String>(3);
		row.add("0");
		row.add("赛制");
		if(matchHolder.stats.quarterFormat)
			row.add("4节制");
		else
			row.add("半场制");
		settingRows.put(3, row);
		row = new ArrayList<String>(3);
		row.add("0");
		if(matchHolder.stats.quarterFormat)
			row.add("单节时间");
		else
			row.add("半场时间");
		row.add(matchHolder.stats.periodSeconds/60+"分钟");
		settingRows.put(4, row);
		row = new ArrayList<String>(3);
		row.add("0");
		row.add("加时时间");
		row.add(matchHolder.stats.overtimeSeconds/60+"分钟");
		settingRows.put(5, row);
		row = new ArrayList<String>(3);
		row.add("0");
		row.add("半场休息时间");
		row.add(matchHolder.stats.halfTimeBreakSeconds/60+"分钟");
		settingRows.put(6, row);
		row = new ArrayList<String>(3);
		row.add("0");
		row.add("单节/加时休息时间");
		row.add(matchHolder.stats.periodBreakSeconds/60+"分钟");
		settingRows.put(7, row);
		row = new ArrayList<String>(3);
		row.add("0");
		row.add("半场暂停次数");
		row.add(matchHolder.stats.timeoutCount+"次");
		settingRows.put(8, row);
		row = new ArrayList<String>(3);
		row.add("0");
		row.add("加时暂停次数");
		row.add(matchHolder.stats.overtimeTimeouts+"次");
		settingRows.put(9, row);
		row = new ArrayList<String>(3);
		row.add("0");
		row.add("单节犯满罚球");
		row.add(matchHolder.stats.foulsPerPeriod+"次");
		settingRows.put(10, row);
		row = new ArrayList<String>(3);
		row.add("0");
		row.add("恢复默认设置");
		row.add("");
		settingRows.put(11, row);
		// adapter is only created in onCreateView, so this guard skips the notify if rows are
		// rebuilt before then.
		if(adapter != null)
		{
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * The filter is built once and reused on every onResume.
	 */
	private IntentFilter createReceiverFilter() {
		if (receiverFilter == null) {
			receiverFilter = new IntentFilter();
			receiverFilter.addAction("TAB1_ACTION");
		}
		return receiverFilter;
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View contentView = inflater.inflate(R.layout.setting_layout, container, false);
		// The order matters: setupMatch fills defaults, then loadSettings overrides them, and only
		// then are the rows built from the result.
		matchHolder = new GameState();

		GameController.setupMatch(matchHolder, true);
		loadSettings();
		RelativeLayout l_RL = (RelativeLayout)contentView.findViewById(R.id.rl);
		MyButton l_Start = (MyButton)contentView.findViewById(R.id.myButton1);

		android.view.ViewGroup.LayoutParams param = l_RL.getLayoutParams();
		// initDisplay must run before shortSide is read just below.
		GameboardUtils.initDisplay(getActivity());

		// The header takes a third of the short side, and the round start button is a square of
		// 5/6 of that height. For example, shortSide 720 gives 240 and then 200.
		param.height = GameboardUtils.shortSide/3;
		android.view.ViewGroup.LayoutParams startParam = l_Start.getLayoutParams();
		startParam.width = param.height*5/6;
		startParam.height = startParam.width;
		l_Start.setNormalImage(R.drawable.circle1);
		l_Start.setPressedImage(R.drawable.circle);
		l_Start.setScaledText("开始比赛", Color.WHITE, 0.15f);
		l_Start.setOnClickListener(new OpenSettingsListener(this));

		listView = (ListView) contentView.findViewById(R.id.listView_tr_list);
		settingRows = new HashMap();

		// These are the same rows that refreshRows builds, and the two must be kept in step.
		List<String> row;
		row = new ArrayList<String>(3);
		row.add("0");
		row.add("比赛名称");
		row.add(matchHolder.stats.getNote());
		settingRows.put(0, row);
		row = new ArrayList<String>(3);
		row.add("0");
		row.add("主队名称");
		row.add(matchHolder.stats.getHomeName());
		settingRows.put(1, row);
		row = new ArrayList<String>(3);
		row.add("0");
		row.add("客队名称");
		row.add(matchHolder.stats.getGuestName());
		settingRows.put(2, row);
		row = new ArrayList<String>(3);
		row.add("0");
		row.add("赛制");
		if(matchHolder.stats.quarterFormat)
			row.add("4节制");
		else
			row.add("半场制");
		settingRows.put(3, row);
		row = new ArrayList<String>(3);
		row.add("0");
		if(matchHolder.stats.quarterFormat)
			row.add("单节时间");
		else
			row.add("半场时间");
		row.add(matchHolder.stats.periodSeconds/60+"分钟");
		settingRows.put(4, row);
		row = new ArrayList<String>(3);
		row.add("0");
		row.add("加时时间");
		row.add(matchHolder.stats.overtimeSeconds/60+"分钟");
		settingRows.put(5, row);
		row = new ArrayList<String>(3);
		row.add("0");
		row.add("半场休息时间");
		row.add(matchHolder.stats.halfTimeBreakSeconds/60+"分钟");
		settingRows.put(6, row);
		row = new ArrayList<String>(3);
		row.add("0");
		row.add("单节/加时休息时间");
		row.add(matchHolder.stats.periodBreakSeconds/60+"分钟");
		settingRows.put(7, row);
		row = new ArrayList<String>(3);
		row.add("0");
		row.add("半场暂停次数");
		row.add(matchHolder.stats.timeoutCount+"次");
		settingRows.put(8, row);
		row = new ArrayList<String>(3);
		row.add("0");
		row.add("加时暂停次数");
		row.add(matchHolder.stats.overtimeTimeouts+"次");
		settingRows.put(9, row);
		row = new ArrayList<String>(3);
		row.add("0");
		row.add("单节犯满罚球");
		row.add(matchHolder.stats.foulsPerPeriod+"次");
		settingRows.put(10, row);
		row = new ArrayList<String>(3);
		row.add("0");
		row.add("恢复默认设置");
		row.add("");
		settingRows.put(11, row);

		ActionClickListener listener = new ActionClickListener(this);

		adapter = new SettingsListAdapter(this, getActivity(), settingRows, GameboardUtils.textSizeSmall,listener);
		listView.setAdapter(adapter);

		selection = new ScoreHistory();

		listView.setOnItemClickListener(new GridItemClickListener(this));

		// Height is measured after the adapter is set so that every row is counted.
		GameboardUtils.measureListHeight(listView);

		return contentView;
	}

	/**
	 * Result 1 starts the match only when placeholderAction returns 0, passing matchHolder under
	 * the key com.example.gamebasket. Any other result rebuilds the rows from matchHolder.stats.
	 */
	public void onResult(Dialog dialog, int result) {
		if (result == 1)
		{
			int status = GameboardUtils.placeholderAction(getActivity(), matchHolder, 0);

			if (status==0)
			{
				Intent intent = new Intent();
				intent.setClass(getActivity(), LEDDisplay.class);

				Bundle bundle = new Bundle();
				bundle.putSerializable("com.example.gamebasket", matchHolder);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		}
		else
		{
			refreshRows();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public void onResume() {
		GameboardUtils.logMessage("Single onResume");
		super.onResume();
		// A new receiver is registered on each resume. onPause unregisters it, so the two calls
		// must stay paired.
		receiver = new TabActionReceiver(this);
		getActivity().registerReceiver(receiver, createReceiverFilter());
	}

	public void onPause() {
		GameboardUtils.logMessage("Single onPause");
		// Settings are saved on both pause and destroy, so edits persist even if the fragment is
		// never destroyed.
		GameboardUtils.saveSettings(getActivity(), matchHolder.stats);
		super.onPause();
		getActivity().unregisterReceiver(receiver);
	}

	public void onDestroy() {
		GameboardUtils.logMessage("Single Destroy");
		GameboardUtils.saveSettings(getActivity(), matchHolder.stats);
		super.onDestroy();
	}
}

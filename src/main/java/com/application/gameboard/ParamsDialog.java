/*
 * A dialog for editing one numeric match setting on a wheel. The constructor inflates the layout,
 * attaches the OK and cancel listeners, and registers the wheel label, change and scroll
 * listeners. configure must then run to give the setting type, the current value, the range and
 * the target GameState. The scroll and change listeners share the scrolling flag, which decides
 * when infoText is rewritten. On OK, ParamsOkListener writes the wheel value into
 * matchHolder.stats according to paramType.
 */
package com.application.gameboard;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import kankan.wheel.widget.NumericWheelAdapter;
import kankan.wheel.widget.WheelView;

public class ParamsDialog extends ResultDialog
{
	private Context context;
	WheelView minuteWheel;
	TextView infoText;
	private View contentView;

	private MyButton okButton;
	private MyButton cancelButton;
	private ImageView editIcon;

	/**
	 * The wheel listeners set these flags. scrolling is true between the start and end of a drag
	 * and suppresses text updates from WheelChangeListener.
	 */
	boolean updatingText = false;
	boolean scrolling = false;

	/**
	 * This is set by configure, and ParamsOkListener writes the chosen value into its stats.
	 */
	GameState matchHolder;

	String title = "", unit = "";
	/**
	 * This is the setting key 4 to 10 that ParamsOkListener uses to pick the stats field to write.
	 */
	int paramType = 0;

	public ParamsDialog(Context context, int theme)
	{
		super(context, theme);
		init(context);
	}

	private void init(Context context)
	{
		this.context = context;

		LayoutInflater fInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = fInflater.inflate(R.layout.paramssetview, null);
		setContentView(contentView);

		int l_TextSize = GameboardUtils.textSizeSmall;

		TextView l_TW3 = (TextView) contentView.findViewById(R.id.textView3);

		infoText = (TextView) contentView.findViewById(R.id.textView1);
		okButton = (MyButton) contentView.findViewById(R.id.button1);
		cancelButton = (MyButton) contentView.findViewById(R.id.imageButton1);
		editIcon = (ImageView) contentView.findViewById(R.id.imageView1);
		minuteWheel = (WheelView) contentView.findViewById(R.id.mins);

		okButton.setOnClickListener(new ParamsOkListener(this));
		cancelButton.setOnClickListener(new ParamsCancelListener(this));

		l_TW3.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameboardUtils.textSizeLarge);

		// The label listener captures whatever string unit holds at this call. Later changes to
		// unit through configure do not reach it.
		bindWheel(minuteWheel, unit);

		WheelChangeListener l_Changed = new WheelChangeListener(this);
		minuteWheel.addChangingListener(l_Changed);

		WheelScrollListener l_Scroll = new WheelScrollListener(this);
		minuteWheel.addScrollingListener(l_Scroll);
	}

	private void bindWheel(WheelView i_Wheel, String i_String)
	{
		WheelLabelListener l_WLL = new WheelLabelListener(this, i_String);
		i_Wheel.addChangingListener(l_WLL);
	}

	/**
	 * Example: i_CurValue 12 and i_MaxValue 20 give a cyclic wheel showing 00 to 20 with 12
	 * selected. The item index equals the value because the adapter starts at 0.
	 */
	public void configure(int i_ScreenWidth, int i_ParamsType, int i_CurValue, String i_Unit, String i_Title, GameState i_Match, int i_MinValue, int i_MaxValue)
	{
		matchHolder = i_Match;
		paramType = i_ParamsType;
		unit = i_Unit;
		title = i_Title;
		infoText.setTextColor(Color.CYAN);
		infoText.setText(i_Title+"("+i_Unit+"):  "+i_CurValue);
		NumericWheelAdapter l_MinuteAdapter = new NumericWheelAdapter(0,i_MaxValue,"%02d");
		minuteWheel.setAdapter(l_MinuteAdapter);
		minuteWheel.setLabel(i_Unit);
		minuteWheel.setCyclic(true);
		minuteWheel.setCurrentItem(i_CurValue);
		minuteWheel.a(GameboardUtils.textSizeSmall);

		float l_TextSize = GameboardUtils.textSizeSmall;
        infoText.setTextSize(TypedValue.COMPLEX_UNIT_PX, l_TextSize);

		editIcon.setImageResource(R.drawable.edit3);
		android.view.ViewGroup.LayoutParams param = editIcon.getLayoutParams();
		param.height = (int)(l_TextSize*1.5f);
		param.width = param.height;

		param = okButton.getLayoutParams();
		param.height = (int)(l_TextSize*2.f);
		// Each button takes half the screen less half a text height. For example, width 720 and
		// text size 30 give 345 px.
		param.width = (int)(i_ScreenWidth/2 - l_TextSize/2.f);

		param = cancelButton.getLayoutParams();
		param.height = (int)(l_TextSize*2.f);
		param.width = (int)(i_ScreenWidth/2 - l_TextSize/2.f);

		okButton.setScaledText("确定", Color.BLACK, 0.5f);
		cancelButton.setScaledText("取消", Color.BLACK, 0.5f);
	}

	public void dismiss()
	{
		super.dismiss();
	}
}

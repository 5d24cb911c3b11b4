/*
 * A dialog that lets the user choose portrait or landscape display before a match starts. init
 * inflates the layout, sizes the two check buttons from textSizeSmall and starts with portrait
 * checked. It also wires the label and start-button listeners. onToggled and the two label
 * listeners keep exactly one box checked. ModeConfirmListener reads the boxes into
 * GameboardUtils.landscapeMode and closes the dialog. The caller should run resizeImages after
 * construction to scale the two preview images.
 */
package com.application.gameboard;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class ModeSelectDialog extends ResultDialog implements ToggleListener {
	private TextView portraitText;
	/**
	 * These are package-visible because the click and confirm listeners read and set their toggle
	 * state directly.
	 */
	MyButtonImgText portraitCheck;
	private TextView landscapeText;
	MyButtonImgText landscapeCheck;
	private ImageView portraitImage;
	private ImageView landscapeImage;
	
	private MyButton startButton;
	
	private View mContentView;
	
	
	public ModeSelectDialog(Context context,int theme) {
		super(context, theme);
		
		init(context);
	}
	
	private void init(Context context)
	{
		LayoutInflater fInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mContentView = fInflater.inflate(R.layout.select_layout, null);
		setContentView(mContentView);
		
		mContentView.setBackgroundColor(Color.rgb(240, 240, 240));
		
		portraitImage = (ImageView)mContentView.findViewById(R.id.ImageView01);
		portraitText = (TextView) mContentView.findViewById(R.id.TextView01);
        portraitCheck = (MyButtonImgText) mContentView.findViewById(R.id.MyButtonImgText01);
        
        landscapeImage = (ImageView)mContentView.findViewById(R.id.imageView1);
        landscapeText = (TextView) mContentView.findViewById(R.id.textView1);
        landscapeCheck = (MyButtonImgText) mContentView.findViewById(R.id.myButtonImgText1);
        startButton = (MyButton) mContentView.findViewById(R.id.myButton1);
        
        portraitImage.setImageResource(R.drawable.srn1);
        landscapeImage.setImageResource(R.drawable.srn2);
        
		// All sizes derive from textSizeSmall. With 30 px, each check button is 60 px wide and its
		// icon is 45 px square.
		int l_TextSize = GameboardUtils.textSizeSmall;
		
        portraitCheck.getLayoutParams().width = l_TextSize*2;
        portraitCheck.configure("", R.drawable.check,0,l_TextSize, Color.CYAN, (int)(l_TextSize*1.5f), (int)(l_TextSize*1.5f));
        portraitCheck.setLayoutType(0);
        // Both buttons report to this dialog, so onToggled receives whichever one the user tapped.
        portraitCheck.setCallback(this);
        portraitCheck.enableToggle(true, R.drawable.check1);
        
        landscapeCheck.getLayoutParams().width = l_TextSize*2;
        landscapeCheck.configure("", R.drawable.check,0,l_TextSize, Color.CYAN, (int)(l_TextSize*1.5f), (int)(l_TextSize*1.5f));
        landscapeCheck.setLayoutType(0);
        landscapeCheck.setCallback(this);
        landscapeCheck.enableToggle(true, R.drawable.check1);
        
        // Portrait is the default checked option each time the dialog is built.
        updateSelection(true);
        
        portraitText.setText("竖屏显示 （操作方便）");
        landscapeText.setText("横屏显示 （显示效果好）");
        
        portraitText.setTextSize(TypedValue.COMPLEX_UNIT_PX, l_TextSize);
        landscapeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, l_TextSize);
        
        portraitText.setTextColor(Color.BLUE);
        landscapeText.setTextColor(Color.BLUE);
        
        // Tapping either text label selects its option in the same way as tapping its check box.
        portraitText.setOnClickListener(new PortraitClickListener(this));
        landscapeText.setOnClickListener(new LandscapeClickListener(this));
        
        startButton.setBackgroundColor(Color.TRANSPARENT);
        startButton.setBackgroundResource(R.drawable.bg_alibuybutton_black_5);
        startButton.setFixedText("开始比赛", Color.WHITE, l_TextSize);
        android.view.ViewGroup.LayoutParams param = startButton.getLayoutParams();
        param.width = ViewGroup.LayoutParams.MATCH_PARENT;
        param.height = l_TextSize*2;
        // The start button does not start anything itself. ModeConfirmListener stores the chosen
        // orientation and dismisses the dialog.
        startButton.setOnClickListener(new ModeConfirmListener(this));
	}
	
	/**
	 * Sets the given option on and the other off, so the pair never ends up both checked or both
	 * clear.
	 */
	private void updateSelection(boolean portraitMode) {
		if (portraitMode) {
			portraitCheck.setToggleState(true);
			landscapeCheck.setToggleState(false);
		} else {
			landscapeCheck.setToggleState(true);
			portraitCheck.setToggleState(false);
		}
	}
	
	public void resizeImages(int i_Width, int i_Height)
	{
		// The height left after the text rows is split between the images. Example: i_Height 480
		// and textSizeSmall 30 give 480 - 120 - 10 = 350, so the portrait image is 140 high and
		// the landscape image is 70 high.
		int l_Height = i_Height - GameboardUtils.textSizeSmall*4 - 10;
		int l_ImageHeight = l_Height*2/5;
		int l_ImageHeightL = l_Height/5;
		
		// The 480:800 ratio keeps each image's aspect. Portrait 140 high becomes 84 wide, and
		// landscape 70 high becomes 70*800/480 = 116 wide after integer truncation.
		int l_ImageWidth = l_ImageHeight*480/800;
		int l_ImageWidthL = l_ImageHeightL*800/480;
		
		ViewGroup.LayoutParams param = portraitImage.getLayoutParams();
		param.width = l_ImageWidth;
		param.height = l_ImageHeight;
		
		param = landscapeImage.getLayoutParams();
		param.width = l_ImageWidthL;
		param.height = l_ImageHeightL;
	}
	
	// keeps exactly one of the two options checked
	@Override
	public void onToggled(MyButtonImgText mbit) {
		// The new state of the tapped box decides the other box. Turning portrait off turns
		// landscape on, so unchecking the only checked option flips the choice.
		if (mbit == portraitCheck) {
			if (portraitCheck.isToggleOn())
				landscapeCheck.setToggleState(false);
			else
				landscapeCheck.setToggleState(true);
		} else if (mbit == landscapeCheck) {
			if (landscapeCheck.isToggleOn())
				portraitCheck.setToggleState(false);
			else
				portraitCheck.setToggleState(true);
		}
	}
}

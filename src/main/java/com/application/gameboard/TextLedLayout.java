package com.application.gameboard;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * LED-style digit display: a value view over a dim shadow view, both using the font loaded from
 * assets.
 */
public class TextLedLayout  extends LinearLayout{
	public TextLedLayout(Context context, AttributeSet attrs) {
		super(context,attrs);
	    //load and inflate the layout
	    inflateLayout(context);
	}
	public TextLedLayout(Context context) {
		super(context);
	    //load and inflate the layout
	    inflateLayout(context);
	}

	public TextView valueView;
	public TextView shadowView;
	
	
	/**
	 * Sizes are in pixels and glowRadius is the glow radius in textColor. The shadow keeps
	 * textColor's RGB with alpha cut to at most 0x33, so 0xFFFF0000 becomes 0x33FF0000. A true
	 * needShadow leaves visibility unchanged.
	 */
	public void setDisplay(int textSize,int textColor,float glowRadius,String shadowBackgroud,boolean needShadow) {
		do {
			valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
			shadowView.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
			valueView.setTextColor(textColor);
			valueView.setShadowLayer(glowRadius, 0, 0, textColor);
			shadowView.setTextColor(0x33ffffff & textColor);
			shadowView.setText(shadowBackgroud);
			if( !needShadow ) {
				shadowView.setVisibility(View.GONE);
			}
			this.invalidate();
		} while(false);
	}
	
	public void inflateLayout(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates into this layout, so the ids below are looked up among its children.
        inflater.inflate(R.layout.text_lcd_layout, this);
        this.setBackgroundColor(Color.TRANSPARENT);
    	Typeface faceDigital72 = Typeface.createFromAsset(context.getAssets(), "fonts/digital-72.ttf");
        valueView = (TextView)this.findViewById(R.id.textView_1);
        shadowView = (TextView)this.findViewById(R.id.textView_1_bg);
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX,GameboardUtils.textSizeLarge);
        shadowView.setTextSize(TypedValue.COMPLEX_UNIT_PX,GameboardUtils.textSizeLarge);
        valueView.setTypeface(faceDigital72);
        shadowView.setTypeface(faceDigital72);
        valueView.setText("0");
        
	}
	
	public void setDigits(String digits) {
		valueView.setText(digits);
		this.invalidate();
	}
}

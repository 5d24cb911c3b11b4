/*
 * Shows an LED-style clock. initViews inflates two text views, gives both the digital font from
 * assets and GameboardUtils.textSizeLarge, and shows 00:00 on the front one. The setters change
 * the text or the pixel size of the views and then invalidate this layout so it redraws.
 */
package com.application.gameboard;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ClockLayout extends LinearLayout {

    public ClockLayout(Context context) {
        super(context);
        initViews(context);
    }

    public ClockLayout(Context context, AttributeSet set) {
        super(context, set);
        initViews(context);
    }

    public TextView clockText;
    public TextView clockBgText;

    public void setClockTextSize(int textHeight) {
        // COMPLEX_UNIT_PX makes textHeight a raw pixel count, not scaled by screen density or the
        // user's font size setting.
        this.clockText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)textHeight);
        this.clockBgText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)textHeight);
        this.invalidate();
    }

    public void initViews(Context context) {

        LayoutInflater inflater =
            (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.clock_led_layout, this);
        this.setBackgroundColor(Color.TRANSPARENT);
        // The font is loaded from the asset each time a ClockLayout is built; if the file is
        // missing, createFromAsset throws and construction fails.
        Typeface font =
            Typeface.createFromAsset(context.getAssets(), "fonts/digital-72.ttf");

        clockText = (TextView)findViewById(R.id.textView_pasue_clock);
        clockBgText = (TextView)findViewById(R.id.textView_pasue_clock_bg);

        clockText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                              (float)GameboardUtils.textSizeLarge);
        clockBgText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                (float)GameboardUtils.textSizeLarge);

        clockText.setTypeface(font);
        clockBgText.setTypeface(font);

        String defaultTime = "00:00";
        clockText.setText(defaultTime);

    }

    public void setClockText(String text) {
        this.clockText.setText(text);
        this.invalidate();
    }

    public void setClockBgText(String text) {
        this.clockBgText.setText(text);
        this.invalidate();
    }

}

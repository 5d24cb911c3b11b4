/*
 * Inflates its own action-bar layout into this LinearLayout and publishes the title text, one
 * image-text button and three MyButton instances as public fields. Both constructors call
 * initViews, so every field is assigned before a caller can read it.
 */
package com.application.gameboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ActionBarWithCheck extends LinearLayout {

    public MyButtonImgText checkBox1;
    public MyButton        myButton1;
    public MyButton        myButton2;
    public MyButton        buttonAttrAcB1;
    public TextView        titleText;

    public ActionBarWithCheck(Context context) {
        super(context);
        initViews(context);
    }

    public ActionBarWithCheck(Context context, AttributeSet set) {
        super(context, set);
        initViews(context);
    }

    public void initViews(Context context) {
        LayoutInflater inflater =
            (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.team_mng_actionbar_layout, this);
        this.setBackgroundResource(R.drawable.bg_actionbar_shape);

        // Each cast assumes the layout declares that id with the matching view class; if it does
        // not, construction fails with a ClassCastException.
        checkBox1 = (MyButtonImgText)findViewById(R.id.checkBox1);
        myButton1 = (MyButton)findViewById(R.id.myButton1);
        myButton2 = (MyButton)findViewById(R.id.myButton2);
        buttonAttrAcB1 = (MyButton)findViewById(R.id.button_attr_ac_b1);
        titleText = (TextView)findViewById(R.id.TextView_attr_ac_title);
    }
}

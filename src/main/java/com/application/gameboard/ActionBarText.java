/*
 * Inflates a fixed action-bar layout into this LinearLayout and exposes its two text views as
 * public fields, so callers set their text directly once either constructor has run initViews.
 */
package com.application.gameboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ActionBarText extends LinearLayout {

    public TextView   text1;
    public TextView   text2;

    public ActionBarText(Context context) {
        super(context);
        initViews(context);
    }

    public ActionBarText(Context context, AttributeSet set) {
        super(context, set);
        initViews(context);
    }

    public void initViews(Context context) {
        LayoutInflater inflater =
            (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the inflated children to this layout, which is why
        // findViewById below can find them.
        inflater.inflate(R.layout.record_view_actionbar_layout, this);
        this.setBackgroundResource(R.drawable.bg_actionbar_shape);

        text1 = (TextView)findViewById(R.id.TextView_record_t1);
        text2 = (TextView)findViewById(R.id.TextView_record_t2);
    }
}

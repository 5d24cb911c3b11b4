/*
 * Grid adapter that fills each cell with a MyButton from gridview_item_layout, sizes it from the
 * shared size and width, and wires it to the click listener at the same index. The length of
 * labels sets the count. icons, altIcons and listeners are read at the same position, so each must
 * be at least as long as labels. Recycled cells reuse their ButtonGridHolder through the view tag.
 */
package com.application.gameboard;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

class ButtonGridAdapter extends BaseAdapter {

    private Context context;
    private int size;
    private int width;
    private String[] labels;
    private int[] icons;
    private int[] altIcons;
    private int selected = -1;
    private View.OnClickListener[] listeners;

    public ButtonGridAdapter(Context c, String[] s, int[] i, int[] a, int sz,
            int sel, int w, View.OnClickListener[] listnr) {
        labels = s;
        icons = i;
        size = sz;
        altIcons = a;
        context = c;
        width = w;
        listeners = listnr;
    }

    @Override
    public int getCount() {
        return labels.length;
    }

    @Override
    public Object getItem(int arg0) {
        return labels[arg0];
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int arg0, View arg1, ViewGroup arg2) {

        View rowView = arg1;
        ButtonGridHolder hold = null;
        // A cell is inflated only when there is none to recycle. Its holder is stored as the tag,
        // so later calls skip findViewById.
        if (rowView == null) {
            hold = new ButtonGridHolder();
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.gridview_item_layout,
                    null);
            hold.button = (MyButton) rowView
                    .findViewById(R.id.button_grid_img);
            rowView.setTag(hold);
        } else {
            hold = (ButtonGridHolder) rowView.getTag();
        }
        // A position past the labels, or any missing array below, returns the cell without
        // configuring it.
        if (labels == null || arg0 >= labels.length) {
            return rowView;
        }
        if (icons == null || altIcons == null|| listeners == null) {
            return rowView;
        }
        rowView.setBackgroundColor(Color.TRANSPARENT);
        ViewGroup.LayoutParams lp = hold.button.getLayoutParams();
        // The height is four times size: size 30 gives 120 pixels. The width is the fixed width
        // given at construction.
        lp.height = size * 3 + size;
        lp.width = width;
        hold.button.setLayoutParams(lp);
        // The last two arguments are size and half of it, so 30 gives 15. Integer division means
        // 31 also gives 15.
        hold.button.setLayout(0, labels[arg0], icons[arg0], altIcons[arg0],
                size, size / 2);
        if (listeners[arg0] != null) {
            hold.button.setOnClickListener(listeners[arg0]);
        } else {
            // Clearing the listener stops a recycled cell from keeping the click action of the
            // position it showed before.
            hold.button.setOnClickListener(null);
        }

        return rowView;
    }
}

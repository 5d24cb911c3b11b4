/*
 * Grid adapter that marks one position as selected and draws it differently from the rest, using
 * the colors and icon arrays given at construction. Cells are inflated from gridview_item_layout
 * and recycled through a SelectableGridHolder stored as the view tag. icons, altIcons and
 * listeners are read at the same position as labels, so each must be at least as long.
 */
package com.application.gameboard;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

class SelectableGridAdapter extends BaseAdapter {

    private Context context;
    private int size;
    private int width;
    private String[] labels;
    private int[] icons;
    private int[] altIcons;
    private int selectedColor = -1;
    private int unselectedColor = Color.GRAY;
    /**
     * Position 0 is selected until setSelectedPosition changes it.
     */
    private int selectedPosition = 0;
    private View.OnClickListener[] listeners;

    public SelectableGridAdapter(Context c, String[] s, int[] i, int[] a,
            int sz, int sel, int nsel, int w, View.OnClickListener[] listnr) {
        labels = s;
        icons = i;
        size = sz;
        altIcons = a;
        selectedColor = sel;
        unselectedColor = nsel;
        context = c;
        width = w;
        listeners = listnr;
    }

    /**
     * Only stores the index. Cells already on screen keep their look until getView runs for them
     * again, for example after notifyDataSetChanged. Positions at or past labels.length are
     * ignored.
     */
    public void setSelectedPosition(int pos) {
        if (pos < labels.length) {
            selectedPosition = pos;
        }
    }

    @Override
    public int getCount() {
        // A null labels array gives an empty grid instead of failing.
        return (labels != null) ? labels.length : 0;
    }

    @Override
    public Object getItem(int arg0) {
        return (labels != null) ? labels[arg0] : null;
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int arg0, View arg1, ViewGroup arg2) {

        View rowView = arg1;
        SelectableGridHolder hold = null;
        // A cell is inflated only when there is none to recycle. Its holder is kept as the tag for
        // later calls.
        if (rowView == null) {
            hold = new SelectableGridHolder();
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater
                    .inflate(R.layout.gridview_item_layout, null);
            hold.button = (MyButton) rowView
                    .findViewById(R.id.button_grid_img);
            rowView.setTag(hold);
        } else {
            hold = (SelectableGridHolder) rowView.getTag();
        }
        // A position past the labels, or any missing array below, returns the cell without
        // configuring it.
        if (labels == null || arg0 >= labels.length) {
            return rowView;
        }
        if (icons == null || altIcons == null || listeners == null) {
            return rowView;
        }
        rowView.setBackgroundColor(Color.TRANSPARENT);

        ViewGroup.LayoutParams lp = hold.button.getLayoutParams();
        // The height is four times size: size 30 gives 120 pixels. The width is the fixed width
        // given at construction.
        lp.height = size * 3 + size;
        lp.width = width;
        hold.button.setLayoutParams(lp);
        if (listeners[arg0] != null) {
            hold.button.setOnClickListener(listeners[arg0]);
        }
        // The selected item uses icons and selectedColor; every other item uses altIcons and
        // unselectedColor.
        if (arg0 == selectedPosition) {
            // The size and half of it are passed, so size 30 gives 30 and 15.
            hold.button.setTextWithImage(labels[arg0], icons[arg0],
                    selectedColor, size, size / 2);
        } else {
            hold.button.setTextWithImage(labels[arg0], altIcons[arg0],
                    unselectedColor, size, size / 2);
        }
        return rowView;
    }
}

/*
 * Bottom tab menu. initViews inflates a layout holding a GridView, and setupMenu fills that grid
 * with one equal-width column per label through a SelectableGridAdapter. selectTab then highlights
 * an item and records it in GameboardUtils.currentTab. setupMenu must run before selectTab has any
 * effect.
 */
package com.application.gameboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

public class BottomMenuLayout extends LinearLayout {

    public BottomMenuLayout(Context context) {
        super(context);
        initViews(context);
    }

    public BottomMenuLayout(Context context, AttributeSet set) {
        super(context, set);
        initViews(context);
    }

    private SelectableGridAdapter adapter = null;

    /**
     * Does nothing until setupMenu has created the adapter. After that it also stores the position
     * in GameboardUtils.currentTab before refreshing the grid.
     */
    public void selectTab(int position) {
        if (adapter != null) {
            GameboardUtils.currentTab = position;
            adapter.setSelectedPosition(position);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Inflating with this as the root returns the root itself, so popView is this layout and the
     * grid lookup searches its inflated children.
     */
    private View      popView;

    private Context   context;

    public void setupMenu(int screenWidth, String[] texts, int[] normalImages,
                          int[] selectImages, int textHeight, int textColor,
                          int selectedColor, OnClickListener[] listeners, boolean bold) {

        // The grid comes from the layout that initViews inflated, and both constructors call
        // initViews, so it is present here.
        gridView = (GridView)popView.findViewById(R.id.gridview);

        int itemCount = texts.length;

        // For example, a 1080 px width with 3 labels gives 1080 / 3 - 1 = 359 px per column, 1077
        // px in all, just under the width. An empty texts array makes this divide by zero.
        int itemWidth = screenWidth / itemCount - 1;

        gridView.setColumnWidth(itemWidth);
        // 设置列数量=列表集合数
        gridView.setNumColumns(itemCount);

        adapter = new SelectableGridAdapter(this.context,
                                            texts,
                                            normalImages,
                                            selectImages,
                                            textHeight,
                                            textColor,
                                            selectedColor,
                                            itemWidth,
                                            listeners);

        gridView.setAdapter(adapter);
    }

    private GridView gridView;

    public void initViews(Context context) {
        this.context = context;
        LayoutInflater inflater =
            (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popView = inflater.inflate(R.layout.bottom_menu_pop_layout, this);
    }

}

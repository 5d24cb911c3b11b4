package com.application.gameboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;

/**
 * Popup with one grid column per name, so all items sit in a single row.
 */
public class BottomMenuPopup extends PopupWindow {
	private View contentView;
	private ButtonGridAdapter menuAdapter = null;
	private GridView gridView;
	
	/**
	 * Builds a popup holding one grid column per menu item.
	 *
	 * @param context hosting activity
	 * @param screenWidth width shared among the columns
	 * @param names item labels
	 * @param normalIconIds icons of enabled items
	 * @param disabledIconIds icons of disabled items
	 * @param textSize text size of the items, the grid adapter's size
	 * @param bgColor not used
	 * @param listeners click listeners of the items
	 * @param focus whether the popup takes focus
	 */
	public BottomMenuPopup(Activity context, int screenWidth, String[] names
        ,int[] normalIconIds, int[] disabledIconIds,int textSize
        , int bgColor,View.OnClickListener[] listeners,boolean focus){
		super(context);
		
		LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.bottom_menu_pop_layout, null);
		gridView = (GridView)contentView.findViewById(R.id.gridview);
		
		// Division happens before the subtraction: a width of 480 with 4 names gives 119 per
		// column. An empty names array throws ArithmeticException.
		int gridColumnWidth = screenWidth/names.length-1;
		gridView.setColumnWidth(gridColumnWidth);
		gridView.setNumColumns(names.length);

		// Opaque light grey label text.
		final int toolGridItemTextColor = 0xFFCCCCCC;
		menuAdapter = new ButtonGridAdapter(context, names,
		    normalIconIds,disabledIconIds,textSize, toolGridItemTextColor, gridColumnWidth, listeners);
		gridView.setAdapter(menuAdapter);
		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(focus);
		// Fully transparent background drawable. PopupWindow relies on having a background to
		// handle outside touches and the back key.
		ColorDrawable background = new ColorDrawable(0);
		setBackgroundDrawable(background);
	}
	
	/**
	 * Makes the grid rebind its items after the adapter's data changed.
	 */
	public void refreshMenu(){
		if(menuAdapter!=null){
			menuAdapter.notifyDataSetChanged();
		}
	}

}

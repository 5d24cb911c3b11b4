/*
 * List adapter for the settings screen. Each row is drawn from a map entry whose value is an
 * ArrayList holding the title at index 1 and the subtitle at index 2. The row at selectedIndex is
 * highlighted and shows an action button wired to the listener given at construction, while the
 * other rows show only their subtitle. Row 11 gets a bold title and a 恢复 label.
 */
package com.application.gameboard;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Map;

class SettingsListAdapter extends BaseAdapter {
	final SettingFragment owner;

	private Context context;
	/**
	 * Looked up with the boxed row position as key, so the keys must be the Integers 0 to size-1
	 * for every row to appear.
	 */
	private Map items;
	/**
	 * -1 means no row is highlighted.
	 */
	private int selectedIndex=-1;
	private int itemSize;
	private View.OnClickListener buttonClickListener;

	public SettingsListAdapter(
			SettingFragment owner,
			Context context,
			Map items,int itemSize,
			View.OnClickListener buttonListener) {
		super();
		this.owner=owner;
		this.items = items;
		this.context = context;
		this.itemSize=itemSize;
		this.buttonClickListener=buttonListener;
	}

	public void setSelectedIndex(int index){
		this.selectedIndex=index;
	}
	public int getCount() {
		return items == null ? 0 : items.size();
	}
	public Object getItem(int position) {
		return items == null ? null : items.get(position);
	}
	/**
	 * The id is the position, which the item-click handler passes on as the selected row.
	 */
	public long getItemId(int position) {
		return position;
	}
	public View getView(final int position, View convertView, ViewGroup parent) {
		ListItemHolder holder = null;
		// A new row inflates the layout and caches its views in a ListItemHolder tag; recycled
		// rows reuse that holder.
		if (convertView == null) {
			holder = new ListItemHolder(this);
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.set_listitem_layout, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.textView1);
			holder.subtitleView = (TextView) convertView.findViewById(R.id.textView2);
			holder.detailView=(TextView) convertView.findViewById(R.id.TextView01);
			holder.arrowButton=(MyButton)convertView.findViewById(R.id.button_arrow);
			convertView.setTag(holder);
		} else {
			holder = (ListItemHolder) convertView.getTag();
		}
		
		// A row whose entry is missing is returned as is and keeps whatever a recycled view showed
		// before.
		if (items != null && position < items.size() && items.get(position) != null) {
			
			// Both branches set every visibility and the background, because a recycled view may
			// still carry the other state.
			if(selectedIndex==position){
				// The button size scales with itemSize: itemSize 30 gives a button 90 wide and 60
				// high.
				ViewGroup.LayoutParams layoutParams = holder.arrowButton.getLayoutParams();
	    		layoutParams.height=itemSize*2;
	    		layoutParams.width=itemSize*3;
				holder.arrowButton.setBackgroundResource(R.drawable.bg_alibuybutton_yellow_5);
				holder.arrowButton.setOnClickListener(buttonClickListener);
				holder.arrowButton.setVisibility(View.VISIBLE);
				holder.arrowButton.setAnimation(GameboardUtils.slideInAnim);
				holder.arrowButton.startAnimation(GameboardUtils.slideInAnim);
				holder.subtitleView.setVisibility(View.GONE);
				holder.detailView.setVisibility(View.VISIBLE);
				convertView.setBackgroundColor(Color.rgb(185, 230, 240));
				// Row 11 is the reset row, matching the reset branch in ActionClickListener.
				if(position==11){
					holder.arrowButton.setFixedText("恢复",Color.WHITE,itemSize);	
				}else{
					holder.arrowButton.setFixedText("编辑",Color.WHITE,itemSize);
				}
			}else{
				holder.arrowButton.setVisibility(View.GONE);
				holder.subtitleView.setVisibility(View.VISIBLE);
				holder.detailView.setVisibility(View.GONE);
				convertView.setBackgroundColor(Color.rgb(240, 240, 240));
			}
			if(position==11) holder.titleView.getPaint().setFakeBoldText(true);
			else holder.titleView.getPaint().setFakeBoldText(false);
			holder.titleView.setTextColor(Color.BLACK);
			holder.titleView
					.setText((CharSequence) ((ArrayList) items.get(position)).get(1));
			holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,itemSize);
			holder.subtitleView.setTextColor(Color.GRAY);
			holder.subtitleView
					.setText((CharSequence) ((ArrayList) items.get(position)).get(2));
			holder.subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,itemSize);
			holder.detailView.setTextColor(Color.GRAY);
			// The detail text repeats the subtitle from index 2 and is visible only in the
			// selected row.
			holder.detailView
					.setText((CharSequence) ((ArrayList) items.get(position)).get(2));
			holder.detailView.setTextSize(TypedValue.COMPLEX_UNIT_PX,itemSize);
			
			// With itemSize 30, the title gets 30 px of left padding and 45 px above and below.
			holder.titleView.setPadding(itemSize, itemSize*3/2, 0, itemSize*3/2);
			holder.subtitleView.setPadding(0, 0, itemSize, 0);
		}
		return convertView;
	}
}

/*
 * Feeds the board's record map into the record list; each key is a row position and each value an
 * ArrayList of strings. Besides the row data it keeps two kinds of state. One is a single selected
 * index, and outside select mode only that row shows the details button. The other is a checked
 * flag per row, set through the row check boxes (which call back onToggled) and read by
 * countChecked for deletion. The flag array starts at 256 slots, and getCount and getView grow it
 * when the map outgrows it.
 */
package com.application.gameboard;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Map;

class RecordListAdapter extends BaseAdapter implements ToggleListener { 
    private Context context; 	
    final RecordFragment board;
    /**
     * Keys must be Integer positions from 0 to size-1, because getItem and getView look rows up by
     * the boxed position.
     */
    private Map data; 
    
    private int capacity = 256;

    /**
     * -1 means no row is selected, so no details button shows until an item is tapped.
     */
    private int selectedIndex = -1;    
    /**
     * Attached to the details button of the selected row.
     */
    private View.OnClickListener detailClickListener; 
    
    /**
     * Base text size in pixels; the image, button and check box sizes are multiples of it.
     */
    private int unitSize;
    /**
     * Indexed by row position; only the first data.size() entries count as live rows.
     */
    private boolean checked[] = new boolean[capacity];
    
    public RecordListAdapter(RecordFragment board, 
    		Context c, Map data, int unitSize, View.OnClickListener l) {
        super();
        this.board = board;
    	
        this.data = data; 
        context = c; 
        this.unitSize = unitSize; 
        this.detailClickListener = l;
        
        for (int i=0; i<capacity; i++) {
        	checked[i] = false;
        }
        
    }

    // Grows the checked-state array when there are more rows than it holds; previous states are cleared
    private void resizeChecked() {
    	
    	int tempCapacity = data.size();
    	if (tempCapacity > capacity) {
    		capacity = tempCapacity;
    		checked = new boolean[capacity];
    		for (int i=0; i<capacity; i++) {
            	checked[i] = false;
            }    		
    	}
    	
    }
    
    public int countChecked()
    {
    	int count = 0;
    	// Counts the rows of data only; slots past data.size() may keep checks of deleted rows.
    	for (int i=0; i<data.size(); i++) {
        	if (checked[i]) {
        		count ++;
        	}
        }
    	
    	return count;
    }
    
    public void setSelectedIndex(int index) {
    	selectedIndex = index;
    }
  
    /**
     * Positions at or past the row count are ignored rather than written.
     */
    public void setChecked(int position, boolean v) {
    	if (position < data.size()) {
    		checked[position] = v;
    	}
    }
    
	@Override
	public void onToggled(MyButtonImgText view)
	{
		// The toggle's value is the row position assigned in getView, so this records that row's
		// new check state.
		checked[view.getValue()] = view.isToggleOn();
	}	
	
	public boolean isChecked(int position)
	{
		// Out-of-range positions read as unchecked.
		if (position < data.size()) {
			return checked[position];
		}
		
		return false;
	}	
	
    @Override 
    public int getCount() { 
        if(data == null){ 
            return 0; 
        }else{
            int count = data.size();
            // Growing the flag array here makes it cover every row before the list binds any of
            // them.
            resizeChecked();
            return count; 
        } 
    } 
 
    @Override 
    public Object getItem(int position) { 
        return data == null ? null : data.get(position); 
    } 
 
    @Override 
    public long getItemId(int position) { 
        // Ids are positions; ItemClickListener stores this id as the selection.
        return position; 
    } 
     
    @Override
    public View getView(int position, View convertView, ViewGroup parent) { 
    	RecordViewHolder holder; 
        // On first use the row is inflated and its child views are cached in a RecordViewHolder
        // tag; recycled rows reuse that holder.
        if(convertView == null){ 
        	resizeChecked();
        	
            holder = new RecordViewHolder(this);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);			
            convertView = inflater.inflate(R.layout.rec_mng_listview_layout, null);             
             
            holder.image = (ImageView)convertView.findViewById(R.id.button_ml_image);
            holder.arrow = (MyButton)convertView.findViewById(R.id.button_arrow);
            holder.title = (TextView)convertView.findViewById(R.id.textView_ml_title); 
            holder.exp = (TextView)convertView.findViewById(R.id.textView_ml_exp);
            holder.time = (TextView)convertView.findViewById(R.id.textView_ml_time); 
            holder.text2 = (TextView)convertView.findViewById(R.id.textView_ml_t2);
            holder.text3 = (TextView)convertView.findViewById(R.id.textView_ml_t3);
            
            holder.checkBox = (MyButtonImgText)convertView.findViewById(R.id.checkBox1);
            
            convertView.setTag(holder); 
        }else{ 
            holder = (RecordViewHolder)convertView.getTag(); 
        } 

        int colorTeamA = Color.rgb(0, 0x53, 0x77);
        
        // A row whose position or value is missing is returned without rebinding.
        if (data != null && position < data.size() && data.get(position) != null)
        {
        	// In select mode every row shows a check box
        	if (board.selectMode)
        	{
        		// Check box area: with unitSize 30, btnSize is (int) 45.0 = 45, and the box is 120
        		// px wide by 45 px high.
        		int btnSize = (int)(unitSize * 1.5f);
	    		ViewGroup.LayoutParams params0 = holder.checkBox.getLayoutParams();
	    		params0.height = btnSize;
	    		params0.width = unitSize * 4;
	    		
	    		holder.checkBox.enableToggle(true, R.drawable.check1);
	    		holder.checkBox.configure("  ",
						R.drawable.check, 0, unitSize,
						Color.BLACK, btnSize, btnSize);
	    		holder.checkBox.setLayoutType(1);
	    		
	    		holder.checkBox.setCallback(this);
	        	// Tying the box to its position lets onToggled find the row. Restoring the flag
	        	// keeps checks correct when a view is recycled for another row.
	        	holder.checkBox.setValue(position);
	        	holder.checkBox.setToggleState(checked[position]);
	        	holder.checkBox.setAnimation(GameboardUtils.scaleInAnim);
        		holder.checkBox.startAnimation(GameboardUtils.scaleInAnim);
        		holder.checkBox.setVisibility(View.VISIBLE);
	        }
	        else
	        {
	        	holder.checkBox.setVisibility(View.GONE);
	        }
        	
        	holder.title.setTextColor(colorTeamA); 
        	holder.text2.setTextColor(Color.RED);
        	holder.text3.setTextColor(colorTeamA);
        	// Columns used: 0 is the title, 1 exp, 2 time, and 5 and 6 the two extra texts. Column
        	// 4, the record id, is read by DetailClickListener.
        	holder.title.setText((CharSequence)((ArrayList)data.get(position)).get(0));
        	holder.text2.setText((CharSequence)((ArrayList)data.get(position)).get(5));
        	holder.text3.setText((CharSequence)((ArrayList)data.get(position)).get(6));
        	
        	holder.exp.setTextColor(Color.DKGRAY); 
            holder.exp.setText((CharSequence)((ArrayList)data.get(position)).get(1));
            holder.time.setTextColor(Color.GRAY); 
            holder.time.setText((CharSequence)((ArrayList)data.get(position)).get(2));

            holder.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, unitSize);
            holder.text2.setTextSize(TypedValue.COMPLEX_UNIT_PX, unitSize);
            holder.text3.setTextSize(TypedValue.COMPLEX_UNIT_PX, unitSize);
            holder.exp.setTextSize(TypedValue.COMPLEX_UNIT_PX, unitSize);
            holder.time.setTextSize(TypedValue.COMPLEX_UNIT_PX, unitSize - 5); 
            
            // The icon is a square three units on a side, for example 90 px for unitSize 30.
            ViewGroup.LayoutParams params0 = holder.image.getLayoutParams();
            params0.height = unitSize*3;
            params0.width = params0.height;          
            holder.image.setBackgroundResource(R.drawable.record);
            
            // The arrow's visibility is set on every branch because a recycled view may still show
            // it from its previous row.
            if (board.selectMode)
            {
            	 holder.arrow.setVisibility(View.GONE);
            }
            else
            {
            	// Only the selected row shows the details button
            	if (selectedIndex == position) {
            		     		        		
		    		ViewGroup.LayoutParams params1 = holder.arrow.getLayoutParams();
		    		params1.height = unitSize * 2;
		    		params1.width = unitSize * 3;		
		    		
		    		holder.arrow.setBackgroundResource(R.drawable.bg_alibuybutton_yellow_5);
		    		holder.arrow.setFixedText("详情", Color.WHITE, unitSize);
		    		holder.arrow.setOnClickListener(detailClickListener);
		    		holder.arrow.setVisibility(View.VISIBLE);
		    		
	        		holder.arrow.setAnimation(GameboardUtils.slideInAnim);
	        		holder.arrow.startAnimation(GameboardUtils.slideInAnim);		    		
		    		
		    		convertView.setBackgroundResource(R.drawable.bg_listview_shape2);
        		}
        		else
        		{
        			holder.arrow.setVisibility(View.GONE);
        			
        			convertView.setBackgroundResource(R.drawable.bg_listview_shape3);
        		}            	
            }
        }
        
        return convertView; 
    } 
}

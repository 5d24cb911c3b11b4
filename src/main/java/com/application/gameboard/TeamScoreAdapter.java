/*
 * Draws the two score rows of a RecordDetailDialog. Rows come from a map keyed 0 and 1; each is an
 * ArrayList of nine strings whose entries 1 to 8 fill cells 1 to 8, and entry 0 is skipped. Widths
 * and text size come from the dialog, so the cells line up under its header row. Rows alternate
 * between the dialog's even and odd colours.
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

class TeamScoreAdapter extends BaseAdapter { 
    private Context context; 
    
    /**
     * The dialog that created this adapter.
     */
    final RecordDetailDialog owner;
    
    /**
     * Maps each Integer position to that row's list; getItem and getView look rows up by the boxed
     * position.
     */
    private Map rows; 
    
    /**
     * Pixel text size for every cell; the dialog passes its header text size minus 2.
     */
    private int textSize;
    /**
     * Width of one unit column; the first cell takes two.
     */
    private int columnWidth;

    
    public TeamScoreAdapter(final RecordDetailDialog owner, Context c, Map rows,
    		int columnWidth, int textSize) { 
        super(); 
    	this.owner = owner;
    	
        this.rows = rows; 
        context = c; 
        this.textSize = textSize;
        
        this.columnWidth = columnWidth;
    }  
    
    @Override 
    public int getCount() { 
        if(rows == null){ 
            return 0; 
        }else{ 
            // This is two when RecordDetailDialog builds the rows, one per team.
            return rows.size(); 
        } 
    } 
 
    @Override 
    public Object getItem(int position) { 
        return rows == null ? null : rows.get(position); 
    } 
 
    @Override 
    public long getItemId(int position) { 
        return position; 
    } 
     
    @Override
    public View getView(int position, View convertView, ViewGroup parent) { 
    	TeamScoreHolder holder; 
        // A new row view has its eight cells looked up once and cached in a TeamScoreHolder tag;
        // recycled views reuse that holder.
        if(convertView == null){ 
            holder = new TeamScoreHolder(this);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);			
            convertView = inflater.inflate(R.layout.rec_g1_listitem, null);             
             
            holder.cell1 = (TextView)convertView.findViewById(R.id.textView_rec_gt1);
            holder.cell2 = (TextView)convertView.findViewById(R.id.textView_rec_gt2);
            holder.cell3 = (TextView)convertView.findViewById(R.id.textView_rec_gt3);
            holder.cell4 = (TextView)convertView.findViewById(R.id.textView_rec_gt4);
            holder.cell5 = (TextView)convertView.findViewById(R.id.textView_rec_gt5);
            holder.cell6 = (TextView)convertView.findViewById(R.id.textView_rec_gt6);
            holder.cell7 = (TextView)convertView.findViewById(R.id.textView_rec_gt7);
            holder.cell8 = (TextView)convertView.findViewById(R.id.textView_rec_gt8);
            
            convertView.setTag(holder); 
        }else{ 
            holder = (TeamScoreHolder)convertView.getTag(); 
        } 

        // A missing row leaves the view as it was inflated or recycled.
        if (rows != null && position < rows.size() && rows.get(position) != null)
        {
        	// Padding, size, width, text and colours are set on every bind, so a recycled view
        	// carries nothing over.
        	holder.cell1.setPadding(0, 5, 0, 5);
        	holder.cell2.setPadding(0, 5, 0, 5);
        	holder.cell3.setPadding(0, 5, 0, 5);
        	holder.cell4.setPadding(0, 5, 0, 5);
        	holder.cell5.setPadding(0, 5, 0, 5);
        	holder.cell6.setPadding(0, 5, 0, 5);
        	holder.cell7.setPadding(0, 5, 0, 5);
        	holder.cell8.setPadding(0, 5, 0, 5);
        	
        	holder.cell1.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize); 
        	holder.cell2.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        	holder.cell3.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        	holder.cell4.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        	holder.cell5.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        	holder.cell6.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        	holder.cell7.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        	holder.cell8.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        	
        	// Cell 1 holds the team name and is doubled to match the header's first column, for
        	// example 284 px when columnWidth is 142.
        	holder.cell1.setWidth(2 * columnWidth); 
        	holder.cell2.setWidth(columnWidth);
        	holder.cell3.setWidth(columnWidth);
        	holder.cell4.setWidth(columnWidth);
        	holder.cell5.setWidth(columnWidth);
        	holder.cell6.setWidth(columnWidth);
        	holder.cell7.setWidth(columnWidth);
        	holder.cell8.setWidth(columnWidth);
        	
        	// List entry n goes to cell n for n from 1 to 8, so each row needs nine entries or get
        	// throws IndexOutOfBoundsException.
        	holder.cell1.setText((CharSequence)((ArrayList)rows.get(position)).get(1));
            holder.cell2.setText((CharSequence)((ArrayList)rows.get(position)).get(2));
            holder.cell3.setText((CharSequence)((ArrayList)rows.get(position)).get(3));
            holder.cell4.setText((CharSequence)((ArrayList)rows.get(position)).get(4));
            holder.cell5.setText((CharSequence)((ArrayList)rows.get(position)).get(5));
            holder.cell6.setText((CharSequence)((ArrayList)rows.get(position)).get(6));
            holder.cell7.setText((CharSequence)((ArrayList)rows.get(position)).get(7));
            holder.cell8.setText((CharSequence)((ArrayList)rows.get(position)).get(8));
            
            holder.cell1.setTextColor(Color.BLACK);
            // Cell 2 carries entry 2, which RecordDetailDialog fills with the team's total score,
            // so that score stands out in red.
            holder.cell2.setTextColor(Color.RED);
            holder.cell3.setTextColor(Color.BLACK);
            holder.cell4.setTextColor(Color.BLACK);
            holder.cell5.setTextColor(Color.BLACK);
            holder.cell6.setTextColor(Color.BLACK);
            holder.cell7.setTextColor(Color.BLACK);
            holder.cell8.setTextColor(Color.BLACK);
            
            // Position 0 gets colorRowEven and position 1 gets colorRowOdd, so the two teams' rows
            // are striped.
            int cellColor = ((position % 2) == 0) ? RecordDetailDialog.colorRowEven : RecordDetailDialog.colorRowOdd;
            
            holder.cell1.setBackgroundColor(cellColor);
            holder.cell2.setBackgroundColor(cellColor);
            holder.cell3.setBackgroundColor(cellColor);
            holder.cell4.setBackgroundColor(cellColor);
            holder.cell5.setBackgroundColor(cellColor);
            holder.cell6.setBackgroundColor(cellColor);
            holder.cell7.setBackgroundColor(cellColor);
            holder.cell8.setBackgroundColor(cellColor);
            
            // The row itself takes the divider colour behind its cells.
            convertView.setBackgroundColor(RecordDetailDialog.colorDivider);
                 
        	
        }
        
        return convertView; 
    } 
}

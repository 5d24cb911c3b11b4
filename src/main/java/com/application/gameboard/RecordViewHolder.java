/*
 * Caches the child views of one record row, so RecordListAdapter.getView can rebind a recycled row
 * without looking them up again.
 */
package com.application.gameboard;

import android.widget.ImageView;
import android.widget.TextView;

class RecordViewHolder {
	final RecordListAdapter adapter;
	
    ImageView image; 
    MyButton arrow;
    TextView title; 
    TextView exp; 
    TextView time; 
    
    TextView text2;
    TextView text3;
    
    MyButtonImgText checkBox;

	RecordViewHolder(RecordListAdapter adapter) {
		this.adapter = adapter;
	}
}

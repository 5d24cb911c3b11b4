/*
 * Handles taps on record rows. It marks the tapped position as the adapter's selected row, redraws
 * the list so that row gets the details button, and stores the item id in board.selection.
 */
package com.application.gameboard;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final RecordFragment board;

    ItemClickListener(RecordFragment board) {
        this.board = board;
    }

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		if (board.busy || board.awaitingResult) {
			return;
		}
		
		
			if (board.adapter != null)
			{	
				board.adapter.setSelectedIndex(position);
				board.adapter.notifyDataSetChanged();
			}
			
			if (board.selection != null)
				board.selection.recordValue((int)id);
		
	}
    
}

package com.application.gameboard;

import android.view.View;
import android.widget.AdapterView;

class GridItemClickListener implements AdapterView.OnItemClickListener {
		final SettingFragment owner;
		GridItemClickListener(SettingFragment owner){
			this.owner=owner;
		}
		/**
		 * Moves the highlight to the tapped row and passes its id to the selection.
		 */
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
				if(owner.adapter!=null){
					owner.adapter.setSelectedIndex(position);
					owner.adapter.notifyDataSetChanged();
				}
				
				// getItemId returns the position, so id and position are the same here.
				if(owner.selection!=null) owner.selection.recordValue((int)id);
			}
		}

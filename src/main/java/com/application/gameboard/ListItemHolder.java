/*
 * Caches one settings row's views and is stored as the row's tag, so the adapter looks the views
 * up only once.
 */
package com.application.gameboard;

import android.widget.TextView;

	class ListItemHolder {
		final SettingsListAdapter adapter;
		TextView titleView;
		TextView subtitleView;
		TextView detailView;
		MyButton arrowButton;
		ListItemHolder(SettingsListAdapter adapter){
			this.adapter=adapter;
		}
	}

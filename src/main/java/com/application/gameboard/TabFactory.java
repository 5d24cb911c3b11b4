/*
 * Returns a new blank View for every tab and ignores the tag, so all tabs get the same kind of
 * placeholder.
 */
package com.application.gameboard;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

/**
 * Gives each tab an empty placeholder view; the real content is a fragment.
 */
class TabFactory implements TabHost.TabContentFactory {

	private final Context context;

	TabFactory(Context context) {
		this.context = context;
	}

	@Override
	public View createTabContent(String tag) {
		return new View(context);
	}
}

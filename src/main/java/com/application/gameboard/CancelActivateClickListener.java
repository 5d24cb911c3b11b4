/*
 * Handles the decline button of the activation prompt. It closes the prompt and switches to the
 * third tab's "关于" page, without opening activation.
 */
package com.application.gameboard;

import android.view.View;

class CancelActivateClickListener implements android.view.View.OnClickListener {
	
	private final RecordFragment owner;
	
	private final NonCancelableDialog dialog;
	
	CancelActivateClickListener(RecordFragment owner, NonCancelableDialog dialog) {
		this.owner = owner;		
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		if(dialog != null)
			dialog.dismiss();
		
		//切换到“关于”标签页
		if(GameboardUtils.currentActivity != null) {
			GameboardUtils.currentActivity.bottomMenu.selectTab(2);
			GameboardUtils.currentActivity.tabHost.setCurrentTabByTag("关于");					
		}
	}

}

/*
 * Handles the activate button of the activation prompt. It closes the prompt, switches the main
 * screen to the third bottom tab and its "关于" page, and then opens the activation dialog.
 */
package com.application.gameboard;

import android.view.View;

class ActivateClickListener implements android.view.View.OnClickListener {
	
	private final RecordFragment owner;
	
	private final NonCancelableDialog dialog;
	
	ActivateClickListener(RecordFragment owner, NonCancelableDialog dialog) {		
		this.owner = owner;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		// The dialog may be null; the tab switch and activation still run without it.
		if(dialog != null)
			dialog.dismiss();
		
		//切换到“关于”标签页
		if(GameboardUtils.currentActivity != null) {
			GameboardUtils.currentActivity.bottomMenu.selectTab(2);
			GameboardUtils.currentActivity.tabHost.setCurrentTabByTag("关于");					
		}
		
		if(GameboardUtils.currentActivity != null){
			// Uses the owning fragment's activity as the dialog context and passes the current
			// activity's points notifier, so point updates go back to it.
			GameboardUtils.showActivationDialog(owner.getActivity(), GameboardUtils.currentActivity.pointsNotifier);
		}
	}

}

/*
 * Click handler that closes an optional dialog, switches the main activity to the third
 * bottom-menu tab and the "关于" tab page, and then opens the activation dialog wired to that
 * activity's points notifier.
 */
package com.application.gameboard;

import android.view.View;

	//了解更多监听器
	class AboutClickListener implements View.OnClickListener {
		final SettingFragment owner;
		private final NonCancelableDialog dialog;
		AboutClickListener(SettingFragment owner,NonCancelableDialog dialog) {
			this.owner=owner;
			this.dialog=dialog;
		}
		public void onClick(View v) {
			if(dialog!=null)
				dialog.dismiss();
			
			if(GameboardUtils.currentActivity!=null){
				GameboardUtils.currentActivity.bottomMenu.selectTab(2);
				GameboardUtils.currentActivity
				.tabHost.setCurrentTabByTag("关于");
			}
			
			if(GameboardUtils.currentActivity!=null)
			GameboardUtils.showActivationDialog(owner.getActivity(),GameboardUtils.currentActivity
					.pointsNotifier);
		}

	}

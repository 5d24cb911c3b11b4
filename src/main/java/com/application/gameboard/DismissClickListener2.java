/*
 * Click handler that closes the dialog passed to its constructor, and does nothing when that
 * dialog is null.
 */
package com.application.gameboard;

import android.view.View;

	class DismissClickListener2 implements View.OnClickListener {
		final SettingFragment owner;
		private final NonCancelableDialog dialog;
		DismissClickListener2(SettingFragment owner,NonCancelableDialog dialog) {
			this.owner=owner;
			this.dialog=dialog;
		}
		public void onClick(View v) {
			if(dialog!=null)
				dialog.dismiss();
		}

	}

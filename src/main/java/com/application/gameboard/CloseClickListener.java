/*
 * Click listener that dismisses the RecordDetailDialog it was built with; that dialog attaches it
 * to its close button.
 */
package com.application.gameboard;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final RecordDetailDialog dialog;
	
	CloseClickListener(RecordDetailDialog dialog) {
		this.dialog = dialog;
	}
	
    @Override
    public void onClick(View v) {
		dialog.dismiss();	
	}
}

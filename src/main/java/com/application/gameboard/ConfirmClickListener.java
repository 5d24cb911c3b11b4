package com.application.gameboard;

import android.view.View;

class ConfirmClickListener implements android.view.View.OnClickListener {

	private final NameInputDialog dialog;
	ConfirmClickListener(NameInputDialog dialog) {
		this.dialog = dialog;
	}
	/**
	 * Writes back only the field for the current mode, then always dismisses. In mode 3,
	 * stats.quarterFormat is left unchanged when neither option is on.
	 */
	public void onClick(View v) {	
		if(dialog.mode==3){	
			if(dialog.quarterOption.isToggleOn())
				dialog.host.stats.quarterFormat=true;
			else if(dialog.halfOption.isToggleOn())
				dialog.host.stats.quarterFormat=false;
		}else{
			String value = dialog.inputEdit.getText().toString();
			if(dialog.mode==0){
				dialog.host.stats.setNote(value);
			}else if(dialog.mode==1){
				dialog.host.stats.setHomeName(value);
			}else if(dialog.mode==2){
				dialog.host.stats.setGuestName(value);
			}
		}
		dialog.dismiss();
	}
}

/*
 * Handles the edit button of the settings list by acting on the row the fragment has selected. Row
 * 11 restores the default settings, reloads them and redraws the rows. Rows 4 and above open a
 * numeric ParamsDialog, and rows below 4 open a NameInputDialog for text. Both dialogs send their
 * result back to the fragment through setResultListener and are sized to three quarters of the
 * screen's shorter side.
 */
package com.application.gameboard;

import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import java.util.ArrayList;

class ActionClickListener implements View.OnClickListener {
		final SettingFragment owner;
		ActionClickListener(SettingFragment owner){
			this.owner=owner;
		}
		public void onClick(View v) {
			// Every branch, the reset included, is skipped when ensureActivated returns false.
			if (!owner.ensureActivated()) return;
	        		//恢复默认设置
	        		if(owner.selection.current==11){
	            			// The settings are reset first, then reloaded into the fragment and
	            			// only then redrawn, so the rows show the restored values.
	            			GameboardUtils.resetSettings(owner.getActivity());
	            			owner.loadSettings();
	            			owner.refreshRows();
	            			Toast.makeText(owner.getActivity(), "恢复成功", Toast.LENGTH_SHORT).show();
	        		}else if(owner.selection.current>=4){
	        			// Rows 4 to 10 each set their own limit and unit below; rows 12 and above
	        			// reach the default case.
	        			int maxValue=60;
	        			int value=0;
	        			// The width is three quarters of the shorter screen side: with longSide
	        			// 1920 and shortSide 1080 it becomes 1080*3/4 = 810. When the sides are
	        			// equal, either one gives the same result.
	        			int width=GameboardUtils.longSide*3/4;
	             		if(GameboardUtils.longSide>GameboardUtils.shortSide)
	             			width=GameboardUtils.shortSide*3/4;
	     	        	String unitText="分钟";
	     	        	boolean editable=true;
	     				switch(owner.selection.current){
	 					case 4:
	 						maxValue=60;
	 						// Times are stored in seconds but edited in whole minutes, so 720
	 						// seconds shows as 12 and any leftover seconds are dropped.
	 						value=owner.matchHolder.stats.periodSeconds/60;
	 						break;
	     				case 5:
	 						maxValue=60;
	 						value=owner.matchHolder.stats.overtimeSeconds/60;
	 						break;
	     				case 6:
	 						maxValue=60;
	 						value=owner.matchHolder.stats.halfTimeBreakSeconds/60;
	 						break;
	     				case 7:
	 						maxValue=60;
	 						value=owner.matchHolder.stats.periodBreakSeconds/60;
	 						break;
	     				case 8:
		 						// Rows 8 to 10 edit counts rather than minutes, capped at 10, with
		 						// the unit 次.
		 						maxValue=10;
		 						unitText="次";
		 						value=owner.matchHolder.stats.timeoutCount;
		 					break;
	     				case 9:
	     					maxValue=10;
	     					unitText="次";
	     					value=owner.matchHolder.stats.overtimeTimeouts;
	     					break;
	     				case 10:
	     					maxValue=10;
	     					unitText="次";
	     					value=owner.matchHolder.stats.foulsPerPeriod;
	     					break;
	     				// Any other code shows the dialog read-only, with value and maxValue 0.
	     				default:
	     					maxValue=0;
	     					editable=false;
	     					value=0;
	     					break;
	 					} 
	     					
	     				ParamsDialog paramsEditDlg
	     					=new ParamsDialog(owner.getActivity(),
	     							android.R.style.Theme_Translucent_NoTitleBar);
	     				// The settingRows entry must be an ArrayList whose index 1 holds the row title,
	     				// or the cast fails.
	     				paramsEditDlg.configure(width, owner.selection.current, value,unitText,
	     							(String)((ArrayList)owner.settingRows.get(owner.selection.current)).get(1), 
	     							owner.matchHolder, editable?1:0, maxValue);
	     				// The fragment itself is registered to receive the value the dialog
	     				// returns.
	     				paramsEditDlg.setResultListener(owner, 0);
	             	//设置Dialog尺寸
	                 	WindowManager.LayoutParams dialogParams 
	                 		= paramsEditDlg.getWindow().getAttributes(); 
	                    // The width goes into the window attributes before show(), and the height
	                    // wraps the content.
	                    dialogParams.width=width;
	                    dialogParams.height = WindowManager.LayoutParams.WRAP_CONTENT; 
	                 if(paramsEditDlg!=null) paramsEditDlg.show();
	        		}else{
	             		// Rows below 4 edit names and use the same width rule as the numeric
	             		// dialog.
	             		int width=GameboardUtils.longSide*3/4;
	             		if(GameboardUtils.longSide>GameboardUtils.shortSide)
	             			width=GameboardUtils.shortSide*3/4;
	            			NameInputDialog nameEditDlg=new NameInputDialog(owner.getActivity(),
	    			    			android.R.style.Theme_Translucent_NoTitleBar);
	        			// Same title lookup as the number dialog; the settingRows entry needs a String
	        			// at index 1.
	        			nameEditDlg.showInput(width,owner.selection.current, (String)((ArrayList)owner.settingRows.get(owner.selection.current)).get(1),owner.matchHolder);
	        			nameEditDlg.setResultListener(owner,0);
	             	//设置Dialog尺寸
	                 	WindowManager.LayoutParams dialogParams 
	                 		= nameEditDlg.getWindow().getAttributes(); 
	                    dialogParams.width=width;
	                    dialogParams.height = WindowManager.LayoutParams.WRAP_CONTENT; 
	                    if(nameEditDlg!=null) nameEditDlg.show();
	                 }
	            }
		}

/*
 * Background loop that asks the popup's spinner view to redraw about every 100 ms, until the
 * popup's finished flag turns true.
 */
package com.application.gameboard;

class LoadingRedrawTask implements Runnable{
	final LoadingPopup owner;
	LoadingRedrawTask(LoadingPopup owner){
		this.owner=owner;
	}
	public void run(){
		while(!owner.finished){
			try{
				Thread.sleep(100);
				}
				catch(Exception e){
				
				}
			if(owner.dialogView!=null)
			owner.dialogView.postInvalidate();
		}
	}
	
}

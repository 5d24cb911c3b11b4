/*
 * Marks the player's sounds as loaded on any load-complete callback, whatever the sample or
 * status.
 */
package com.application.gameboard;

import android.media.SoundPool;

class SoundLoadListener implements SoundPool.OnLoadCompleteListener{
	final SoundPlayer owner;
	SoundLoadListener(SoundPlayer owner){
		this.owner=owner;
	}
	public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
		owner.loaded=true;
	} 
}

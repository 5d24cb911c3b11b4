/*
 * Plays short effect sounds from a four-stream SoundPool and vibrates the device for one-shot
 * sounds. loadSounds maps keys 0 to 7 to raw resources, but only when a Context was given.
 * playSound scales the volume to the music stream and does nothing while muted or before the first
 * sample has finished loading.
 */
package com.application.gameboard;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Vibrator;

import java.util.HashMap;

public class SoundPlayer {
	//振动器
	private Vibrator vibrator;
	private SoundPool soundPool = null;
	private boolean paused=false;
	private int streamId;
	private HashMap soundIds;
	Boolean loaded = false;
	private Context context=null;
	/**
	 * The vibration pattern waits 100 ms and then vibrates for 300 ms, and it is played once.
	 */
	private static final long[] VIBRATE_PATTERN={100,300};
	boolean muted=false;
	/**
	 * Leaves soundIds and vibrator null, because loadSounds creates them only when a Context is
	 * present.
	 */
	SoundPlayer(){
		loadSounds();
	}
	SoundPlayer(Context context){
		this.context=context;
		loadSounds();
	}
	public void loadSounds(){
		soundPool = new SoundPool(4,AudioManager.STREAM_MUSIC,0);
		soundPool.setOnLoadCompleteListener(new SoundLoadListener(this));
		if(this.context!=null){
			soundIds = new HashMap();
		soundIds.put(0, soundPool.load(this.context, R.raw.applause, 0));//鼓掌
		soundIds.put(1, soundPool.load(this.context, R.raw.ot24, 0));
		soundIds.put(2, soundPool.load(this.context, R.raw.foul, 0));
		soundIds.put(3, soundPool.load(this.context, R.raw.gameover, 0));
		soundIds.put(4, soundPool.load(this.context, R.raw.sec, 0));
		soundIds.put(5, soundPool.load(this.context, R.raw.shot, 0));
		soundIds.put(6, soundPool.load(this.context, R.raw.set, 0));
		soundIds.put(7, soundPool.load(this.context, R.raw.click, 0));
		vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);	
		}
	}
	
	/**
	 * 播放音频
	 */
	public void playSound(int type, int loop){
		if(muted)
			return;
		// Key 7 always plays with loop 1, which SoundPool plays twice, so it never triggers the
		// vibration.
		if(type==7)
			loop=1;
		if(!paused){
			AudioManager mgr = (AudioManager)this.context.getSystemService(Context.AUDIO_SERVICE);
			//获取当前音量
			float streamVolumeCurrent = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
			//获取声音的最大音量
			float streamVolumeMax = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	        // Ratio of the current to the maximum music volume: 6 of 15 gives 0.4 for both
	        // channels.
	        float volume = streamVolumeCurrent/streamVolumeMax;
			
			if(loaded){
				if(soundPool!=null)
					streamId = soundPool.play((Integer) soundIds.get(type), volume, volume, 1, loop, 1f);
				if(loop==0&&vibrator!=null)
					vibrator.vibrate(VIBRATE_PATTERN, -1);
			}
		}else{
			// While paused, a call resumes the last stream instead of starting a new sound.
			paused=false;
			if(soundPool!=null)
				soundPool.resume(streamId);
		}
	}
	public void setMuted(boolean muted){
		this.muted=muted;
	}
}

/*
 * A popup that shows a pause or intermission countdown in a digital font, with a continue button
 * that ends the pause. The constructor records the popup's type, subtype and starting seconds on
 * the LEDDisplay's game and registers itself on that display. It sizes everything from the popup
 * width, picks a title, and for types 0 and 2 starts a countdown from the controller's remaining
 * time. A ClockTicker then refreshes timeView on the handler. Showing the popup pauses the
 * controller and dismissing it unpauses it, so the two calls must be paired.
 */
package com.application.gameboard;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

public class PauseClockPopup  extends PopupWindow{
   
	/**
	 * 0 is a timed break, 1 a stoppage with no countdown, and 2 an intermission. ClockTicker and
	 * ContinueClickListener branch on it.
	 */
	int pauseType=0;
	
	/**
	 * Seconds the popup was opened with; ContinueClickListener restarts the game clock from it for
	 * type 2.
	 */
	int initialSeconds=0;
	
    private int subType=0;
    
    private float unitSize=0;	//放大单位
	
	private TextView titleView=null;	//标题
	
	TextView timeView=null;	//倒计时时钟显示
	
	private TextView timeShadowView=null;	//时钟阴影

	public MyButton continueButton=null;
	
	Context context;
	
	private int popupWidth=0;
	
	GameController controller;

	private View contentView;
	
	/**
	 * Created with the field, so ticks post to the thread that builds the popup.
	 */
	Handler handler=new Handler();
	
	private Runnable ticker=new ClockTicker(this);
	
	int totalSeconds=0;
	
	/**
	 * Starts at 720, but startTimer and stopTimer overwrite it before any tick reads it.
	 */
	int remainingSeconds=720;
	
	long startMillis=0;
	
	long endMillis=0;
	
    public PauseClockPopup(Context context, GameController controller, int type, int subType,int initSeconds, int popupWidth) {
    	super(context);
    	this.context=context;
    	// The context must be an LEDDisplay, or this cast throws.
    	LEDDisplay display=(LEDDisplay)context;
        display.getGame().popupType=type;
        display.getGame().popupInitSeconds=initSeconds;
        display.getGame().popupSubType=subType;
        // The display keeps the popup, so a pause or exit dismisses it whoever opened it.
        display.popupWindow=this;
        this.popupWidth=popupWidth;
    	int btnBg=R.drawable.bg_alibuybutton2;
        this.pauseType=type;
        this.controller=controller;
        this.subType=subType;
        this.initialSeconds=initSeconds;
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);        
        contentView = inflater.inflate(R.layout.pause_clock_layout, null);
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/digital-72.ttf");
        // Every size derives from a twelfth of popupWidth. For example, 600 gives a unit of 50, a
        // 250x100 button and 200 px clock text.
        this.unitSize = this.popupWidth / 12.0F;
        this.titleView=(TextView)(contentView.findViewById(R.id.textView_pauseclocktitle));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.unitSize);
    	this.continueButton=(MyButton)(contentView.findViewById(R.id.button_continuesgame));
    	ViewGroup.LayoutParams para=continueButton.getLayoutParams();
		para.width = (int)(5 * unitSize);
		para.height = (int)(2 * unitSize);
		continueButton.setBackgroundResource(btnBg);		
		continueButton.setScaledText("等待发球", Color.BLACK, 0.4f);
    	continueButton.setOnClickListener(new ContinueClickListener(this));
    	timeView=(TextView)(contentView.findViewById(R.id.textView_pasue_clock));
    	timeShadowView=(TextView)(contentView.findViewById(R.id.textView_pasue_clock_bg));
		int clockTextSize=(int)(4 * unitSize);
		timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, clockTextSize);
		timeShadowView.setTextSize(TypedValue.COMPLEX_UNIT_PX, clockTextSize);
		timeView.setTypeface(tf);            
		timeShadowView.setTypeface(tf);
        timeView.setText("00:00");
        // A break counts down from the controller's break remaining, for example 95 seconds
        // becomes startTimer(1, 35), and plays sound 2.
        if(this.pauseType==0){
          titleView.setText("暂停时间");
          if(controller!=null){          	  
          	  int seconds =  controller.getBreakRemaining();
          	  int minutes = seconds / 60;
          	  seconds = seconds  %  60;         	  
          	  startTimer(minutes, seconds);
          }            
          continueButton.setVisibility(View.VISIBLE);
          if(display.soundPlayer!=null)
			display.soundPlayer.playSound(2, 0);
        }
        else if(this.pauseType==1){
        	// Type 1 starts no timer, so the clock stays at "00:00" until continue is pressed.
        	if(this.subType==0)
        		titleView.setText("犯规停表");
        	else if(this.subType==1)
        		titleView.setText("官方暂停");
        	else if(this.subType==2)
        		titleView.setText("\u0363停表");	        	
        	timeView.setText("00:00");
        	continueButton.setVisibility(View.VISIBLE);
        	if(display.soundPlayer!=null)
        		display.soundPlayer.playSound(2, 0);
        }
        else if(this.pauseType==2){
        	// Subtypes 1 and 3 share the quarter-break title and 4 and 5 the overtime title; any
        	// other subtype keeps the layout's title.
        	if(this.subType==1||this.subType==3){
        		titleView.setText("节间休息");
        	}else if(this.subType==2){
        		titleView.setText("半场休息");
        	}else if(this.subType==4||this.subType==5){
        		titleView.setText("加时休息");
        	}
        	//取得剩余休息时间并显示
        	if(controller!=null){
        		// The shot clock is stopped before reading the remaining game seconds, so it does
        		// not run during the break.
        		controller.stopShotClock();
            	int seconds =  controller.getRemainingSeconds();
            	int minutes = seconds / 60;
            	seconds = seconds  %  60;
            	startTimer(minutes, seconds);
        	}
        	continueButton.setVisibility(View.VISIBLE);
        }
        setContentView(contentView);
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
		setHeight(WindowManager.LayoutParams.WRAP_CONTENT); 
    }

    /**
     * Zeroes remainingSeconds and cancels any pending tick; ClockTicker also calls it when time
     * runs out.
     */
    public void stopTimer(){
    	remainingSeconds = 0;
    	handler.removeCallbacks(ticker);
    }
    
    /**
     * Example: startTimer(2, 5) sets totalSeconds 125 and endMillis 125000 ms after now; the first
     * tick runs 500 ms later.
     */
    public void startTimer(int minutes, int seconds){    	
    	totalSeconds = minutes * 60 + seconds;
    	remainingSeconds = totalSeconds;
    	startMillis =  System.currentTimeMillis();
    	endMillis = startMillis + (minutes * 60 + seconds) * 1000;
    	if (handler != null) {
    		handler.postDelayed(ticker, 500);
    	}		
    }
    
    @Override
	public void dismiss(){
    	// Unpauses the controller before closing, undoing showAtLocation.
    	if(controller!=null)
		 controller.setPaused(false);
		super.dismiss();
	}
	
	@Override
	public void showAtLocation(View  parent,  int  gravity,  int  x,  int  y){
		// Pauses the controller before the popup appears.
		if(controller!=null)
			controller.setPaused(true);
		super.showAtLocation(parent,  gravity,  x,  y);
	}

}

package com.application.gameboard;

import java.io.Serializable;

/**
 * Mutable game-progress snapshot. Every consume method stops at zero, so these calls never drive a
 * counter negative.
 */
public class BoardState implements Serializable , Cloneable{
	String label="";
    int percent=0;
    int moveCount=0;
    int undoCount=0;
    boolean paused= false;
    int bombCount=0;
    int shuffleCount=0;
    int freezeCount=0;
    int toolBCount=0;
    int toolCCount=0;
    int toolACount=0;
    
    int toolBBonus=0;
    int toolCBonus=0;
    int toolABonus=0;
    
    int shieldCount=0;
    int boosterCount=0;
    int chargeCount=0;
    int mode=0;
    
    boolean locked=false;
    int month=0;
    long baseTime=0;
    int elapsedTime=0;
    int dayCount=0;
    private int level=0;
    public BoardState(){
    	reset();
    }
    
    /**
     * mode, dayCount and baseTime are not cleared here, so they keep their values across a reset.
     */
    public void reset(){
    	label="";
        percent=0;
        moveCount=0;
        undoCount=0;
        paused= false;
        bombCount=0;
        shuffleCount=0;
        freezeCount=0;
        elapsedTime=0;
        toolBCount=0;
        toolCCount=0;
        toolACount=0;
        
        toolBBonus=0;
        toolCBonus=0;
        toolABonus=0;
        
        shieldCount=0;
        boosterCount=0;
    	chargeCount=0;
    	
    	locked=false;
        month=0;
        level=0;
    }
    
    /**
     * Adds baseTime minus time to elapsedTime. With baseTime 100 and time 40 it adds 60. A time
     * above baseTime is ignored.
     */
    void setLeaveTime(int time){
    	if(time <= baseTime){
    		elapsedTime = (int) (baseTime - time) + elapsedTime;
    	}
    }
    
    public void setLabel(String lbl){
    	label=lbl;
    }
    
    void setLocked(boolean v){
    	locked = v;
    }
    
    void setEnterTime(int time){
    	baseTime = time;
    }
    
    boolean isLocked(){
    	return locked;
    }
    
    public void decrementBlocks(){
    	if(chargeCount>0)chargeCount--;
    }

    void setLevel(int lvl){
    	// Any value up to 5 is accepted, negatives included. Larger values leave level unchanged.
    	if(lvl<=5)level =lvl;
    }
    
    @Override
	public Object clone(){
    	// The class is Cloneable, so super.clone does not throw here. The copy is shallow, which
    	// suffices for primitive fields and a String.
    	BoardState o = null;
        try{
                o =  (BoardState) super.clone();
        }catch(CloneNotSupportedException e){
                System.out.println(e.toString());
        }
        return o;
	}
    
    public void decrementRebounds(){
    	if(shieldCount>0)shieldCount--;
    }
    
    void setDayCount(int d){
    	if(d>0)dayCount = d;
    }
    
    public void decrementSteals(){
    	if(boosterCount>0)boosterCount--;
    }
    
    void setMonth(int mon){
    	if(mon<12)month = mon;
    }
    
    /**
     * Always returns 0, whether or not an undo was left.
     */
    public int decrementFouls(){
    	int rel =0;
    	if(undoCount>0)undoCount--;
    	return rel;
    }
    
    void setMode(int md){
    	if(md<=1)mode=md;
    }
    
    public int getNumber(){
    	return percent;
    }
    
    /**
     * Tool ids 1, 2 and 3 map to A, B and C. Other ids do nothing.
     */
    void decrementMissed(int tool){
		if(tool==1){
			if(toolACount>0)toolACount--;
		}else if(tool==2){
			if(toolBCount>0)toolBCount--;
		}else if(tool==3){
			if(toolCCount>0)toolCCount--;
		}
	}
    
    public String getName(){
    	return label;
    }
    
    /**
     * Uses up one bonus and one regular count of the same tool.
     */
    void decrementMade(int tool){
		if(tool==1){
			if(toolABonus>0)toolABonus--;
			if(toolACount>0)toolACount--;
		}else if(tool==2){
			if(toolBBonus>0)toolBBonus--;
			if(toolBCount>0)toolBCount--;
		}else if(tool==3){
			if(toolCBonus>0)toolCBonus--;
			if(toolCCount>0)toolCCount--;
		}
	}
    
	/**
	 * Accepts 0 to 99 and returns 0. Anything else, including 100, returns -1 and keeps percent.
	 */
	public int setPercent(int prcnt){
		int rel=-1;
		if(prcnt<100&&prcnt>=0){
			percent=prcnt;
			rel=0;
		}
		return rel;
	}
	
	public void decrementFrontCourt(){
		if(bombCount>0)bombCount--;
	}
	public void decrementBackCourt(){
		if(shuffleCount>0)shuffleCount--;
	}
	public void decrementAssists(){
		if(freezeCount>0)freezeCount--;
	}
}

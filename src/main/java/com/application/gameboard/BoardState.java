package com.application.gameboard;

import java.io.Serializable;

/**
 * One player's record. Every decrement method stops at zero, so these calls never drive a
 * counter negative.
 */
public class BoardState implements Serializable , Cloneable{
	String name="";
    int number=0;
    int moveCount=0;
    int foulCount=0;
    boolean paused= false;
    int frontCourtCount=0;
    int backCourtCount=0;
    int assistCount=0;
    int twoPointAttempts=0;
    int threePointAttempts=0;
    int freeThrowAttempts=0;
    
    int twoPointMade=0;
    int threePointMade=0;
    int freeThrowMade=0;
    
    int reboundCount=0;
    int stealCount=0;
    int blockCount=0;
    int team=0;
    
    boolean onCourt=false;
    int month=0;
    long enterTime=0;
    int elapsedTime=0;
    int maxFouls=0;
    private int level=0;
    public BoardState(){
    	reset();
    }
    
    /**
     * team, maxFouls and enterTime are not cleared here, so they keep their values across a reset.
     */
    public void reset(){
    	name="";
        number=0;
        moveCount=0;
        foulCount=0;
        paused= false;
        frontCourtCount=0;
        backCourtCount=0;
        assistCount=0;
        elapsedTime=0;
        twoPointAttempts=0;
        threePointAttempts=0;
        freeThrowAttempts=0;
        
        twoPointMade=0;
        threePointMade=0;
        freeThrowMade=0;
        
        reboundCount=0;
        stealCount=0;
    	blockCount=0;
    	
    	onCourt=false;
        month=0;
        level=0;
    }
    
    /**
     * Adds enterTime minus time to elapsedTime. With enterTime 100 and time 40 it adds 60. A time
     * above enterTime is ignored.
     */
    void setLeaveTime(int time){
    	if(time <= enterTime){
    		elapsedTime = (int) (enterTime - time) + elapsedTime;
    	}
    }
    
    public void setName(String lbl){
    	name=lbl;
    }
    
    void setOnCourt(boolean v){
    	onCourt = v;
    }
    
    void setEnterTime(int time){
    	enterTime = time;
    }
    
    boolean isOnCourt(){
    	return onCourt;
    }
    
    public void decrementBlocks(){
    	if(blockCount>0)blockCount--;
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
    	if(reboundCount>0)reboundCount--;
    }
    
    void setMaxFouls(int d){
    	if(d>0)maxFouls = d;
    }
    
    public void decrementSteals(){
    	if(stealCount>0)stealCount--;
    }
    
    void setMonth(int mon){
    	if(mon<12)month = mon;
    }
    
    /**
     * Always returns 0, whether or not an undo was left.
     */
    public int decrementFouls(){
    	if(foulCount>0)foulCount--;
    	return 0;
    }
    
    void setTeam(int md){
    	if(md<=1)team=md;
    }
    
    public int getNumber(){
    	return number;
    }
    
    /**
     * Shot values 1, 2 and 3 are free throws, two- and three-pointers. Other values do nothing.
     */
    void decrementMissed(int points){
		if(points==1){
			if(freeThrowAttempts>0)freeThrowAttempts--;
		}else if(points==2){
			if(twoPointAttempts>0)twoPointAttempts--;
		}else if(points==3){
			if(threePointAttempts>0)threePointAttempts--;
		}
	}
    
    public String getName(){
    	return name;
    }
    
    /**
     * Takes back one made shot and one attempt of the same value.
     */
    void decrementMade(int points){
		if(points==1){
			if(freeThrowMade>0)freeThrowMade--;
			if(freeThrowAttempts>0)freeThrowAttempts--;
		}else if(points==2){
			if(twoPointMade>0)twoPointMade--;
			if(twoPointAttempts>0)twoPointAttempts--;
		}else if(points==3){
			if(threePointMade>0)threePointMade--;
			if(threePointAttempts>0)threePointAttempts--;
		}
	}
    
	/**
	 * Accepts 0 to 99 and returns 0. Anything else, including 100, returns -1 and keeps number.
	 */
	public int setNumber(int prcnt){
		int rel=-1;
		if(prcnt<100&&prcnt>=0){
			number=prcnt;
			rel=0;
		}
		return rel;
	}
	
	public void decrementFrontCourt(){
		if(frontCourtCount>0)frontCourtCount--;
	}
	public void decrementBackCourt(){
		if(backCourtCount>0)backCourtCount--;
	}
	public void decrementAssists(){
		if(assistCount>0)assistCount--;
	}
}

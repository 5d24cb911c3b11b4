/*
 * Serializable, cloneable record of one match. It holds both scores, the team names, a note, and
 * the period, break and timeout settings. It also holds twelve BoardState players per side, with a
 * five-entry lineup of indices into each player array. resetDefaults fills in the standard timings
 * and passes the foul limit to every player, and setLineup keeps each player's on-court flag in
 * step with the lineup array.
 */
package com.application.gameboard;

import java.io.Serializable;

//比赛数据
public class MatchData implements Serializable,Cloneable {
	public boolean quarterFormat=true;//启用(资源发出投篮、违例等信号)
	public boolean running=true;//计时
	public int homeScore;//主队分数
	public int guestScore;//客队分数
	public int foulsPerPeriod=0;//比赛节数
	public int quarterIndex=0;//节号
	public int quarterMinutes=0;//每节分钟数
	public int timeoutCount=0;//暂停次数
	public int overtimeTimeouts=0;//投篮AutoLoop模式
	public int maxTimeouts=0;//最大总暂停数
	public int maxFouls;//最大犯规数
	public int periodSeconds=0;//比赛剩余秒数（默认值12:00）
	public int timeoutSeconds=0;//暂停剩余秒数（默认值2:00）
	public int halfTimeBreakSeconds=0;//24秒剩余秒数
	public int periodBreakSeconds=0;//24秒暂停时间
	public int overtimeSeconds=0;//24秒暂停时间
	String homeName="主队";//主队命名
	String guestName="客队";/// 客队命名
	String note="";//比赛备注
	String sideOneName="";
	String sideTwoName="";
	public BoardState[] homePlayers;//主队球员列表
	public BoardState[] guestPlayers;//客队球员列表
	public int[] homeLineup;//主队上场阵列，保存对B队员的偏移量
	public int[] guestLineup;//客队上场阵列，保存对B队员的偏移量
	/**
	 * Lineups start as players 0 to 4 of each side, and all 24 BoardState objects exist from
	 * construction.
	 */
	MatchData(){
		//创建客队及主队BoardState
		homePlayers=new BoardState[12];
		guestPlayers=new BoardState[12];
		for(int i=0;i<12;i++){
			homePlayers[i]=new BoardState();
			guestPlayers[i]=new BoardState();
		}
		
		homeLineup=new int[5];
		guestLineup=new int[5];
		for(int i=0;i<5;i++){
			homeLineup[i]=i;
			guestLineup[i]=i;
		}
	}
	/**
	 * Team 0 is home; any other value returns the guest score.
	 */
	int getScore(int team){
		return team==0?homeScore:guestScore;
	}
	/**
	 * All times here are in seconds: periodSeconds 720 is twelve minutes, which the settings
	 * editor shows as 12.
	 */
	void resetDefaults(){
		running=false;//计时
		quarterFormat=true;//灯箱使能
		periodSeconds=720;//比赛秒数，默认值12分钟
		timeoutSeconds=120;//暂停计时秒数，默认值2分钟
		halfTimeBreakSeconds=900;//投篮秒数，默认值15分钟
		periodBreakSeconds=120;//投篮暂停秒数，默认值2分钟
		overtimeSeconds=300;//投篮时间累计秒数，默认值5分钟
		maxFouls=5;//最大犯规数，5次
		//犯规统计清零
		if(homePlayers!=null&&guestPlayers!=null){
			// Each existing player receives the new foul limit of 5.
			for(int i=0;i<12;i++){
				if(this.homePlayers[i]!=null)
					this.homePlayers[i].setMaxFouls(maxFouls);
				
				if(this.guestPlayers[i]!=null)
					this.guestPlayers[i].setMaxFouls(maxFouls);
			}
		}
		foulsPerPeriod=4;//节数,默认值4节
		quarterIndex=0;//节数索引
		quarterMinutes=60;//每节分钟数，默认值60
		timeoutCount=3;//最大暂停数，默认值3次
		overtimeTimeouts=1;//投篮间自动循环，默认值1次
		maxTimeouts=6;//最大总暂停数
	}
	/**
	 * Only scores below 8 are stored; a score of 8 or more leaves both scores unchanged. Team 0 is
	 * home and any other value is guest.
	 */
	void setScore(int team,int score){
		if(score<8){
			if(team==0)
		    	this.homeScore=score;
			else
				this.guestScore=score;
		}
	}
	/**
	 * Writes sideOneName or sideTwoName, which are separate from homeName and guestName; a null
	 * name is ignored.
	 */
	void setTeamName(int team,String name){
		if(name!=null){
			if(team==0)
		    	this.sideOneName=name;
			else
				this.sideTwoName=name;
		}
	}
	/**
	 * Nothing changes unless the new lineup and both stored lineups have at least five entries.
	 * Only the first five entries of lineup are used, and team values other than 0 and 1 are
	 * ignored.
	 */
	void setLineup(int team,int[] lineup){
		if(lineup!=null&&
				this.homePlayers!=null&&this.guestPlayers!=null
				&&this.homeLineup!=null&&this.guestLineup!=null
				&&this.guestLineup.length>=5
				&&this.homeLineup.length>=5
				&&lineup.length>=5){
			if(team==0){
				//标志所有不在名单上的队员结束累计计时
				for(int i=0;i<12;i++){
					if(this.homePlayers[i]!=null)
						this.homePlayers[i].setOnCourt(false);
				}
				//标志所有在名单上的队员开始累计计时
				for(int i=0;i<5;i++){
					// An entry of 12 or more is not marked on court, but it is still copied into
					// the lineup below.
					if(lineup[i]<12&&this.homePlayers[i]!=null)
						this.homePlayers[lineup[i]].setOnCourt(true);
				}
				//修改新阵容
				for(int i=0;i<5;i++){
					this.homeLineup[i]=lineup[i];
				}
			}else if(team==1){
				//标志所有不在名单上的队员结束累计计时
				for(int i=0;i<12;i++){
					if(this.guestPlayers[i]!=null)
					this.guestPlayers[i].setOnCourt(false);
				}
				//标志所有在名单上的队员开始累计计时
				for(int i=0;i<5;i++){
					if(lineup[i]<12&&this.guestPlayers[i]!=null)
						this.guestPlayers[lineup[i]].setOnCourt(true);
				}
				//修改新阵容
				for(int i=0;i<5;i++){
					this.guestLineup[i]=lineup[i];
				}
			}	
		}
	}
	void setNote(String note){
		if(note!=null){
	    	this.note=note;
		}
	}
	String getNote(){
	    return note;
	}
	void setHomeName(String name){
		if(name!=null){
	    	this.homeName=name;
		}
	}
	String getHomeName(){
	    return homeName;
	}
	void setGuestName(String name){
		if(name!=null){
	    	this.guestName=name;
		}
	}
	String getGuestName(){
	    return guestName;
	}

	/**
	 * Object.clone copies fields only, so the copy shares the player arrays, the lineup arrays and
	 * the BoardState objects with the original; changing a player through either one affects both.
	 */
	@Override
	public Object clone() {
		MatchData copy = null;
		try{
			copy = (MatchData) super.clone();//浅复制
		}catch(CloneNotSupportedException e) {
			// On failure the message is printed and null is returned.
			System.out.println(e.toString());
		}
		
		return copy;
	}
}

/*
 * Caches the eight cell views of one score row so TeamScoreAdapter can rebind a recycled row
 * directly.
 */
package com.application.gameboard;

import android.widget.TextView;

class TeamScoreHolder {
	final TeamScoreAdapter adapter;
	
    TextView cell1;
    TextView cell2;
    TextView cell3;
    TextView cell4;
    TextView cell5;
    TextView cell6;
    TextView cell7;
    TextView cell8;
    
    TeamScoreHolder(TeamScoreAdapter adapter) {
		this.adapter = adapter;
	}
    
}

/*
 * Each recordValue call shifts current into previous, and -1 means no value has been recorded yet.
 */
package com.application.gameboard;

class ScoreHistory {
	
	public int current = -1;

	public int previous = -1;

	public void recordValue(int value) {
		previous = current;
		current = value;
	}
}

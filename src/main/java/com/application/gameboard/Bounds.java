/*
 * Plain holder of five ints, set once in the constructor and read back when a logged operation is
 * undone.
 */
package com.application.gameboard;

/**
 * Parameters of one logged operation, read back by its undo action.
 * left = team, top = player slot, right = points (or court), bottom = period index, state = made.
 */
class Bounds {
	int left;
	int top;
	int right;
	int bottom;
	int state;

	Bounds(int left, int top, int right, int bottom, int state) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
		this.state = state;
	}
}

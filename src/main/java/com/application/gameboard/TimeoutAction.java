/*
 * Undoes and describes a team timeout. undo passes team, right and period to the board's
 * decrementTimeouts and returns its code. describe names only period and team, with no player
 * lookup.
 */
package com.application.gameboard;

class TimeoutAction implements LabelMeasurer {

	final UndoManager manager;
	private GameController board = null;
	
	TimeoutAction(UndoManager undoManager, GameController game) {
		manager = undoManager;
		board = game;
	}
	
	@Override
	public int undo(Bounds bounds) {
		// The board's return value becomes the result, so only 0 counts as success in the
		// listener.
		return board.decrementTimeouts(bounds.left, bounds.right, bounds.bottom);
	}
	
	@Override
	public String describe(Bounds bounds) {
		String teamName = board.getTeamName(bounds.left);
		String quadrant = "";
		
		// bottom 0-3 are quarters in quarter format. Otherwise only 1 and 3 are labelled, as
		// halves, and 4 and 5 are overtimes in both modes.
		if (board.isQuarterFormat()) {
			if (bounds.bottom <= 3) {
				quadrant = "第" + (bounds.bottom + 1) + "节";
			} else if (bounds.bottom == 4) {
				quadrant = "加时1";
			} else if (bounds.bottom == 5) {
				quadrant = "加时2";
			}
		} else {
			if (bounds.bottom == 1) {
				quadrant = "上半场";
			} else if (bounds.bottom == 3) {
				quadrant = "下半场";
			} else if (bounds.bottom == 4) {
				quadrant = "加时1";
			} else if (bounds.bottom == 5) {
				quadrant = "加时2";
			}
		}
		
		// Example: halves mode and bottom 3 give 下半场, team name, 暂停1次.
		return 	"" +
				quadrant +
				teamName + "暂停1次";
	}
}

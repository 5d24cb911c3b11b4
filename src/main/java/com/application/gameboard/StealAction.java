/*
 * Reverses and describes a recorded steal. undo lowers one player's steal count, and describe
 * builds the confirmation text. left selects home (0) or guest (anything else), top the lineup
 * index and bottom the period.
 */
package com.application.gameboard;

class StealAction implements LabelMeasurer {

	final UndoManager manager;
	private GameController board = null;

	StealAction(UndoManager undoManager, GameController game) {
		manager = undoManager;
		board = game;
	}
	
	@Override
	public int undo(Bounds bounds) {
		// Indexes outside 0 to 12 return -1 before any lineup is read.
		if (bounds.top < 0 || bounds.top > 12 || board == null) {
			return -1;
		} 
		if (bounds.left == 0) {
			board.homeLineup[bounds.top].decrementSteals();
		} else {
			board.guestLineup[bounds.top].decrementSteals();
		}
		return 0;
	}

	@Override
	public String describe(Bounds bounds) {
		String teamName = board.getTeamName(bounds.left);
		String playerNumber = "";
		String playerName = "";
		String quadrant = "";
		
		// An out-of-range index gives an empty description instead of a lookup.
		if (bounds.top < 0 || bounds.top > 12 || board == null) {
			return "";
		} 
		if (bounds.left == 0) {
			playerNumber = board.homeLineup[bounds.top].getNumber() + "号";
			playerName = "'" + board.homeLineup[bounds.top].getName() + "'";
		} else {
			playerNumber = board.guestLineup[bounds.top].getNumber() + "号";
			playerName = "'" + board.guestLineup[bounds.top].getName() + "'";
		}
		
		// Period prefix: in quarter format bottom 0 gives 第1节. In the other mode only 0, 2, 4 and
		// 5 are labelled, and any other value leaves the prefix empty.
		if (board.isQuarterFormat()) {
			if (bounds.bottom <= 3) {
				quadrant = "第" + (bounds.bottom + 1) + "节";
			} else if (bounds.bottom == 4) {
				quadrant = "加时1";
			} else if (bounds.bottom == 5) {
				quadrant = "加时2";
			}
		} else {
			if (bounds.bottom == 0) {
				quadrant = "上半场";
			} else if (bounds.bottom == 2) {
				quadrant = "下半场";
			} else if (bounds.bottom == 4) {
				quadrant = "加时1";
			} else if (bounds.bottom == 5) {
				quadrant = "加时2";
			}
		}
				
		// Example: quarter format and bottom 3 give 第4节, then team, number with 号, quoted name and
		// 抢断1次.
		return 	"" +
				quadrant +
				teamName + playerNumber + playerName + "抢断1次";
	}	
}

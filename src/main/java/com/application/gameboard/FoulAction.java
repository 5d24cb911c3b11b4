/*
 * Reverses and describes a recorded personal foul. undo lowers the chosen player's foul count, and
 * describe builds the confirmation line. Bounds.left selects home (0) or guest (any other value),
 * top is the lineup index and bottom the period.
 */
package com.application.gameboard;

class FoulAction implements LabelMeasurer {

	final UndoManager manager;
	private GameController board = null;
	
	FoulAction(UndoManager undoManager, GameController game) {
		manager = undoManager;
		board = game;
	}

	@Override
	public int undo(Bounds bounds) {
		// Indexes outside 0 to 12 return -1 without touching a lineup.
		if (bounds.top < 0 || bounds.top > 12 || board == null) {
			return -1;
		}
		// Unlike the assist or rebound actions, the result comes from the player's own
		// decrementFouls. Whatever code that returns is passed straight back, and the listener
		// counts only 0 as success.
		int errorCode = 0;
		if (bounds.left == 0) {
			errorCode = board.homeLineup[bounds.top].decrementFouls();
		} else {
			errorCode = board.guestLineup[bounds.top].decrementFouls();
		}
		return errorCode;
	}

	@Override
	public String describe(Bounds bounds) {
		String teamName = board.getTeamName(bounds.left);
		String playerNumber = "";
		String playerName = "";
		String quadrant = "";
		
		// An index outside 0 to 12 yields an empty description.
		if (bounds.top < 0 || bounds.top > 12 || board == null) {
			return "";
		}
		
		if (bounds.left == 0) {
			playerNumber = board.homeLineup[bounds.top].getNumber() + "\ufffd\ufffd";
			playerName = "'" + board.homeLineup[bounds.top].getName() + "'";
		} else {
			playerNumber = board.guestLineup[bounds.top].getNumber() + "\ufffd\ufffd";
			playerName = "'" + board.guestLineup[bounds.top].getName() + "'";
		}
		
		// Same period prefix rule as the other actions: quarters 0-3 in quarter format, halves 0
		// and 2 otherwise, and 4 and 5 as overtimes.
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
		
		// Example: quarter format and bottom 4 give 加时1 followed by team, number text, quoted name
		// and 犯规1次.
		return 	"" +
				quadrant +
				teamName + playerNumber + playerName + "犯规1次";
	}	
}

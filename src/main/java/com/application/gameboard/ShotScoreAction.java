/*
 * Reverses and describes a player's recorded shot attempt. right is the shot's point value (0 to
 * 3), state is 0 for a miss and 1 for a make, and left, top and bottom select team, lineup index
 * and period as in the other actions.
 */
package com.application.gameboard;

class ShotScoreAction implements LabelMeasurer {

	final UndoManager manager;
	private GameController board = null;
	
	ShotScoreAction(UndoManager undoManager, GameController game) {
		manager = undoManager;
		board = game;
	}
	
	@Override
	public int undo(Bounds bounds) {
		// All three ranges are checked before any lineup access, and any value outside them gives
		// -1.
		if (bounds.top < 0 || bounds.top > 12 || bounds.right < 0 || bounds.right > 3 || 
			bounds.state < 0 || bounds.state > 1 || board == null) {
			return -1;
		} 
		if (bounds.left == 0) {
			// state picks which counter falls: 0 undoes a miss, 1 undoes a make, each for the
			// given point value.
			if (bounds.state == 0) {
				board.homeLineup[bounds.top].decrementMissed(bounds.right);
			} else {
				board.homeLineup[bounds.top].decrementMade(bounds.right);
			}
		} else {
			if (bounds.state == 0) {
				board.guestLineup[bounds.top].decrementMissed(bounds.right);
			} else {
				board.guestLineup[bounds.top].decrementMade(bounds.right);
			}
		}
		return 0;
	}
	
	@Override
	public String describe(Bounds bounds) {
		String teamName = board.getTeamName(bounds.left);
		String playerNumber = "";
		String playerName = "";
		String quadrant = "";
		String shotPoints = "";
		String shotOutcome = "";
		
		// Only the lineup index is checked here, so right and state are printed as they are, even
		// when undo would reject them.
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
		
		shotPoints = bounds.right + "分";
		// Any nonzero state reads as made, matching the else branch in undo.
		shotOutcome = bounds.state == 0 ? "未命中" : "命中";
		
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
					
		// Example: right 3, state 1, quarter format, bottom 0 reads 第1节, team, number with 号,
		// quoted name, 3分命中.
		return 	"" +
				quadrant +
				teamName + playerNumber + playerName + shotPoints + shotOutcome;
	}	
}

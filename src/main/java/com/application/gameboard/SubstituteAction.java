/*
 * Reverses and describes a recorded substitution. In the Bounds, left is the team, top and right
 * are the two lineup indexes, and bottom is the period.
 */
package com.application.gameboard;

class SubstituteAction implements LabelMeasurer {

	final UndoManager manager;
	private GameController board = null;
	
	SubstituteAction(UndoManager undoManager, GameController game) {
		manager = undoManager;
		board = game;
	}
	
	@Override
	public int undo(Bounds bounds) {
		// The swap itself is left to the board, whose result code becomes the undo result. No
		// range check is made here.
		return board.swapPlayers(bounds.left, bounds.top, bounds.right);
	}

	@Override
	public String describe(Bounds bounds) {
		
		String teamName = "";
		String player1Number = "";
		String player2Number = "";
		String quadrant = "";
		
		// Both indexes must fall in 0 to 11, a tighter range than the 0 to 12 the other actions
		// accept.
		if (bounds.top < 0 || bounds.top >= 12 || bounds.right < 0 || bounds.right >= 12 || board == null) {
			return "";
		}
		
		// The team name is fetched only after the check passes.
		teamName = board.getTeamName(bounds.left);
		if (bounds.left == 0) {
			player1Number = board.homeLineup[bounds.top].getNumber() + "号";
			player2Number = board.homeLineup[bounds.right].getNumber() + "号";
		} else {
			player1Number = board.guestLineup[bounds.top].getNumber() + "号";
			player2Number = board.guestLineup[bounds.right].getNumber() + "号";
		}
		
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
		// Example: quarter format, bottom 0, home player 5 at top and 8 at right read 第1节, team,
		// 5号替换8号.
		return 	"" +
				quadrant +
				teamName + player1Number + "替换" + player2Number;
	}	
}

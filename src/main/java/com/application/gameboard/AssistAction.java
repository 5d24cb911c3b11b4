/*
 * Reverses and describes a recorded assist for the undo dialog. undo lowers one player's assist
 * count, and describe builds the text the confirmation dialog shows. Both read the same Bounds:
 * left picks the team (0 is home, any other value is guest), top indexes that team's lineup, and
 * bottom is the period.
 */
package com.application.gameboard;

class AssistAction implements LabelMeasurer {

	final UndoManager manager;
	private GameController board = null;
	
	AssistAction(UndoManager undoManager, GameController game) {
		manager = undoManager;
		board = game;
	}

	@Override
	public int undo(Bounds bounds) {
		// A lineup index outside 0 to 12 gives -1, which the undo listener reports as a failed
		// undo.
		if (bounds.top < 0 || bounds.top > 12 || board == null) {
			return -1;
		}
		if (bounds.left == 0) {
			board.homeLineup[bounds.top].decrementAssists();
		} else {
			board.guestLineup[bounds.top].decrementAssists();
		}
		return 0;
	}

	@Override
	public String describe(Bounds bounds) {
		String teamName = board.getTeamName(bounds.left);
		String playerNumber = "";
		String playerName = "";
		String quadrant = "";
		
		// Out-of-range indexes give an empty message rather than a partial one.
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
		
		// Period prefix: in quarter format bottom 2 gives 第3节. In the other mode bottom 2 gives
		// 下半场, and 1 or 3 give no prefix at all.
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
		// Example: quarter format and bottom 1 give 第2节, then the team name, the number with 号,
		// the quoted name and 助攻1次.
		return 	"" +
				quadrant +
				teamName + playerNumber + playerName + "助攻1次";
	}	
}

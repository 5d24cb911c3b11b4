package com.application.gameboard;

class ShotAction implements LabelMeasurer {

	final UndoManager manager;
	
	private GameController board = null;

	ShotAction(UndoManager undoManager, GameController game) {
		manager = undoManager;
		board = game;
	}
	
	@Override
	public int undo(Bounds bounds) {
		// right 0 removes a front-court attempt and any other value a back-court one. Lineup index
		// must be 0 to 12, otherwise -1 with no change.
		if (bounds.top < 0 || bounds.top > 12 || board == null) {
			return -1;
		} 
		if (bounds.left == 0) {
			if (bounds.right == 0) {
				board.homeLineup[bounds.top].decrementFrontCourt();
			} else {
				board.homeLineup[bounds.top].decrementBackCourt();
			}
		} else {
			if (bounds.right == 0) {
				board.guestLineup[bounds.top].decrementFrontCourt();
			} else {
				board.guestLineup[bounds.top].decrementBackCourt();
			}
		}
		return 0;
	}

	@Override
	public String describe(Bounds bounds) {
		String teamName = board.getTeamName(bounds.left);
		String playerNumber = "";
		String playerName = "";
		String fieldLabel = "";
		String quadrant = "";
		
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
		// Uses the same split as undo: only right 0 is front court, so any nonzero value reads
		// as back court.
		fieldLabel = bounds.right == 0 ? "前场" : "后场";
		
		// Period prefix: quarter format labels 0-3 as quarters. Otherwise only 0 and 2 name
		// halves. In both modes 4 and 5 are overtimes and any other value gives no prefix.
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
		return 	"" +
				quadrant +
				teamName + playerNumber + playerName + fieldLabel + "\ufffd\ufffd\ufffd\ufffd1\ufffd\ufffd";
	}	
}

package com.application.gameboard;

class PauseAction implements LabelMeasurer {

	final UndoManager manager;
	
	private GameController board = null;

	PauseAction(UndoManager undoManager, GameController game) {
		manager = undoManager;
		board = game;
	}
	
	@Override
	public int undo(Bounds bounds) {
		return board.decrementTeamFoul(bounds.left, bounds.bottom);
	}
	
	@Override
	public String describe(Bounds bounds) {
		String teamName = board.getTeamName(bounds.left);
		String quadrant = "";
		
		// Auto-start mode labels periods 0-3 as quarters. The other mode labels only 1 and 3 as
		// halves. Both label 4 and 5 as overtimes, and any other value gives an empty prefix.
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
		return 	"" +
				quadrant +
				teamName + "犯规1次";
	}	
}

/*
 * Undoes and describes a team-level score entry. undo hands team (left), points (right) and period
 * (bottom) to the board's subtractPoints. describe builds period, team and points text, with no
 * lineup lookup.
 */
package com.application.gameboard;

class ScoreAction implements LabelMeasurer {

	final UndoManager manager;
	private GameController board = null;
	
	ScoreAction(UndoManager undoManager, GameController game) {
		manager = undoManager;
		board = game;
	}

	@Override
	public int undo(Bounds bounds) {
		// No bounds are checked here, and 0 is returned whatever subtractPoints does, so the
		// listener always reports success for this action.
		board.subtractPoints(bounds.left, bounds.right, bounds.bottom);
		return 0;
	}

	@Override
	public String describe(Bounds bounds) {
		String teamName = "";
		String points = "";
		String quadrant = "";
		teamName += board.getTeamName(bounds.left);
		// Example: right 2 in quarter format, period 0 reads 第1节 + team + 得2分.
		points += "得" + bounds.right + "分";
		
		if (board.isQuarterFormat()) {
			if (bounds.bottom <= 3) {
				quadrant = "第" + (bounds.bottom + 1) + "节";
			} else if (bounds.bottom == 4) {
				quadrant = "加时1";
			} else if (bounds.bottom == 5) {
				quadrant = "加时2";
			}
		} else {
			// In halves mode only bottom 1 and 3 are named here, while the player actions name 0
			// and 2.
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
				(quadrant + teamName + points);
	}
}

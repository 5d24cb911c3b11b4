/*
 * Delete contract: remove checked records, then refresh after completion.
 */
package com.application.gameboard;

interface ScoreCallback {
	int handleDelete(int index);
	void onDeleteComplete(int result);
}

/*
 * Declares a single method, refreshView, which implementing classes provide to update their view.
 */
package com.application.gameboard;

interface Refreshable{
	public void refreshView();
}

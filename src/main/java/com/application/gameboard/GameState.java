/*
 * Serializable game progress: three indices that stay -1 until set, plus match statistics.
 */
package com.application.gameboard;

import java.io.Serializable;

class GameState implements Serializable {
    public int thirdIndex = -1;
    public int secondIndex = -1;
    public int firstIndex = -1;
    MatchData stats = new MatchData();
}

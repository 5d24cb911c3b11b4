package com.application.gameboard;

/*Slot: holds an object value and a command code.*/
class Slot {
    /**
     * Reused storage; pop and peek copy into a caller's Slot.
     */
    Object value;
    int code = 0;
}

package com.application.gameboard;

/**
 * Describes or undoes the operation that the given Bounds record.
 */
interface LabelMeasurer {
    String describe(Bounds bounds);

    int undo(Bounds bounds);
}

package com.application.gameboard;

/**
 * Describes or measures a label against the given Bounds.
 */
interface LabelMeasurer {
    String describe(Bounds widthMetre);

    int measure(Bounds otherMetre);
}

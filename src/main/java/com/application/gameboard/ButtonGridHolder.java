/*
 * Keeps a grid cell's button so that a recycled cell needs no new lookup.
 */
package com.application.gameboard;

class ButtonGridHolder {

    MyButton button;
}

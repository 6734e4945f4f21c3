/*
 * Lists the board elements whose colors can be chosen: squares, coordinates, file and rank labels,
 * and move highlights.
 */
package com.obbebex.mateinnmoves.screens.game;

public enum ColorTarget {
	LIGHT_SQUARES, DARK_SQUARES, LIGHT_COORDINATES, DARK_COORDINATES,
	FILE_RANK, POSSIBLE_MOVES, LAST_MOVE, WRONG_MOVE
}

/*
 * Names five columns for score bounds and won and lost puzzle counts.
 */
package com.obbebex.mateinnmoves;

enum StatisticsColumns {
	SCORE,
	MAX_SCORE,
	MIN_SCORE,
	WON_PUZZLES,
	LOST_PUZZLES
}

package com.obbebex.mateinnmoves;

/**
 * Columns for the table HISTORY
 */
enum HistoryColumns {
	/**
	 * Constant names are the column names, so renaming one breaks existing databases.
	 */
	PUZZLE_ID, IS_SUCCESS, SCORE, SCORE_PROGRESS, WRONG_USER_MOVE_FROM, WRONG_USER_MOVE_TO, WRONG_USER_MOVE_INDEX, TIMESTAMP
}

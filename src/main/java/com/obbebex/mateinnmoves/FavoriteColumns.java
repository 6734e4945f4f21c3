package com.obbebex.mateinnmoves;

/**
 * Columns for the table FAVORITE_PUZZLES
 */
enum FavoriteColumns {
	/**
	 * Constant names are the column names, so renaming one breaks existing databases.
	 */
	NAME, PUZZLE_ID
}

package com.obbebex.mateinnmoves.ui.utils.chessboard;

/**
 * This class represents a position on the board.
 */
public class BoardPosition {

	/**
	 * Stored as given, with no range check.
	 */
	public short file;
	public short rank;
	
	/** Optional attached data */
	public Object tag;

	public BoardPosition(short file, short rank) {
		this.file = file;
		this.rank = rank;
	}
}

/*
 * A board position that keeps a reference to a parent position, linking positions into chains.
 */
package com.obbebex.mateinnmoves.ui.utils.chessboard;

public final class PositionNode extends BoardPosition {

	public BoardPosition parent;
	
	public PositionNode(short file, short rank, BoardPosition parent) {
		super(file, rank);
		this.parent = parent;
	}
}

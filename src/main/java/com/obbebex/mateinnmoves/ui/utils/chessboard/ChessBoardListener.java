/*
 * Callbacks for picking up, dropping and selecting pieces or squares and for requested moves;
 * implementations must also be Serializable.
 */
package com.obbebex.mateinnmoves.ui.utils.chessboard;

import java.io.Serializable;

public interface ChessBoardListener extends Serializable {

	public void onPieceReleased(ChessBoardWithFigures view, BoardPosition position);
	
	public void onPieceSelected(ChessBoardWithFigures view, BoardPosition position);

	public void onSquareSelected(ChessBoardWithFigures view, short square);

	public void onMoveRequested(short fromSquare, short toSquare);
}

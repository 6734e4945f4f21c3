/*
 * Receives the piece class chosen in a promotion dialog, white or black depending on the side.
 */
package com.obbebex.mateinnmoves.screens.game;

public interface PieceSelectionListener {

	void onPieceSelected(Class pieceClass);
}

/*
 * Holds an x and y offset tied to one ChessBoardWithFigures view.
 */
package com.obbebex.mateinnmoves.ui.utils.chessboard;

final class TouchOffset {

	final ChessBoardWithFigures figures;
	float offsetX, offsetY;

	TouchOffset(ChessBoardWithFigures view) {
		this.figures = view;
	}
}

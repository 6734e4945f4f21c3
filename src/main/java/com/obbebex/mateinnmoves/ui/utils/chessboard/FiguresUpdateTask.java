/*
 * Runnable that asks a ChessBoardWithFigures to redraw through its postDrawBoard method when run.
 */
package com.obbebex.mateinnmoves.ui.utils.chessboard;

final class FiguresUpdateTask implements Runnable {
	
	final ChessBoardWithFigures figures;

	FiguresUpdateTask(ChessBoardWithFigures context) {
		this.figures = context;
	}

	@Override
	public final void run() {
		figures.postDrawBoard();		
	}
}

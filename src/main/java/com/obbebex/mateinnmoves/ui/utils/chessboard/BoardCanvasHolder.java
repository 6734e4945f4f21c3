/*
 * Pairs an offscreen bitmap with a Canvas that draws into it, plus the board view it belongs to.
 */
package com.obbebex.mateinnmoves.ui.utils.chessboard;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public final class BoardCanvasHolder {

	Bitmap bitmap;
	Canvas canvas;
	final ChessBoardView board;

	protected BoardCanvasHolder(ChessBoardView board, Bitmap bitmap) {
		this.board = board;
		this.bitmap = bitmap;
		this.canvas = new Canvas(bitmap);
	}
}

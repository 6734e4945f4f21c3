/*
 * Declares the canvas lock-and-post pair that SurfaceHolder also declares.
 */
package com.obbebex.mateinnmoves.ui.utils.chessboard;

import android.graphics.Canvas;

public interface CanvasHolder {
	Canvas lockCanvas();
	void unlockCanvasAndPost(Canvas canvas);
}

/*
 * Background loop that locks the board's drawing surface, has ChessBoardView.drawBoard paint into
 * it and posts the frame, at most once per 29 ms. It loops while running is true, so the flag must
 * be set before start() or run returns at once.
 */
package com.obbebex.mateinnmoves.ui.utils.chessboard;

import android.annotation.SuppressLint;
import android.graphics.Canvas;

final class DrawThread extends Thread {

	boolean running, redrawRequested;
	final Object lock;
	private final ChessBoardView board;

	public DrawThread(ChessBoardView view) {
		super("DrawThreed");

		board = view;
		lock = new Object();
	}

	public final void clearRedrawFlag() {
		synchronized (lock) {
			redrawRequested = false;
		}
	}

	@SuppressLint("WrongCall")
	@Override
	public final void run() {
		long lastTime = 0;
		final Object lock = this.lock;
		// Fetched once when the thread starts.
		final CanvasHolder drawingView = board.getBoardDrawingView();

		while (running) {
			synchronized (lock) {
			}

			// Limit the frame rate to one frame per 29 ms
			long delta = System.currentTimeMillis() - lastTime;
			if (delta < 29L) {
				try {
					// E.g. 10 ms after the last frame it sleeps 19 ms.
					Thread.sleep(29L - delta);
				} catch (InterruptedException error) {
				}
			}
			lastTime = System.currentTimeMillis();

			Canvas canvas = null;
			try {
				canvas = drawingView.lockCanvas();

				if (canvas != null)
					board.drawBoard(canvas);
			}
			finally {
				// Unlocks only a canvas that was obtained, and the finally posts it even if
				// drawBoard throws.
				if (canvas != null)
					drawingView.unlockCanvasAndPost(canvas);
			}
		}
	}
}

/*
 * A TextureView that ChessBoardView adds as a child and that forwards surface lifecycle events to
 * the board. Availability, size change and destruction each call the matching board method, and
 * frame updates are ignored. It registers itself as its own listener in the constructor.
 */
package com.obbebex.mateinnmoves.ui.utils.chessboard;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

public final class BoardTextureView extends TextureView implements TextureView.SurfaceTextureListener, CanvasHolder {

	private ChessBoardView board;

	public BoardTextureView(ChessBoardView view) {
		super(view.getContext());
		this.board = view;
		setSurfaceTextureListener(this);
	}

	@Override
	public final void onSurfaceTextureUpdated(SurfaceTexture surface) {
	}

	@Override
	public final void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
		board.onSurfaceAvailable();
	}

	@Override
	public final boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
		board.onSurfaceDestroyed();
		// Returning false tells TextureView not to release the SurfaceTexture itself.
		return false;
	}

	@Override
	public final void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
		board.onSurfaceSizeChanged();
	}
}

package com.obbebex.mateinnmoves.ui.utils.chessboard;

import android.graphics.Bitmap;
import android.graphics.RectF;

import java.io.Serializable;

/**
 * Only imageResId and color are serialized; image, bounds and hasImage must be rebuilt afterwards.
 */
public final class UIPiece implements Serializable {

	/** The piece image */
	transient Bitmap image;
	/** Piece bounding rect */
	transient RectF bounds;
	/** Is piece represented as image */
	transient boolean hasImage;
	/** piece image resource id */
	int imageResId;

	/** The piece color */
	PieceColor color;

	public UIPiece(int imageResId, PieceColor type) {
		this.imageResId = imageResId;
		this.color = type;		
	}

	/**
	 * Set the image here so hasImage stays in step with it.
	 */
	public final void setImage(Bitmap image) {
		this.image = image;
		hasImage = image != null;
	}

	@Override
	public final String toString() {
		return "UIPiece [imgResId=" + imageResId + ", img=" + image + ", bounds="
				+ bounds + ", isImage=" + hasImage + ", type=" + color + "]";
	}
}

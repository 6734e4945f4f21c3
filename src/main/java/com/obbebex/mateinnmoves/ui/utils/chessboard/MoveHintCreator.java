/*
 * Parcelable.Creator that rebuilds ChessBoardWithFigures.MoveHint objects through their Parcel
 * constructor and allocates typed arrays of them.
 */
package com.obbebex.mateinnmoves.ui.utils.chessboard;

import android.os.Parcel;
import android.os.Parcelable;

final class MoveHintCreator implements Parcelable.Creator<ChessBoardWithFigures.MoveHint> {

	@Override
	public ChessBoardWithFigures.MoveHint createFromParcel(Parcel in) {
		return new ChessBoardWithFigures.MoveHint(in);
	}

	@Override
	public ChessBoardWithFigures.MoveHint[] newArray(int size) {
		return new ChessBoardWithFigures.MoveHint[size];
	}
}

/*
 * Holds a favorite row's title and board views so recycled rows skip findViewById.
 */
package com.obbebex.mateinnmoves.screens.game;

import android.widget.TextView;

import com.obbebex.mateinnmoves.ui.utils.chessboard.MiniChessboardView;

final class ViewHolder {
    TextView nameView;
    MiniChessboardView boardView;

    private ViewHolder() {}

    ViewHolder(byte unused) {
        this();
    }

}

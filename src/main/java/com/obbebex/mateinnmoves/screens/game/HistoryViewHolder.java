/*
 * Holds the four views of one history row, so HistoryAdapter can rebind a recycled row without
 * looking them up again.
 */
package com.obbebex.mateinnmoves.screens.game;

import android.widget.TextView;

import com.obbebex.mateinnmoves.ui.utils.chessboard.MiniChessboardView;

final class HistoryViewHolder {

	MiniChessboardView boardView;
	TextView timeText;
	TextView eloChangeText;
	TextView eloText;

	private HistoryViewHolder()
	{
	}

	HistoryViewHolder(byte marker)
	{
		this();
	}
}

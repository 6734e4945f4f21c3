/*
 * On undo, makes the host chess board's game presenter interactive again by calling
 * setInteractive(true).
 */
package com.obbebex.mateinnmoves.screens.game;

import com.obbebex.mateinnmoves.ui.utils.UndoListener;

final class ScreenCallback implements UndoListener {

	final ChessBoardFragment host;

	ScreenCallback(ChessBoardFragment chessBoardFragment)
	{
		host = chessBoardFragment;
	}

	@Override
	public final void onUndo()
	{
		host.gamePresenter.setInteractive(true);
	}
}

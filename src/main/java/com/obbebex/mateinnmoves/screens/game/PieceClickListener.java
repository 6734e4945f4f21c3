/*
 * Reports a promotion choice: the dialog is dismissed, then its listener gets the white or black
 * piece class according to the dialog's isWhite.
 */
package com.obbebex.mateinnmoves.screens.game;

import android.view.View;

final class PieceClickListener implements android.view.View.OnClickListener {

	final PromotionDialog dialog;
	final Class whitePieceClass;
	final Class blackPieceClass;

	PieceClickListener(PromotionDialog promotiondialog, Class whiteClass, Class blackClass)
	{
		dialog = promotiondialog;
		whitePieceClass = whiteClass;
		blackPieceClass = blackClass;
	}

	@Override
	public final void onClick(View view)
	{
		// Dismissing first means the dialog is already closing when the listener handles the
		// choice.
		dialog.dismiss();
		// listener must already be set by PromotionDialog.onCreate(Bundle), or this throws.
		dialog.listener.onPieceSelected(dialog.isWhite ? whitePieceClass : blackPieceClass);
	}
}

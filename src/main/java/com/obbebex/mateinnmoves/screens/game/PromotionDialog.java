/*
 * Lets the player pick the promotion piece. newInstance stores the side in the arguments. onCreate
 * reads it back and takes the target fragment as the listener. onCreateDialog builds four buttons
 * whose icons are looked up by name for that side and whose clicks go through PieceClickListener,
 * which dismisses the dialog and reports the white or black class. Because the icons and clicks
 * depend on isWhite and listener, onCreate must run before the dialog is built, as the fragment
 * lifecycle ensures.
 */
package com.obbebex.mateinnmoves.screens.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obbebex.mateinnmoves.R;
import com.obbebex.mateinnmoves.chess.piece.BlackBishop;
import com.obbebex.mateinnmoves.chess.piece.BlackKnight;
import com.obbebex.mateinnmoves.chess.piece.BlackQueen;
import com.obbebex.mateinnmoves.chess.piece.BlackRook;
import com.obbebex.mateinnmoves.chess.piece.Queen;
import com.obbebex.mateinnmoves.chess.piece.Rook;
import com.obbebex.mateinnmoves.chess.piece.WhiteBishop;
import com.obbebex.mateinnmoves.chess.piece.WhiteKnight;
import com.obbebex.mateinnmoves.ui.utils.UiUtils;

public final class PromotionDialog extends android.support.v4.app.DialogFragment {

	/**
	 * Read from the arguments in onCreate; it chooses both the icon set and which class each
	 * button reports.
	 */
	boolean isWhite;
	/**
	 * This is the target fragment, so callers must set one with setTargetFragment before the
	 * dialog is created.
	 */
	PieceSelectionListener listener;

	public PromotionDialog()
	{
	}

	public static PromotionDialog newInstance(boolean isWhite)
	{
		// The side is passed in a Bundle and read back from the arguments in onCreate.
		PromotionDialog promotiondialog = new PromotionDialog();
		Bundle bundle = new Bundle();
		bundle.putBoolean("isWhite", isWhite);
		promotiondialog.setArguments(bundle);
		return promotiondialog;
	}

	@Override
	public final void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		isWhite = getArguments().getBoolean("isWhite");
		// The cast throws ClassCastException if the target fragment is not a PieceSelectionListener.
		listener = (PieceSelectionListener)getTargetFragment();
		setStyle(STYLE_NO_FRAME, 0);
		// A promotion needs a choice, so the dialog is made non-cancelable, on the Dialog as well when it
		// already exists.
		setCancelable(false);
	}

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState)
	{
		View view = getActivity().getLayoutInflater().inflate(R.layout.promotion_move_dialog, null);
		TextView textview = (TextView)view.findViewById(R.id.promotionKnight);
		// Each button shows its piece above the label, as the top compound drawable.
		textview.setCompoundDrawablesWithIntrinsicBounds(0, getPieceDrawableId("knight"), 0, 0);
		bindPieceClick(textview, WhiteKnight.class, BlackKnight.class);
		TextView textview1 = (TextView)view.findViewById(R.id.promotionBishop);
		textview1.setCompoundDrawablesWithIntrinsicBounds(0, getPieceDrawableId("bishop"), 0, 0);
		bindPieceClick(textview1, WhiteBishop.class, BlackBishop.class);
		TextView textview2 = (TextView)view.findViewById(R.id.promotionRook);
		textview2.setCompoundDrawablesWithIntrinsicBounds(0, getPieceDrawableId("rook"), 0, 0);
		// The white rook and queen classes are Rook and Queen, while knight and bishop use
		// WhiteKnight and WhiteBishop.
		bindPieceClick(textview2, Rook.class, BlackRook.class);
		TextView textview3 = (TextView)view.findViewById(R.id.promotionQueen);
		textview3.setCompoundDrawablesWithIntrinsicBounds(0, getPieceDrawableId("queen"), 0, 0);
		bindPieceClick(textview3, Queen.class, BlackQueen.class);
		return (new AlertDialog.Builder(getActivity())).setView(view).create();
	}

	private void bindPieceClick(View view, Class whitePieceClass, Class blackPieceClass)
	{
		view.setOnClickListener(new PieceClickListener(this, whitePieceClass, blackPieceClass));
	}

	@Override
	public final void onDestroyView()
	{
		// The dismiss message is cleared only when the dialog exists and the instance is retained,
		// before super.onDestroyView() runs.
		if (getDialog() != null && getRetainInstance())
		{
			getDialog().setDismissMessage(null);
		}
		super.onDestroyView();
	}

	private int getPieceDrawableId(String pieceName)
	{
		// For white and "knight" the name is white_knight_theme_1 followed by the screen-size
		// suffix. getIdentifier returns 0 when no drawable has that name, and 0 leaves the button
		// without an icon.
		String resourceName = (isWhite ? "white_" : "black_") + pieceName + "_theme_1" + UiUtils.getScreenSizeSuffix();
		Activity activity = getActivity();
		String packageName = activity.getPackageName();
		return activity.getResources().getIdentifier(resourceName, "drawable", packageName);
	}
}

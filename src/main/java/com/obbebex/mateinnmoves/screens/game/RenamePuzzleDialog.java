/*
 * Asks for a new puzzle name in a text field prefilled with the current one. The name, the
 * favorite puzzle id and the new flag travel in the arguments and are read back in onCreate. OK
 * hands this dialog to RenamePuzzleClickListener.
 */
package com.obbebex.mateinnmoves.screens.game;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.obbebex.mateinnmoves.R;

public final class RenamePuzzleDialog extends android.support.v4.app.DialogFragment {

	/**
	 * Set only in onCreateDialog, so it is null until the dialog has been built.
	 */
	EditText nameEdit;
	String name;
	long favoritePuzzleId;
	boolean isNew;

	public RenamePuzzleDialog()
	{
	}

	public static RenamePuzzleDialog newInstance(String name, long favoritePuzzleId, boolean isNew)
	{
		RenamePuzzleDialog renamepuzzledialog = new RenamePuzzleDialog();
		Bundle bundle = new Bundle();
		bundle.putString("name", name);
		bundle.putLong("favorite_puzzle_id", favoritePuzzleId);
		bundle.putBoolean("is_new", isNew);
		renamepuzzledialog.setArguments(bundle);
		return renamepuzzledialog;
	}

	@Override
	public final void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		name = getArguments().getString("name");
		favoritePuzzleId = getArguments().getLong("favorite_puzzle_id");
		isNew = getArguments().getBoolean("is_new");
	}

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState)
	{
		android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
		builder.setTitle(R.string.rename_title);
		View view = getActivity().getLayoutInflater().inflate(R.layout.rename_dialog_layout, null);
		nameEdit = (EditText)view.findViewById(R.id.rename_edit_text);
		nameEdit.setText(name);
		builder.setPositiveButton(R.string.ok, new RenamePuzzleClickListener(this));
		// With a null listener, Cancel still closes the dialog but takes no other action.
		builder.setNegativeButton(R.string.cancel, null);
		builder.setView(view);
		return builder.create();
	}
}

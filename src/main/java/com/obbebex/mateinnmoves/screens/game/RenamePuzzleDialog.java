package com.obbebex.mateinnmoves.screens.game;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.obbebex.mateinnmoves.R;

/**
 * Edits the name of a favorite puzzle.
 */
public final class RenamePuzzleDialog extends android.support.v4.app.l {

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
		renamepuzzledialog.e(bundle);
		return renamepuzzledialog;
	}

	@Override
	public final void a(Bundle bundle)
	{
		super.a(bundle);
		name = p.getString("name");
		// getLong yields 0 when the key is absent.
		favoritePuzzleId = p.getLong("favorite_puzzle_id");
		isNew = p.getBoolean("is_new");
	}

	@Override
	public final Dialog b()
	{
		android.support.v7.app.z builder = new android.support.v7.app.z(g());
		builder.a(R.string.rename_title);
		View view = g().getLayoutInflater().inflate(R.layout.rename_dialog_layout, null);
		nameEdit = (EditText)view.findViewById(R.id.rename_edit_text);
		nameEdit.setText(name);
		// The OK listener receives this dialog, so nameEdit, favoritePuzzleId and isNew stay
		// reachable from it.
		builder.a(R.string.ok, new RenamePuzzleClickListener(this));
		builder.c(R.string.cancel);
		builder.a(view);
		return builder.a();
	}
}

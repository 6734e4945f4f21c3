/*
 * Handles the confirm button of the rename dialog, either by adding a new favorite under the typed
 * name or by renaming an existing one. Broadcasts tell other screens what changed.
 */
package com.obbebex.mateinnmoves.screens.game;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteConstraintException;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.obbebex.mateinnmoves.MateInNMovesApp;
import com.obbebex.mateinnmoves.R;
import com.obbebex.mateinnmoves.SharedIntents;
import com.obbebex.mateinnmoves.chess.PuzzleListItem;

/**
 * Saves the newly entered name for the puzzle and "favoritizes" the positions.
 */
final class RenamePuzzleClickListener implements DialogInterface.OnClickListener {

    final RenamePuzzleDialog fragment;

    RenamePuzzleClickListener(RenamePuzzleDialog renamePuzzleDialog) {
        fragment = renamePuzzleDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Blank input never reaches the database. Instead the else branch reopens the dialog and
        // shows a toast.
        if (!TextUtils.isEmpty(fragment.nameEdit.getText())) {
            String text = fragment.nameEdit.getText().toString();
            // In new mode a list item is built from the typed title and the value from
            // favoritePuzzleId, then stored as a favorite.
            if (fragment.isNew) {
                PuzzleListItem puzzleListItem = new PuzzleListItem();
                puzzleListItem.title = text;
                puzzleListItem.setRating((int) fragment.favoritePuzzleId);
                try {
                    MateInNMovesApp.getGamesHelper().addFavorite(puzzleListItem);
                    // Three broadcasts go out. They refresh the favorite menu item, refresh the
                    // favorites list and pass the new item's id and title for previous and next
                    // navigation.
                    LocalBroadcastManager.getInstance(fragment.getActivity())
                            .sendBroadcast(SharedIntents.newFavoriteMenuUpdateIntent());
                    LocalBroadcastManager.getInstance(fragment.getActivity())
                            .sendBroadcast(SharedIntents.newFavoritePuzzleListIntent(false));
                    LocalBroadcastManager.getInstance(fragment.getActivity())
                            .sendBroadcast(SharedIntents.newFavoritePrevNextIntent(puzzleListItem.id,
                                    puzzleListItem.title));
                } catch (SQLiteConstraintException ex) {
                    // A constraint failure here is treated as a duplicate name. A fresh dialog is
                    // opened with the original name rather than the rejected text, so after typing
                    // an existing name the user sees the old name again, and the toast explains
                    // why.
                    RenamePuzzleDialog.newInstance(fragment.name, fragment.favoritePuzzleId, fragment.isNew)
                            .show(fragment.getFragmentManager(), "renameDialog");
                    Toast.makeText(fragment.getActivity(), R.string.puzzle_with_such_name_already_exists,
                            Toast.LENGTH_LONG).show();
                }
            } else if (!fragment.name.equals(text)) {
                try {
                    MateInNMovesApp.getGamesHelper().renameFavorite(fragment.favoritePuzzleId, text);
                    // The activity title is changed only after renameFavorite returns without
                    // throwing, so a rejected name never shows in the title.
                    fragment.getActivity().setTitle(text);
                    LocalBroadcastManager.getInstance(fragment.getActivity()).sendBroadcast(SharedIntents.newRenameFavoriteIntent(text));
                } catch (SQLiteConstraintException ex) {
                    RenamePuzzleDialog.newInstance(fragment.name, fragment.favoritePuzzleId, fragment.isNew)
                            .show(fragment.getFragmentManager(), "renameDialog");
                    Toast.makeText(fragment.getActivity(), R.string.puzzle_with_such_name_already_exists,
                            Toast.LENGTH_LONG).show();
                }
            }
        } else {
            // The dialog is shown again as a new instance because this click has already closed
            // the current one.
            RenamePuzzleDialog.newInstance(fragment.name, fragment.favoritePuzzleId, fragment.isNew)
                    .show(fragment.getFragmentManager(), "renameDialog");
            Toast.makeText(fragment.getActivity(), R.string.empty_puzzle_name, Toast.LENGTH_LONG).show();
        }
    }
}

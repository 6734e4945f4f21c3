/*
 * Switches the shown favorite to a new id and title and refreshes its neighbours. onPreExecute
 * sets the fields and disables prev and next on the main thread, doInBackground reloads neighbour
 * ids for the new id, and onPostExecute re-enables the buttons by those ids and updates the title.
 */
package com.obbebex.mateinnmoves.screens.game;

import android.os.AsyncTask;

import com.obbebex.mateinnmoves.MateInNMovesApp;
import com.obbebex.mateinnmoves.R;
import com.obbebex.mateinnmoves.ui.utils.UiUtils;

final class RenameTask extends AsyncTask {
    final FavoritePuzzleFragment fragment;
    final long puzzleId;
    final String newName;

    RenameTask(FavoritePuzzleFragment fragment, long puzzleId, String newName) {
        this.fragment = fragment;
        this.puzzleId = puzzleId;
        this.newName = newName;
    }

    protected final Object doInBackground(Object[] params) {
        MateInNMovesApp.getGamesHelper().loadFavoriteNeighbours(fragment.favoritePuzzle);
        return null;
    }

    protected final void onPostExecute(Object result) {
        if (fragment.getActivity() == null) {
            return;
        }

        // Requires optionsMenu to be non-null, which means the options menu must already exist. Buttons
        // whose id is -1 stay disabled.
        UiUtils.setItemEnabled(fragment.optionsMenu.findItem(R.id.action_fav_item_prev),
                fragment.favoritePuzzle.previousId != -1);
        UiUtils.setItemEnabled(fragment.optionsMenu.findItem(R.id.action_fav_item_next),
                fragment.favoritePuzzle.nextId != -1);

        fragment.updateTitle();
    }

    protected final void onPreExecute() {
        super.onPreExecute();
        // Id and title change before the background load so loadFavoriteNeighbours sees the new
        // id; the buttons stay disabled while the neighbour ids are stale.
        fragment.favoritePuzzle.setId(puzzleId);
        fragment.favoritePuzzle.title = newName;

        UiUtils.setItemEnabled(fragment.optionsMenu.findItem(R.id.action_fav_item_prev), false);
        UiUtils.setItemEnabled(fragment.optionsMenu.findItem(R.id.action_fav_item_next), false);
    }
}

/*
 * Background step of moving to a favorite: it fetches the item only when the id differs from the
 * current one, loads its neighbour ids, then starts LoadPuzzleTask keyed by the item's rating.
 */
package com.obbebex.mateinnmoves.screens.game;

import android.os.AsyncTask;

import com.obbebex.mateinnmoves.MateInNMovesApp;

final class LoadFavoriteTask extends AsyncTask {

	final FavoritePuzzleFragment fragment;

    final long puzzleId;

	LoadFavoriteTask(FavoritePuzzleFragment fragment, long puzzleId) {
		this.fragment = fragment;
        this.puzzleId = puzzleId;
	}

	protected final Object doInBackground(Object[] params) {
		if (fragment.favoritePuzzle.id != puzzleId) {
			fragment.favoritePuzzle = MateInNMovesApp.getGamesHelper().getFavorite(puzzleId);
		}

		MateInNMovesApp.getGamesHelper().loadFavoriteNeighbours(fragment.favoritePuzzle);
		return null;
	}

	protected final void onPostExecute(Object result) {
		// A detached fragment ends the chain here.
		if (fragment.getActivity() == null) {
			return;
		}
		new LoadPuzzleTask(fragment, fragment.favoritePuzzle.rating).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	protected final void onPreExecute() {
		super.onPreExecute();
        fragment.showLoading();
	}
}

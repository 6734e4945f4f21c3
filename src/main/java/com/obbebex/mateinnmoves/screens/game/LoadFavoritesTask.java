/*
 * Fetches all favorites off the main thread and applies them to FavoriteListFragment: it stores
 * the list, creates or refreshes the adapter, sets the click listener and shows the list, or an
 * empty state when there are none. With selectFirst the selected row opens in the detail pane;
 * otherwise the given position becomes the selection.
 */
package com.obbebex.mateinnmoves.screens.game;

import android.os.AsyncTask;
import android.app.FragmentTransaction;

import com.obbebex.mateinnmoves.MateInNMovesApp;
import com.obbebex.mateinnmoves.R;
import com.obbebex.mateinnmoves.SharedIntents;
import com.obbebex.mateinnmoves.chess.PuzzleListItem;

import java.util.List;

final class LoadFavoritesTask extends AsyncTask {

	final FavoriteListFragment fragment;
	final boolean selectFirst;
	final int position;

	LoadFavoritesTask(FavoriteListFragment fragment, boolean selectFirst, int position) {
		this.fragment = fragment;
		this.selectFirst = selectFirst;
		this.position = position;
	}

	protected final Object doInBackground(Object[] params) {
		return MateInNMovesApp.getGamesHelper().getFavorites();
	}

	protected final void onPostExecute(Object result) {
		List puzzles = (List) result;

		// Results arriving after detach are dropped.
		if (fragment.getActivity() == null) {
			return;
		}

		fragment.puzzles = puzzles;

		if (fragment.puzzles.isEmpty()) {
			// Refreshing on an empty list clears the old rows.
			if (fragment.adapter != null) {
			    fragment.adapter.notifyDataSetChanged();
			}
			fragment.getActivity().setTitle(R.string.favorite_puzzles);
            fragment.showEmpty();
			return;
		}

		// The adapter is created once and reused by later loads.
		if (fragment.adapter == null) {
            fragment.adapter = new FavoritesAdapter(fragment, (byte) 0);
            fragment.listView.setAdapter(fragment.adapter);
		} else {
            fragment.adapter.notifyDataSetChanged();
		}

        fragment.listView.setOnItemClickListener(fragment.itemClickListener);

		if (selectFirst) {
			if (fragment.hasDetailPane()) {
				// A selection of -1 falls back to the first row; a restored selection reopens the
				// user's row.
				if (fragment.selectedPosition == -1) fragment.selectedPosition = 0;

				if (fragment.getActivity() != null) {
					FragmentTransaction ft = fragment.getFragmentManager().beginTransaction();
					if (fragment.hasDetailPane()) {
						FavoritePuzzleFragment puzzleFragment =
								FavoritePuzzleFragment.newInstance(
										(PuzzleListItem) fragment.puzzles.get(fragment.selectedPosition));
						ft.replace(R.id.detail_container, puzzleFragment);
						ft.commit();
					} else if (fragment.getActivity().findViewById(R.id.fragment_container) != null) {
						fragment.startActivity(SharedIntents.newFavoritePuzzleIntent(
								fragment.getActivity(), (PuzzleListItem) fragment.puzzles.get(fragment.selectedPosition)));
					}

					fragment.setSelectedPosition(fragment.selectedPosition);
				}
			} else {
                // Without a detail pane nothing opens; only the title is reset.
                fragment.getActivity().setTitle(R.string.favorite_puzzles);
			}
		} else {
            fragment.setSelectedPosition(position);
		}

        fragment.showContent();
	}

}

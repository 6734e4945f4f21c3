/*
 * Opens a tapped favorite: with a detail pane it replaces the pane's content, otherwise, if the
 * activity has a fragment_container, a new activity shows it. The tapped position then becomes the
 * selection, which redraws the highlight, even when neither branch ran.
 */
package com.obbebex.mateinnmoves.screens.game;

import android.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

import com.obbebex.mateinnmoves.R;
import com.obbebex.mateinnmoves.SharedIntents;
import com.obbebex.mateinnmoves.chess.PuzzleListItem;

final class ItemClickListener implements AdapterView.OnItemClickListener {
    final FavoriteListFragment fragment;

    ItemClickListener(FavoriteListFragment fragment) {
        this.fragment = fragment;
    }

    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap after detach is dropped, since the fragment manager and activity are needed below.
        if (fragment.getActivity() == null) return;

        FragmentTransaction ft = fragment.getFragmentManager().beginTransaction();
        if (fragment.hasDetailPane()) {
            FavoritePuzzleFragment puzzleFragment =
                    FavoritePuzzleFragment.newInstance(
                            (PuzzleListItem) fragment.puzzles.get(position));
            ft.replace(R.id.detail_container, puzzleFragment);
            ft.commit();
        } else if (fragment.getActivity().findViewById(R.id.fragment_container) != null) {
            fragment.startActivity(SharedIntents.newFavoritePuzzleIntent(
                    fragment.getActivity(), (PuzzleListItem) fragment.puzzles.get(position)));
        }

        fragment.setSelectedPosition(position);
    }
}

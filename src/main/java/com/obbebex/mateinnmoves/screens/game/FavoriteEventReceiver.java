/*
 * Receives FavoriteListFragment's local broadcasts and changes that fragment's fields and list
 * directly. A rename retitles the selected row in place, a list update reloads through
 * loadFavorites, and a settings change rebuilds the rows while keeping the scroll position.
 */
package com.obbebex.mateinnmoves.screens.game;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obbebex.mateinnmoves.SharedIntents;
import com.obbebex.mateinnmoves.chess.PuzzleListItem;

final class FavoriteEventReceiver extends BroadcastReceiver {
    final FavoriteListFragment fragment;

    FavoriteEventReceiver(FavoriteListFragment fragment) {
        this.fragment = fragment;
    }

    public final void onReceive(Context context, Intent intent) {
        if (SharedIntents.ACTION_RENAME_FAVORITE_PUZZLE.equals(intent.getAction())) {
	        // Nothing is renamed when no row is selected or the list has not loaded yet.
	        if (fragment.selectedPosition == -1 || fragment.adapter == null) return;
	        String newName = intent.getStringExtra("EXTRA_RENAME");
	        PuzzleListItem puzzle = (PuzzleListItem) fragment.adapter.getItem(fragment.selectedPosition);
	        puzzle.title = newName;
	        fragment.adapter.notifyDataSetChanged();
        } else if (SharedIntents.ACTION_UPDATE_FAVORITE_PUZZLE_LIST.equals(intent.getAction())) {
	        // The flag sets the next selection: true keeps -1, false uses the list size taken
	        // before the reload, e.g. 4 for four items.
	        int position = -1;
	        boolean lastPuzzle = intent.getBooleanExtra("EXTRA_SELECTED_POSITION", false);
	        if (!lastPuzzle) position = fragment.puzzles.size();
	        fragment.loadFavorites(false, position);
        } else if (SharedIntents.ACTION_SETTINGS_UPDATED.equals(intent.getAction())) {
	        if (fragment.adapter != null) {
		        // Detaching and reattaching the adapter makes the ListView drop its recycled rows,
		        // so every row is rebuilt under the new settings.
		        fragment.listView.setAdapter(null);
		        fragment.listView.setAdapter(fragment.adapter);
		        fragment.listView.setSelectionFromTop(fragment.firstVisibleItem, fragment.itemPaddingTop);
	        }
        }
    }
}

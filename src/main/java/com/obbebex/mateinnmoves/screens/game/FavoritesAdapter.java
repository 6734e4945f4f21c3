/*
 * Builds the favorites list rows from FavoriteListFragment.puzzles, each with a title and a
 * miniature board. A board missing from puzzleCache records its key in requestedIds and posts a
 * CacheUpdater; the row shows no board until a later getView finds it cached.
 */
package com.obbebex.mateinnmoves.screens.game;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obbebex.mateinnmoves.R;
import com.obbebex.mateinnmoves.chess.PuzzleListItem;
import com.obbebex.mateinnmoves.chess.TrainingPuzzle;
import com.obbebex.mateinnmoves.ui.utils.UiUtils;
import com.obbebex.mateinnmoves.ui.utils.chessboard.MiniChessboardView;

import java.util.HashSet;
import java.util.Set;

final class FavoritesAdapter extends BaseAdapter {
    final FavoriteListFragment fragment;
    /**
     * Maps the int value of item.rating to the TrainingPuzzle drawn in the row.
     */
    SparseArray puzzleCache = new SparseArray();
    /**
     * A set, so a row redrawn before loading adds its key once, though each miss still posts its
     * own CacheUpdater.
     */
    Set requestedIds = new HashSet();

    private FavoritesAdapter(FavoriteListFragment fragment) {
        this.fragment = fragment;
    }

    FavoritesAdapter(FavoriteListFragment fragment, byte unused) {
        this(fragment);
    }

    public final int getCount() {
        return fragment.puzzles.size();
    }

    public final Object getItem(int i) {
        return fragment.puzzles.get(i);
    }

    /**
     * Every row reports id 0.
     */
    public final long getItemId(int i) {
        return 0;
    }

    public final View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // A row is inflated only when there is none to recycle; its holder is kept as the view's
        // tag for reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.favorite_list_item, viewGroup, false);
            holder = new ViewHolder((byte) 0);
            holder.nameView = (TextView) convertView.findViewById(R.id.fp_name);
            holder.boardView = (MiniChessboardView) convertView.findViewById(R.id.mbv_board);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        PuzzleListItem item = (PuzzleListItem) getItem(i);
        holder.nameView.setText(item.title);
        TrainingPuzzle puzzle = (TrainingPuzzle) puzzleCache.get(item.rating.intValue());
        if (puzzle == null) {
            requestedIds.add(item.rating);
            // Posting runs the load after the current layout pass, not inside getView.
            convertView.post(new CacheUpdater(this));
        }

        holder.boardView.setPuzzle(puzzle);
        holder.boardView.setVisibility(puzzle == null ? View.INVISIBLE : View.VISIBLE);

	    // Recycled rows may carry an old highlight, so the background is set on every call.
	    if (fragment.selectedPosition == i && UiUtils.isTablet() && UiUtils.isLandscape()) {
	        convertView.setBackgroundResource(R.color.drawer_list_background_activated);
	    } else {
		    convertView.setBackgroundResource(android.R.color.transparent);
	    }

        return convertView;
    }
}

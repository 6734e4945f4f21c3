/*
 * Supplies one row per GameRecord in the fragment's puzzles list, showing its date, rating, signed
 * rating change and a mini board. Boards come from puzzleCache, keyed by puzzle id. A miss queues
 * the id in pendingIds and posts a PreviewRefresher, which hands both collections and this adapter
 * to UiUtils.loadMissingItems. The row at selectedPosition is highlighted only on a landscape
 * tablet.
 */
package com.obbebex.mateinnmoves.screens.game;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obbebex.mateinnmoves.R;
import com.obbebex.mateinnmoves.chess.GameRecord;
import com.obbebex.mateinnmoves.chess.TrainingPuzzle;
import com.obbebex.mateinnmoves.ui.utils.UiUtils;
import com.obbebex.mateinnmoves.ui.utils.chessboard.MiniChessboardView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.Set;

final class HistoryAdapter extends BaseAdapter {

	final HistoryListFragment fragment;
	/**
	 * Puzzles keyed by puzzle id; a row shows its board only once its id is found here.
	 */
	SparseArray puzzleCache;
	/**
	 * Ids still lacking a puzzle; because this is a Set, an id missed by several rows is queued
	 * once.
	 */
	Set pendingIds;

	private HistoryAdapter(HistoryListFragment historyListFragment)
	{
		fragment = historyListFragment;
		puzzleCache = new SparseArray();
		pendingIds = new HashSet();
	}

	HistoryAdapter(HistoryListFragment historyListFragment, byte marker)
	{
		this(historyListFragment);
	}

	@Override
	public final int getCount()
	{
		return fragment.puzzles.size();
	}

	@Override
	public final Object getItem(int i)
	{
		return fragment.puzzles.get(i);
	}

	@Override
	public final long getItemId(int i)
	{
		return 0L;
	}

	@Override
	public final View getView(int i, View view, ViewGroup viewgroup)
	{
		HistoryViewHolder historyviewholder;
		// A recycled row carries its holder as the tag, so the view lookups run only when a row is
		// first inflated.
		if (view == null)
		{
			view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.history_list_item, viewgroup, false);
			historyviewholder = new HistoryViewHolder((byte)0);
			historyviewholder.timeText = (TextView)view.findViewById(R.id.time);
			historyviewholder.eloText = (TextView)view.findViewById(R.id.elo_value);
			historyviewholder.eloChangeText = (TextView)view.findViewById(R.id.elo_change);
			historyviewholder.boardView = (MiniChessboardView)view.findViewById(R.id.mbv_board);
			view.setTag(historyviewholder);
		} else
		{
			historyviewholder = (HistoryViewHolder) view.getTag();
		}
		GameRecord gamerecord = (GameRecord)getItem(i);
		historyviewholder.timeText.setText(SimpleDateFormat.getDateTimeInstance(DateFormat.SHORT,
				DateFormat.SHORT).format(gamerecord.date));
		// The formats use the default locale and one decimal: a rating of 1512 shows as 1512.0,
		// and changes of 12 and -7.5 show as +12.0 and -7.5.
		historyviewholder.eloText.setText(String.format("%.1f", new Object[] {
			Float.valueOf(gamerecord.rating)
		}));
		historyviewholder.eloChangeText.setText(String.format("%+.1f", new Object[] {
			Float.valueOf(gamerecord.ratingChange)
		}));
		historyviewholder.eloChangeText.setTextColor(fragment.getResources().getColor(gamerecord.solved ? R.color.passed : R.color.failed));
		Object puzzle = puzzleCache.get(gamerecord.puzzleId.intValue());
		if (puzzle == null)
		{
			pendingIds.add(gamerecord.puzzleId);
			view.post(new PreviewRefresher(this));
		}
		historyviewholder.boardView.setPuzzle(((TrainingPuzzle) (puzzle)));
		MiniChessboardView miniboardview = historyviewholder.boardView;
		int visibility;
		if (puzzle == null)
		{
			// INVISIBLE rather than GONE, so the row keeps the board's space while its puzzle is
			// pending.
			visibility = 4;
		} else
		{
			visibility = 0;
		}
		miniboardview.setVisibility(visibility);
		if (fragment.selectedPosition == i && UiUtils.isTablet() && UiUtils.isLandscape())
		{
			view.setBackgroundResource(R.color.drawer_list_background_activated);
			return view;
		} else
		{
			view.setBackgroundResource(android.R.color.transparent);
			return view;
		}
	}
}

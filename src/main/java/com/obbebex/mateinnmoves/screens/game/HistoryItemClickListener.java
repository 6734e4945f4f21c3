package com.obbebex.mateinnmoves.screens.game;

import android.view.View;
import android.widget.AdapterView;

import com.obbebex.mateinnmoves.R;
import com.obbebex.mateinnmoves.SharedIntents;
import com.obbebex.mateinnmoves.chess.GameRecord;

/**
 * Opens the tapped game, either in the detail pane or through newHistoryIntent.
 */
final class HistoryItemClickListener implements AdapterView.OnItemClickListener {

	final HistoryListFragment fragment;

	HistoryItemClickListener(HistoryListFragment historyListFragment)
	{
		fragment = historyListFragment;
	}

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int i, long l)
	{
		if (fragment.g() != null)
		{
			android.support.v4.app.ap ap = fragment.z_2.a();
			if (fragment.hasDetailPane())
			{
				// i indexes puzzles directly, the same list HistoryAdapter reads its items from.
				ap.b(R.id.detail_container, HistoryFragment.newInstance((GameRecord)fragment.puzzles.get(i)));
				ap.a();
			} else
			if (fragment.g().findViewById(R.id.fragment_container) != null)
			{
				fragment.a(SharedIntents.newHistoryIntent(fragment.g(), (GameRecord)fragment.puzzles.get(i)));
			}
			// The selection is stored before notifyDataSetChanged so getView repaints the
			// highlight on the new row.
			fragment.selectedPosition = i;
			fragment.adapter.notifyDataSetChanged();
		}
	}
}

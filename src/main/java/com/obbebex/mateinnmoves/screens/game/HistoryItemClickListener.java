/*
 * Opens the clicked game. With a detail pane it replaces the detail container with a
 * HistoryFragment for that record; otherwise it starts the history activity when the activity has
 * a fragment_container view. Either way the position is stored and the list is redrawn, so getView
 * can move the highlight.
 */
package com.obbebex.mateinnmoves.screens.game;

import android.view.View;
import android.widget.AdapterView;

import com.obbebex.mateinnmoves.R;
import com.obbebex.mateinnmoves.SharedIntents;
import com.obbebex.mateinnmoves.chess.GameRecord;

final class HistoryItemClickListener implements AdapterView.OnItemClickListener {

	final HistoryListFragment fragment;

	HistoryItemClickListener(HistoryListFragment historyListFragment)
	{
		fragment = historyListFragment;
	}

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int i, long l)
	{
		// Clicks that arrive after the fragment is detached are ignored.
		if (fragment.getActivity() != null)
		{
			android.app.FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();
			if (fragment.hasDetailPane())
			{
				transaction.replace(R.id.detail_container, HistoryFragment.newInstance((GameRecord)fragment.puzzles.get(i)));
				transaction.commit();
			} else
			if (fragment.getActivity().findViewById(R.id.fragment_container) != null)
			{
				fragment.startActivity(SharedIntents.newHistoryIntent(fragment.getActivity(), (GameRecord)fragment.puzzles.get(i)));
			}
			fragment.selectedPosition = i;
			fragment.adapter.notifyDataSetChanged();
		}
	}
}

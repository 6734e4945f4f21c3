/*
 * Reads the history with getHistory(false) on a background thread and, back on the main thread,
 * installs it as the fragment's puzzles. An empty list shows the empty state. Otherwise a new
 * HistoryAdapter and the fragment's click listener are attached, and in two-pane layouts the
 * record at selectedPosition is opened in the detail container.
 */
package com.obbebex.mateinnmoves.screens.game;

import android.os.AsyncTask;

import com.obbebex.mateinnmoves.MateInNMovesApp;
import com.obbebex.mateinnmoves.R;
import com.obbebex.mateinnmoves.SharedIntents;
import com.obbebex.mateinnmoves.chess.GameRecord;

import java.util.List;

/**
 * Fetches the game list off the main thread and fills HistoryListFragment with it.
 */
final class HistoryLoader extends AsyncTask {

	final HistoryListFragment fragment;

	HistoryLoader(HistoryListFragment historyListFragment)
	{
		fragment = historyListFragment;
	}

	@Override
	protected final Object doInBackground(Object params[])
	{
		return MateInNMovesApp.getGamesHelper().getHistory(false);
	}

	@Override
	protected final void onPostExecute(Object obj)
	{
		List list = (List)obj;
		// A fragment detached while loading gets nothing, not even its puzzles list.
		if (fragment.getActivity() != null)
		{
			fragment.puzzles = list;
			if (fragment.puzzles.isEmpty())
			{
				fragment.showEmpty();
				fragment.getActivity().setTitle(R.string.history);
				return;
			}
			fragment.adapter = new HistoryAdapter(fragment, (byte)0);
			fragment.listView.setAdapter(fragment.adapter);
			fragment.listView.setOnItemClickListener(fragment.itemClickListener);
			if (fragment.hasDetailPane())
			{
				if (fragment.getActivity() != null)
				{
					android.app.FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();
					if (fragment.hasDetailPane())
					{
						// selectedPosition must index into the new non-empty list, or get throws
						// IndexOutOfBoundsException.
						transaction.replace(R.id.detail_container, HistoryFragment.newInstance((GameRecord)fragment.puzzles.get(fragment.selectedPosition)));
						transaction.commit();
					} else
					if (fragment.getActivity().findViewById(R.id.fragment_container) != null)
					{
						fragment.startActivity(SharedIntents.newHistoryIntent(fragment.getActivity(), (GameRecord)fragment.puzzles.get(fragment.selectedPosition)));
					}
					fragment.selectedPosition = fragment.selectedPosition;
					fragment.adapter.notifyDataSetChanged();
				}
			}
			if (!fragment.hasDetailPane())
			{
				fragment.getActivity().setTitle(R.string.history);
			}
			// showContent is reached only on the non-empty path; the empty path shows the empty
			// state and returns early.
			fragment.showContent();
			return;
		}
	}
}

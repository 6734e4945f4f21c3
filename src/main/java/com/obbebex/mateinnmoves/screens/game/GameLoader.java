/*
 * Makes sure the fragment's historyItem is the game with gameId, fetching it in the background
 * only when the ids differ. It then loads that item's neighbour flags and starts the puzzle load
 * on the main thread, with showLoading running before any of this.
 */
package com.obbebex.mateinnmoves.screens.game;

import android.os.AsyncTask;

import com.obbebex.mateinnmoves.MateInNMovesApp;

final class GameLoader extends AsyncTask {

	final HistoryFragment fragment;
	final long gameId;

	GameLoader(HistoryFragment historyFragment, long l)
	{
		fragment = historyFragment;
		gameId = l;
	}

	@Override
	protected final Object doInBackground(Object params[])
	{
		// This reads historyItem's id, so historyItem must already be set when the task runs.
		if (fragment.historyItem.id.longValue() != gameId)
		{
			fragment.historyItem = MateInNMovesApp.getGamesHelper().getHistoryEntry(gameId);
		}
		MateInNMovesApp.getGamesHelper().loadNeighbourFlags(fragment.historyItem);
		return null;
	}

	@Override
	protected final void onPostExecute(Object obj)
	{
		if (fragment.getActivity() != null)
		{
			fragment.loadPuzzleAsync(fragment.historyItem.puzzleId);
		}
	}

	@Override
	protected final void onPreExecute()
	{
		super.onPreExecute();
		fragment.showLoading();
	}
}

package com.obbebex.mateinnmoves.screens.game;

import android.os.AsyncTask;

import com.obbebex.mateinnmoves.PuzzleDatabase;
import com.obbebex.mateinnmoves.chess.TrainingPuzzle;

/**
 * Loads one puzzle by id off the main thread and hands it to the HistoryFragment it was built
 * with.
 */
final class PuzzleLoader extends AsyncTask {

	final HistoryFragment fragment;
	final Integer puzzleId;

	PuzzleLoader(HistoryFragment historyFragment, Integer integer)
	{
		fragment = historyFragment;
		puzzleId = integer;
	}

	@Override
	protected final Object doInBackground(Object params[])
	{
		// puzzleId is unboxed here, so a null id throws inside the background work.
		return PuzzleDatabase.getInstance().getPuzzle(puzzleId.intValue());
	}

	@Override
	protected final void onPostExecute(Object obj)
	{
		TrainingPuzzle trainingpuzzle = (TrainingPuzzle)obj;
		super.onPostExecute(trainingpuzzle);
		// When getActivity() is null the loaded puzzle is dropped and the fragment is left unchanged.
		if (fragment.getActivity() != null)
		{
			// The puzzle is stored on both the fragment and its historyItem before
			// showLoadedGame runs, so the view reads the new puzzle.
			fragment.puzzle = trainingpuzzle;
			fragment.historyItem.puzzle = fragment.puzzle;
			fragment.showLoadedGame();
			fragment.updateTitle();
			fragment.showContent();
		}
	}
}

/*
 * Posted by HistoryAdapter on a puzzle-cache miss; when run, it passes the adapter's pending ids,
 * its cache and the adapter itself to UiUtils.loadMissingItems.
 */
package com.obbebex.mateinnmoves.screens.game;

import com.obbebex.mateinnmoves.ui.utils.UiUtils;

final class PreviewRefresher implements Runnable {

	final HistoryAdapter adapter;

	PreviewRefresher(HistoryAdapter historyAdapter)
	{
		adapter = historyAdapter;
	}

	@Override
	public final void run()
	{
		UiUtils.loadMissingItems(adapter.pendingIds, adapter.puzzleCache, adapter);
	}
}

/*
 * Redraws the history list when settings change, then restores the scroll position the fragment
 * saved. Other actions are ignored, and so is a broadcast that arrives before there is an adapter.
 */
package com.obbebex.mateinnmoves.screens.game;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obbebex.mateinnmoves.SharedIntents;

final class HistoryReceiver extends BroadcastReceiver {

	final HistoryListFragment fragment;

	HistoryReceiver(HistoryListFragment historyListFragment)
	{
		fragment = historyListFragment;
	}

	@Override
	public final void onReceive(Context context, Intent intent)
	{
		if (SharedIntents.ACTION_SETTINGS_UPDATED.equals(intent.getAction()) && fragment.adapter != null)
		{
			// Detaching and reattaching the same adapter makes the list rebuild every row.
			fragment.listView.setAdapter(null);
			fragment.listView.setAdapter(fragment.adapter);
			fragment.listView.setSelectionFromTop(fragment.firstVisibleItem, fragment.itemPaddingTop);
		}
	}
}

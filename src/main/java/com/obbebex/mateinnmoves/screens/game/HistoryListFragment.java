/*
 * Shows the history list. The view is inflated in onCreateView, HistoryLoader is started from
 * onActivityCreated, and HistoryReceiver is registered for ACTION_SETTINGS_UPDATED while the
 * fragment is attached. The scroll state is captured in onSaveInstanceState, read back from the
 * bundle in onActivityCreated and reapplied to the list in onResume, so this lifecycle order
 * carries the position across recreation. The adapter, listener, list view and loaded list are
 * package fields so those helper classes can reach them.
 */
package com.obbebex.mateinnmoves.screens.game;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obbebex.mateinnmoves.R;
import com.obbebex.mateinnmoves.SharedIntents;
import com.obbebex.mateinnmoves.screens.BaseFragment;

import java.util.List;

/**
 * List of past games. It keeps the selected row and the scroll offset across saved state.
 */
public final class HistoryListFragment extends BaseFragment {

	HistoryAdapter adapter;
	int firstVisibleItem;
	ListView listView;
	int itemPaddingTop;
	int selectedPosition;
	AdapterView.OnItemClickListener itemClickListener = new HistoryItemClickListener(this);
	private BroadcastReceiver receiver = new HistoryReceiver(this);
	List puzzles;

	public HistoryListFragment()
	{
	}

	@Override
	public final void onAttach(Activity activity)
	{
		super.onAttach(activity);
		IntentFilter filter = new IntentFilter();
		filter.addAction(SharedIntents.ACTION_SETTINGS_UPDATED);
		// This registration pairs with the unregister in onDetach(). Both must use this same receiver
		// instance.
		LocalBroadcastManager.getInstance(activity).registerReceiver(receiver, filter);
	}

	@Override
	public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState)
	{
		View view = layoutInflater.inflate(R.layout.history_list_fagment, viewGroup, false);
		listView = (ListView)view.findViewById(R.id.history_list);
		return view;
	}

	@Override
	public final void onActivityCreated(Bundle bundle)
	{
		// Without a saved bundle, all three position fields stay 0, so the list starts at the top.
		super.onActivityCreated(bundle);
		if (bundle != null)
		{
			selectedPosition = bundle.getInt("selected_position");
			firstVisibleItem = bundle.getInt("first_visible_item");
			itemPaddingTop = bundle.getInt("item_padding_top");
		}
		// Loading is shown first. HistoryLoader swaps in the content or the empty view when it
		// finishes.
		showLoading();
		(new HistoryLoader(this)).execute(new Void[0]);
	}

	@Override
	public final void onResume()
	{
		super.onResume();
		// Reapplies the saved scroll, measured from the list's padding edge.
		listView.setSelectionFromTop(firstVisibleItem, itemPaddingTop);
	}

	@Override
	public final void onSaveInstanceState(Bundle bundle)
	{
		super.onSaveInstanceState(bundle);
		// selectedPosition is saved as it is; only the scroll fields are measured here.
		bundle.putInt("selected_position", selectedPosition);
		// The scroll state is recaptured on every save rather than trusted from earlier.
		firstVisibleItem = listView.getFirstVisiblePosition();
		// getChildAt(0) is the first visible row; it is null when the list shows no rows, and the
		// offset then falls back to 0.
		View view = listView.getChildAt(0);
		if (view != null)
		{
			// Offset of the first row from the padding edge. For example, a child top of -20 with
			// top padding 8 gives -28, so the row is restored 28px above that edge.
			itemPaddingTop = view.getTop() - listView.getPaddingTop();
		} else
		{
			itemPaddingTop = 0;
		}
		// Saved under the same keys that onActivityCreated reads.
		bundle.putInt("first_visible_item", firstVisibleItem);
		bundle.putInt("item_padding_top", itemPaddingTop);
	}

	@Override
	public final void onDetach()
	{
		super.onDetach();
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
	}
}

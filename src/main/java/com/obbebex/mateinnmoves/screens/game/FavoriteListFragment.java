/*
 * Shows the saved favorite puzzles as a list, with one row highlighted in tablet landscape.
 * loadFavorites shows a loading state and starts LoadFavoritesTask, whose result fills puzzles and
 * creates the FavoritesAdapter. ItemClickListener and FavoriteEventReceiver read and write the
 * package-visible fields directly. The scroll position is captured in onSaveInstanceState and
 * reapplied in onResume and after a settings change.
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

public final class FavoriteListFragment extends BaseFragment {

	/**
	 * List of PuzzleListItem, replaced as a whole by each load; null until the first load
	 * finishes.
	 */
	List puzzles;
    FavoritesAdapter adapter;
    ListView listView;
    /**
     * Index of the highlighted row, with -1 meaning none; on a fresh start it holds 0, the int
     * default.
     */
    int selectedPosition;
    int firstVisibleItem;
    /**
     * Pixel offset of the first visible row's top from the list's top padding, passed with
     * firstVisibleItem to setSelectionFromTop.
     */
    int itemPaddingTop;

    AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);

	private BroadcastReceiver receiver = new FavoriteEventReceiver(this);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.favorite_list_fragment, container, false);
        listView = (ListView) view.findViewById(R.id.favorite_list);
        return view;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
	    if (savedInstanceState != null) {
		    selectedPosition = savedInstanceState.getInt("selected_position");
		    firstVisibleItem = savedInstanceState.getInt("first_visible_item");
		    itemPaddingTop = savedInstanceState.getInt("item_padding_top");
	    }
	    // Every creation reloads the list and asks for the selected row to open in the detail pane
	    // when there is one.
	    loadFavorites(true, 0);
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
	    IntentFilter intentFilter = new IntentFilter();
	    intentFilter.addAction(SharedIntents.ACTION_RENAME_FAVORITE_PUZZLE);
	    intentFilter.addAction(SharedIntents.ACTION_UPDATE_FAVORITE_PUZZLE_LIST);
	    intentFilter.addAction(SharedIntents.ACTION_SETTINGS_UPDATED);
	    // This registration is paired with the unregister in onDetach(). Broadcasts reach the fragment
	    // only while it is attached.
	    LocalBroadcastManager.getInstance(activity).registerReceiver(receiver, intentFilter);
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
    }

    @Override
    public final void onResume() {
        super.onResume();
	    listView.setSelectionFromTop(firstVisibleItem, itemPaddingTop);
    }

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("selected_position", selectedPosition);
		// Example: first visible position 3 with its view top at 40 px and 16 px top padding gives
		// an offset of 24, so onResume scrolls back to row 3 shifted 24 px. With no child view the
		// offset is 0.
		firstVisibleItem = listView.getFirstVisiblePosition();
		View v = listView.getChildAt(0);
		itemPaddingTop = (v == null) ? 0 : (v.getTop() - listView.getPaddingTop());
		outState.putInt("first_visible_item", firstVisibleItem);
		outState.putInt("item_padding_top", itemPaddingTop);
	}

    void loadFavorites(boolean selectFirst, int position) {
        showLoading();
        new LoadFavoritesTask(this, selectFirst, position).execute();
    }

	/**
	 * The refresh re-runs getView for visible rows, which moves the highlight to the new position.
	 */
	public final void setSelectedPosition(int position) {
		selectedPosition = position;
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

}

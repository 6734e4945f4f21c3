/*
 * Handles every tap in the navigation menu. It first clears the detail pane when leaving the list
 * screens, then swaps the main fragment for the picked screen, opens the leaderboard or
 * achievements, or starts settings. When the leaderboard or achievements cannot be shown, the
 * request is stored in lastRequestCode and a connection started, so
 * ConnectionCallbacks.onConnected shows it later. A new fragment becomes the activity's
 * currentFragmentListener, and the drawer, if any, closes after every tap.
 */
package com.obbebex.mateinnmoves.screens.activities;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.obbebex.mateinnmoves.GamesClient;
import com.obbebex.mateinnmoves.R;
import com.obbebex.mateinnmoves.RequestType;
import com.obbebex.mateinnmoves.SharedIntents;
import com.obbebex.mateinnmoves.screens.BaseFragment;
import com.obbebex.mateinnmoves.screens.game.ChessBoardFragment;
import com.obbebex.mateinnmoves.screens.game.FavoriteListFragment;
import com.obbebex.mateinnmoves.screens.game.HistoryListFragment;
import com.obbebex.mateinnmoves.screens.game.ProgressChartFragment;
import com.obbebex.mateinnmoves.screens.game.StatisticFragment;

/* packaged */ final class NavigationClickListener implements android.view.View.OnClickListener {
    final ChessBoardActivity activity;

    NavigationClickListener(ChessBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ChessBoardActivity activity = this.activity;
        int id = view.getId();
        // The view is found again by id in the activity; when none is found, only the drawer is
        // closed.
        View menuItem = activity.findViewById(id);
        if (menuItem != null) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            Fragment actionFragment = fragmentManager.findFragmentById(R.id.fragment_container);
            // Cleared for training, progress and statistic, and for favorite only when the history
            // list is showing. Example: history list showing, tap favorite: the pane is hidden and
            // its fragment removed, then shown again below. Favorite list showing, tap history:
            // nothing is cleared and the old detail fragment stays.
            boolean clearActionContainer = (id == R.id.statistic | (id == R.id.progress | id == R.id.training))
                    || actionFragment instanceof HistoryListFragment && id == R.id.favorite;
            if (activity.detailContainer != null && clearActionContainer) {
                // 8 is View.GONE.
                activity.detailContainer.setVisibility(8);
                Fragment detailFragment = fragmentManager.findFragmentById(R.id.detail_container);
                if (detailFragment != null) {
                    fragmentManager.beginTransaction().remove(detailFragment).commit();// remove the fragment shown in the detail container
                }
            }
            BaseFragment fragment = null;
            // One transaction serves all cases; for leaderboard, achievements and settings it is
            // committed with nothing in it.
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            switch (menuItem.getId()) {
                case R.id.training:
                    activity.selectMenuItem(menuItem);
                    fragment = new ChessBoardFragment();
                    transaction.replace(R.id.fragment_container, fragment);
                    break;
                case R.id.progress:
                    activity.selectMenuItem(menuItem);
                    fragment = new ProgressChartFragment();
                    transaction.replace(R.id.fragment_container, fragment);
                    break;
                case R.id.statistic:
                    activity.selectMenuItem(menuItem);
                    fragment = new StatisticFragment();
                    transaction.replace(R.id.fragment_container, fragment);
                    break;
                case R.id.history:
                    activity.selectMenuItem(menuItem);
                    if (activity.detailContainer != null) {
                        activity.detailContainer.setVisibility(View.VISIBLE);
                    }
                    fragment = new HistoryListFragment();
                    transaction.replace(R.id.fragment_container, fragment);
                    break;
                case R.id.favorite:
                    activity.selectMenuItem(menuItem);
                    if (activity.detailContainer != null) {
                        activity.detailContainer.setVisibility(View.VISIBLE);
                    }
                    fragment = new FavoriteListFragment();
                    transaction.replace(R.id.fragment_container, fragment);
                    break;
                case R.id.leaderboard:
                    GamesClient gamesClient = activity.signInHelper;
                    // A true result means the leaderboard was handled now; a false one stores the
                    // request and connects.
                    boolean showOnSignedIn = !gamesClient.showTopScoresLeaderboard();
                    if (!showOnSignedIn) {
                        break;
                    }
                    gamesClient.lastRequestCode = RequestType.LEADERBOARD;
                    gamesClient.apiClient.connect();
                    break;
                case R.id.achievements:
                    GamesClient gamesClient2 = activity.signInHelper;
                    // Same pattern as the leaderboard case, storing ACHIEVEMENTS.
                    showOnSignedIn = !gamesClient2.showAchievements();
                    if (!showOnSignedIn) {
                        break;
                    }
                    gamesClient2.lastRequestCode = RequestType.ACHIEVEMENTS;
                    gamesClient2.apiClient.connect();
                    break;
                case R.id.settings:
                    // Settings opens a separate activity; the highlighted menu item and the
                    // fragment stay as they were.
                    activity.startActivity(SharedIntents.newSettingsIntent(activity));
                    break;
            }
            // Only the five fragment cases change the listener.
            if (fragment != null) {
                activity.currentFragmentListener = fragment;
            }
            transaction.commit();
        }
        // Runs even when no menu view was found.
        if (this.activity.drawerLayout != null) {
            this.activity.drawerLayout.closeDrawer(this.activity.menuLayout);
        }
    }
}

/*
 * Plays puzzles on the training screen of ChessBoardActivity and then checks the history,
 * favourites, statistics and progress chart reached from its drawer. Before each test the puzzle
 * database is opened, the TurnOnMoveConfirmationDialog preference is switched off, and the test
 * waits for the training fragment to load a puzzle. winThenLose leaves two games in the history,
 * one won and one lost through a move from wrongMove, and open switches screens through the drawer
 * followed by a fixed wait. ScreenTests helpers such as waitFor, idle, move and winPuzzle drive
 * the play, and the last test runs with the sw600dp-land qualifier to get the two-pane history.
 */
package com.obbebex.mateinnmoves.screens.game;

import static com.obbebex.mateinnmoves.screens.game.ScreenTests.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obbebex.mateinnmoves.MateInNMovesApp;
import com.obbebex.mateinnmoves.Prefs;
import com.obbebex.mateinnmoves.R;
import com.obbebex.mateinnmoves.SharedIntents;
import com.obbebex.mateinnmoves.chess.PuzzleListItem;
import com.obbebex.mateinnmoves.chess.move.Move;
import com.obbebex.mateinnmoves.screens.GameMode;
import com.obbebex.mateinnmoves.screens.activities.ChessBoardActivity;
import com.obbebex.mateinnmoves.screens.activities.FavoritePuzzleActivity;
import com.obbebex.mateinnmoves.screens.activities.HistoryChessBoardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Favourites, history, statistics and the chart, from the drawer of ChessBoardActivity (J10-J17). */
@RunWith(RobolectricTestRunner.class)
public class FavouritesHistoryTest {
    private ChessBoardActivity activity;
    private ChessBoardFragment screen;
    /**
     * The wrong move played by winThenLose, kept so the replay can check that its squares are
     * highlighted.
     */
    private Move wrong;

    @Before
    public void start() throws Exception {
        openDatabase();
        // The preference is set before the activity is built, so the screen reads it when it is
        // created.
        Prefs.putBooleanPref("TurnOnMoveConfirmationDialog", false);
        activity = Robolectric.buildActivity(ChessBoardActivity.class).setup().get();
        screen = training(activity);
        waitFor(() -> screen.puzzle != null);
    }

    /** A win (from score 0 up) and then a wrong move that loses it all; returns the score won. */
    private float winThenLose() throws Exception {
        winPuzzle(screen);
        assertTrue(screen.userWon);
        // The score starts at 0, so its value after the win is the whole gain, which the later
        // loss takes back.
        float won = Prefs.getUserScore();
        shadowOf(activity).clickMenuItem(R.id.action_next_puzzle);
        // The next puzzle loads in the background, so the wrong move is made only once the mode is
        // PLAYING again.
        waitFor(() -> screen.gameMode == GameMode.PLAYING);
        wrong = wrongMove(screen);
        move(screen, wrong.from, wrong.to);
        assertEquals(GameMode.GAME_WATCHING, screen.gameMode);
        // History entries are written in the background, so the test waits until both games are
        // stored.
        waitFor(() -> MateInNMovesApp.getGamesHelper().getHistory(false).size() == 2);
        return won;
    }

    private <T> T open(int drawerItem) throws Exception {
        activity.findViewById(drawerItem).performClick();
        // waitFor is given a deadline 300 ms ahead instead of a condition, so the fragment is read
        // after that fixed time; the cast to T is unchecked, and the caller's type must match the
        // fragment shown.
        long until = System.currentTimeMillis() + 300;
        waitFor(() -> System.currentTimeMillis() > until);
        return (T) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void historyListsTheGamesAndReplaysThem() throws Exception {
        float won = winThenLose();
        HistoryListFragment list = open(R.id.history);
        ListView rows = list.listView;
        assertEquals(2, rows.getCount());
        View newest = rows.getAdapter().getView(0, null, rows);
        // The newest row is the loss: the rating is 0.0 and the change is minus the won score with
        // a sign, so a gain of 12.5 shows as -12.5.
        assertEquals(String.format("%.1f", 0f), text(newest, R.id.elo_value));
        assertEquals(String.format("%+.1f", -won), text(newest, R.id.elo_change));

        rows.performItemClick(newest, 0, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        HistoryChessBoardActivity replay =
                Robolectric.buildActivity(HistoryChessBoardActivity.class, intent).setup().get();
        HistoryFragment game = (HistoryFragment) replay.getFragmentManager().findFragmentById(R.id.history_fragment);
        waitFor(() -> game.puzzle != null);
        assertEquals(GameMode.GAME_WATCHING, game.gameMode);
        assertFalse(game.historyItem.solved);
        // One move on, where the wrong move was made, it is marked.
        replay.findViewById(R.id.history_next).performClick();
        idle();
        // The replay's first step lands on the losing move, so its from and to squares are
        // highlighted.
        assertEquals(wrong.from, game.gamePresenter.board.highlightFrom);
        assertEquals(wrong.to, game.gamePresenter.board.highlightTo);

        shadowOf(replay).clickMenuItem(R.id.action_item_prev);
        // action_item_prev moves to the older, won game; loading is asynchronous, so the test
        // waits for both the flag and the puzzle.
        waitFor(() -> game.historyItem.solved && game.historyItem.puzzle != null);
        assertTrue(game.historyItem.solved);
        // The won game has no wrong move to mark.
        replay.findViewById(R.id.history_next).performClick();
        idle();
        // -1 means no square is highlighted.
        assertEquals(-1, game.gamePresenter.board.highlightFrom);
        shadowOf(replay).clickMenuItem(R.id.action_item_next);
        waitFor(() -> !game.historyItem.solved && game.historyItem.puzzle != null);
        assertFalse(game.historyItem.solved);
    }

    /** Types a name into the open rename dialog and presses OK. */
    private static void rename(android.app.Activity host, String name) {
        // The dialog is looked up by its "renameDialog" tag on the host's framework fragment
        // manager, so a dialog shown again after a refusal is found the same way.
        RenamePuzzleDialog dialog = (RenamePuzzleDialog) host.getFragmentManager().findFragmentByTag("renameDialog");
        dialog.nameEdit.setText(name);
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling after OK lets the dialog's result reach the host before the caller checks it.
        idle();
    }

    private static String favouriteTitle(FavoritePuzzleActivity host) {
        return String.valueOf(host.getActionBar().getTitle());
    }

    @Test
    public void favouritesAreAddedNamedOpenedRenamedAndRemoved() throws Exception {
        screen.applyMove(true, null);
        shadowOf(activity).clickMenuItem(R.id.favorites_toggle);
        waitFor(() -> activity.getFragmentManager().findFragmentByTag("renameDialog") != null);
        RenamePuzzleDialog named = (RenamePuzzleDialog) activity.getFragmentManager().findFragmentByTag("renameDialog");
        // The suggested name comes from favorite_puzzle_fmt with 1, the number of the first
        // favourite.
        assertEquals(activity.getString(R.string.favorite_puzzle_fmt, 1), named.nameEdit.getText().toString());
        rename(activity, "Chosen");
        waitFor(() -> screen.favoritesItem.getTitle().equals(activity.getString(R.string.remove_from_favorites)));
        assertEquals(activity.getString(R.string.remove_from_favorites), screen.favoritesItem.getTitle());
        // A second favourite, another mate in 1.
        Integer chosen = screen.puzzle.puzzleId;
        // other is 3 when the chosen puzzle is 1 and 1 otherwise, so the two favourites never
        // share a puzzle; it is passed to setRating and later expected as the second favourite's
        // puzzleId.
        int other = chosen == 1 ? 3 : 1;
        PuzzleListItem second = new PuzzleListItem();
        second.title = "Other";
        second.setRating(other);
        MateInNMovesApp.getGamesHelper().addFavorite(second);

        FavoriteListFragment list = open(R.id.favorite);
        waitFor(() -> list.listView.getCount() == 2);
        // Row 0 holds the favourite named "Chosen", as the title and puzzle id checks below
        // confirm.
        list.listView.performItemClick(null, 0, 0);
        FavoritePuzzleActivity favourite = Robolectric.buildActivity(FavoritePuzzleActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        FavoritePuzzleFragment puzzle = (FavoritePuzzleFragment) favourite.getFragmentManager().findFragmentById(R.id.favorite_fragment);
        waitFor(() -> puzzle.puzzle != null);
        assertEquals("Chosen", favouriteTitle(favourite));
        assertEquals(chosen, puzzle.puzzle.puzzleId);

        // An empty name and a taken name are refused, and the dialog comes back.
        shadowOf(favourite).clickMenuItem(R.id.rename);
        idle();
        // Each refused name shows a toast and brings the dialog back, which is why rename can be
        // called again right away.
        rename(favourite, "");
        assertEquals(favourite.getString(R.string.empty_puzzle_name), ShadowToast.getTextOfLatestToast());
        rename(favourite, "Other");
        assertEquals(favourite.getString(R.string.puzzle_with_such_name_already_exists), ShadowToast.getTextOfLatestToast());
        rename(favourite, "Queen");
        assertEquals("Queen", favouriteTitle(favourite));
        // The neighbours reloaded after a rename enable next, to the other favourite, and not prev.
        MenuItem next = puzzle.optionsMenu.findItem(R.id.action_fav_item_next);
        // The test sends the prev/next broadcast itself with the favourite's id and new name, then
        // waits for the menu to update.
        LocalBroadcastManager.getInstance(favourite).sendBroadcast(
                SharedIntents.newFavoritePrevNextIntent(puzzle.favoritePuzzle.id, "Queen"));
        idle();
        waitFor(next::isEnabled);
        assertTrue(next.isEnabled());
        assertFalse(puzzle.optionsMenu.findItem(R.id.action_fav_item_prev).isEnabled());
        // The new name must also be stored, not only shown in the title.
        assertEquals("Queen", MateInNMovesApp.getGamesHelper().getFavorite(puzzle.favoritePuzzle.id).title);

        // Next opens the other favourite, which is played here without a score.
        shadowOf(favourite).clickMenuItem(R.id.action_fav_item_next);
        // Both the title and the loaded puzzle must change before the other favourite is played.
        waitFor(() -> "Other".equals(favouriteTitle(favourite)) && puzzle.puzzle.puzzleId == other);
        winPuzzle(puzzle);
        assertEquals(GameMode.GAME_WATCHING, puzzle.gameMode);
        assertTrue(puzzle.userWon);
        // The score is still exactly 0 after the win, the value it had when this test began.
        assertEquals(0f, Prefs.getUserScore(), 0);
        shadowOf(favourite).clickMenuItem(R.id.action_fav_item_prev);
        waitFor(() -> "Queen".equals(favouriteTitle(favourite)));

        // Removing both empties the list.
        shadowOf(favourite).clickMenuItem(R.id.favorites_toggle);
        // Removal is written in the background, so the test waits for isFavorite to turn false
        // before going on.
        waitFor(() -> !MateInNMovesApp.getGamesHelper().isFavorite(chosen));
        shadowOf(favourite).clickMenuItem(R.id.action_fav_item_next);
        waitFor(() -> "Other".equals(favouriteTitle(favourite)));
        shadowOf(favourite).clickMenuItem(R.id.favorites_toggle);
        // Removing the second favourite leaves the list empty, and its empty view is shown.
        waitFor(() -> list.listView.getCount() == 0);
        assertEquals(0, list.listView.getCount());
        assertEquals(View.VISIBLE, list.getView().findViewById(R.id.empty).getVisibility());
    }

    @Test
    public void statisticsAndTheChartCountEveryGame() throws Exception {
        float won = winThenLose();
        StatisticFragment stats = open(R.id.statistic);
        View view = stats.getView();
        // After one win and one loss the score is back to 0.0, the best score is the amount won,
        // and the counts are 2 games, 1 won and 1 lost.
        assertEquals(String.format("%.1f", 0f), text(view, R.id.tv_score));
        assertEquals(String.format("%.1f", won), text(view, R.id.tv_max_score));
        assertEquals("2", text(view, R.id.tv_completed_games));
        assertEquals("1", text(view, R.id.tv_won_games));
        assertEquals("1", text(view, R.id.tv_lost_games));

        ProgressChartFragment chart = open(R.id.progress);
        waitFor(() -> chart.chart.getData() != null);
        // The chart's first data set holds one entry per played game.
        assertEquals(2, chart.chart.getData().getDataSets().get(0).getEntryCount());
    }

    @Test
    @Config(qualifiers = "sw600dp-land")
    public void onATabletTheListAndTheRecordShowSideBySide() throws Exception {
        // The applied move gives the history one entry to show in the detail pane.
        screen.applyMove(true, null);
        Integer played = screen.puzzle.puzzleId;
        waitFor(() -> !MateInNMovesApp.getGamesHelper().getHistory(false).isEmpty());
        HistoryListFragment list = open(R.id.history);
        View detailPane = activity.findViewById(R.id.detail_container);
        HistoryFragment record = (HistoryFragment) activity.getFragmentManager().findFragmentById(R.id.detail_container);
        // The record loads asynchronously, so the test waits for its puzzle before checking both
        // panes.
        waitFor(() -> record.puzzle != null);
        assertEquals(View.VISIBLE, detailPane.getVisibility());
        assertTrue(list.getView().isShown() && record.getView().isShown());
        assertEquals(played, record.puzzle.puzzleId);
        // With two panes the record opens beside the list, so no HistoryChessBoardActivity is
        // started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}

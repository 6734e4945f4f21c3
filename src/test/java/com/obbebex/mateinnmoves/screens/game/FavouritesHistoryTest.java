package com.obbebex.mateinnmoves.screens.game;

import static com.obbebex.mateinnmoves.screens.game.ScreenTests.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obbebex.mateinnmoves.MateInNMovesApp;
import com.obbebex.mateinnmoves.Prefs;
import com.obbebex.mateinnmoves.R;
import com.obbebex.mateinnmoves.chess.PuzzleListItem;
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

    @Before
    public void start() throws Exception {
        openDatabase();
        Prefs.putBooleanPref("TurnOnMoveConfirmationDialog", false);
        activity = Robolectric.buildActivity(ChessBoardActivity.class).setup().get();
        screen = training(activity);
        waitFor(() -> screen.puzzle != null);
    }

    /** A win (score 0 to 20) and then a loss with the king move g1-h1 (score 20 to 0). */
    private void winThenLose() throws Exception {
        winPuzzle2(screen);
        assertTrue(screen.userWon);
        shadowOf(activity).clickMenuItem(R.id.action_next_puzzle);
        waitFor(() -> screen.gameMode == GameMode.PLAYING);
        move(screen, 62, 63);
        assertEquals(GameMode.GAME_WATCHING, screen.gameMode);
        waitFor(() -> MateInNMovesApp.getGamesHelper().getHistory(false).size() == 2);
    }

    private <T> T open(int drawerItem) throws Exception {
        activity.findViewById(drawerItem).performClick();
        long until = System.currentTimeMillis() + 300;
        waitFor(() -> System.currentTimeMillis() > until);
        return (T) activity.c().a(R.id.fragment_container);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void historyListsTheGamesAndReplaysThem() throws Exception {
        winThenLose();
        HistoryFragment2 list = open(R.id.history);
        ListView rows = list.listView;
        assertEquals(2, rows.getCount());
        View newest = rows.getAdapter().getView(0, null, rows);
        assertEquals(String.format("%.1f", 0f), text(newest, R.id.elo_value));
        assertEquals(String.format("%+.1f", -20f), text(newest, R.id.elo_change));

        rows.performItemClick(newest, 0, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        HistoryChessBoardActivity replay =
                Robolectric.buildActivity(HistoryChessBoardActivity.class, intent).setup().get();
        HistoryFragment game = (HistoryFragment) replay.getFragmentManager().findFragmentById(R.id.history_fragment);
        waitFor(() -> game.puzzle != null);
        assertEquals(GameMode.GAME_WATCHING, game.gameMode);
        assertFalse(game.historyItem.solved);
        // One move on, where the wrong move g1-h1 was made, it is marked.
        replay.findViewById(R.id.history_next).performClick();
        idle();
        assertEquals(62, game.gamePresenter.board.highlightFrom);
        assertEquals(63, game.gamePresenter.board.highlightTo);

        shadowOf(replay).clickMenuItem(R.id.action_item_prev);
        waitFor(() -> game.historyItem.solved && game.historyItem.puzzle != null);
        assertTrue(game.historyItem.solved);
        // The won game has no wrong move to mark.
        replay.findViewById(R.id.history_next).performClick();
        idle();
        assertEquals(-1, game.gamePresenter.board.highlightFrom);
        shadowOf(replay).clickMenuItem(R.id.action_item_next);
        waitFor(() -> !game.historyItem.solved && game.historyItem.puzzle != null);
        assertFalse(game.historyItem.solved);
    }

    @Test
    public void statisticsAndTheChartCountEveryGame() throws Exception {
        winThenLose();
        StatisticFragment stats = open(R.id.statistic);
        View view = stats.P;
        assertEquals(String.format("%.1f", 0f), text(view, R.id.tv_score));
        assertEquals(String.format("%.1f", 20f), text(view, R.id.tv_max_score));
        assertEquals("2", text(view, R.id.tv_completed_games));
        assertEquals("1", text(view, R.id.tv_won_games));
        assertEquals("1", text(view, R.id.tv_lost_games));

        ProgressChartFragment chart = open(R.id.progress);
        waitFor(() -> chart.chart.getData() != null);
        assertEquals(2, chart.chart.getData().getDataSets().get(0).r());
    }
}

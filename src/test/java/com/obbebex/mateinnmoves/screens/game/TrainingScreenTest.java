/*
 * Exercises the training screen end to end: promotion through the dialog, the undo bar that holds
 * a move until it times out, losing with a wrong move, giving up, loading the next puzzle, the
 * prompt when no type is chosen, and bringing back the fragment's view and a saved game after
 * recreation. The setup method opens the database and starts the activity, waiting until a puzzle
 * is loaded and the action bar title starts with Mate in 1, then checks the title and PLAYING
 * mode. Outcomes are read from the fragment's gameMode, userWon and game, from Prefs, and from the
 * games helper's history, which history() waits on until it is non-empty.
 */
package com.obbebex.mateinnmoves.screens.game;

import static com.obbebex.mateinnmoves.screens.game.ScreenTests.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;

import com.obbebex.mateinnmoves.MateInNMovesApp;
import com.obbebex.mateinnmoves.MateLength;
import com.obbebex.mateinnmoves.Prefs;
import com.obbebex.mateinnmoves.R;
import com.obbebex.mateinnmoves.chess.GameRecord;
import com.obbebex.mateinnmoves.chess.move.Move;
import com.obbebex.mateinnmoves.chess.piece.Queen;
import com.obbebex.mateinnmoves.screens.GameMode;
import com.obbebex.mateinnmoves.screens.activities.ChessBoardActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The training screen of ChessBoardActivity (jobs J1-J8). With a score below 500 and only mate in
 * 1 chosen, one of the three easiest mates in 1 comes at random; math.db's puzzle 2 is the one
 * where the white pawn c7 (square 10) promotes on c8 (2).
 */
@RunWith(RobolectricTestRunner.class)
public class TrainingScreenTest {
    /**
     * Kept so tests can recreate, pause or destroy the activity; activity and screen are assigned
     * again after each restart.
     */
    private ActivityController<ChessBoardActivity> controller;
    private ChessBoardActivity activity;
    private ChessBoardFragment screen;

    @Before
    public void start() throws Exception {
        openDatabase();
        startActivity();
        assertEquals(activity.getString(R.string.mate_in_one_move), title());
        assertEquals(GameMode.PLAYING, screen.gameMode);
    }

    private void startActivity() throws Exception {
        controller = Robolectric.buildActivity(ChessBoardActivity.class).setup();
        activity = controller.get();
        screen = training(activity);
        // Both the puzzle and the title must be in place before the setup asserts run.
        waitFor(() -> screen.puzzle != null && title().startsWith("Mate in 1"));
    }

    private String title() {
        // String.valueOf turns a null title into the text null instead of throwing.
        return String.valueOf(activity.getActionBar().getTitle());
    }

    private View undoBar() {
        return activity.findViewById(R.id.undobar);
    }

    private List<GameRecord> history() throws Exception {
        // Polls until at least one record exists, then reads the list again.
        waitFor(() -> !MateInNMovesApp.getGamesHelper().getHistory(false).isEmpty());
        return MateInNMovesApp.getGamesHelper().getHistory(false);
    }

    @Test
    public void promotionChosenInTheDialogWinsAndIsRecorded() throws Exception {
        // Skips the randomly chosen puzzles until puzzle 2 comes, so the promotion squares below
        // apply.
        nextUntil(screen, 2);
        move(screen, 10, 2);
        Dialog dialog = ((PromotionDialog) activity.getFragmentManager().findFragmentByTag("promMvDlg")).getDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.promotionQueen).performClick();
        idle();
        assertFalse(dialog.isShowing());
        // The queen is already on c8 while the move waits on the undo bar.
        assertTrue(screen.game.position.squares[2] instanceof Queen);

        // The move waits on the undo bar and is judged once the bar times out.
        assertEquals(View.VISIBLE, undoBar().getVisibility());
        assertEquals(GameMode.PLAYING, screen.gameMode);
        timeOut();

        // Once the bar times out the move is judged: watching mode, a win, and a score above zero.
        assertEquals(GameMode.GAME_WATCHING, screen.gameMode);
        assertTrue(screen.userWon);
        assertTrue(Prefs.getUserScore() > 0);
        // After a first win the score progress equals the score itself.
        assertEquals(Prefs.getUserScore(), Prefs.getUserScoreProgress(), 0.001);
        waitFor(() -> MateInNMovesApp.getGamesHelper().getHistory(false).stream()
                .anyMatch(record -> ((GameRecord) record).solved));
        GameRecord record = history().get(0);
        assertEquals(Integer.valueOf(2), record.puzzleId);
        // The solved record for puzzle 2 carries the user's score after the win as its rating.
        assertEquals(Prefs.getUserScore(), record.rating, 0.001);
    }

    @Test
    public void undoTakesTheMoveBackAndAWrongMoveLoses() throws Exception {
        // Any move that is neither the solution nor a promotion; the solution's target square is
        // kept to check the history later.
        Move wrong = wrongMove(screen);
        int solution = screen.rightMove.to;
        move(screen, wrong.from, wrong.to);
        assertEquals(View.VISIBLE, undoBar().getVisibility());
        // Undo must bring the board back to index 0 and keep PLAYING, and the timeOut afterwards
        // shows that no delayed judgement was left pending.
        activity.findViewById(R.id.undobar_button).performClick();
        timeOut();
        assertEquals(0, screen.game.currentBoardIndex);
        assertEquals(GameMode.PLAYING, screen.gameMode);
        // The moved piece is back on its starting square.
        assertTrue(screen.game.position.squares[wrong.from] != null);

        move(screen, wrong.from, wrong.to);
        timeOut();
        // Without undo, the wrong move is judged at the time-out and the game is lost.
        assertEquals(GameMode.GAME_WATCHING, screen.gameMode);
        assertFalse(screen.userWon);
        // The wrong move is taken back and the solution lies ahead in the history.
        assertEquals(0, screen.game.currentBoardIndex);
        assertEquals(solution, ((Move) screen.game.moveHistory.get(0)).to);
        // The loss is recorded with the wrong move's from and to squares.
        GameRecord record = history().get(0);
        assertFalse(record.solved);
        assertEquals(wrong.from, (int) record.fromSquare);
        assertEquals(wrong.to, (int) record.toSquare);
    }

    @Test
    public void tickingTheUndoBarsBoxStopsAskingAndPlaysTheMove() throws Exception {
        Move wrong = wrongMove(screen);
        move(screen, wrong.from, wrong.to);
        assertEquals(View.VISIBLE, undoBar().getVisibility());
        ((CheckBox) activity.findViewById(R.id.undobar_message)).setChecked(true);
        idle();
        assertFalse(Prefs.isTurnOnMoveConfirmationDialog());
        assertEquals(GameMode.GAME_WATCHING, screen.gameMode);
    }

    @Test
    public void giveUpAsksThenShowsTheSolutionAndNextPuzzleLoadsAnother() throws Exception {
        shadowOf(activity).clickMenuItem(R.id.action_give_up);
        // Give up asks for confirmation first, and the mode stays PLAYING until it is accepted.
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(GameMode.PLAYING, screen.gameMode);
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(GameMode.GAME_WATCHING, screen.gameMode);
        assertFalse(history().get(0).solved);
        // The history buttons step through the solution.
        activity.findViewById(R.id.history_next).performClick();
        idle();
        // One step forward reaches the end of the solution, since these puzzles are mates in 1.
        assertTrue(screen.game.isGameOver());
        activity.findViewById(R.id.history_first).performClick();
        idle();
        assertEquals(0, screen.game.currentBoardIndex);

        // Above 500 any mate in 1 may come; another one comes sooner or later.
        Prefs.setUserScore(1000, 0);
        Integer first = screen.puzzle.puzzleId;
        // At most 20 tries; whenever the same puzzle comes back, it is given up again before the
        // next request.
        for (int i = 0; i < 20 && screen.puzzle.puzzleId.equals(first); i++) {
            shadowOf(activity).clickMenuItem(R.id.action_next_puzzle);
            waitFor(() -> screen.gameMode == GameMode.PLAYING);
            if (screen.puzzle.puzzleId.equals(first)) {
                screen.applyMove(true, null);
            }
        }
        assertNotEquals(first, screen.puzzle.puzzleId);
        // The new puzzle starts at its first position under the mate-in-one title.
        assertEquals(0, screen.game.currentBoardIndex);
        assertEquals(activity.getString(R.string.mate_in_one_move), title());
    }

    @Test
    public void withNoTypeChosenNextPuzzleAsksForTypes() throws Exception {
        // Ends the current game, then switches mate in one off in the game-types preferences, so
        // no type is left enabled.
        screen.applyMove(true, null);
        activity.getSharedPreferences("game_types_shared_prefs", Context.MODE_PRIVATE).edit()
                .putBoolean(MateLength.MATE_IN_ONE_MOVE.toString(), false).commit();
        shadowOf(activity).clickMenuItem(R.id.action_next_puzzle);
        idle();
        // With no type enabled, Next shows a toast and the categories dialog and leaves the screen
        // in watching mode.
        assertEquals(activity.getString(R.string.select_at_least_one_type), ShadowToast.getTextOfLatestToast());
        assertNotNull(activity.getFragmentManager().findFragmentByTag("game_categories_dialog"));
        assertEquals(GameMode.GAME_WATCHING, screen.gameMode);
    }

    @Test
    public void aBoardWhoseViewIsMadeAgainLoadsAPuzzle() throws Exception {
        // The fragment stays while its view goes and comes back, then also across a restart.
        activity.getFragmentManager().beginTransaction().detach(screen).commitNow();
        activity.getFragmentManager().beginTransaction().attach(screen).commitNow();
        // Reattaching the view must load a puzzle again.
        waitFor(() -> screen.puzzle != null);
        assertEquals(GameMode.PLAYING, screen.gameMode);

        activity.getFragmentManager().beginTransaction().detach(screen).commitNow();
        // Recreates while the fragment is detached; the new fragment is found in the container and
        // attached before waiting.
        controller.recreate();
        activity = controller.get();
        screen = training(activity);
        activity.getFragmentManager().beginTransaction().attach(screen).commitNow();
        waitFor(() -> screen.puzzle != null);
        // A pause and resume must not leave PLAYING.
        controller.pause().resume();
        assertEquals(GameMode.PLAYING, screen.gameMode);
    }

    @Test
    public void aSavedPuzzleThatDoesNotParseGivesWayToANewOne() throws Exception {
        // The activity is torn down before the bad entry is written, so the entry is what the next
        // start reads.
        controller.pause().stop().destroy();
        activity.getSharedPreferences("save_game_shared_pref", Context.MODE_PRIVATE).edit()
                .putString("puzzle", "{}").commit();
        startActivity();
        assertEquals(GameMode.PLAYING, screen.gameMode);
    }

    @Test
    public void aGameInPlayComesBack() throws Exception {
        // Confirmation is turned off, so winPuzzle at the end plays the move without waiting on
        // the undo bar.
        Prefs.putBooleanPref("TurnOnMoveConfirmationDialog", false);
        // With no type chosen, a new puzzle could not load: what shows is the game kept.
        activity.getSharedPreferences("game_types_shared_prefs", Context.MODE_PRIVATE).edit()
                .putBoolean(MateLength.MATE_IN_ONE_MOVE.toString(), false).commit();
        Integer kept = screen.puzzle.puzzleId;
        // After the recreate the same puzzle is still in play.
        controller.recreate();
        activity = controller.get();
        screen = training(activity);
        idle();
        assertEquals(kept, screen.puzzle.puzzleId);
        assertEquals(GameMode.PLAYING, screen.gameMode);

        // After a restart the saved game is restored, and it can still be won.
        controller.pause().stop().destroy();
        // A full restart restores the saved game with the same id, still in PLAYING.
        startActivity();
        assertEquals(kept, screen.puzzle.puzzleId);
        assertEquals(GameMode.PLAYING, screen.gameMode);
        winPuzzle(screen);
        assertTrue(screen.userWon);
    }
}

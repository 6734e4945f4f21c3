/*
 * Helpers shared by the screen tests for resetting static singletons, running the Robolectric main
 * looper, and playing moves on the training fragment through real touch events. Tests call
 * openDatabase in their setup before building an activity. waitFor, idle and timeOut run queued
 * and delayed work, tap and move turn square indexes into board coordinates, and winPuzzle,
 * wrongMove and nextUntil build on these to steer a puzzle to a known outcome.
 */
package com.obbebex.mateinnmoves.screens.game;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.obbebex.mateinnmoves.MateInNMovesApp;
import com.obbebex.mateinnmoves.PuzzleDatabase;
import com.obbebex.mateinnmoves.chess.move.Move;
import com.obbebex.mateinnmoves.chess.move.PromotionMove;
import com.obbebex.mateinnmoves.screens.GameMode;
import com.obbebex.mateinnmoves.screens.activities.ChessBoardActivity;
import com.obbebex.mateinnmoves.ui.utils.chessboard.ChessBoardWithFigures;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/** What the screen tests share: the database opened by the test, waiting, and touching squares. */
public final class ScreenTests {

    /** Drops the singletons that would point at an earlier test's Application. */
    public static void dropSingletons() throws Exception {
        // Reads both static fields by name through reflection and sets them to null; renaming
        // either field makes this throw NoSuchFieldException.
        for (Field field : new Field[] {PuzzleDatabase.class.getDeclaredField("instance"),
                MateInNMovesApp.class.getDeclaredField("gamesHelper")}) {
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /** Drops the singletons of an earlier test's Application and opens the puzzle database. */
    public static void openDatabase() throws Exception {
        dropSingletons();
        PuzzleDatabase.initialize(RuntimeEnvironment.getApplication(), "any");
    }

    /**
     * Polls at most 500 times, idling the looper and sleeping 10 ms each round, so it waits at
     * most about 5 seconds; it never fails on a timeout and leaves that to the caller's asserts.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        // A last idle runs the work queued by the final state change.
        idle();
    }

    public static void idle() {
        // Runs only the tasks already due on the main looper; delayed ones wait for timeOut.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the undo bar time out, which plays the move it was holding. */
    static void timeOut() {
        // Moves the looper clock on by 4 seconds, so delayed tasks due within that time run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    }

    public static ChessBoardFragment training(ChessBoardActivity activity) {
        return (ChessBoardFragment) activity.getSupportFragmentManager().findFragmentById(com.obbebex.mateinnmoves.R.id.fragment_container);
    }

    /** Taps a square (0 is a8, 63 is h1) on the fragment's board. */
    static void tap(ChessBoardFragment screen, int square) {
        ChessBoardWithFigures board = screen.gamePresenter.board;
        // The board is square, so one eighth of its width is the side of one square.
        float size = board.getWidth() / 8f;
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Aims at the centre of the square, with column square % 8 and row square / 8; for
            // example, square 10 on a 400-pixel board (size 50) gives x = 2.5 * 50 = 125 and y =
            // 1.5 * 50 = 75.
            MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action,
                    (square % 8 + 0.5f) * size, (square / 8 + 0.5f) * size, 0);
            board.dispatchTouchEvent(event);
            // Obtained events come from a pool and are handed back after dispatch.
            event.recycle();
        }
        idle();
    }

    /** Plays the solution's first move of whichever puzzle came, a promotion to a queen. */
    static void winPuzzle(ChessBoardFragment screen) {
        // Uses the fragment's rightMove, so it works for whichever puzzle was loaded.
        move(screen, screen.rightMove.from, screen.rightMove.to);
        PromotionDialog promotion = (PromotionDialog) screen.getActivity().getFragmentManager()
                .findFragmentByTag("promMvDlg");
        // Only a promotion opens this dialog; for any other move the two taps are enough.
        if (promotion != null) {
            promotion.getDialog().findViewById(com.obbebex.mateinnmoves.R.id.promotionQueen).performClick();
            idle();
        }
    }

    /** A legal move of the position that is not the solution's (nor a promotion). */
    static Move wrongMove(ChessBoardFragment screen) {
        // legalMoves yields untyped objects, hence the cast.
        for (Object legal : screen.game.legalMoves) {
            Move move = (Move) legal;
            // Promotions are skipped so that the two taps alone complete the move, without the
            // promotion dialog.
            if (!(move instanceof PromotionMove)
                    && (move.from != screen.rightMove.from || move.to != screen.rightMove.to)) {
                return move;
            }
        }
        // Fails the test when every legal move is either the solution or a promotion.
        throw new AssertionError("no wrong move");
    }

    /** Gives up and asks for the next puzzle until math.db's puzzle id comes. */
    static void nextUntil(ChessBoardFragment screen, int id) throws InterruptedException {
        // At most 60 tries: each one ends the current puzzle with applyMove(true, null), asks for
        // the next puzzle and waits for PLAYING.
        for (int i = 0; i < 60 && screen.puzzle.puzzleId != id; i++) {
            screen.applyMove(true, null);
            shadowOf(screen.getActivity()).clickMenuItem(com.obbebex.mateinnmoves.R.id.action_next_puzzle);
            waitFor(() -> screen.gameMode == GameMode.PLAYING);
        }
        // Fails when the wanted puzzle did not come within the tries.
        assertEquals(Integer.valueOf(id), screen.puzzle.puzzleId);
    }

    /** Plays a move by tapping its two squares. */
    static void move(ChessBoardFragment screen, int from, int to) {
        tap(screen, from);
        tap(screen, to);
    }
}

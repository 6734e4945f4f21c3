package com.obbebex.mateinnmoves.screens.game;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.obbebex.mateinnmoves.MateInNMovesApp;
import com.obbebex.mateinnmoves.PuzzleDatabase;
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

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the undo bar time out, which plays the move it was holding. */
    static void timeOut() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    }

    public static ChessBoardFragment training(ChessBoardActivity activity) {
        return (ChessBoardFragment) activity.c().a(com.obbebex.mateinnmoves.R.id.fragment_container);
    }

    /** Taps a square (0 is a8, 63 is h1) on the fragment's board. */
    static void tap(ChessBoardFragment screen, int square) {
        ChessBoardWithFigures board = screen.gamePresenter.board;
        float size = board.getWidth() / 8f;
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action,
                    (square % 8 + 0.5f) * size, (square / 8 + 0.5f) * size, 0);
            board.dispatchTouchEvent(event);
            event.recycle();
        }
        idle();
    }

    /** Wins math.db's puzzle 2 by promoting the c7 pawn to a queen. */
    static void winPuzzle2(ChessBoardFragment screen) {
        move(screen, 10, 2);
        ((PromotionDialog) screen.getActivity().getFragmentManager().findFragmentByTag("promMvDlg"))
                .f.findViewById(com.obbebex.mateinnmoves.R.id.promotionQueen).performClick();
        idle();
    }

    /** Plays a move by tapping its two squares. */
    static void move(ChessBoardFragment screen, int from, int to) {
        tap(screen, from);
        tap(screen, to);
    }
}

/*
 * Plays a mate-in-two puzzle on a real board view and presenter under Robolectric, makes a move
 * that is not the solution's, then has ChessBoardFragment.replayMoves play the solution. The
 * listener runs posted actions at once and the main looper is drained, so the replay has finished
 * before the asserts. The game must then show the starting position with all three solution plies
 * in its history, and navigateToMove must step through that history to the mate and back.
 */
package com.obbebex.mateinnmoves.screens.game;

import static com.obbebex.mateinnmoves.chess.GameTest.MATE_IN_TWO;
import static com.obbebex.mateinnmoves.chess.GameTest.sq;
import static com.obbebex.mateinnmoves.chess.GameTest.squares;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.obbebex.mateinnmoves.GameListener;
import com.obbebex.mateinnmoves.GamePresenter;
import com.obbebex.mateinnmoves.chess.FenCodec;
import com.obbebex.mateinnmoves.chess.Game;
import com.obbebex.mateinnmoves.chess.GameTest;
import com.obbebex.mateinnmoves.chess.PuzzleMove;
import com.obbebex.mateinnmoves.chess.TrainingPuzzle;
import com.obbebex.mateinnmoves.chess.move.Move;
import com.obbebex.mateinnmoves.ui.utils.chessboard.ChessBoardWithFigures;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A wrong move taken back and the solution replayed, through GamePresenter and
 * ChessBoardFragment.replayMoves as ChessBoardFragment.applyMove does it.
 */
@RunWith(RobolectricTestRunner.class)
public class WrongMoveReplayTest {
  @Test public void wrongMoveReplaysTheSolutionAndReturnsToThePosition() throws Exception {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    ChessBoardWithFigures board = new ChessBoardWithFigures(activity, null);
    GamePresenter presenter = new GamePresenter(new Handler(), board);
    presenter.listener = new GameListener() {
      // Runs each action the presenter posts at once instead of queuing it.
      public void postAction(Runnable action) { action.run(); }
      public void onTurnChanged(boolean white) { }
      public void onBoardUpdated() { }
      public void onMoveMade(Move move) { }
      public void onMoveAnimated(Move move, boolean promotion) { }
    };
    ChessBoardFragment fragment = new ChessBoardFragment();
    fragment.gamePresenter = presenter;

    // Three plies: a2-a8, c8-a8, a1-a8; the history asserts below check them by their from
    // squares.
    TrainingPuzzle puzzle = GameTest.puzzle(MATE_IN_TWO, null, "a2a8", "c8a8", "a1a8");
    Game game = fragment.game;
    FenCodec.loadFen(game, puzzle.getPosition());
    presenter.loadPuzzle(game, puzzle);
    PuzzleMove rightMove = puzzle.nextMove();

    // the user's move a2-a7 is not the solution's and does not end the game
    Move wrong = game.getMove(sq("a2"), sq("a7"));
    game.makeMove(wrong);
    assertFalse(rightMove.to == wrong.to || game.isGameOver());

    presenter.setInteractive(false);
    puzzle.previousMove();
    fragment.replayMoves(game, puzzle);
    // Drains whatever the replay queued on the main looper, so the asserts see its end state.
    shadowOf(Looper.getMainLooper()).idle();

    // Only the 64 square characters are compared, not what follows them in the puzzle string.
    assertEquals(MATE_IN_TWO.substring(0, 64), squares(game));
    assertTrue(game.isFirstPosition());
    // The whole solution is in the history while the board is back at its start.
    assertEquals(3, game.moveHistory.size());
    assertEquals(sq("c8"), ((Move) game.moveHistory.get(1)).from);
    assertEquals(sq("a1"), ((Move) game.moveHistory.get(2)).from);
    assertNotNull(game.getMove(sq("a2"), sq("a8")));

    // watching the solution: the last position is the mate
    presenter.navigateToMove(game, 3);
    assertTrue(game.isLastPosition());
    assertTrue(game.isGameOver());
    presenter.navigateToMove(game, 1);
    assertEquals(1, game.currentBoardIndex);
    assertFalse(game.isGameOver());
  }
}

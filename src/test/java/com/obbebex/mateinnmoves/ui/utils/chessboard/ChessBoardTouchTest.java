/*
 * Drives a ChessBoardWithFigures placed in a Robolectric activity with synthetic touch events,
 * then checks both the game and the pieces the board holds. setUp wires a GamePresenter to the
 * board with a listener that runs actions at once and records animated moves, and loads a position
 * where the rook move a1-a8 mates. touch turns a square index into the centre pixel of that
 * square, and idle drains the main looper so moves, animations and redraws finish before any
 * assert.
 */
package com.obbebex.mateinnmoves.ui.utils.chessboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.obbebex.mateinnmoves.BoardBackgroundType;
import com.obbebex.mateinnmoves.GameListener;
import com.obbebex.mateinnmoves.GamePresenter;
import com.obbebex.mateinnmoves.Prefs;
import com.obbebex.mateinnmoves.chess.FenCodec;
import com.obbebex.mateinnmoves.chess.Game;
import com.obbebex.mateinnmoves.chess.GameTest;
import com.obbebex.mateinnmoves.chess.move.Move;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Touch input and drawing on the board, joined to GamePresenter and BoardInputHandler as
 * ChessBoardFragment joins them. Square 0 is a8, 63 is h1.
 */
@RunWith(RobolectricTestRunner.class)
public class ChessBoardTouchTest {

	/**
	 * Indices count from a8 row by row, so a1 is 7 * 8 = 56 and h7 is 8 + 7 = 15.
	 */
	private static final short A1 = 56, A8 = 0, H8 = 7, H7 = 15;

	private ChessBoardWithFigures board;
	private Game game;
	private final List<Move> animatedMoves = new ArrayList<Move>();

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		board = new ChessBoardWithFigures(activity, null);
		activity.setContentView(board);
		// Runs the layout queued by setContentView, so touch gets a non-zero board width.
		idle();

		GamePresenter presenter = new GamePresenter(new Handler(), board);
		presenter.listener = new GameListener() {
			public void postAction(Runnable action) { action.run(); }
			public void onTurnChanged(boolean white) { }
			public void onBoardUpdated() { }
			public void onMoveMade(Move move) { }
			public void onMoveAnimated(Move move, boolean promotion) { animatedMoves.add(move); }
		};
		// White: king g6, rook a1; black: king h8. Ra8 is mate.
		char[] squares = new char[64];
		java.util.Arrays.fill(squares, '-');
		squares[H8] = 'k';
		// Square 22 is row 2 from the top, file 6: g6.
		squares[22] = 'K';
		squares[A1] = 'R';
		game = new Game();
		// The string is 64 square characters, '-' for an empty square, then the side to move.
		FenCodec.loadFen(game, new String(squares) + "w");
		game.generateMoves();
		presenter.setGame(game, false);
		presenter.setStatus(ChessBoardControl.STATUS_WHITE_TURN);
		idle();
		// Every test below assumes the board reports ready after this idle.
		assertTrue(board.ready);
	}

	@Test
	public void touchingPieceThenTargetMakesTheMove() {
		touch(MotionEvent.ACTION_DOWN, A1);
		// Down and up on the same square is a tap that only selects the rook.
		touch(MotionEvent.ACTION_UP, A1);
		assertTrue(board.legalTargets.contains(A8));
		touch(MotionEvent.ACTION_DOWN, A8);
		touch(MotionEvent.ACTION_UP, A8);
		idle();

		assertMoveMade();
	}

	@Test
	public void droppingDraggedPieceOnTargetMakesTheMove() {
		touch(MotionEvent.ACTION_DOWN, A1);
		// Square 24 is a5, on the way to a8; only the square of the up event decides the target.
		touch(MotionEvent.ACTION_MOVE, (short) 24);
		touch(MotionEvent.ACTION_UP, A8);
		idle();

		assertMoveMade();
	}

	@Test
	public void pieceOfTheOtherSideCannotBeSelected() {
		touch(MotionEvent.ACTION_DOWN, H8);
		// Pressing black's king and releasing on h7 must leave nothing selected, as it is white to
		// move.
		touch(MotionEvent.ACTION_UP, H7);
		assertEquals(-1, board.selectedSquare);
		// With a selected piece this press on h7 would be a target; no move may follow.
		touch(MotionEvent.ACTION_DOWN, H7);
		idle();
		assertNoMove();
	}

	@Test
	public void noPieceMovesWhileWatching() {
		// Watching is set on the board directly, over the white-to-move status from setUp.
		board.setStatus(ChessBoardControl.STATUS_GAME_WATCHING);
		touch(MotionEvent.ACTION_DOWN, A1);
		touch(MotionEvent.ACTION_UP, A8);
		touch(MotionEvent.ACTION_DOWN, A8);
		idle();

		assertTrue(board.legalTargets.isEmpty());
		assertNoMove();
	}

	@Test
	public void themedBoardDrawsAgainAfterLeavingTheWindow() {
		board.setBoardTheme(1);
		idle();
		ViewGroup parent = (ViewGroup) board.getParent();
		// Removing and re-adding detaches the board from its window and attaches it again.
		parent.removeView(board);
		parent.addView(board);
		// The redraw loads the released tiles again instead of failing on them.
		board.redraw();
		// No assert follows: the test fails only if drawing throws.
		idle();
	}

	@Test
	public void miniBoardSquaresFollowThePiecesOnAWideView() throws Exception {
		// With a colour background the mini board's squares come through drawRect, which the
		// canvas below records.
		Prefs.setBoardBackgroundType(BoardBackgroundType.COLOR);
		MiniChessboardView mini = new MiniChessboardView(board.getContext(), null);
		mini.setPuzzle(GameTest.puzzle(GameTest.MATE_IN_TWO, null, "a2a8"));
		// A view wider than tall, 300 by 240.
		mini.layout(0, 0, 300, 240);
		final float[] widest = {0};
		// The canvas draws nothing and keeps only the largest right edge of any rectangle.
		mini.draw(new Canvas(Bitmap.createBitmap(300, 240, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawRect(float left, float top, float right, float bottom, Paint paint) {
				widest[0] = Math.max(widest[0], right);
			}
		});
		// 30 px squares, as the pieces take on the shorter side
		assertEquals(240, widest[0], 0);
	}

	/**
	 * Shared end check for both ways of moving; board.pieces must show where the animation ends,
	 * not where it starts.
	 */
	private void assertMoveMade() {
		assertEquals(1, game.moveHistory.size());
		Move move = (Move) game.moveHistory.get(0);
		assertEquals(A1, move.from);
		assertEquals(A8, move.to);
		assertTrue(game.isGameOver());
		// The animation has ended and reached the presenter's listener
		assertEquals(1, animatedMoves.size());
		assertNotNull(board.pieces[A8]);
		assertEquals(PieceColor.WHITE, board.pieces[A8].color);
		assertNull(board.pieces[A1]);
	}

	/**
	 * Both pieces stay where setUp put them and a8 stays empty.
	 */
	private void assertNoMove() {
		assertEquals(0, game.moveHistory.size());
		assertNotNull(board.pieces[A1]);
		assertNotNull(board.pieces[H8]);
		assertNull(board.pieces[A8]);
	}

	private void touch(int action, short square) {
		// Square centre: index 24 on an 800 px board gives x = (0 + 0.5) * 100 = 50 and y = (3 +
		// 0.5) * 100 = 350; the width serves for the height too, so the board is taken as square.
		float size = board.getWidth() / 8f;
		MotionEvent event = MotionEvent.obtain(0, 0, action, (square % 8 + 0.5f) * size,
				(square / 8 + 0.5f) * size, 0);
		board.dispatchTouchEvent(event);
		// The obtained event goes back to the pool once dispatched.
		event.recycle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}

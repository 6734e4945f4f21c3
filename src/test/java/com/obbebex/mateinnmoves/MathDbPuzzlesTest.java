/*
 * Two Robolectric tests over the bundled puzzle database. The first walks puzzle ids from 1 until
 * getPuzzle returns null. It replays each solution on a Game loaded from the puzzle's FEN and
 * counts the puzzles by length. The second samples the random picker under a move-count filter and
 * under an id filter.
 */
package com.obbebex.mateinnmoves;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.obbebex.mateinnmoves.chess.FenCodec;
import com.obbebex.mateinnmoves.chess.Game;
import com.obbebex.mateinnmoves.chess.PuzzleMove;
import com.obbebex.mateinnmoves.chess.TrainingPuzzle;
import com.obbebex.mateinnmoves.chess.move.Move;
import com.obbebex.mateinnmoves.chess.move.PromotionMove;
import com.obbebex.mateinnmoves.screens.game.ScreenTests;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Every puzzle shipped in assets/math.db is legal for the app's Game and ends in mate. */
@RunWith(RobolectricTestRunner.class)
public class MathDbPuzzlesTest {

    @Test
    public void everyPuzzleSolutionIsLegalAndMates() throws Exception {
        ScreenTests.openDatabase();
        PuzzleDatabase db = PuzzleDatabase.getInstance();
        // The index is movesCount capped at 3, so slot 3 counts mate in three or more.
        int[] perLength = new int[4];
        boolean promotionSeen = false;
        int id = 1;
        for (TrainingPuzzle puzzle; (puzzle = db.getPuzzle(id)) != null; id++) {
            Game game = new Game();
            FenCodec.loadFen(game, puzzle.getPosition());
            // The solution alternates sides and ends with the mating move, so mate in N lists 2N -
            // 1 half-moves; mate in 2 lists 3.
            assertEquals("puzzle " + id, 2 * puzzle.movesCount - 1, puzzle.getMoves().size());
            while (puzzle.hasNextMove()) {
                PuzzleMove expected = puzzle.nextMove();
                assertEquals("puzzle " + id, puzzle.moveIndex, expected.index);
                // Mate must not come before the last listed move.
                assertTrue("puzzle " + id + " ended early", !game.isGameOver());
                Move move = game.getMove(expected.from, expected.to);
                assertNotNull("puzzle " + id + " illegal move " + expected, move);
                promotionSeen |= move instanceof PromotionMove;
                game.puzzle = puzzle;
                game.makeMove(move);
            }
            assertEquals("puzzle " + id, "CHECKMATE", String.valueOf(game.status));
            perLength[Math.min(puzzle.movesCount, 3)]++;
        }
        assertTrue("mate in 1: " + perLength[1], perLength[1] >= 5);
        assertTrue("mate in 2: " + perLength[2], perLength[2] >= 3);
        assertTrue("mate in 3: " + perLength[3], perLength[3] >= 3);
        assertTrue("a solution with a promotion", promotionSeen);
    }

    @Test
    public void aNewUsersEasyPickHoldsThreeMatesInOne() throws Exception {
        ScreenTests.openDatabase();
        Set<Integer> ids = new HashSet<>();
        // Sixty draws with reload set go into a set of distinct ids, so the assertion expects the
        // filtered pick to range over exactly three puzzles and reach all of them.
        for (int i = 0; i < 60; i++) {
            ids.add(PuzzleDatabase.getInstance().getRandomPuzzle("moves_count = 1", true).puzzleId);
        }
        assertEquals(3, ids.size());
        // A filter that one puzzle matches gives that one.
        assertEquals(Integer.valueOf(2), PuzzleDatabase.getInstance().getRandomPuzzle("_id = 2", true).puzzleId);
    }
}

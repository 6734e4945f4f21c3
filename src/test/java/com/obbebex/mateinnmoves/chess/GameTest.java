/*
 * Plays small puzzles on Game without Android. fen builds 65-character positions, puzzle builds
 * the JSON solution that TrainingPuzzle reads, and start loads the position with FenCodec.loadFen
 * before attaching the puzzle. userMove takes the next solution move, plays the user's move, and
 * answers with the following solution move only when the user was right and the game goes on. The
 * tests then check the move history with undo and redo, promotion figures, castling, the check
 * rule and castling rights, reading the board back through squares.
 */
package com.obbebex.mateinnmoves.chess;

import static org.junit.Assert.*;

import com.obbebex.mateinnmoves.chess.move.Move;
import com.obbebex.mateinnmoves.chess.move.PromotionMove;
import com.obbebex.mateinnmoves.chess.move.WrappedMove;
import com.obbebex.mateinnmoves.chess.piece.Rook;
import com.obbebex.mateinnmoves.chess.piece.WhiteKing;
import com.obbebex.mateinnmoves.chess.piece.WhiteKnight;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** Puzzles played on Game, loaded by FenCodec and judged as ChessBoardFragment.onUserMove does. */
public class GameTest {
  public static short sq(String s) {
    // Square index with a8 as 0 and h1 as 63: the rank counts down from 8 and the file counts up
    // from 'a', so "g1" gives (8-1)*8+6 = 62. The input is not checked.
    return (short) ((8 - (s.charAt(1) - '0')) * 8 + (s.charAt(0) - 'a'));
  }

  /** The 65-character board string; pieces are given as "Kg1". */
  public static String fen(char side, String... pieces) {
    char[] squares = new char[64];
    // Empty squares are 'x'; each piece string gives its letter first (upper case for white and
    // lower case for black, as the tests use them) and then its square, and the side letter is
    // appended as the 65th character.
    Arrays.fill(squares, 'x');
    for (String p : pieces) {
      squares[sq(p.substring(1))] = p.charAt(0);
    }
    return new String(squares) + side;
  }

  /** A puzzle whose first move promotes to the given figure (or none when null). */
  public static TrainingPuzzle puzzle(String position, String figure, String... moves) throws Exception {
    JSONArray solution = new JSONArray();
    for (int i = 0; i < moves.length; i++) {
      // Each move such as "a2a8" becomes From and To square numbers, with Index giving its place
      // in the solution.
      solution.put(new JSONObject().put("From", sq(moves[i].substring(0, 2)))
          .put("To", sq(moves[i].substring(2))).put("Index", i));
    }
    JSONObject root = new JSONObject().put("Position", position).put("PuzzleMoves", solution)
        .put("moves_count", (moves.length + 1) / 2).put("Difficulty", 50).put("PuzzleID", 7);
    if (figure != null) {
      // The promotion entry applies to index "0", the first solution move, with the given figure
      // letter.
      root.put("promotion_moves", new JSONArray().put(new JSONObject().put("index", "0").put("figure", figure)));
    }
    return new TrainingPuzzle(root.toString());
  }

  static Game start(TrainingPuzzle puzzle) {
    Game game = new Game();
    // The position is loaded before the puzzle is attached, and the puzzle's cursor is left alone,
    // so the first nextMove returns the first solution move.
    FenCodec.loadFen(game, puzzle.getPosition());
    game.puzzle = puzzle;
    return game;
  }

  /** Plays the user's move; a right one (the solution's, or one that ends the game) gets the reply. */
  static boolean userMove(Game game, TrainingPuzzle puzzle, String m) {
    // The solution move is taken before the user's move is played, so a wrong move still moves the
    // cursor on.
    PuzzleMove rightMove = puzzle.nextMove();
    Move move = game.getMove(sq(m.substring(0, 2)), sq(m.substring(2)));
    game.makeMove(move);
    // A move counts as right when its from and to match the solution, or when it ends the game,
    // which also accepts a different mate.
    if (!(rightMove.from == move.from && rightMove.to == move.to || game.isGameOver())) {
      return false;
    }
    // The reply is played only while solution moves remain and the game is not over.
    if (puzzle.hasNextMove() && !game.isGameOver()) {
      PuzzleMove reply = puzzle.nextMove();
      game.makeMove(game.getMove(reply.from, reply.to));
    }
    return true;
  }

  public static String squares(Game game) {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < 64; i++) {
      // Uses the same 'x' convention as fen, so squares(game) can be compared with the first 64
      // characters of a fen string.
      sb.append(game.position.squares[i] == null ? 'x' : FenCodec.charForPiece(game.position.squares[i]));
    }
    return sb.toString();
  }

  /**
   * The rook from a2 goes to a8, the rook on c8 takes it, and the rook from a1 retakes on a8,
   * mating along the eighth rank because the king is hemmed in by its own pawns.
   */
  public static final String MATE_IN_TWO = fen('w', "Kg1", "Ra1", "Ra2", "kh8", "pg7", "ph7", "rc8");

  @Test public void mateInTwoIsSolvedAndReplayedBackAndForth() throws Exception {
    TrainingPuzzle puzzle = puzzle(MATE_IN_TWO, null, "a2a8", "c8a8", "a1a8");
    Game game = start(puzzle);
    assertTrue(userMove(game, puzzle, "a2a8"));
    // the reply took the rook on a8
    assertEquals(2, game.currentBoardIndex);
    assertTrue(game.position.state.whiteTurn);
    assertFalse(game.isGameOver());
    assertTrue(userMove(game, puzzle, "a1a8"));
    assertEquals(GameStatus.CHECKMATE, game.status);
    assertFalse(puzzle.hasNextMove());
    String end = squares(game);

    // going back through the finished game restores every position, captures included
    game.undo(false);
    assertFalse(game.isGameOver());
    game.undo(false);
    game.undo(false);
    assertTrue(game.isFirstPosition());
    assertEquals(MATE_IN_TWO.substring(0, 64), squares(game));
    // undo(false) keeps all three moves in moveHistory, which is what allows the three redo calls
    // to replay them.
    assertEquals(3, game.moveHistory.size());
    assertNotNull(game.getMove(sq("a2"), sq("a8")));
    game.redo();
    game.redo();
    game.redo();
    assertTrue(game.isLastPosition());
    assertTrue(game.isGameOver());
    assertEquals(end, squares(game));
  }

  @Test public void promotionTakesThePuzzleFigureUnlessChosen() throws Exception {
    TrainingPuzzle puzzle = puzzle(fen('w', "Kb6", "Pc7", "ka8"), "R", "c7c8");
    Game game = start(puzzle);
    // not chosen in the dialog: the puzzle's rook, which mates
    puzzle.nextMove();
    // The cursor has already moved past the first solution move, as userMove would do, so the
    // puzzle's rook is the figure that gets promoted.
    game.makeMove(game.getMove(sq("c7"), sq("c8")));
    assertTrue(game.position.squares[sq("c8")] instanceof Rook);
    assertTrue(game.isGameOver());
    // taken back, the pawn returns and the rejected move leaves the history
    game.undo(true);
    assertEquals(fen('w', "Kb6", "Pc7", "ka8").substring(0, 64), squares(game));
    // undo(true), unlike undo(false), also removes the move from moveHistory.
    assertTrue(game.moveHistory.isEmpty());

    // a knight chosen in the dialog is not the puzzle's figure and does not mate
    PromotionMove move = (PromotionMove) game.getMove(sq("c7"), sq("c8"));
    move.createPromotedPiece(WhiteKnight.class);
    // The puzzle lists only "R" as its promotion figure, so the knight's letter is not found among
    // the figures.
    assertFalse(FenCodec.contains(puzzle.getPromotionFigures(), FenCodec.charForPiece(move.promotedPiece)));
    game.makeMove(move);
    assertTrue(game.position.squares[sq("c8")] instanceof WhiteKnight);
    assertFalse(game.isGameOver());
  }

  @Test public void castlingAndTheCheckRule() throws Exception {
    // the rook on f8 guards f1 and f2, the rook on e7 pins the bishop
    Game game = start(puzzle(fen('w', "Ke1", "Ra1", "Rh1", "Be2", "ke8", "rf8", "re7"), null, "e1c1"));
    assertNull("castling through an attacked square", game.getMove(sq("e1"), sq("g1")));
    assertNull("the pinned bishop", game.getMove(sq("e2"), sq("d3")));
    assertNull("the king into check", game.getMove(sq("e1"), sq("f2")));
    // d1 is not attacked, so the king may step there.
    assertNotNull(game.getMove(sq("e1"), sq("d1")));

    Move castle = game.getMove(sq("e1"), sq("c1"));
    // Castling comes back as a WrappedMove, which moves the rook from a1 to d1 together with the
    // king.
    assertTrue(castle instanceof WrappedMove);
    game.makeMove(castle);
    assertTrue(game.position.squares[sq("c1")] instanceof WhiteKing);
    assertTrue(game.position.squares[sq("d1")] instanceof Rook);
    assertNull(game.position.squares[sq("a1")]);
    assertFalse(game.position.state.whiteTurn);
  }

  @Test public void aPromotionThatTakesARookTakesItsCastlingRight() throws Exception {
    Game game = new Game();
    // No puzzle is attached here; the castling rights come from loadFen alone, and the short right
    // is still asserted afterwards.
    FenCodec.loadFen(game, fen('w', "Kg1", "Pb7", "ke8", "ra8", "rh8"));
    PromotionMove move = (PromotionMove) game.getMove(sq("b7"), sq("a8"));
    move.createPromotedPiece(WhiteKnight.class);
    // Taking the rook on a8 while promoting must clear only black's long right, so castling from
    // e8 to c8 is then refused.
    game.makeMove(move);
    assertFalse(game.position.state.blackCanCastleLong);
    assertTrue(game.position.state.blackCanCastleShort);
    assertNull(game.getMove(sq("e8"), sq("c8")));
  }

  @Test public void aPuzzleBuiltInCodeIsWrittenAndReadBack() throws Exception {
    TrainingPuzzle built = new TrainingPuzzle();
    // Fields are set directly rather than from JSON; getJson and the JSON constructor must carry
    // over the move count, all three moves and the difficulty, which is compared only through
    // getLevel.
    built.position = MATE_IN_TWO;
    built.moves = puzzle(MATE_IN_TWO, null, "a2a8", "c8a8", "a1a8").getMoves();
    built.movesCount = 2;
    built.difficulty = new DifficultyLevel(17000);
    TrainingPuzzle read = new TrainingPuzzle(built.getJson());
    assertEquals(2, read.movesCount);
    assertEquals(built.difficulty.getLevel(), read.difficulty.getLevel());
    assertEquals(3, read.getMoves().size());
  }
}

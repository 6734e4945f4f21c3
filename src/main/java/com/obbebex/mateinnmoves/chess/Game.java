/*
 * Holds a chess game's current position and drives play on it. makeMove, undo and redo change
 * position and currentBoardIndex, then always regenerate legalMoves and recompute status, in that
 * order because updateState reads legalMoves. moveHistory keeps undone moves after
 * currentBoardIndex so redo can reapply them, until a new move cuts that tail off. Each change is
 * reported to the optional observer with a MoveNotifier wrapping the move; after deserialization
 * the transient observer is null, so notifications stop until it is set again.
 */
package com.obbebex.mateinnmoves.chess;

import com.obbebex.mateinnmoves.chess.move.Move;
import com.obbebex.mateinnmoves.chess.move.PromotionMove;
import com.obbebex.mateinnmoves.chess.piece.BlackPiece;
import com.obbebex.mateinnmoves.chess.piece.Piece;
import com.obbebex.mateinnmoves.chess.piece.SlidingPiece;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A game played from a start position: the position, the moves made (with the tail that can be
 * redone), the index of the shown position and the legal moves of the side to move.
 */
public final class Game implements Serializable {
  public Board position;
  // All moves made; the first currentBoardIndex of them are applied to position.
  public List moveHistory = new ArrayList();
  /**
   * The number of history moves applied to position: 0 means the start position, and
   * moveHistory.size() means the latest.
   */
  public short currentBoardIndex;
  public List legalMoves = new ArrayList();
  public GameStatus status = GameStatus.NORMAL;
  // The side to move in the start position, which is the side the user plays.
  public boolean whiteTurn = true;
  public boolean aiOpponentPlaysWhite;
  public TrainingPuzzle puzzle;
  // Holds the presenter, which cannot be saved with the game.
  public transient BoardListener observer;

  public Game() {
    setBoard(new Board());
  }

  /**
   * Starts over from the given position: the history is cleared.
   */
  public void setBoard(Board board) {
    position = board;
    whiteTurn = board.state.whiteTurn;
    moveHistory.clear();
    currentBoardIndex = 0;
    generateMoves();
    updateState();
  }

  /**
   * Tries every target square for each piece the instanceof test selects for the side to move and
   * keeps the non-null moves createMove returns. An empty square fails both instanceof tests and
   * is skipped.
   */
  public void generateMoves() {
    List moves = new ArrayList();
    for (short from = 0; from < 64; from++) {
      Piece piece = position.squares[from];
      if (position.state.whiteTurn ? piece instanceof SlidingPiece : piece instanceof BlackPiece) {
        for (short to = 0; to < 64; to++) {
          Move move = piece.createMove(position, from, to);
          if (move != null) {
            moves.add(move);
          }
        }
      }
    }
    legalMoves = moves;
  }

  /**
   * Must run after generateMoves for the same position, since an outdated legalMoves would give
   * the wrong status.
   */
  public void updateState() {
    boolean check = position.state.whiteTurn ? position.isKingInCheck() : position.isBishopChecked();
    if (legalMoves.isEmpty()) {
      status = check ? GameStatus.CHECKMATE : GameStatus.STALEMATE;
    } else {
      status = check ? GameStatus.CHECK : GameStatus.NORMAL;
    }
  }

  public boolean isGameOver() {
    return status == GameStatus.CHECKMATE || status == GameStatus.STALEMATE;
  }

  /**
   * Returns the legal move from one square to another, or null.
   */
  public Move getMove(short from, short to) {
    for (Object o : legalMoves) {
      Move move = (Move) o;
      if (move.from == from && move.to == to) {
        return move;
      }
    }
    return null;
  }

  public void makeMove(Move move) {
    // A move made after an undo discards the undone tail: with 5 moves stored and
    // currentBoardIndex 3, moves 4 and 5 are removed before the new one is added.
    while (moveHistory.size() > currentBoardIndex) {
      moveHistory.remove(moveHistory.size() - 1);
    }
    // A promotion not chosen in the dialog takes the figure the puzzle gives for this move.
    if (move instanceof PromotionMove && ((PromotionMove) move).promotedPiece == null) {
      ((PromotionMove) move).createPromotedPiece(
          FenCodec.classForChar(puzzle.getPromotionFigures()[0], move.before.whiteTurn));
    }
    move.apply(position);
    moveHistory.add(move);
    currentBoardIndex++;
    generateMoves();
    updateState();
    if (observer != null) {
      observer.onMoveMade(new MoveNotifier(move));
    }
  }

  /**
   * Goes one move back. A rejected move is also dropped from the history.
   */
  public void undo(boolean rejected) {
    if (currentBoardIndex == 0) {
      return;
    }
    // Pre-decrement: with index 3, the move at list index 2 is taken back and the index becomes 2.
    Move move = (Move) moveHistory.get(--currentBoardIndex);
    move.undo(position);
    if (rejected) {
      // After the decrement, currentBoardIndex points at the undone move, so exactly that move is
      // removed; any redo tail beyond it shifts down one place.
      moveHistory.remove(currentBoardIndex);
    }
    generateMoves();
    updateState();
    if (observer != null) {
      observer.onMoveRejected(new MoveNotifier(move));
    }
  }

  /**
   * Goes one move forward in the history.
   */
  public void redo() {
    if (isLastPosition()) {
      return;
    }
    // Post-increment: with index 2, the move at list index 2 is reapplied and the index becomes 3.
    Move move = (Move) moveHistory.get(currentBoardIndex++);
    move.apply(position);
    generateMoves();
    updateState();
    if (observer != null) {
      observer.onMoveUndone(new MoveNotifier(move));
    }
  }

  public boolean isFirstPosition() {
    return currentBoardIndex == 0;
  }

  public boolean isLastPosition() {
    return currentBoardIndex == moveHistory.size();
  }

  public void notifyPositionChanged() {
    if (observer != null) {
      observer.onBoardChanged(position);
    }
  }
}

/*
 * Holds a chess position as 64 squares plus a BoardState, and answers path and attack questions.
 * Squares are indexed so that index/8 and index%8 give the two coordinates isPathClear walks
 * along. The attack checks scan every square for a piece of one kind and call Piece.attacks.
 * isKingInCheck finds the WhiteKing and asks whether any BlackPiece attacks it. isBishopChecked
 * finds the BlackKing and asks whether any SlidingPiece attacks it.
 */
package com.obbebex.mateinnmoves.chess;

import com.obbebex.mateinnmoves.chess.piece.BlackKing;
import com.obbebex.mateinnmoves.chess.piece.BlackPiece;
import com.obbebex.mateinnmoves.chess.piece.Piece;
import com.obbebex.mateinnmoves.chess.piece.WhiteKing;
import com.obbebex.mateinnmoves.chess.piece.SlidingPiece;

import java.io.Serializable;

public final class Board implements Serializable {
  public BoardState state;
  public Piece[] squares;

  /**
   * The clone gets its own BoardState and its own 64-slot array, but the Piece objects in that
   * array are the same instances as on this board.
   */
  @Override public final Object clone() {
    Board clone = new Board();
    clone.state = (BoardState) state.clone();
    clone.squares = squares.clone();
    return clone;
  }

  /**
   * A new board is empty, with white to move, all four castling rights set, no en-passant square
   * (-1), ply 0 and move count 1.
   */
  public Board() {
    this.squares = new Piece[64];
    this.state = new BoardState();
    this.state.blackCanCastleLong = false;
    this.state.blackCanCastleShort = false;
    this.state.enPassantSquare = -1;
    this.state.moveCount = 0;
    this.state.ply = 0;
    this.state.whiteCanCastleLong = false;
    this.state.whiteCanCastleShort = false;
    this.state.whiteTurn = true;
    this.state.whiteTurn = true;
    this.state.blackCanCastleShort = true;
    this.state.blackCanCastleLong = true;
    this.state.whiteCanCastleShort = true;
    this.state.whiteCanCastleLong = true;
    this.state.enPassantSquare = -1;
    this.state.ply = 0;
    this.state.moveCount = 1;
  }

  /**
   * Checks only the squares strictly between from and to, stepping by FenCodec.sign of each
   * coordinate difference, and returns false at the first occupied one. For example, from 0 to 27
   * (0,0 to 3,3) with unit steps checks 9 and 18. The two squares must share a line or diagonal
   * for the walk to reach to.
   */
  public final boolean isPathClear(short from, short to) {
    short xDiff = (short) ((short) (to / 8) - (short) (from / 8));
    short yDiff = (short) ((short) (to % 8) - (short) (from % 8));
    short xPlus = FenCodec.sign(xDiff);
    short yPlus = FenCodec.sign(yDiff);
    for (short x = (short) ((short) (from / 8) + xPlus), y = (short) ((short) (from % 8) + yPlus); x != (short) (
        to / 8)
        || y != (short) (to % 8); x += xPlus, y += yPlus) {
      short position = (short) (x * 8 + y);
      if (squares[position] != null)
        return false;
    }
    return true;
  }

  public final boolean isAttackedByRook(short position) {
    // Returns true at the first SlidingPiece that attacks position; pieces of other kinds are
    // never asked.
    for (short i = 0; i < 64; i++) {
      Piece p = squares[i];
      if (p instanceof SlidingPiece) {
        if (p.attacks(this, i, position))
          return true;
      }
    }
    return false;
  }

  public final boolean isAttackedByBishop(short position) {
    for (short i = 0; i < 64; i++) {
      Piece p = squares[i];
      if (p instanceof BlackPiece) {
        if (p.attacks(this, i, position))
          return true;
      }
    }
    return false;
  }

  /**
   * Only the first WhiteKing found from index 0 upward is tested; with no WhiteKing the answer is
   * false.
   */
  public final boolean isKingInCheck() {
    for (short i = 0; i < 64; i++) {
      if (squares[i] instanceof WhiteKing) {
        return isAttackedByBishop(i);
      }
    }
    return false;
  }

  /**
   * Only the first BlackKing found is tested; with none on the board the answer is false.
   */
  public final boolean isBishopChecked() {
    for (short i = 0; i < 64; i++) {
      if (this.squares[i] instanceof BlackKing) {
        return isAttackedByRook(i);
      }
    }
    return false;
  }

  /**
   * Prints every square as "[i] piece", joined by ";" and the platform line separator; empty
   * squares print as null.
   */
  @Override public final String toString() {
    StringBuffer sb = new StringBuffer();
    String newLine = System.getProperty("line.separator");
    if (squares.length > 0) {
      sb.append("[0] " + squares[0]);
      for (int i = 1; i < squares.length; ++i) {
        sb.append(";" + newLine);
        sb.append("[" + i + "] " + squares[i]);
      }
    }
    return (sb.toString());
  }
}

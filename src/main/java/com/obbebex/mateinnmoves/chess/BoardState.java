/*
 * Holds the non-piece part of a position: side to move, four castling rights, en-passant square,
 * ply and move count. Board.clone gets its copy through clone, which calls copy. copy sets each
 * field by hand, so a new field must also be added there or clones will lose it.
 */
package com.obbebex.mateinnmoves.chess;

import java.io.Serializable;

public final class BoardState implements Serializable, Cloneable {
  public boolean whiteTurn;
  public boolean whiteCanCastleShort;
  public boolean whiteCanCastleLong;
  public boolean blackCanCastleShort;
  public boolean blackCanCastleLong;
  /**
   * Board's constructor sets this to -1 for a new position.
   */
  public short enPassantSquare;
  public int ply;
  public int moveCount;

  @Override public final Object clone() {
    return this.copy();
  }

  public final BoardState copy() {
    BoardState clone = new BoardState();
    clone.whiteTurn = this.whiteTurn;
    clone.whiteCanCastleShort = this.whiteCanCastleShort;
    clone.whiteCanCastleLong = this.whiteCanCastleLong;
    clone.blackCanCastleShort = this.blackCanCastleShort;
    clone.blackCanCastleLong = this.blackCanCastleLong;
    clone.enPassantSquare = this.enPassantSquare;
    clone.ply = this.ply;
    clone.moveCount = this.moveCount;
    return clone;
  }

  @Override public final String toString() {
    return super.toString() + "[ whiteTurn=" + whiteTurn + " whiteCouldCastleShort=" + whiteCanCastleShort
        + " whiteCouldCastleLong=" + whiteCanCastleLong + " blackCouldCastleShort=" + blackCanCastleShort
        + " blackCouldCastleLong=" + blackCanCastleLong + " enPassantTarget=" + (int) enPassantSquare + " ply=" + ply
        + " moves=" + moveCount + "]";
  }
}

/*
 * One puzzle move, stored as from and to squares and its index. compareTo orders moves by index so
 * Puzzle can sort them, and equal indices compare as 0.
 */
package com.obbebex.mateinnmoves.chess;

import java.io.Serializable;

public final class PuzzleMove implements Serializable, Comparable {
  public short from, to, index;

  @Override public final int compareTo(Object another) {
    PuzzleMove other = (PuzzleMove) another;
    return index > other.index ? 1 : index < other.index ? -1 : 0;
  }

  @Override public final String toString() {
    return super.toString() + " [index=" + index + "; from=" + from + "; to=" + to + "]";
  }
}

/*
 * Counts won and lost puzzles and holds score, minimum and maximum, all starting at zero.
 */
package com.obbebex.mateinnmoves.chess;

public final class PuzzleStats {
  public int                 lostPuzzles;
  public int wonPuzzles;
  public float              maxScore = 0,
      minScore = 0, score = 0;
}

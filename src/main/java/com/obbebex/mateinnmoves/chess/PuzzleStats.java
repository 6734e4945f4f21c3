package com.obbebex.mateinnmoves.chess;

public final class PuzzleStats {
  public int                 total;
  public int count;
  public float              maxScore = 0,
      minScore = 0, score = 0;
}

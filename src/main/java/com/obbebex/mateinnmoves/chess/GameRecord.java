/*
 * Serializable record of one puzzle attempt with its move squares, date, rating values and flags.
 * Records order by id. compareTo throws if either id is null or the other object is not a
 * GameRecord.
 */
package com.obbebex.mateinnmoves.chess;

import java.io.Serializable;
import java.util.Date;

public final class GameRecord implements Serializable, Comparable {
  public Integer puzzleId;
  public Short fromSquare;
  public Short toSquare;
  public Short promotionPiece;
  public Date date;
  public boolean solved;
  public float rating;
  public float ratingChange;
  public Long id;
  public boolean favorite, hidden;
  public TrainingPuzzle puzzle;

  @Override public final int compareTo(Object another) {
    return id.compareTo(((GameRecord) another).id);
  }

  public final void setPuzzleId(int puzzleId) {
    this.puzzleId = puzzleId;
  }
}

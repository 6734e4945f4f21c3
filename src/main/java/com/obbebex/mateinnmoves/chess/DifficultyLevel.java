/*
 * Maps a rating to an integer level that falls as the rating rises; rating 18911 gives level 1.
 */
package com.obbebex.mateinnmoves.chess;

import java.io.Serializable;

public final class DifficultyLevel implements Serializable {

  float rating;
  public DifficultyLevel(float rating) {
    this.rating = rating;
  }

  public final int getLevel() {
    return (int) Math.round((18911.0F - rating) / 1052.51725 + 1.0);
  }
}

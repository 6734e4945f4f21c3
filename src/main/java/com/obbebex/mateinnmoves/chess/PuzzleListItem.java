/*
 * List entry for a puzzle with neighbour ids that default to -1, a rating and a title returned by
 * toString. Entries order by id; compareTo throws if id is null.
 */
package com.obbebex.mateinnmoves.chess;

import java.io.Serializable;

public final class PuzzleListItem implements Serializable, Comparable {
  public Long previousId = -1L;
  public Long nextId = -1L;
  public Integer rating;
  public Long id;
  public String title;
  public TrainingPuzzle puzzle;

  @Override public final int compareTo(Object another) {
    return id.compareTo(((PuzzleListItem) another).id);
  }

  public final void setId(long id) {
    this.id = id;
  }

  @Override public final String toString() {
    return title;
  }

  public final void setRating(int rating) {
    this.rating = rating;
  }
}

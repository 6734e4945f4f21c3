/*
 * Holds a user's report about one puzzle. toString prints the puzzle id, description and email on
 * separate lines and writes "Empty" for a null or empty description or email; timestamp is stored
 * but not printed.
 */
package com.obbebex.mateinnmoves.chess;

import android.text.TextUtils;

public final class PuzzleReport {

  private int puzzleId;
  private String description;
  public String userEmail;
  private long timestamp;

  public PuzzleReport() {
  }

  public PuzzleReport(int puzzleId, String description, long timestamp) {
    this.puzzleId = puzzleId;
    this.description = description;
    this.timestamp = timestamp;
  }

  @Override public final String toString() {
    return String.format("Puzzle ID: %d%nDescription: %s%nUser email: %s", puzzleId,
        TextUtils.isEmpty(description) ? "Empty" : description, TextUtils.isEmpty(userEmail) ? "Empty" : userEmail);
  }
}

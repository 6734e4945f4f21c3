/*
 * A Puzzle with an id, a move count, a difficulty rating and promotion choices per move index, all
 * read from one JSON text. Because it overrides parseJson, the base constructor's call fills these
 * fields and then runs loadFromJson for the position and moves. writeJson adds the same extra keys
 * after the base ones. getPromotionFigures returns the promotion characters for the current
 * moveIndex.
 */
package com.obbebex.mateinnmoves.chess;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TrainingPuzzle extends Puzzle {
  public Integer              puzzleId;
  public int                  movesCount;
  public DifficultyLevel difficulty;
  /**
   * Maps a move index to the characters of its "figure" string; only parseJson creates it, so it
   * is null for puzzles built with the no-argument constructor.
   */
  private HashMap<Short, char[]> promotions;

  public TrainingPuzzle() {
    super();
  }

  public TrainingPuzzle(String json) throws JSONException {
    super(json);
  }

  @Override protected final void parseJson(String json) throws JSONException {
    // Created here, not in a field initializer. An initializer would run after the superclass
    // constructor has already called parseJson and would overwrite the map.
    promotions = new HashMap<>();
    JSONObject root = new JSONObject(json);
    // optDouble gives NaN when "Difficulty" is missing, and getLevel then returns 0, because
    // Math.round of NaN is 0.
    difficulty = new DifficultyLevel((float) root.optDouble("Difficulty"));
    if (root.has("PuzzleID")) {
      puzzleId = root.getInt("PuzzleID");
    }
    // "moves_count" is required; getInt throws JSONException when it is absent.
    movesCount = root.getInt("moves_count");
    JSONArray promotionMovesJson = root.optJSONArray("promotion_moves");
    if (promotionMovesJson != null) {
      for (int i = 0; i < promotionMovesJson.length(); i++) {
        JSONObject promotionMoveJson = promotionMovesJson.optJSONObject(i);
        if (promotionMoveJson != null) {
          String index = promotionMoveJson.getString("index");
          String figure = promotionMoveJson.getString("figure");
          promotions.put(Short.parseShort(index), figure.toCharArray());
        }
      }
    }
    loadFromJson(root);
  }

  public final char[] getPromotionFigures() {
    // moveIndex is a short, so it boxes to Short and matches the map's keys. At -1, or at any
    // index without an entry, a single space is returned.
    if (promotions.containsKey(moveIndex)) {
      return promotions.get(moveIndex);
    }
    return new char[]{' '};
  }

  @Override protected final JSONObject writeJson(JSONObject root) throws JSONException {
    root = super.writeJson(root);
    root.put("PuzzleID", puzzleId);
    root.put("moves_count", movesCount);
    root.put("Difficulty", difficulty.rating);
    return root;
  }

  @Override public final String toString() {
    return this.json;
  }
}

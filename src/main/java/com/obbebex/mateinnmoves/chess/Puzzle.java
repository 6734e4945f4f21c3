/*
 * A puzzle is a position string plus moves read from JSON, kept sorted by index, with a cursor
 * moveIndex. The JSON constructor stores the text and calls parseJson, which subclasses may
 * override. loadFromJson reads "Position" and "PuzzleMoves", and writeJson writes the same keys
 * back. getJson returns the stored text and rebuilds it only when it is empty, which is the case
 * for objects made with the no-argument constructor.
 */
package com.obbebex.mateinnmoves.chess;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Puzzle implements Serializable {
  protected String position;
  protected List moves;
  /**
   * Starting at -1 means the first nextMove returns moves.get(0).
   */
  public short moveIndex = -1;
  protected String json;

  protected Puzzle() {
  }

  public Puzzle(String json) throws JSONException {
    this.json = json;
    parseJson(json);
  }

  protected void parseJson(String json) throws JSONException {
    JSONObject root = new JSONObject(json);
    loadFromJson(root);
  }

  protected final void loadFromJson(JSONObject root) throws JSONException {
    position = root.getString("Position");

    JSONArray puzzleMovesJson = root.getJSONArray("PuzzleMoves");
    moves = new ArrayList();
    for (int i = 0; i < puzzleMovesJson.length(); i++) {
      PuzzleMove move = new PuzzleMove();

      JSONObject puzzleMoveJson = puzzleMovesJson.getJSONObject(i);
      move.from = (short) puzzleMoveJson.getInt("From");
      move.to = (short) puzzleMoveJson.getInt("To");
      move.index = (short) puzzleMoveJson.getInt("Index");

      moves.add(move);
    }
    // Sorting by index lets the JSON list moves in any order; moves with equal index keep their
    // array order because Collections.sort is stable.
    Collections.sort(moves);
  }

  protected JSONObject writeJson(JSONObject root) throws JSONException {
    root.put("Position", position);

    JSONArray puzzleMoves = new JSONArray();
    for (int i = 0; i < moves.size(); i++) {
      JSONObject move = new JSONObject();
      move.put("From", ((PuzzleMove) moves.get(i)).from);
      move.put("To", ((PuzzleMove) moves.get(i)).to);
      move.put("Index", ((PuzzleMove) moves.get(i)).index);
      puzzleMoves.put(move);
    }
    root.put("PuzzleMoves", puzzleMoves);

    return root;
  }

  public final String getPosition() {
    return this.position;
  }

  public final List getMoves() {
    return this.moves;
  }

  public final String getJson() {
    // If writing throws JSONException, json stays as it was, so the result can still be null or
    // empty.
    if (TextUtils.isEmpty(json)) {
      try {
        json = writeJson(new JSONObject()).toString();
      } catch (JSONException ignored) {
      }
    }
    return json;
  }

  /**
   * Advances first, then reads; calling this when hasNextMove is false makes the list throw
   * IndexOutOfBoundsException.
   */
  public final PuzzleMove nextMove() {
    moveIndex++;
    return (PuzzleMove) moves.get(moveIndex);
  }

  /**
   * Steps the cursor back without reading a move, so a following nextMove returns the same move
   * again.
   */
  public final void previousMove() {
    moveIndex--;
  }

  /**
   * With 3 moves and moveIndex 1 this is true (2 < 3); at moveIndex 2 it is false.
   */
  public final boolean hasNextMove() {
    return moveIndex + 1 < moves.size();
  }
}

/*
 * Wraps the move passed to BoardListener's move callbacks; only package code creates one.
 */
package com.obbebex.mateinnmoves.chess;

import com.obbebex.mateinnmoves.chess.move.Move;

public final class MoveNotifier {
  public Move target;

  MoveNotifier(Move target) {
    this.target = target;
  }
}

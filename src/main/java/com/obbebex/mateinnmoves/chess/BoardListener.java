/*
 * Receives board changes and made, undone or rejected moves, each move wrapped in a MoveNotifier.
 */
package com.obbebex.mateinnmoves.chess;

public interface BoardListener {
  public void onBoardChanged(Board board);

  public void onMoveMade(final MoveNotifier notifier);

  public void onMoveUndone(final MoveNotifier notifier);

  public void onMoveRejected(final MoveNotifier notifier);
}

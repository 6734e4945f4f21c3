/*
 * Empty marker interface with no members; both pawn classes implement it.
 */
package com.obbebex.mateinnmoves.chess.piece;

public interface PawnMover {
}

/*
 * Position states: normal, check, checkmate, stalemate, or one of two draws.
 */
package com.obbebex.mateinnmoves.chess;

import java.io.Serializable;

enum GameStatus implements Serializable {
  NORMAL, CHECK, CHECKMATE, STALEMATE, DRAW_50_MOVE, DRAW_INSUFFICIENT_MATERIAL
}

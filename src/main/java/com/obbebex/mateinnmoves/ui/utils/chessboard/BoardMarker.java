/*
 * Declares an interface with no methods, so implementing it adds no behavior.
 */
package com.obbebex.mateinnmoves.ui.utils.chessboard;

public interface BoardMarker {
}

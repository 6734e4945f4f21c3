package com.obbebex.mateinnmoves;

/**
 * Holds absolutely nothing.
 */
public final class EmptyHolder {
}

package com.obbebex.mateinnmoves;

/**
 * Supported chess board background type.
 */
public enum BoardBackgroundType {
    /**
     * Stored by name in Prefs; renaming a constant makes valueOf throw on stored values.
     */
    COLOR,
    RESOURCE
}

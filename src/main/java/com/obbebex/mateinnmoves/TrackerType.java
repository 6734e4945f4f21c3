package com.obbebex.mateinnmoves;

/**
 * Available tracker types.
 */
public enum TrackerType {
    /**
     * Declaration order fixes ordinal(): APP_TRACKER is 0, GLOBAL_TRACKER is 1.
     */
    APP_TRACKER,
    GLOBAL_TRACKER
}

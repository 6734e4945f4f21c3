/*
 * Pairs one MateLength with whether the player has it enabled, plus the GameTypes that built it.
 */
package com.obbebex.mateinnmoves;

public final class GameTypeEntry {
    public MateLength type;
    public boolean enabled;
    final GameTypes owner;

    public GameTypeEntry(GameTypes gameTypes, MateLength type, boolean enabled) {
        this.owner = gameTypes;
        this.type = type;
        this.enabled = enabled;
    }
}

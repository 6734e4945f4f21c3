/*
 * Three modes a screen can be in: playing, watching a game or analysis. The enum holds only these
 * constants.
 */
package com.obbebex.mateinnmoves.screens;

public enum GameMode {
    PLAYING,
    GAME_WATCHING,
    ANALYSIS
}

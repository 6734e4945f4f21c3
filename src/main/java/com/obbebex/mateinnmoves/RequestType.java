/*
 * Names the Games screen to open once the client connects.
 */
package com.obbebex.mateinnmoves;

/**
 * The Games screen requested while the client was not connected; ConnectionCallbacks shows it once
 * the connection is made.
 */
public enum RequestType {
    LEADERBOARD,
    ACHIEVEMENTS
}

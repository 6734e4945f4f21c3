/*
 * Names SQLite tables, spelled exactly as the tables themselves are.
 */
package com.obbebex.mateinnmoves;

enum DatabaseTable{
    HISTORY,
    sqlite_sequence,
    STATISTICS,
    FAVORITE_PUZZLES
}

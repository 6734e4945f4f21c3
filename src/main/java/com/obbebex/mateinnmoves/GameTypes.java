/*
 * Keeps one entry per MateLength, with its enabled flag read from a dedicated preferences file,
 * and turns the enabled set into an SQL filter or looks up lengths by move count. Mate in one is
 * switched on at the very first start. The other lengths read as enabled only once
 * Prefs.isWasFiguresShowed() is true. countEnabled reloads the flags, while the other methods use
 * the entries as of the last reload.
 */
package com.obbebex.mateinnmoves;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public final class GameTypes {

    /**
     * Holds GameTypeEntry objects in MateLength declaration order.
     */
    public List entries;
    public SharedPreferences prefs =
            MateInNMovesApp.getInstance().getSharedPreferences("game_types_shared_prefs",
                    Context.MODE_PRIVATE);

    public GameTypes() {
        this.entries = new ArrayList();
        boolean startFirstTime = prefs.getBoolean("first_start",true);

        if (startFirstTime) {
            SharedPreferences.Editor editor = this.prefs.edit();
            editor.putBoolean("first_start", false);
            editor.putBoolean(MateLength.MATE_IN_ONE_MOVE.toString(), true);
            editor.apply();
        }
        refreshEntries();
    }

    private void refreshEntries() {
        this.entries.clear();
        for (MateLength type : MateLength.values()) {
            boolean isChecked = false;
            if (type == MateLength.MATE_IN_ONE_MOVE) {
                // Mate in one ignores the figures-shown gate, so it keeps the value written at
                // first start.
                isChecked = prefs.getBoolean(type.toString(), false);
            } else {
                if (Prefs.isWasFiguresShowed()) {
                    isChecked = prefs.getBoolean(type.toString(), false);
                }
            }
            this.entries.add(new GameTypeEntry(this, type, isChecked));
        }
    }

    /**
     * Joins the enabled lengths with OR in enum order. For example, one, two and eight enabled
     * give "moves_count = 1 OR moves_count = 2 OR moves_count >= 8"; with none enabled the result
     * is empty.
     */
    public final String buildMoveCountFilter() {
        StringBuilder sb = new StringBuilder();
        for (Object obj : this.entries) {
            GameTypeEntry entry = (GameTypeEntry) obj;
            if (entry.enabled) {
                if (sb.length() > 0) {
                    sb.append(" OR ");
                }
                if (entry.type == MateLength.MATE_IN_EIGHT_MOVES) {
                    sb.append("moves_count >= ");
                } else {
                    sb.append("moves_count = ");
                }
                sb.append(entry.type.moveCount);
            }
        }
        return sb.toString();
    }

    public final int countEnabled() {
        refreshEntries();
        int count = 0;
        for (Object obj : this.entries) {
            GameTypeEntry entry = (GameTypeEntry) obj;
            if (entry.enabled) {
                count++;
            }
        }
        return count;
    }

    /**
     * Returns 0 for a count that has no MateLength, such as 13.
     */
    public final int getNameResIdForMoves(int movesCount) {
        for (GameTypeEntry entry : (List<GameTypeEntry>) entries) {
            if (entry.type.moveCount == movesCount) {
                return entry.type.nameResId;
            }
        }
        return 0;
    }

    public final MateLength getTypeForMoves(int movesCount) {
        for (GameTypeEntry entry : (List<GameTypeEntry>) entries) {
            if (entry.type.moveCount == movesCount) {
                return entry.type;
            }
        }
        return null;
    }
}

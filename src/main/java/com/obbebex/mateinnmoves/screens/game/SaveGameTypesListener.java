/*
 * OK-button handler of GameTypesDialog. It writes every entry's enabled flag to the GameTypes
 * preferences, one boolean per type keyed by the type's toString().
 */
package com.obbebex.mateinnmoves.screens.game;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.obbebex.mateinnmoves.GameTypeEntry;
import com.obbebex.mateinnmoves.GameTypes;

import java.util.List;

final class SaveGameTypesListener implements DialogInterface.OnClickListener {
    final GameTypes gameTypeStore;
    final GameTypesDialog gameTypesDialog;
    
    SaveGameTypesListener(GameTypesDialog dialog, GameTypes g) {
        gameTypesDialog = dialog;
        gameTypeStore = g;
    }

    public final void onClick(DialogInterface dialog, int which) {
        GameTypes gameTypes = gameTypeStore;
        // These are the same entries as gameTypeStore.entries, taken in onCreateDialog.
        List gameTypesArray = gameTypesDialog.gameTypes;
        SharedPreferences.Editor editor = gameTypes.prefs.edit();
        for (GameTypeEntry entry : (Iterable<GameTypeEntry>) gameTypesArray) {
            editor.putBoolean(entry.type.toString(), entry.enabled);
        }
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        editor.apply();
    }
}

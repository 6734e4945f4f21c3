/*
 * Applies the dialog's check-all row to the game-type entries, then flips it and redraws the list.
 * The allChecked flag set by GameTypesDialog.updateCheckAllState() means "a click checks", so its
 * value is written into the entries before it is inverted.
 */
package com.obbebex.mateinnmoves.screens.game;

import android.view.View;

import com.obbebex.mateinnmoves.GameTypeEntry;
import com.obbebex.mateinnmoves.Prefs;
import com.obbebex.mateinnmoves.R;

final class CheckAllClickListener implements View.OnClickListener {
    final GameTypesDialog gameTypesDialog;

    CheckAllClickListener(GameTypesDialog ownerRef) {
        gameTypesDialog = ownerRef;
    }

    public final void onClick(View view) {
        if (Prefs.isWasFiguresShowed()) {
            // When the extra types are unlocked, all eight entries follow the flag; otherwise only
            // entry 0, the one type that is always available, changes.
            for (int i = 0; i < 8; i++) {
                ((GameTypeEntry) gameTypesDialog.gameTypes.get(i)).enabled = gameTypesDialog.allChecked;
            }
        } else {
            ((GameTypeEntry) gameTypesDialog.gameTypes.get(0)).enabled = gameTypesDialog.allChecked;
        }
        // Example: with allChecked true the entries become enabled, the label reads uncheck all,
        // the box is checked and the flag turns false.
        gameTypesDialog.checkAllBox.setText(gameTypesDialog.allChecked ? R.string.uncheck_all : R.string.check_all);
        gameTypesDialog.checkAllBox.setChecked(gameTypesDialog.allChecked);
        gameTypesDialog.allChecked = !gameTypesDialog.allChecked;
        gameTypesDialog.adapter.notifyDataSetChanged();
    }
}

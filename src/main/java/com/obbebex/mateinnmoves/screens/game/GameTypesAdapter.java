/*
 * Supplies GameTypesDialog's ListView with eight game-type rows. Each row's label and checked
 * state come from the dialog's gameTypes list, and rows are locked by the same rule
 * GameTypeItemClickListener uses.
 */
package com.obbebex.mateinnmoves.screens.game;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.obbebex.mateinnmoves.GameTypeEntry;
import com.obbebex.mateinnmoves.Prefs;
import com.obbebex.mateinnmoves.R;

final class GameTypesAdapter extends BaseAdapter {
    final GameTypesDialog gameTypesDialog;

    GameTypesAdapter(GameTypesDialog ownerRef) {
        gameTypesDialog = ownerRef;
    }

    /**
     * The count is fixed at eight, so gameTypes must hold at least eight entries.
     */
    public final int getCount() { return 8; }
    public final Object getItem(int pos) { return gameTypesDialog.gameTypes.get(pos); }
    public final long getItemId(int pos) { return 0L; }

    public final View getView(int pos, View view, ViewGroup vg) {
        // Recycled rows are reused, and only missing ones are inflated.
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(gameTypesDialog.getActivity());
            view = inflater.inflate(R.layout.list_item_game_type, vg, false);
        }
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox);
        GameTypeEntry entry = (GameTypeEntry) getItem(pos);
        // The last row (position 7) gets its own "eight plus" label instead of its type's name.
        checkBox.setText(pos == getCount() - 1 ? R.string.mate_in_eight_plus_moves
            : entry.type.nameResId);
        checkBox.setChecked(entry.enabled);
        // Only row 0 is enabled until Prefs.isWasFiguresShowed() is true.
        checkBox.setEnabled(pos == 0 || Prefs.isWasFiguresShowed());
        return view;
    }
}

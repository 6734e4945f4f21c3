/*
 * Handles taps on a game-type row. Unlocked rows toggle their entry, and locked rows start the
 * purchase path. Row 0 is always unlocked; the other rows need Prefs.isWasFiguresShowed().
 */
package com.obbebex.mateinnmoves.screens.game;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.Toast;

import com.obbebex.mateinnmoves.GameTypeEntry;
import com.obbebex.mateinnmoves.Prefs;
import com.obbebex.mateinnmoves.R;
import com.obbebex.mateinnmoves.ui.utils.SecureUtils;

final class GameTypeItemClickListener implements AdapterView.OnItemClickListener {
    final GameTypesDialog gameTypesDialog;
    final Activity activity;
    
    GameTypeItemClickListener(GameTypesDialog dialog, Activity act) {
        gameTypesDialog = dialog;
        activity = act;
    }

    public final void onItemClick(AdapterView<?> adapterView, View view, int id, long l) {
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox);
        // id is the row position, which also indexes gameTypes.
        if (id == 0 || Prefs.isWasFiguresShowed()) {
            checkBox.setChecked(!checkBox.isChecked());
            ((GameTypeEntry) gameTypesDialog.gameTypes.get(id)).enabled = checkBox.isChecked();
            // Keeps the check-all row in step with the entry that just changed.
            gameTypesDialog.updateCheckAllState();
        } else if (SecureUtils.isNetworkConnected(activity)) {
            // When a purchase is already known, a PurchaseStarter goes to the billing client;
            // otherwise the inventory is queried first.
            if (gameTypesDialog.billing.purchase != null)
                gameTypesDialog.billing.billingClient.a(new PurchaseStarter(this));
            else
                gameTypesDialog.billing.queryInventory();
        } else {
            // 1 is Toast.LENGTH_LONG.
            Toast.makeText(activity, R.string.cant_purchase_please_check_, 1).show();
        }
    }
}

/*
 * Dialog for choosing which game types to play. onCreateDialog loads the entries from a new
 * GameTypes, creates the BillingManager, and wires the adapter, the check-all row and the row
 * click listener. These helpers all share the fields gameTypes, allChecked, checkAllBox and
 * billing. Edits stay in the in-memory entries; only the OK button's SaveGameTypesListener writes
 * them to the GameTypes preferences. onDestroy releases billing.
 */
package com.obbebex.mateinnmoves.screens.game;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.crashlytics.android.Crashlytics;
import com.obbebex.mateinnmoves.GameTypeEntry;
import com.obbebex.mateinnmoves.GameTypes;
import com.obbebex.mateinnmoves.Prefs;
import com.obbebex.mateinnmoves.R;
import com.obbebex.mateinnmoves.billing.Base64Codec;
import com.obbebex.mateinnmoves.billing.Base64DecodeException;
import com.obbebex.mateinnmoves.billing.BillingManager;
import com.obbebex.mateinnmoves.ui.utils.SecureUtils;

import java.util.List;

public final class GameTypesDialog extends android.support.v4.app.DialogFragment {
    BillingManager billing;
    CheckBox checkAllBox;
    /**
     * Holds Base64 text until onCreateDialog() replaces it with the decoded text XORed with a key,
     * and PurchaseStarter passes that value on. If decoding fails, the Base64 form stays.
     */
    String titleText = "bWF0ZWlubm1vdmVz";
    /**
     * True when a click on the check-all row would check entries, meaning some relevant entry is
     * unchecked.
     */
    boolean allChecked;
    List gameTypes;

    private final int gameTypeCount = 8;
    private View.OnClickListener checkAllListener = new CheckAllClickListener(this);
    /**
     * A single adapter instance, so CheckAllClickListener can call notifyDataSetChanged on the
     * list actually shown.
     */
    final BaseAdapter adapter = new GameTypesAdapter(this);

    public GameTypesDialog() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-derives the check-all state on every resume, because the unlock pref and the entries
        // may have changed in the meantime.
        updateCheckAllState();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        GameTypes gameTypes1 = new GameTypes();
        // The same GameTypes object is given to SaveGameTypesListener, so saving writes exactly
        // these entries.
        gameTypes = gameTypes1.entries;
        try {
            String title = new String(Base64Codec.decode(titleText));
            titleText = SecureUtils.xorWithKey(title, "Message");
        } catch (Base64DecodeException e) {
            Crashlytics.logException(e);
        }
        Activity activity = getActivity();
        billing = new BillingManager(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.game_types_dialog, null);

        ListView listView = (ListView) view.findViewById(R.id.list);
        // The list divider is removed only on Lollipop and later.
        if (SecureUtils.isLollipopOrLater()) {
            listView.setDivider(null);
        }
        listView.setAdapter(adapter);

        LinearLayout checkAll = (LinearLayout) view.findViewById(R.id.check_all_layout);
        checkAllBox = (CheckBox) checkAll.findViewById(R.id.check_all_cb);
        checkAll.setOnClickListener(checkAllListener);
        // This must run after checkAllBox is assigned, because updateCheckAllState() writes to it.
        updateCheckAllState();

        listView.setOnItemClickListener(new GameTypeItemClickListener(this, activity));

        return new android.support.v7.app.AlertDialog.Builder(activity)
                .setTitle(R.string.select_game_types)
                .setView(view)
                .setPositiveButton(android.R.string.ok, new SaveGameTypesListener(this, gameTypes1))
                .create();
    }

    @Override
    public void onDestroy() {
        // billing is only created in onCreateDialog(), so it is null if the dialog was never built.
        if (billing != null) {
            billing.releaseBilling();
        }
        super.onDestroy();
    }

    void updateCheckAllState() {
        if (Prefs.isWasFiguresShowed()) {
            // "Check all" is offered while any of the game types is unchecked
            allChecked = false;
            // Scans all eight entries; a single unchecked entry is enough to offer "check all".
            for (int i = 0; i < 8; i++) {
                if (!((GameTypeEntry) gameTypes.get(i)).enabled) {
                    allChecked = true;
                    break;
                }
            }
        } else {
            // While types are locked, only entry 0 counts: if it is unchecked, "check all" is
            // offered.
            allChecked = !((GameTypeEntry) gameTypes.get(0)).enabled;
        }
        // The label names the action a click will take, and the box shows the opposite state; for
        // example, allChecked true shows "check all" with the box unchecked.
        checkAllBox.setText(allChecked ? R.string.check_all : R.string.uncheck_all);
        checkAllBox.setChecked(!allChecked);
    }
}

/*
 * Builds a yes/no alert about restoring default settings; Yes runs ResetPreferencesListener, while
 * No has no listener and only dismisses the dialog.
 */
package com.obbebex.mateinnmoves.screens.game;

import android.app.Dialog;
import android.os.Bundle;

import com.obbebex.mateinnmoves.R;

public final class SettingsConfirmDialog extends android.support.v4.app.DialogFragment {
	
	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(getActivity());
		alertDialogBuilder.setMessage(R.string.restore_default_alert_dialog_title);
		alertDialogBuilder.setPositiveButton(R.string.yes, new ResetPreferencesListener(this));
		alertDialogBuilder.setNegativeButton(R.string.no, null);
		return alertDialogBuilder.create();
	}
}

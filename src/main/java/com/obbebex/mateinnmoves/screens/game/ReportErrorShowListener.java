package com.obbebex.mateinnmoves.screens.game;

import android.content.DialogInterface;

/**
 * Prevent dialog from being dismissed when clicking on submit button to allow user to fix errors.
 */
final class ReportErrorShowListener implements DialogInterface.OnShowListener {

    final ReportErrorDialog fragment;

    ReportErrorShowListener(ReportErrorDialog
                                    reportErrorDialog, android.support.v7.app.AlertDialog dialog) {
        this.fragment = reportErrorDialog;
        this.dialog = dialog;
    }

    /**
     * The click handler can only be replaced once the dialog is shown. Closing is then left to
     * ReportErrorSendListener.
     */
    @Override
    public void onShow(DialogInterface dialogInterface) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new ReportErrorSendListener(this));
    }

    final android.support.v7.app.AlertDialog dialog;
}

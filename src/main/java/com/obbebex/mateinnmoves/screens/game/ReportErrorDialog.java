/*
 * Builds a dialog that collects a puzzle error description and an optional email. The send button
 * is wired after the dialog shows so that ReportErrorSendListener can keep the dialog open until a
 * report is sent.
 */
package com.obbebex.mateinnmoves.screens.game;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.obbebex.mateinnmoves.R;

/**
 * Report broken puzzle dialog.
 */
public class ReportErrorDialog extends android.support.v4.app.DialogFragment {

    private static final String TAG = ReportErrorDialog.class.getSimpleName();

    EditText descriptionEditText;

    EditText emailEditText;

    int puzzleId;

    int errorMessageLimit;

    public static ReportErrorDialog newInstance(int puzzleId) {
        ReportErrorDialog replyDialog = new ReportErrorDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_puzzle_id", puzzleId);
        replyDialog.setArguments(bundle);
        return replyDialog;
    }

    public static boolean isValidEmail(CharSequence target) {
        // Null or empty text is rejected before the pattern is applied, and otherwise the whole
        // text must match the platform's email pattern.
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments, puzzleId keeps its default of 0.
        if (bundle != null) {
            puzzleId = bundle.getInt("key_puzzle_id");
        }
        // The limit is read from resources once per creation and later caps the description length
        // when sending.
        errorMessageLimit = getResources().getInteger(R.integer.reportErrorMessageLimit);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.report_error);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // The edit text fields are kept in fields because the send listener reads them through
        // ReportErrorShowListener.
        View view = inflater.inflate(R.layout.fragment_report_error, null);
        descriptionEditText = (EditText) view.findViewById(R.id.et_error_description);
        emailEditText = (EditText) view.findViewById(R.id.et_user_email);
        // The positive button gets a null listener here. Its real click handler is attached in
        // onShow, so a click does not close the dialog by default.
        builder.setPositiveButton(R.string.send, null);
        builder.setNegativeButton(R.string.cancel, null);
        builder.setView(view);
        android.support.v7.app.AlertDialog dialog = builder.create();
        // Taps outside the dialog do not cancel it, so typed text is not lost by a stray touch.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnShowListener(new ReportErrorShowListener(this, dialog));
        return dialog;
    }
}

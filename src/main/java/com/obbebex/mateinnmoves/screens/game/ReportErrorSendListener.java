/*
 * Sends a puzzle error report when the dialog's send button is pressed, and only when the device
 * is online. The description is trimmed and capped, and the email is attached only if it is valid.
 */
package com.obbebex.mateinnmoves.screens.game;

import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Toast;

import com.obbebex.mateinnmoves.R;
import com.obbebex.mateinnmoves.SharedIntents;
import com.obbebex.mateinnmoves.chess.PuzzleReport;
import com.obbebex.mateinnmoves.mail.ErrorReporter;
import com.obbebex.mateinnmoves.ui.utils.SecureUtils;

final class ReportErrorSendListener implements View.OnClickListener {

    final ReportErrorShowListener showListener;

    ReportErrorSendListener(ReportErrorShowListener reportErrorShowListener) {
        showListener = reportErrorShowListener;
    }

    @Override
    public void onClick(View view) {
        if (SecureUtils.isNetworkConnected(showListener.fragment.getActivity())) {
            String emailString = showListener.fragment.emailEditText.getText().toString().trim();
            String descriptionString = showListener.fragment.descriptionEditText.getText().toString().trim();
            // The description is cut to the limit, for example a limit of 500 keeps the first 500
            // of 620 characters.
            if (descriptionString.length() > showListener.fragment.errorMessageLimit) {
                descriptionString = descriptionString.substring(0, showListener.fragment.errorMessageLimit);
            }
            PuzzleReport report = new PuzzleReport(showListener.fragment.puzzleId, descriptionString,
                    System.currentTimeMillis());
            // An invalid or empty email is dropped silently and the report is still sent.
            if (ReportErrorDialog.isValidEmail(emailString)) {
                report.userEmail = emailString;
            }
            ErrorReporter.sendErrorReport(report.toString());
            // This broadcast reaches the board screen's receiver, which shows the thanks message.
            LocalBroadcastManager.getInstance(showListener.fragment.getActivity())
                    .sendBroadcast(SharedIntents.newErrorReportIntent());
            // The dialog must be dismissed by hand because the positive button no longer closes it
            // on its own. Offline, the else branch leaves it open with the text kept.
            showListener.dialog.dismiss();
        } else {
            Toast.makeText(showListener.fragment.getActivity(), showListener.fragment.getString(R.string.no_internet_connection),
                    Toast.LENGTH_SHORT).show();
        }
    }
}

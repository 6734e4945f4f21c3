/*
 * Checks the report-error dialog on the training screen: without a network, Send only shows a
 * toast, and with one it passes a trimmed, length-limited description to ErrorReporter and shows a
 * thanks message. The ReportCatcher shadow replaces ErrorReporter.sendErrorReport, which the
 * instrumentedPackages setting lets Robolectric shadow, and keeps the text in a static field. The
 * setup method clears that field and the app singletons before each test.
 */
package com.obbebex.mateinnmoves.screens.game;

import static org.junit.Assert.*;
import static com.obbebex.mateinnmoves.screens.game.ScreenTests.idle;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.obbebex.mateinnmoves.PuzzleDatabase;
import com.obbebex.mateinnmoves.R;
import com.obbebex.mateinnmoves.mail.ErrorReporter;
import com.obbebex.mateinnmoves.screens.activities.ChessBoardActivity;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J25: reporting a puzzle error from the training screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ReportErrorTest.ReportCatcher.class, instrumentedPackages = "com.obbebex.mateinnmoves.mail")
public class ReportErrorTest {

    /** Keeps the report that Send hands to ErrorReporter instead of mailing it. */
    @Implements(ErrorReporter.class)
    public static class ReportCatcher {
        /**
         * Static because the shadowed method is static; null means no report was sent.
         */
        static String report;

        @Implementation
        public static void sendErrorReport(String text) {
            report = text;
        }
    }

    @Before
    public void dropSingletons() throws Exception {
        ScreenTests.dropSingletons();
        // Reset so a report from an earlier test cannot satisfy this test's checks.
        ReportCatcher.report = null;
    }

    /**
     * Depth-first search for a TextView whose text equals the given string: a shown match returns
     * true, while a hidden match returns false and the search goes on with the next sibling.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void sendNeedsNetworkTrimsTheDescriptionAndThanks() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Opens the puzzle database by hand, because the setup method has only dropped the
        // singletons.
        PuzzleDatabase.initialize(app, "any");
        ChessBoardActivity activity = Robolectric.buildActivity(ChessBoardActivity.class).setup().get();
        ScreenTests.waitFor(() -> ScreenTests.training(activity).puzzle != null);
        shadowOf(activity).clickMenuItem(R.id.report_error);
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        int limit = app.getResources().getInteger(R.integer.reportErrorMessageLimit);
        // A run of limit + 20 'x' characters, made by replacing the NUL characters of a new array,
        // so it is sure to be longer than the field accepts.
        String text = new String(new char[limit + 20]).replace('\0', 'x');
        ((EditText) dialog.findViewById(R.id.et_error_description)).setText("  " + text + "  ");

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network the click must be refused: a toast, the dialog still open and no
        // report.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(app.getString(R.string.no_internet_connection), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertNull(ReportCatcher.report);

        // Restoring the saved network info lets the second click send.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The field keeps at most limit characters, leading blanks included; the report has them trimmed.
        assertTrue(ReportCatcher.report.contains("Description: " + text.substring(0, limit - 2) + System.lineSeparator()));
        // Sending closes the dialog, and the thanks text must be visible somewhere in the
        // activity's window.
        assertFalse(dialog.isShowing());
        assertTrue(shows(activity.getWindow().getDecorView(), app.getString(R.string.thanks_for_your_feedback)));
    }
}

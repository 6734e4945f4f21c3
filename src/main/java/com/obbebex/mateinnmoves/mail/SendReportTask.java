/*
 * Background task that mails one report through ErrorReporter.sendEmail. Any exception is returned
 * as the result rather than thrown, so a failed send does not end the worker. onPostExecute, which
 * AsyncTask runs on the main thread, then logs that exception to Crashlytics; a successful send
 * logs nothing.
 */
package com.obbebex.mateinnmoves.mail;

import android.os.AsyncTask;

import com.crashlytics.android.Crashlytics;

final class SendReportTask extends AsyncTask {

    final String message;

    SendReportTask(String report) {
        message = report;
    }

    @Override protected Object doInBackground(Object[] params) {
        return sendReport(); }

    private Object sendReport() {
        Object result;
        try {
            result = ErrorReporter.sendEmail(message);
        } catch (Exception e) {
            result = e;
        }
        return result;
    }

    @Override protected void onPostExecute(Object result) {
        if (result instanceof Exception)
            Crashlytics.logException((Exception) result);
    }
}

/*
 * Sends an error report by mail. sendEmail gets the sender, password and recipient from
 * AesDecryptor.decrypt and sends the report through MailSender with a subject carrying the app
 * version. It returns "SUCCESS" or throws. sendErrorReport runs this through SendReportTask on the
 * thread-pool executor, so the caller does not wait.
 */
package com.obbebex.mateinnmoves.mail;

import android.os.AsyncTask;

import com.obbebex.mateinnmoves.AesDecryptor;

import javax.mail.MessagingException;

public class ErrorReporter {
  static Object sendEmail(String report) throws MessagingException {
    String sender = AesDecryptor.decrypt("");
    String password = AesDecryptor.decrypt("");
    new MailSender(sender, password)
        .sendMail(String.format("MateInN (v.%s), Error Report", "1.3.2"), report, sender,
        AesDecryptor.decrypt(""));
    return "SUCCESS";
  }

  public static void sendErrorReport(String report) {
    new SendReportTask(report).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
  }
}

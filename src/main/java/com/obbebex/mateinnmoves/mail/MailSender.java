/*
 * Builds one JavaMail session per instance with SMTP authentication switched on, and answers the
 * session's credential requests itself through getPasswordAuthentication. sendMail wraps the body
 * in a plain-text data source and sends it with Transport.send, which opens and closes a
 * connection for each message.
 */
package com.obbebex.mateinnmoves.mail;

import java.security.Security;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Sends plain-text mail over SMTP, authenticating with the given user and password. The server
 * comes from the JavaMail settings mail.smtp.host and mail.smtp.port in the system properties;
 * without them JavaMail uses port 25 on this machine.
 */
final class MailSender extends Authenticator {
  static {
    // Registered once, when the class is first loaded, before any session is built.
    Security.addProvider(new JsseProvider());
  }

  private final String user;
  private final String password;
  private final Session session;

  MailSender(String user, String password) {
    this.user = user;
    this.password = password;
    // System properties act as defaults beneath the two settings below, so they can supply host
    // and port but cannot override the protocol or the auth flag.
    Properties props = new Properties(System.getProperties());
    props.setProperty("mail.transport.protocol", "smtp");
    props.setProperty("mail.smtp.auth", "true");
    session = Session.getInstance(props, this);
  }

  @Override
  protected PasswordAuthentication getPasswordAuthentication() {
    return new PasswordAuthentication(user, password);
  }

  /** recipients is one address or a comma-separated list. */
  synchronized void sendMail(String subject, String body, String sender, String recipients)
      throws MessagingException {
    MimeMessage message = new MimeMessage(session);
    message.setFrom(new InternetAddress(sender));
    message.setSubject(subject);
    // body.getBytes uses the platform's default charset.
    message.setDataHandler(new DataHandler(new ByteArrayDataSource(this, body.getBytes(), "text/plain")));
    message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(recipients));
    Transport.send(message);
  }
}

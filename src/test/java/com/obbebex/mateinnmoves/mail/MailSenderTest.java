/*
 * Checks MailSender end to end against a one-connection SMTP server on the loopback interface. The
 * test points the mail.smtp.host and mail.smtp.port system properties at a socket on a free port,
 * sends from a second thread, and lets receiveOne play the server on the test thread. The
 * collected DATA text is parsed back with MimeMessage to check the subject, the body and the first
 * recipient. The After hook clears both properties so later tests in the same JVM do not see them.
 */
package com.obbebex.mateinnmoves.mail;

import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import javax.mail.Session;
import javax.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Test;

/** J25: MailSender delivers a report to an SMTP server on this machine. */
public class MailSenderTest {

    @After
    public void clearServer() {
        System.clearProperty("mail.smtp.host");
        System.clearProperty("mail.smtp.port");
    }

    /** A one-message SMTP server: answers every command with OK and keeps the DATA text. */
    private static String receiveOne(ServerSocket server) throws Exception {
        StringBuilder data = new StringBuilder();
        try (Socket socket = server.accept()) {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.US_ASCII));
            Writer out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.US_ASCII);
            // The 220 greeting is written before anything is read, because an SMTP client waits
            // for it before sending its first command.
            out.write("220 localhost\r\n");
            out.flush();
            for (String line; (line = in.readLine()) != null; ) {
                if (line.startsWith("DATA")) {
                    out.write("354 go on\r\n");
                    out.flush();
                    // Message lines are collected until the lone dot, and the dot line then falls
                    // through to receive 250 for the message.
                    while (!(line = in.readLine()).equals(".")) {
                        data.append(line).append("\r\n");
                    }
                }
                // Every other command gets 250; QUIT gets 221 and ends the loop, which closes the
                // socket.
                out.write(line.startsWith("QUIT") ? "221 bye\r\n" : "250 OK\r\n");
                out.flush();
                if (line.startsWith("QUIT")) {
                    break;
                }
            }
        }
        return data.toString();
    }

    @Test
    public void reportArrivesWithSubjectAndBody() throws Exception {
        // Port 0 picks a free port, a backlog of 1 is enough for the single connection, and
        // binding to loopback keeps the server local.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty("mail.smtp.host", "localhost");
            System.setProperty("mail.smtp.port", String.valueOf(server.getLocalPort()));
            String body = "Puzzle ID: 42\nDescription: no mate here\nUser email: Empty";
            // sendMail blocks on the conversation that receiveOne answers, so it runs on its own
            // thread, and join waits for it to end.
            Thread sender = new Thread(() -> {
                try {
                    new MailSender("tester", "secret").sendMail("MateInN Error Report", body,
                            "tester@example.com", "team@example.com");
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });
            sender.start();
            String data = receiveOne(server);
            sender.join();

            MimeMessage received = new MimeMessage(Session.getInstance(new Properties()),
                    new ByteArrayInputStream(data.getBytes(StandardCharsets.US_ASCII)));
            assertEquals("MateInN Error Report", received.getSubject());
            // Line ends are brought back to \n and trailing whitespace is trimmed, since the text
            // comes over SMTP with CRLF line ends.
            assertEquals(body, received.getContent().toString().replace("\r\n", "\n").trim());
            assertEquals("team@example.com", received.getAllRecipients()[0].toString());
        }
    }
}

package com.obbebex.mateinnmoves.mail;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.activation.DataSource;

public final class ByteArrayDataSource implements DataSource {

  /** Data */
  private byte[] data;

  /** Content-type */
  private String type;

  /**
   * Create a datasource from a byte array
   *
   * @param sender mail sender this datasource belongs to
   * @param data content bytes
   * @param type content type, or null for application/octet-stream
   */
  public ByteArrayDataSource(MailSender sender, byte[] data, String type) {
    this.data = data;
    this.type = type;
  }

  /*
   * (non-Javadoc)
   * @see javax.activation.DataSource#getContentType()
   */
  public String getContentType() {
    return (type == null) ? "application/octet-stream" : type;
  }

  /*
   * (non-Javadoc)
   * @see javax.activation.DataSource#getInputStream()
   */
  public InputStream getInputStream() {
    return new ByteArrayInputStream(data);
  }

  /*
   * (non-Javadoc)
   * @see javax.activation.DataSource#getName()
   */
  public String getName() {
    return "ByteArrayDataSource";
  }

  /*
   * (non-Javadoc)
   * @see javax.activation.DataSource#getOutputStream()
   */
  public OutputStream getOutputStream() throws IOException {
    throw new IOException("Not Supported");
  }
}

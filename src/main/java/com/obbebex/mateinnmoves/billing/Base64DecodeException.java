package com.obbebex.mateinnmoves.billing;

/** An exception thrown when decoding a Base-64 encoded string. */
public final class Base64DecodeException extends Exception {

  /** Constructs a {@code Base64DecodeException} with the given message. */
  public Base64DecodeException(String details) {
    super(details);
  }

  /** Constructs a {@code Base64DecodeException} with no details message. */
  public Base64DecodeException() {
    super();
  }
}

/*
 * Wraps Android's Base64.decode and turns its IllegalArgumentException on malformed input into a
 * checked Base64DecodeException with the same message.
 */
package com.obbebex.mateinnmoves.billing;

import android.util.Base64;

/** Base64 decoding (standard alphabet) that reports bad input as Base64DecodeException. */
public final class Base64Codec {

  public static byte[] decode(String s) throws Base64DecodeException {
    try {
      return Base64.decode(s, Base64.DEFAULT);
    } catch (IllegalArgumentException e) {
      throw new Base64DecodeException(e.getMessage());
    }
  }
}

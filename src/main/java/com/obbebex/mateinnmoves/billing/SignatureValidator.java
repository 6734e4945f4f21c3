/*
 * Filters a batch of purchases down to those whose data and signature RsaVerifier accepts, then
 * hands the filtered list to the listener in one call.
 */
package com.obbebex.mateinnmoves.billing;

import java.util.ArrayList;
import java.util.List;

import org.a.a.a.bz;
import org.a.a.a.cf;
import org.a.a.a.ck;

/**
 * Purchase verifier built from the Base64 public key: keeps the purchases whose signature
 * RsaVerifier verifies with that key. With a null key nothing verifies.
 */
public final class SignatureValidator implements cf {
  private final String publicKey;

  public SignatureValidator(String publicKey) {
    this.publicKey = publicKey;
  }

  @Override
  public void b(List<bz> purchases, ck<List<bz>> listener) {
    List<bz> verified = new ArrayList<>();
    for (bz purchase : purchases) {
      if (publicKey != null && RsaVerifier.verifySignature(RsaVerifier.decodePublicKey(publicKey),
          purchase.data, purchase.signature)) {
        verified.add(purchase);
      }
    }
    // Called once per b call, with an empty list when nothing verifies.
    listener.a(verified);
  }
}

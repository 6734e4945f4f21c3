package com.obbebex.mateinnmoves.billing;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

/** RSA public key decoding and signature verification. */
public final class RsaVerifier {

  /**
   * Generates a PublicKey instance from a string containing the
   * Base64-encoded public key.
   *
   * @param publicKey Base64-encoded public key
   * @throws IllegalArgumentException if publicKey is invalid
   */
  public static PublicKey decodePublicKey(String publicKey) {
    try {
      byte[] decodedKey = Base64Codec.decode(publicKey);
      KeyFactory keyFactory = KeyFactory.getInstance("RSA");
      return keyFactory.generatePublic(new X509EncodedKeySpec(decodedKey));

    } catch (NoSuchAlgorithmException e) {
      // "RSA" is guaranteed to be available.
      throw new RuntimeException(e);
    } catch (InvalidKeySpecException e) {
      throw new IllegalArgumentException(e);
    } catch (Base64DecodeException e) {
      throw new IllegalArgumentException(e);
    }
  }

  /**
   * Verifies that the signature from the server matches the public key and the signed data.
   *
   * @param publicKey The public key to use to verify the signature
   * @param signedData The data that was signed
   * @param signature The signature of the data to be verified

   */
  public static boolean verifySignature(PublicKey publicKey, String signedData, String signature) {
    try {
      Signature sig = Signature.getInstance("SHA1withRSA");
      sig.initVerify(publicKey);
      sig.update(signedData.getBytes());
      if (!(sig.verify(Base64Codec.decode(signature))))
        return false;
      return true;
    } catch (NoSuchAlgorithmException e) {
    } catch (InvalidKeyException e) {
    } catch (SignatureException e) {
    } catch (Base64DecodeException e) {
    }
    return false;
  }
}

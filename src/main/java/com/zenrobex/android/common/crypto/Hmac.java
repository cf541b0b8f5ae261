/*
 * Computes an HMAC-SHA1 digest of a string under a string key and returns the raw 20 bytes.
 */
package com.zenrobex.android.common.crypto;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class Hmac {

  public static byte[] hmacSha1(String value, String key)
      throws InvalidKeyException, NoSuchAlgorithmException {

    // Both the key and the value are converted to bytes with the platform default charset.
    byte[] keyBytes = key.getBytes();
    SecretKeySpec signingKey = new SecretKeySpec(keyBytes, "HmacSHA1");

    Mac mac = Mac.getInstance("HmacSHA1");
    mac.init(signingKey);

    return mac.doFinal(value.getBytes());
  }
}

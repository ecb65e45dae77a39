/*
 * Contract for keystore helpers: alias checks, certificate and public key lookup, signing and
 * verification by alias or by a supplied public key, and exception logging.
 */
package com.quariria.security.keystore;

import java.security.PublicKey;
import java.security.cert.Certificate;

/**
 * KeyStore操作
 *
 */
public interface KeyStoreOps {
  void logKeyException(Exception ex, boolean showToast);

  PublicKey getPublicKeyByPrivateKey(String alias);

  Certificate getCertificate(String alias);

  boolean hasAlias(String alias);

  byte[] signWithECDSA(String privateKeyAlias, byte[] data);

  boolean verifyWithECDSA(String certAlias, byte[] data, byte[] signature);

  boolean verifySignature(PublicKey publicKey, byte[] data, byte[] signature);
}

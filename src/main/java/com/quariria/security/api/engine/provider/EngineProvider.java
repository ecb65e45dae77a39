/*
 * Declares the operations a key engine backend must supply: key pair creation and lookup, alias
 * checks, signing and verification, public key encoding and decoding, shared-secret and key
 * derivation, certificate lookup and digesting.
 */
package com.quariria.security.api.engine.provider;

import android.content.Context;

import java.security.KeyPair;
import java.security.KeyStoreException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECParameterSpec;

import javax.crypto.SecretKey;

public interface EngineProvider {

  KeyPair createKeyPair(Context context, String keyAlias, byte[] data);

  boolean verify(String keyAlias, byte[] data, byte[] signature);

  boolean checkSignature(String keyAlias, byte[] data);

  /**
   * Declared to throw any Exception, so implementations may surface keystore or crypto failures
   * directly to the caller.
   */
  SecretKey deriveSecretKey(String keyAlias, String otherAlias) throws Exception;

  byte[] getKeyBytes(String keyAlias);

  /**
   * Declared to throw any Exception; callers must handle installation failures themselves.
   */
  void installTA(Context context, byte[] data, String first, String second) throws Exception;

  byte[] sign(String keyAlias, byte[] data);

  boolean verifyWithKey(PublicKey publicKey, byte[] data, byte[] signature);

  boolean isAliasValid(String keyAlias);

  boolean hasAlias3(String keyAlias);

  boolean hasKey(String keyAlias);

  /**
   * This method and deleteKey are the only members that expose KeyStoreException directly instead
   * of returning a null or false result.
   */
  KeyPair getKeyPair(String keyAlias) throws KeyStoreException;

  void deleteKey(String keyAlias) throws KeyStoreException;

  int getKeyState(String keyAlias);

  KeyPair generateKeyPair();

  ECPublicKey decodePublicKey(byte[] publicKey, ECParameterSpec spec) throws Exception;

  byte[] encodePublicKey(ECPublicKey publicKey);

  byte[] deriveKey(byte[] salt, byte[] secretKey, byte[] info, boolean forCrypto);

  byte[] combine(byte[] challenge, byte[] secret);

  byte[] deriveSecret(PrivateKey privateKey, PublicKey publicKey);

  int setKeyVersion(String keyAlias, byte[] version);

  Certificate getCertificate3(String alias);

  byte[] digest(byte[] data);
}

/*
 * Adapts the EngineProvider interface to the shared WrappedKeyManager, and each override forwards
 * its arguments to either the manager's instance or one of its static helpers and returns that
 * result unchanged. Since all state lives in the manager singleton, separate delegates share the
 * same keystore and keys. The class also serves as the result callback that MtuSetter hands MTU
 * outcomes to through onResult.
 */
package com.quariria.key.ble.mtu;

import android.content.Context;

import com.quariria.key.exception.QuaririaException;
import com.quariria.security.api.engine.provider.EngineProvider;
import com.quariria.security.keystore.WrappedKeyManager;

import java.security.KeyPair;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECParameterSpec;

import javax.crypto.SecretKey;

public class KeyStoreDelegate implements EngineProvider {

  public KeyStoreDelegate() {
  }

  /**
   * Initializes the shared manager with this keystore, so every delegate created later also works
   * against it; the no-argument constructor leaves the manager's current store untouched.
   */
  public KeyStoreDelegate(KeyStore keyStore) {
    WrappedKeyManager.getInstance().initKeyStore(keyStore);
  }

  @Override public final boolean isAliasValid(String alias) {
    return WrappedKeyManager.getInstance().hasEntry(alias);
  }

  @Override public final boolean hasAlias3(String alias) {
    return WrappedKeyManager.getInstance().verifyWrapKey(alias);
  }

  /**
   * A null password reaches KeyStore.getKey as a null char array, and a missing alias yields null
   * from getKey, which the cast lets through; an entry that is not a SecretKey fails the cast with
   * ClassCastException.
   */
  @Override public final SecretKey deriveSecretKey(String alias, String password) throws Exception {
    return (SecretKey) WrappedKeyManager.getInstance()
        .getKeyStore()
        .getKey(alias, password == null ? null : password.toCharArray());
  }

  @Override
  public final void installTA(Context context, byte[] key, String alias, String info) throws Exception {
    WrappedKeyManager.getInstance().importWrappedKey(context, key, alias, info);
  }

  @Override public final KeyPair getKeyPair(String alias) throws KeyStoreException {
    return WrappedKeyManager.getInstance().getWrappingKeyPair(alias);
  }

  @Override public final boolean checkSignature(String alias, byte[] signature) {

    return WrappedKeyManager.getInstance().importAesKey(alias, signature);
  }

  @Override public final boolean hasKey(String alias) {
    // The instance returned here is discarded; the lookup itself goes through the static
    // isAesKeyPresent.
    WrappedKeyManager.getInstance();
    return WrappedKeyManager.isAesKeyPresent(alias);
  }

  @Override
  public final KeyPair createKeyPair(Context context, String alias, byte[] tokenAuthorization) {
    return WrappedKeyManager.getInstance()
        .createWrapKeyPair(context, alias, tokenAuthorization);
  }

  @Override public final void deleteKey(String alias) throws KeyStoreException {
    WrappedKeyManager.getInstance().deleteKey(alias);
  }

  @Override public final int getKeyState(String alias) {
    // The int reported as the key state is whatever genECKeyPair returns for this alias.
    return WrappedKeyManager.getInstance().genECKeyPair(alias);
  }

  @Override public final byte[] getKeyBytes(String alias) {
    return WrappedKeyManager.getInstance().getECPubKeyData(alias);
  }

  @Override public final KeyPair generateKeyPair() {
    WrappedKeyManager.getInstance();
    return WrappedKeyManager.genEphemeralECKeyPair();
  }

  @Override public final byte[] encodePublicKey(ECPublicKey publicKey) {
    WrappedKeyManager.getInstance();
    return WrappedKeyManager.convertToUncompressedPoint(publicKey);
  }

  @Override public final byte[] sign(String alias, byte[] message) {

    // The bytes returned as the signature are the result of encryptWithKey for this alias and
    // message.
    return WrappedKeyManager.getInstance().encryptWithKey(alias, message);
  }

  @Override public final boolean verify(String alias, byte[] challenge, byte[] pubCert) {

    return WrappedKeyManager.getInstance().verifyData(alias, challenge, pubCert);
  }

  @Override public final boolean verifyWithKey(PublicKey key, byte[] message, byte[] signature) {
    return WrappedKeyManager.getInstance().verifySignature(key, message, signature);
  }

  @Override
  public final byte[] deriveSecret(PrivateKey privateKey, PublicKey publicKey) {
    WrappedKeyManager.getInstance();
    return WrappedKeyManager.ecdhSecret(privateKey, publicKey);
  }

  /**
   * The returned int is the result of loadCertificate for the alias and certificate bytes.
   */
  @Override public final int setKeyVersion(String alias, byte[] certData) {

    return WrappedKeyManager.getInstance().loadCertificate(alias, certData);
  }

  @Override public final Certificate getCertificate3(String alias) {

    return WrappedKeyManager.getInstance().getCertificate(alias);
  }

  @Override public final byte[] digest(byte[] certData) {
    WrappedKeyManager.getInstance();
    return WrappedKeyManager.sha256(certData);
  }

  /**
   * isEncode is passed straight through and selects the direction of aesCipher.
   */
  @Override public final byte[] deriveKey(byte[] data, byte[] key, byte[] iv, boolean isEncode) {
    WrappedKeyManager.getInstance();
    return WrappedKeyManager.aesCipher(data, key, iv, isEncode);
  }

  /**
   * keyPair is passed as the first argument of hmacSha256 and secret as the second.
   */
  @Override public final byte[] combine(byte[] keyPair, byte[] secret) {
    WrappedKeyManager.getInstance();
    return WrappedKeyManager.hmacSha256(keyPair, secret);
  }

  @Override public final ECPublicKey decodePublicKey(byte[] bytes, ECParameterSpec ecParameterSpec)
      throws Exception {
    WrappedKeyManager.getInstance();
    return WrappedKeyManager.getECPublicKey(bytes, ecParameterSpec);
  }

  /**
   * The body is empty, so a plain KeyStoreDelegate drops MTU results; this includes the fallback
   * that MtuSetter.getCallback creates when no delegate was stored. The class and this method are
   * not final, so a subclass can override onResult to receive the outcome.
   */
  public void onResult(boolean success, QuaririaException quaririaException) {
  }
}

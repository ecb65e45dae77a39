/*
 * Reads keys and certificates with KeyStore.getKey and KeyStore.getCertificate instead of entries,
 * and supplies the lookups the base class needs for signing and verification. Unlike the
 * entry-based variant, getCertificate here returns a certificate for either entry kind: a trusted
 * certificate, or the first certificate in a key entry's chain. Missing aliases and failures are
 * logged and produce null.
 */
package com.quariria.security.keystore;

import com.quariria.security.context.EngineLogger;

import java.lang.ref.WeakReference;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;

/**
 * 基于getKey/getCertificate的KeyStore操作实现
 *
 */
public final class ModernKeyStoreImpl extends BaseKeyStoreImpl {
  /**
   * Own weak reference to the same KeyStore, needed because the base class's field is private.
   */
  private WeakReference<KeyStore> keyStoreRef2;

  public ModernKeyStoreImpl(KeyStore keyStore) {
    super(keyStore);
    this.keyStoreRef2 = new WeakReference<>(keyStore);
  }

  @Override

  public final Certificate getCertificate(String alias) {
    // The try also wraps the alias check, but hasAlias catches its own KeyStoreException, so only
    // getCertificate's exception reaches this catch.
    try {
      if (hasAlias(alias) && this.keyStoreRef2.get() != null) {
        return this.keyStoreRef2.get().getCertificate(alias);
      } else {
        EngineLogger.logError("", "getCertificate:  !hasAlias(alias) || (mKeystore.get() == null)");
        return null;
      }
    } catch (KeyStoreException e) {
      EngineLogger.logError("QuaririaKeyImpl", "getCertificate: " + e.getMessage());
      this.logKeyException(e, false);
      return null;
    }
  }

  @Override

  public final PrivateKey getPrivateKey(String alias) {
    if (hasAlias(alias) && this.keyStoreRef2.get() != null) {
      try {
        // No password is passed; a secret key returned by getKey fails the instanceof check below,
        // so the result is null.
        Key key = this.keyStoreRef2.get().getKey(alias, null);
        if (null == key) {
          EngineLogger.logError("QuaririaKeyImpl", "getPrivateKey: null == key ");
          return null;
        }

        if (key instanceof PrivateKey) {
          return (PrivateKey) key;
        }
      } catch (Exception e) {
        EngineLogger.logError("QuaririaKeyImpl", "getPrivateKey: " + e.getMessage());
        this.logKeyException(e, false);
      }

      return null;
    } else {
      EngineLogger.logError("QuaririaKeyImpl", "getPrivateKey:   !hasAlias(alias) || (mKeystore.get() == null) ");
      return null;
    }
  }

  @Override
  public final PublicKey getPublicKeyByPrivateKey(String alias) {
    return super.getPublicKeyByPrivateKey(alias);
  }

  @Override

  public final PublicKey getPublicKeyByCert(String keyAlias) {
    if (hasAlias(keyAlias) && this.keyStoreRef2.get() != null) {
      try {
        // Works for both trusted-certificate and private-key entries, so verification by alias can
        // use a key pair's own certificate.
        Certificate certificate = this.keyStoreRef2.get().getCertificate(keyAlias);
        if (null == certificate) {
          EngineLogger.logError("QuaririaKeyImpl", "getPublicKeyByCert :   null == certificate");
          return null;
        }

        return certificate.getPublicKey();
      } catch (Exception e) {
        EngineLogger.logError("QuaririaKeyImpl", "getPublicKeyByCert: " + e.getMessage());
        this.logKeyException(e, false);
      }

      return null;
    } else {
      EngineLogger.logError("QuaririaKeyImpl", "getPublicKeyByCert:  !hasAlias(certAlias) || (mKeystore.get() == null)");
      return null;
    }
  }
}

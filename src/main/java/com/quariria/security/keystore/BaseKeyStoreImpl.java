/*
 * Shared base for KeyStore accessors: it checks aliases, signs and verifies with SHA256WithECDSA,
 * and reads a public key from a private-key entry's certificate. Subclasses supply getPrivateKey,
 * getPublicKeyByCert and getCertificate, which signWithECDSA and verifyWithECDSA call, so
 * alias-based signing and verification only succeed in a subclass. The KeyStore is held weakly, so
 * methods that read it first check for a cleared reference. Errors are logged and turned into null
 * or false results.
 */
package com.quariria.security.keystore;

import android.text.TextUtils;

import com.quariria.security.context.EngineLogger;

import java.lang.ref.WeakReference;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.interfaces.ECPublicKey;

public class BaseKeyStoreImpl implements KeyStoreOps {
  private static final String TAG = "O000000o";
  /**
   * This is a weak reference, so the caller must keep the KeyStore strongly reachable, or lookups
   * start returning null or false.
   */
  private WeakReference<KeyStore> keyStoreRef;

  public BaseKeyStoreImpl(KeyStore keyStore) {
    this.keyStoreRef = new WeakReference<>(keyStore);
  }

  @Override
  public final boolean hasAlias(String keyAlias) {
    // containsAlias throws KeyStoreException when the store has not been loaded; that case is
    // logged and treated as an absent alias.
    try {
      return this.keyStoreRef.get() != null && this.keyStoreRef.get().containsAlias(keyAlias);
    } catch (KeyStoreException e) {
      EngineLogger.logError(TAG, "hasAlias: KeyStoreException");
      this.logKeyException(e, false);
      return false;
    }
  }

  // Overridden by the concrete KeyStore implementations
  public PrivateKey getPrivateKey(String keyAlias) {
    return null;
  }

  @Override
  public PublicKey getPublicKeyByPrivateKey(String keyAlias) {
    if (hasAlias(keyAlias) && this.keyStoreRef.get() != null) {
      try {
        // No protection parameter is given; for a private-key entry, the public key comes from the
        // first certificate of its chain.
        KeyStore.Entry privatineKeyEntry = this.keyStoreRef.get().getEntry(keyAlias, null);
        if (null == privatineKeyEntry) {
          EngineLogger.logError(TAG, "getPublicKeyByPrivateKey:  null == entry");
          return null;
        }

        if (privatineKeyEntry instanceof KeyStore.PrivateKeyEntry) {
          return ((KeyStore.PrivateKeyEntry) privatineKeyEntry).getCertificate().getPublicKey();
        }

        // Secret-key and trusted-certificate entries give null here.
        return null;
      } catch (Exception e) {
        EngineLogger.logError(TAG, "getPublicKeyByPrivateKey: " + e.getMessage());
        this.logKeyException(e, false);
      }

      return null;
    } else {
      EngineLogger.logError(TAG, "getPublicKeyByPrivateKey:   !hasAlias(alias) || (mKeystore.get() == null)");
      return null;
    }
  }

  @Override
  public final byte[] signWithECDSA(String privateKeyAlias, byte[] data) {
    if (hasAlias(privateKeyAlias) && this.keyStoreRef.get() != null) {
      try {
        // Dispatches to the subclass override; the base version returns null, which makes initSign
        // throw inside signWithPrivateKey, so the result is null.
        PrivateKey privateKey = getPrivateKey(privateKeyAlias);
        return signWithPrivateKey(privateKey, data);
      } catch (Exception e) {
        EngineLogger.logError(TAG, "signWithECDSA: " + e.getMessage());
        return null;
      }
    } else {
      EngineLogger.logError(TAG, "signWithECDSA: !hasAlias(privateKeyAlias) || (mKeystore.get() == null)");
      return null;
    }
  }

  @Override
  public final boolean verifyWithECDSA(String certAlias, byte[] data, byte[] signature) {
    if (hasAlias(certAlias) && this.keyStoreRef.get() != null) {
      try {
        // The cast assumes an EC key; any other key type throws ClassCastException, which the
        // catch below turns into false.
        ECPublicKey ecPublicKey = (ECPublicKey) this.getPublicKeyByCert(certAlias);
        return verifySignature(ecPublicKey, data, signature);
      } catch (Exception e) {
        EngineLogger.logError(TAG, "verifyWithECDSA: " + e.getMessage());
        return false;
      }
    } else {
      EngineLogger.logError(TAG, "verifyWithECDSA:  !hasAlias(certAlias) || (mKeystore.get() == null) ");
      return false;
    }
  }

  // Overridden by the concrete KeyStore implementations
  public PublicKey getPublicKeyByCert(String certAlias) {
    return null;
  }

  @Override
  public final boolean verifySignature(PublicKey publicKey, byte[] data, byte[] signature) {
    try {
      // A new Signature is created on every call, so concurrent verifications share no engine
      // state.
      Signature sig = Signature.getInstance("SHA256WithECDSA");
      sig.initVerify(publicKey);
      sig.update(data);
      return sig.verify(signature);
    } catch (Exception e) {
      EngineLogger.logError(TAG, "verifyWithECDSA: " + e.getMessage());
      return false;
    }
  }

  private static byte[] signWithPrivateKey(PrivateKey privateKey, byte[] data) {
    try {
      Signature sig = Signature.getInstance("SHA256WithECDSA");
      sig.initSign(privateKey);
      sig.update(data);
      return sig.sign();
    } catch (Exception e) {
      EngineLogger.logError(TAG, "signWithECDSA: " + e.getMessage());
      return null;
    }
  }

  @Override
  public final void logKeyException(Exception ex, boolean showToast) {
    if (null == ex) {
      EngineLogger.logError(TAG, "logKeyException:  null == ex ");
      return;
    } else {

      // Falls back to toString when the message is empty, so the log line still names the
      // exception type.
      String message = ex.getMessage();
      if (TextUtils.isEmpty(message)) {
        message = ex.toString();
      }
      EngineLogger.logDebug(TAG, "logKeyException: catch an exception " + message);
    }
  }

  @Override
  public Certificate getCertificate(String alias) {
    return null;
  }
}

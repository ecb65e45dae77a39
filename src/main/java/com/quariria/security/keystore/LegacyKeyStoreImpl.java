/*
 * Reads keys and certificates through KeyStore.getEntry and picks the value by entry type: a
 * PrivateKeyEntry yields its private key, and a TrustedCertificateEntry yields its certificate or
 * that certificate's public key. These overrides feed the base class's signWithECDSA and
 * verifyWithECDSA. A wrong entry type, a missing alias, a cleared store reference or a lookup
 * exception each produce null after logging.
 */
package com.quariria.security.keystore;

import com.quariria.security.context.EngineLogger;

import java.lang.ref.WeakReference;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;

/**
 * 基于KeyStore.Entry的KeyStore操作实现
 *
 */
public class LegacyKeyStoreImpl extends BaseKeyStoreImpl {
  private static String TAG3 = "O00000o0";
  /**
   * A second weak reference to the same KeyStore; the base class's field is private, so this class
   * keeps its own.
   */
  private WeakReference<KeyStore> keyStoreRef3;

  public LegacyKeyStoreImpl(KeyStore keyStore) {
    super(keyStore);
    this.keyStoreRef3 = new WeakReference<>(keyStore);
  }

  @Override

  public final Certificate getCertificate(String alias) {
    // hasAlias already returns false on a cleared reference; this second get() check keeps the
    // getEntry call below from dereferencing null.
    if (hasAlias(alias) && this.keyStoreRef3.get() != null) {
      try {
        KeyStore.Entry nonPrivateKeyEntry = this.keyStoreRef3.get().getEntry(alias, null);
        if (null == nonPrivateKeyEntry) {
          EngineLogger.logError(TAG3, "getCertificate: null == entry ");
          return null;
        }

        // Only trusted-certificate entries count, so for an alias holding a PrivateKeyEntry this
        // method returns null.
        if (nonPrivateKeyEntry instanceof KeyStore.TrustedCertificateEntry) {
          return ((KeyStore.TrustedCertificateEntry) nonPrivateKeyEntry).getTrustedCertificate();
        }
      } catch (Exception e) {
        EngineLogger.logError("QuaririaKeyImplLegacy", "getCertificate: " + e.getMessage());
        this.logKeyException(e, false);
      }

      return null;
    } else {
      EngineLogger.logError(TAG3, "getCertificate:  !hasAlias(alias) || (mKeystore.get() == null) ");
      return null;
    }
  }

  @Override

  public final PrivateKey getPrivateKey(String alias) {
    if (hasAlias(alias) && this.keyStoreRef3.get() != null) {
      try {
        KeyStore.Entry privatineKeyEntry = this.keyStoreRef3.get().getEntry(alias, null);
        if (null == privatineKeyEntry) {
          EngineLogger.logError(TAG3, "getPrivateKey:  null == entry");
          return null;
        }

        // A trusted-certificate entry under this alias falls through and returns null.
        if (privatineKeyEntry instanceof KeyStore.PrivateKeyEntry) {
          return ((KeyStore.PrivateKeyEntry) privatineKeyEntry).getPrivateKey();
        }
      } catch (Exception e) {
        EngineLogger.logError("QuaririaKeyImplLegacy", "getPrivateKey: " + e.getMessage());
        this.logKeyException(e, false);
      }

      return null;
    } else {
      EngineLogger.logError(TAG3, "getPrivateKey:  !hasAlias(alias) || (mKeystore.get() == null)");
      return null;
    }
  }

  @Override
  public final PublicKey getPublicKeyByPrivateKey(String alias) {
    // Adds nothing beyond the base behaviour; declaring it final stops further subclasses from
    // changing it.
    return super.getPublicKeyByPrivateKey(alias);
  }

  @Override

  public final PublicKey getPublicKeyByCert(String certAlias) {
    if (hasAlias(certAlias) && this.keyStoreRef3.get() != null) {
      try {
        KeyStore.Entry nonPrivineKeyEntry = this.keyStoreRef3.get().getEntry(certAlias, null);
        if (null == nonPrivineKeyEntry) {
          EngineLogger.logError("QuaririaKeyImplLegacy", "getPublicKeyByCert: null == entry ");
          return null;
        }

        // Certificates of private-key entries are not consulted, so verifyWithECDSA succeeds only
        // for aliases stored as trusted certificates.
        if (nonPrivineKeyEntry instanceof KeyStore.TrustedCertificateEntry) {
          Certificate mCertificate = ((KeyStore.TrustedCertificateEntry) nonPrivineKeyEntry).getTrustedCertificate();
          return mCertificate.getPublicKey();
        }
      } catch (Exception e) {
        EngineLogger.logError("QuaririaKeyImplLegacy", "getPublicKeyByCert: " + e.getMessage());
        this.logKeyException(e, false);
      }

      return null;
    } else {
      EngineLogger.logError(TAG3, "getPublicKeyByCert:  !hasAlias(certAlias) || (mKeystore.get() == null)");
      return null;
    }
  }
}

/*
 * Exposes key storage, signing, verification, key agreement and key derivation to callers by
 * forwarding each call to a WrappedKeyAdmin built in the constructor. Each getInstance call builds
 * a new client, and with it a new engine; no instance is cached. installTA checks its arguments
 * and hands only the callback to the engine's initialize. The other methods return the engine's
 * result as is. Only decrypt, encrypt and storeKey throw NotInitializedException on a null engine,
 * hasKey returns false in that case, and the rest call the engine directly.
 */
package com.quariria.security.api;

import android.content.Context;

import com.quariria.security.TAInfo;
import com.quariria.security.api.callback.SecurityCallback;
import com.quariria.security.api.engine.WrappedKeyAdmin;
import com.quariria.security.api.error.QuaririaException2;
import com.quariria.security.api.error.NotInitializedException;
import com.quariria.security.context.EngineLogger;

import java.security.KeyPair;
import java.security.KeyStoreException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECParameterSpec;

public class SecurityClient {

  /**
   * Assigned in the constructor and never reassigned in this class; every delegating method reads
   * it.
   */
  private WrappedKeyAdmin engine;

  /**
   * Synchronized on the class, yet it constructs a new client on every call, so two calls give two
   * independent engines.
   */
  public static synchronized SecurityClient getInstance(Context context) {
    return new SecurityClient(context);
  }

  private SecurityClient(Context context) {
    if (engine == null) {
      engine = new WrappedKeyAdmin(context);
    }
  }

  /**
   * 初始化TA库
   * @param configurationArgument 上下文
   * @param securityCallback 结果回调
   */
  public final void installTA(Context configurationArgument, SecurityCallback securityCallback) {
    // A missing callback can only be logged, since there is no channel to report through;
    // initialization does not start.
    if (securityCallback == null) {
      EngineLogger.logError("SecurityTA", "installTA: You must set callback when installTA");
      return;
    }
    if (configurationArgument == null) {
      // A null context is reported through the callback with the byte-marker exception, whose
      // error code is -1, and the engine is not initialized.
      securityCallback.onError(new QuaririaException2((byte) 0));
      return;
    }
    // Only the callback is passed on; the context argument serves solely for the null check above.
    engine.initialize(securityCallback);
  }

  /**
   * 检查Keystore证书是否生成
   * @return
   */
  public final boolean isReady() {
    return engine.checkKeyPair();
  }

  /**
   * 获取TAInfo
   * @return
   */
  public final TAInfo getTAInfo() {
    return engine.getSecurityCore();
  }

  /**
   *
   * @param keyAlias 密钥别名
   * @throws NotInitializedException 未初始化时
   */
  public final byte[] decrypt(String keyAlias, byte[] initvector, byte[] hexCipher) throws NotInitializedException {
    if (this.engine == null) {
      throw new NotInitializedException();
    }
    return this.engine.encrypt(keyAlias, initvector, hexCipher);
  }

  /**
   *
   * @param keyAlias 密钥别名
   * @throws NotInitializedException 未初始化时
   */
  public final byte[] encrypt(String keyAlias, byte[] initvector, byte[] hexCipher) throws NotInitializedException {
    if (this.engine == null) {
      throw new NotInitializedException();
    }
    return this.engine.decrypt(keyAlias, initvector, hexCipher);
  }

  public final boolean storeKey(String keyAlias, byte[] wrappedKey) throws NotInitializedException {
    if (this.engine == null) {
      throw new NotInitializedException();
    }
    return this.engine.importWrappedKey(keyAlias, wrappedKey);
  }

  /**
   * Unlike storeKey, a null engine yields false here rather than an exception.
   */
  public final boolean hasKey(String keyAlias) {
    if (this.engine == null) {
      return false;
    }
    return this.engine.checkKey(keyAlias);
  }

  /**
   * No engine guard here; a KeyStoreException raised by the engine propagates to the caller.
   */
  public final void deleteKey(String alias) throws KeyStoreException {
    this.engine.deleteKey(alias);
  }

  public final int getKeyState(String keyAlias) {
    return this.engine.getKeyState(keyAlias);
  }

  public final byte[] getKeyBytes(String keyAlias) {
    return this.engine.getPublicKey(keyAlias);
  }

  public final KeyPair generateKeyPair() {
    return this.engine.getWrapKeyPair();
  }

  public final byte[] encodePublicKey(ECPublicKey publicKey) {
    return this.engine.exportPublicKey(publicKey);
  }

  public final byte[] sign(String keyAlias, byte[] data) {
    return this.engine.signData(keyAlias, data);
  }

  public final boolean verify(String keyAlias, byte[] data, byte[] signature) {
    return this.engine.verifySignature(keyAlias, data, signature);
  }

  public final boolean verifyWithKey(PublicKey publicKey, byte[] data, byte[] signature) {
    return this.engine.verifyWithPublicKey(publicKey, data, signature);
  }

  public final byte[] deriveSecret(PrivateKey privateKey, PublicKey publicKey) {
    return this.engine.deriveSharedSecret(privateKey, publicKey);
  }

  public final int setKeyVersion(String keyAlias, byte[] version) {
    return this.engine.storeKeyData(keyAlias, version);
  }

  public final Certificate getCertificate(String keyAlias) {
    return this.engine.getCertificate(keyAlias);
  }

  public final byte[] digest(byte[] data) {
    return this.engine.wrapData(data);
  }

  /**
   * forCrypto is passed through untouched, and its effect is decided by the engine.
   */
  public final byte[] deriveKey(byte[] salt, byte[] secretKey, byte[] info, boolean forCrypto) {
    return this.engine.transformData(salt, secretKey, info, forCrypto);
  }

  public final byte[] combine(byte[] challenge, byte[] secret) {
    return this.engine.deriveKeyData(challenge, secret);
  }

  /**
   * Any checked exception from decoding propagates unchanged, declared as Exception.
   */
  public final ECPublicKey decodePublicKey(byte[] publicKey, ECParameterSpec paramTypes) throws Exception {
    return this.engine.decodePublicKey(publicKey, paramTypes);
  }
}

/*
 * Implements EngineProvider by forwarding each operation to BksKeyStore, either to an instance
 * bound to a Context or to its static helpers. Alias-based operations such as key lookup, import,
 * wrapping, signing and certificates go through the instance. Ephemeral EC keys, point encoding,
 * ECDH, SHA-256, the cipher, the MAC and public-key decoding use static methods and need no store.
 * Several interface method names differ from the BksKeyStore call they make, so the delegated call
 * is what defines each result.
 */
package com.quariria.key.business.workflow;

import android.content.Context;

import com.quariria.security.api.engine.provider.EngineProvider;
import com.quariria.security.keystore2.BksKeyStore;

import java.security.KeyPair;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECParameterSpec;

import javax.crypto.SecretKey;

public final class KeyStoreAdapter implements EngineProvider {
    /**
     * Set only by the Context constructor. With the no-arg constructor it stays null, so every
     * instance-backed method throws NullPointerException, while the static-backed ones still work.
     */
    private BksKeyStore keyStore;

    public KeyStoreAdapter() {
    }

    public KeyStoreAdapter(Context context) {
        this.keyStore = new BksKeyStore(context);
    }

    // Always reports the alias as present
    @Override
    public final boolean hasAlias3(String alias) {
        return true;
    }

    /**
     * Valid here means the store has an entry under the alias.
     */
    @Override
    public final boolean isAliasValid(String alias) {
        return this.keyStore.hasAlias(alias);
    }

    /**
     * Returns the AES key already stored under the alias for the given algorithm; nothing is
     * computed.
     */
    @Override
    public final SecretKey deriveSecretKey(String alias, String algorithm) throws UnrecoverableKeyException, KeyStoreException, NoSuchAlgorithmException {
        return this.keyStore.getAesKey(alias, algorithm);
    }

    /**
     * The Context argument is unused; the wrapped key is imported under alias using the key held
     * at wrappingAlias.
     */
    @Override
    public final void installTA(Context context, byte[] wrappedKey, String alias, String wrappingAlias) throws Exception {
        this.keyStore.importWrappedKey(wrappedKey, alias, wrappingAlias);
    }

    @Override
    public final KeyPair getKeyPair(String alias) throws KeyStoreException {
        return this.keyStore.getWrappingKeyPair(alias);
    }

    /**
     * Imports keyData as an AES key under alias and returns the result of importAesKey.
     */
    @Override
    public final boolean checkSignature(String alias, byte[] keyData) {
        return this.keyStore.importAesKey(alias, keyData);
    }

    @Override
    public final boolean hasKey(String alias) {
        return this.keyStore.hasAesKey(alias);
    }

    /**
     * Context and extra are unused; only the alias reaches createWrapKeyPair.
     */
    @Override
    public final KeyPair createKeyPair(Context context, String alias, byte[] extra) {
        return this.keyStore.createWrapKeyPair(alias);
    }

    @Override
    public final void deleteKey(String alias) throws KeyStoreException {
        this.keyStore.deleteKey(alias);
    }

    /**
     * Generates an EC key pair under the alias and returns the int status from that call.
     */
    @Override
    public final int getKeyState(String alias) {
        return this.keyStore.genECKeyPair(alias);
    }

    /**
     * Returns the encoded EC public key stored for the alias.
     */
    @Override
    public final byte[] getKeyBytes(String alias) {
        return this.keyStore.getECPubKeyData(alias);
    }

    @Override
    public final KeyPair generateKeyPair() {
        return BksKeyStore.genEphemeralECKeyPair();
    }

    @Override
    public final byte[] encodePublicKey(ECPublicKey publicKey) {
        return BksKeyStore.convertToUncompressedPoint(publicKey);
    }

    @Override
    public final byte[] sign(String alias, byte[] content) {
        return this.keyStore.signWithECDSA(alias, content);
    }

    @Override
    public final boolean verify(String alias, byte[] content, byte[] signature) {
        return this.keyStore.verifyWithECDSA(alias, content, signature);
    }

    @Override
    public final boolean verifyWithKey(PublicKey publicKey, byte[] content, byte[] signature) {
        return BksKeyStore.verifyWithPublicKey(publicKey, content, signature);
    }

    @Override
    public final byte[] deriveSecret(PrivateKey privateKey, PublicKey publicKey) {
        return BksKeyStore.ecdh(privateKey, publicKey);
    }

    /**
     * Loads certificateData as the certificate for alias and returns the int result of that load.
     */
    @Override
    public final int setKeyVersion(String alias, byte[] certificateData) {
        return this.keyStore.loadCertificate(alias, certificateData);
    }

    @Override
    public final Certificate getCertificate3(String alias) {
        return this.keyStore.getCertificate(alias);
    }

    @Override
    public final byte[] digest(byte[] input) {
        return BksKeyStore.sha256(input);
    }

    /**
     * Runs a cipher without padding over input with key and iv, encrypting when encrypt is true
     * and decrypting otherwise.
     */
    @Override
    public final byte[] deriveKey(byte[] key, byte[] iv, byte[] input, boolean encrypt) {
        return BksKeyStore.doCipherWithNoPadding(key, iv, input, encrypt);
    }

    /**
     * Computes a SHA-256 based MAC of input under key.
     */
    @Override
    public final byte[] combine(byte[] key, byte[] input) {
        return BksKeyStore.sha256Mac(key, input);
    }

    @Override
    public final ECPublicKey decodePublicKey(byte[] encoded, ECParameterSpec spec) throws Exception {
        return BksKeyStore.getECPublicKey(encoded, spec);
    }
}

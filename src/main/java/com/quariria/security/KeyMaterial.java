/*
 * Collects the parts of one key exchange and encryption step: a key pair, an EC public key, shared
 * secret and session key bytes, then ciphertext, IV, MAC and signature. Every field starts null
 * and is filled only through setters; nothing here derives one value from another. Getters hand
 * back the stored references, so callers share the arrays rather than copies.
 */
package com.quariria.security;

import java.security.KeyPair;
import java.security.interfaces.ECPublicKey;

class KeyMaterial {
    private KeyPair keyPair = null;
    private ECPublicKey publicKey = null;
    private byte[] sharedSecret = null;
    private byte[] sessionKey = null;
    private byte[] ciphertext = null;
    private byte[] iv = null;
    private byte[] mac = null;
    private byte[] signature = null;

    public KeyMaterial() {
    }

    public final KeyPair getKeyPair() {
        return keyPair;
    }

    public final void setKeyPair(KeyPair keyPair_) {
        keyPair = keyPair_;
    }

    public final ECPublicKey getPublicKey() {
        return publicKey;
    }

    public final void setPublicKey(ECPublicKey publicKey_) {
        publicKey = publicKey_;
    }

    public final byte[] getSharedSecret() {
        return sharedSecret;
    }

    public final void setSharedSecret(byte[] sharedSecret_) {
        sharedSecret = sharedSecret_;
    }

    public final byte[] getSessionKey() {
        return sessionKey;
    }

    public final void setSessionKey(byte[] sessionKey_) {
        sessionKey = sessionKey_;
    }

    public final byte[] getCiphertext() {
        return ciphertext;
    }

    public final byte[] getIv() {
        return iv;
    }

    public final byte[] getMac() {
        return mac;
    }

    public final byte[] getSignature() {
        return signature;
    }

    /**
     * Replaces all four output fields in one call; a null argument clears that field.
     */
    public final void setCryptoParts(byte[] ciphertext_, byte[] iv_, byte[] mac_, byte[] signature_) {
        ciphertext = ciphertext_;
        iv = iv_;
        mac = mac_;
        signature = signature_;
    }

    /**
     * Changes only the IV, leaving ciphertext, MAC and signature as last set by setCryptoParts.
     */
    public final void setIv(byte[] iv_) {
        iv = iv_;
    }
}

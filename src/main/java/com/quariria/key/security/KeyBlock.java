/*
 * Holds three byte-array key parts that are passed to CryptoStrategy.buildKeyBlockRequest.
 */
package com.quariria.key.security;

public final class KeyBlock {

    /**
     * Setters store the caller's array reference, so later changes to that array show through the
     * getters.
     */
    private byte[] keyPartA;

    private byte[] keyPartB;

    private byte[] keyPartC;

    public final byte[] getKeyPartC() {
        return keyPartC;
    }

    public final void setKeyPartC(byte[] keyPart) {
        keyPartC = keyPart;
    }

    public final byte[] getKeyPartB() {
        return keyPartB;
    }

    public final void setKeyPartB(byte[] keyPart) {
        keyPartB = keyPart;
    }

    public final byte[] getKeyPartA() {
        return keyPartA;
    }

    public final void setKeyPartA(byte[] keyPart) {
        keyPartA = keyPart;
    }

}

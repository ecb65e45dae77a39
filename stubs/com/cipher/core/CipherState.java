package com.cipher.core;

/**
 * Stand-in for the string-decoding state class of com.cipher.core, used by com.quariria.key.tools.ByteTools to
 * decode its hidden strings. Only the members ByteTools uses; the decoding steps are not provided: hidden
 * strings stay hidden, so reverseKeys and roundFunction refuse.
 */
public final class CipherState {
    public static final Object LOCK = new Object();
    public static int blockIndex;
    public static int left;
    public static int right;

    private CipherState() {
    }

    public static void reverseKeys(int[] keys) {
        throw new UnsupportedOperationException("hidden strings are not decoded");
    }

    public static int roundFunction(int value) {
        throw new UnsupportedOperationException("hidden strings are not decoded");
    }
}

package com.common.codec;

/**
 * Stand-in for the string-decoding state class com.common.codec.StringDecoderState, used by
 * com.quariria.security.keystore.WrappedKeyManager while it decodes its hidden strings. Only the
 * members WrappedKeyManager uses. Hidden strings stay hidden: the class refuses to load, so no
 * decoding step runs.
 */
public final class StringDecoderState {
    public static final Object lock;
    public static int seed;
    public static int index;

    static {
        lock = refuse();
    }

    private StringDecoderState() {
    }

    private static Object refuse() {
        throw new UnsupportedOperationException("hidden strings are not decoded");
    }
}

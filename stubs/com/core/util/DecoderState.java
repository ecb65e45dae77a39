package com.core.util;

/**
 * Stand-in for the string-decoding state class com.core.util.DecoderState, used by
 * com.quariria.security.keystore.KeyStoreExtension while it decodes its hidden strings. Only the
 * members KeyStoreExtension uses. Hidden strings stay hidden: the class refuses to load, so no
 * decoding step runs.
 */
public final class DecoderState {
    public static final Object LOCK;
    public static int index;
    public static char current;
    public static char previous;
    public static int count;

    static {
        LOCK = refuse();
    }

    private DecoderState() {
    }

    private static Object refuse() {
        throw new UnsupportedOperationException("hidden strings are not decoded");
    }
}

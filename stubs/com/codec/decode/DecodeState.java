package com.codec.decode;

/**
 * Stand-in for the string-decoding state class of com.codec.decode, used by
 * com.quariria.key.sdk.SDKInfo while it decodes its hidden strings. Only the members SDKInfo uses.
 * Hidden strings stay hidden: the class refuses to load, so no decoding step runs.
 */
public final class DecodeState {
    public static final Object lock;
    public static int index;
    public static char currentChar;
    public static int shift;

    static {
        lock = refuse();
    }

    private DecodeState() {
    }

    private static Object refuse() {
        throw new UnsupportedOperationException("hidden strings are not decoded");
    }
}

package com.decoder.state;

/**
 * Stand-in for the string-decoding state class com.decoder.state.StringDecoder, used by
 * com.quariria.security.api.engine.WrappedKeyAdmin while it decodes its hidden strings (the decoding
 * itself sits in WrappedKeyAdmin; this class only holds its state). Only the members WrappedKeyAdmin
 * uses. Hidden strings stay hidden: the class refuses to load, so no decoding step runs.
 */
public final class StringDecoder {
    public static final Object lock;
    public static int position;

    static {
        lock = refuse();
    }

    private StringDecoder() {
    }

    private static Object refuse() {
        throw new UnsupportedOperationException("hidden strings are not decoded");
    }
}

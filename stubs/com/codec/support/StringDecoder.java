package com.codec.support;

/**
 * Stand-in for the string-decoding state class com.codec.support.StringDecoder, used by
 * com.quariria.security.keystore2.BksKeyStore while it decodes its hidden strings (the decoding itself
 * sits in BksKeyStore; this class only holds its state). Only the members BksKeyStore uses. Hidden
 * strings stay hidden: the class refuses to load, so no decoding step runs.
 */
public final class StringDecoder {
    public static final Object lock;
    public static int index;

    static {
        lock = refuse();
    }

    private StringDecoder() {
    }

    private static Object refuse() {
        throw new UnsupportedOperationException("hidden strings are not decoded");
    }
}

package com.guard.runtime;

/**
 * Stand-in for the string-decoding state class com.guard.runtime.StringDecoder, used by
 * com.quariria.key.util.QuaririaCrashHandler while it decodes its hidden strings (the decoding itself
 * sits in QuaririaCrashHandler; this class only holds its state). Only the members QuaririaCrashHandler
 * uses. Hidden strings stay hidden: the class refuses to load, so no decoding step runs.
 */
public final class StringDecoder {
    public static final Object LOCK;
    public static int position;

    static {
        LOCK = refuse();
    }

    private StringDecoder() {
    }

    private static Object refuse() {
        throw new UnsupportedOperationException("hidden strings are not decoded");
    }
}

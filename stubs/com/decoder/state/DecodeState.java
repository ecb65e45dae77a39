package com.decoder.state;

/**
 * Stand-in for the string-decoding state class of com.decoder.state, used by
 * com.galtator.sdk.gradleplugin.RootPlugin while it decodes its hidden strings. Only the members
 * RootPlugin uses. Hidden strings stay hidden: the class refuses to load, so no decoding step runs.
 */
public final class DecodeState {
    public static final Object lock;
    public static int position;
    public static char current;
    public static char previous;
    public static int count;

    static {
        lock = refuse();
    }

    private DecodeState() {
    }

    private static Object refuse() {
        throw new UnsupportedOperationException("hidden strings are not decoded");
    }
}

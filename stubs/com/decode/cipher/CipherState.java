package com.decode.cipher;

/**
 * Stand-in for the string-decoding state class of com.decode.cipher, used by
 * com.galtator.core.utils.LocationManagerUtil while it decodes its hidden strings. Only the members
 * LocationManagerUtil uses. Hidden strings stay hidden: the class refuses to load, so no decoding
 * step runs.
 */
public final class CipherState {
    public static final Object lock;
    public static int index;
    public static char first;
    public static char second;
    public static int firstRow;
    public static int firstColumn;
    public static int secondRow;
    public static int secondColumn;

    static {
        lock = refuse();
    }

    private CipherState() {
    }

    private static Object refuse() {
        throw new UnsupportedOperationException("hidden strings are not decoded");
    }
}

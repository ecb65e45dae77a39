package com.stringguard.cipher;

/**
 * Stand-in for the string-decoding class com.stringguard.cipher.StringCipher, used by
 * com.galtator.core.VmController while it decodes its hidden strings. Only the members VmController
 * uses. Hidden strings stay hidden: the class refuses to load, and its decode function refuses too, so
 * no decoding step runs.
 */
public final class StringCipher {
    public static final Object lock;
    public static int row;
    public static int column;

    static {
        lock = refuse();
    }

    private StringCipher() {
    }

    public static char[] getCipher(long key, char[] chars, int length) {
        throw new UnsupportedOperationException("hidden strings are not decoded");
    }

    private static Object refuse() {
        throw new UnsupportedOperationException("hidden strings are not decoded");
    }
}

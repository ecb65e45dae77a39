package com.cipher.runtime;

/**
 * Stand-in for the string-decoding class of com.cipher.runtime used by com.quariria.key.business.DeviceFingerprint.
 * Only the members the caller uses; its transform step is not provided (hidden strings stay hidden), so it refuses.
 */
public final class CharCipher {
    public static final Object lock = new Object();
    public static int index;
    public static int shift;

    private CharCipher() {
    }

    public static char[] transform(long seed, char[] chars, int offset) {
        throw new UnsupportedOperationException("hidden strings are not decoded");
    }
}

package com.common.cipher;

/**
 * Stand-in for the string-decoding class of com.common.cipher, used by com.galtator.provider.ProviderUris to
 * decode its hidden strings. Only the members ProviderUris uses; the decoding step is not provided: hidden
 * strings stay hidden, so transform refuses.
 */
public final class StringCipher {
    public static final Object LOCK = new Object();
    public static int offset;
    public static int step;

    private StringCipher() {
    }

    public static char[] transform(long key, char[] chars, int position) {
        throw new UnsupportedOperationException("hidden strings are not decoded");
    }
}

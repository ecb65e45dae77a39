package com.decoder.state;

/**
 * Stand-in for the string-decoding state class of com.decoder.state, used by
 * com.galtator.provider.ProviderQueries while it decodes its hidden strings. Only the members
 * ProviderQueries uses. Hidden strings stay hidden: the class refuses to load, so no decoding step runs.
 */
public final class DecoderState {
    public static final Object lock;
    public static int seed;
    public static int position;

    static {
        lock = refuse();
    }

    private DecoderState() {
    }

    private static Object refuse() {
        throw new UnsupportedOperationException("hidden strings are not decoded");
    }
}

package com.runtime.stringdecode;

/**
 * Stand-in for the string-decoding state class com.runtime.stringdecode.Decoder, used by
 * com.galtator.exsocket.engine.ExEngineService while it decodes its hidden strings (the decoding itself
 * sits in ExEngineService; this class only holds its state). Only the members ExEngineService uses.
 * Hidden strings stay hidden: the class refuses to load, so no decoding step runs.
 */
public final class Decoder {
    public static final Object lock;
    public static int index;

    static {
        lock = refuse();
    }

    private Decoder() {
    }

    private static Object refuse() {
        throw new UnsupportedOperationException("hidden strings are not decoded");
    }
}

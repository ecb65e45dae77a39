package com.stringdecode.runtime;

/**
 * Stand-in for the string-decoding state class com.stringdecode.runtime.DecodeState, used by
 * com.galtator.core.VmDataStore while it decodes its hidden strings (the decoding itself sits in
 * VmDataStore; this class only holds its state). Only the members VmDataStore uses. Hidden strings stay
 * hidden: the class refuses to load, so no decoding step runs.
 */
public final class DecodeState {
    public static final Object lock;
    public static int index;

    static {
        lock = refuse();
    }

    private DecodeState() {
    }

    private static Object refuse() {
        throw new UnsupportedOperationException("hidden strings are not decoded");
    }
}

package com.protection.stringdecode;

/**
 * Stand-in for the string-decoding state class com.protection.stringdecode.DecodeState, used by
 * com.galtator.exsocket.utils.VolumeMuteMonitor while it decodes its hidden strings (the decoding itself
 * sits in VolumeMuteMonitor; this class only holds its state). Only the members VolumeMuteMonitor uses.
 * Hidden strings stay hidden: the class refuses to load, so no decoding step runs.
 */
public final class DecodeState {
    public static final Object lock;
    public static int index;
    public static char current;
    public static char previous;
    public static int counter;

    static {
        lock = refuse();
    }

    private DecodeState() {
    }

    private static Object refuse() {
        throw new UnsupportedOperationException("hidden strings are not decoded");
    }
}

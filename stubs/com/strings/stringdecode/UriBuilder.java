package com.strings.stringdecode;

/**
 * Stand-in for the string-decoding state class com.strings.stringdecode.UriBuilder, used by
 * com.galtator.sdk.VmBackupManager while it decodes its hidden strings. Only the members
 * VmBackupManager uses. Hidden strings stay hidden: the class refuses to load, so no decoding step runs.
 */
public final class UriBuilder {
    public static final Object lock;
    public static int key;
    public static int index;

    static {
        lock = refuse();
    }

    private UriBuilder() {
    }

    private static Object refuse() {
        throw new UnsupportedOperationException("hidden strings are not decoded");
    }
}

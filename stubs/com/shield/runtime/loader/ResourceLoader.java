package com.shield.runtime.loader;

/**
 * Stand-in for the protector's runtime loader (com.shield.runtime.loader), which decodes the hidden name of a
 * protected class and loads it. Only the members the callers use; hidden names are not decoded, so both refuse.
 */
public final class ResourceLoader {
    private ResourceLoader() {
    }

    public static Object loadClass(int index, char key, int length) {
        throw new UnsupportedOperationException("hidden strings are not decoded");
    }

    public static Object resolve(int index, char key, int length) {
        throw new UnsupportedOperationException("hidden strings are not decoded");
    }
}

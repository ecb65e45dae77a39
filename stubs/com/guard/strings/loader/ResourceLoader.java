package com.guard.strings.loader;

/**
 * Stand-in for the protector's runtime loader (com.guard.strings.loader), which decodes the hidden name of a
 * protected class and loads it. Only the member the callers use; hidden names are not decoded, so it refuses.
 */
public final class ResourceLoader {
    private ResourceLoader() {
    }

    public static Object loadClass(int index, char key, int length) {
        throw new UnsupportedOperationException("hidden strings are not decoded");
    }
}

package com.brinorix.digitalkey;

/** Build switches of the digital-key module. */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.brinorix.digitalkey";
    /** Factory (end-of-line test) build. */
    public static final boolean IS_FACTORY = false;
}

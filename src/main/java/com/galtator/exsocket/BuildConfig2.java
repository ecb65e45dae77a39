/*
 * Compile-time constants giving the application id and marking a release, non-debug build.
 */
package com.galtator.exsocket;

public final class BuildConfig2 {
    public static final String APPLICATION_ID = "com.galtator.exsocket";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
}

/*
 * Fixed build identity values for the SDK; SdkInitializer logs VERSION_NAME at startup, and
 * IS_DEBUG is a compile-time false.
 */
package app.sdk;

public final class SdkConstants {
    public static final String PACKAGE_NAME = "com.pribenia.megasdk";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "acme";
    public static final long VERSION_CODE = 7L;
    public static final String VERSION_NAME = "0.7.8.42";
    public static final boolean IS_DEBUG = false;
}

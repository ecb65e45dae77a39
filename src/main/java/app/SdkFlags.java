/*
 * Public holder for an SDK debug switch; setDebug accepts the flag but stores nothing.
 */
package app;

public final class SdkFlags {
    public static void setDebug(boolean debug) {
    }
}

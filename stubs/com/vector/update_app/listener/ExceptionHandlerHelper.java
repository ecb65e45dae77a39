// Stand-in for update-app (com.vector.update_app): checks for a new app version through the caller's
// HttpManager and downloads the package through it.
package com.vector.update_app.listener;

/** Holds the app's handler for update errors; none unless one is set. */
public final class ExceptionHandlerHelper {
    private static volatile ExceptionHandler instance;

    private ExceptionHandlerHelper() {
    }

    public static ExceptionHandler getInstance() {
        return instance;
    }
}

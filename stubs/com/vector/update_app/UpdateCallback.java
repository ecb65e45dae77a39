// Stand-in for update-app (com.vector.update_app): checks for a new app version through the caller's
// HttpManager and downloads the package through it.
package com.vector.update_app;

/** The caller's part of an update check. */
public abstract class UpdateCallback {
    /** Turns the server answer into the bean. */
    public abstract UpdateAppBean parseJson(String json);

    /** A newer version is there. */
    public abstract void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager);

    /** No newer version, or the check failed. */
    public void noNewApp(String error) {
    }

    public void onBefore() {
    }

    public void onAfter() {
    }
}

package net.fennora.sytaren.common.base;

import android.app.Application;

/**
 * Holder of the host application. The SDK runs embedded in the host app, so this is not an
 * Application of its own: EcManager's pre-init hands the host's Application over once.
 */
public class MainApplication {

    private static Application sInstance;

    private MainApplication() {
    }

    public static Application getInstance() {
        return sInstance;
    }

    public static void setInstance(Application application) {
        sInstance = application;
    }
}

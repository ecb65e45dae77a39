/*
 * Holds a static application Context read through getAppContext, plus a nested holder that exposes
 * one shared AppContext instance.
 */
package com.quariria.security.context;

import android.content.Context;

/**
 * Context holder
 *
 */

public final class AppContext {

    private static Context sContext;

    /**
     * output context
     *
     * @return context
     */
    public static Context getAppContext() {
        return AppContext.sContext;
    }

    public static final class InstanceHolder {

        /**
         * Created once, when the JVM first initializes InstanceHolder, which happens on the first
         * getInstance call.
         */
        private static final AppContext instance = new AppContext();

        public static AppContext getInstance() {
            return InstanceHolder.instance;
        }
    }

}

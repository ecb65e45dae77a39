package com.bigkoo.katafoundation.manager;

import android.app.Activity;

/**
 * Read access to the stack of open activities kept by {@link AppManager}.
 */
public class ActivityStackManager {
    private static final ActivityStackManager INSTANCE = new ActivityStackManager();

    public static ActivityStackManager getInstance() {
        return INSTANCE;
    }

    public Activity currentActivity() {
        return AppManager.getAppManager().currentActivity();
    }

    public Activity getCurrentActivity() {
        return currentActivity();
    }

    public Activity getTopActivity() {
        return currentActivity();
    }

    /** The activity below the top one. */
    public Activity getLastActivity() {
        return AppManager.getAppManager().preActivity();
    }
}

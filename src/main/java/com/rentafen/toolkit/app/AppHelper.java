package com.rentafen.toolkit.app;

import android.app.Application;
import android.content.Context;

/**
 * Application context for code without one (same source as {@link AppInfoManager}).
 */
public class AppHelper {
    private static final AppHelper INSTANCE = new AppHelper();

    public static AppHelper getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return AppInfoManager.getInstance().getContext();
    }

    public Application getApplication() {
        return AppInfoManager.getInstance().getApplication();
    }
}

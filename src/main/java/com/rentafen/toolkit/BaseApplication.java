package com.rentafen.toolkit;

import android.app.Application;
import android.content.Context;

import com.rentafen.toolkit.app.AppInfoManager;

/**
 * Base of the app's Application classes: keeps the running instance reachable from anywhere and
 * hands it to {@link AppInfoManager}.
 */
public class BaseApplication extends Application {

    /** The running application (also reachable as {@link #getInstance()}). */
    public static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        instance = this;
        AppInfoManager.getInstance().init(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppInfoManager.getInstance().init(this);
    }
}

package com.rentafen.toolkit.app;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application context for code that has none of its own, and the app-wide display
 * state (dark mode, height of the main tab bar).
 */
public class AppInfoManager {
    private static final AppInfoManager INSTANCE = new AppInfoManager();

    private Application application;
    private boolean darkMode;
    /** Height in pixels of the main screen's tab bar, set by the main screen once laid out. */
    public int mainTabBarHeight;

    public static AppInfoManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.application = application;
    }

    public Context getContext() {
        return application;
    }

    public Context getApplicationContext() {
        return application;
    }

    public Context getAppContext() {
        return application;
    }

    public Application getApplication() {
        return application;
    }

    public void setDarkMode(boolean darkMode) {
        this.darkMode = darkMode;
    }

    /** The display environment as the web pages ask for it. */
    public Env getEnv() {
        return new Env(darkMode ? "dark" : "light");
    }

    public static class Env {
        private final String env;

        Env(String env) {
            this.env = env;
        }

        public String getEnv() {
            return env;
        }
    }
}

package app.util;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;

/** The SDK's hold on the application: set by {@link #init}, else taken from the running process. */
public final class AppContext {
    public static Application context;
    public static Application instance;
    private static boolean debug;

    private AppContext() {
    }

    public static void init(Application application) {
        context = application;
        instance = application;
    }

    public static Application getApp() {
        if (instance == null) {
            try {
                Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                if (app instanceof Application) init((Application) app);
            } catch (Exception ignored) {
            }
        }
        return instance;
    }

    public static Application get() {
        return getApp();
    }

    public static Application getInstance() {
        return getApp();
    }

    public static Context getContext() {
        return getApp();
    }

    public static Context getAppContext() {
        return getApp();
    }

    public static String getPackageName() {
        Application app = getApp();
        return app == null ? "" : app.getPackageName();
    }

    private static PackageInfo packageInfo(Context ctx) {
        try {
            return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static int getVersionCode(Context ctx) {
        PackageInfo info = ctx == null ? null : packageInfo(ctx);
        return info == null ? 0 : info.versionCode;
    }

    public static String getAppVersion(Context ctx) {
        PackageInfo info = ctx == null ? null : packageInfo(ctx);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }
}

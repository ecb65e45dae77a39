/*
 * Static helpers that report device and app identity: a persistent device identifier, the current
 * process name, the UI language, version and package details of the running app, and the OS
 * family. The identifier resolves under a lock through a chain of sources: memory cache, then
 * shared preferences, then the telephony device id, then a random UUID. The result is persisted so
 * it stays stable across launches. Version name, version code, target SDK and package name are
 * read lazily from PackageManager via the application instance and kept in static fields. A blank
 * or non-positive cached value triggers another lookup on the next call.
 */
package net.fennora.sytaren.common.debug;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.LocaleList;
import android.os.Process;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Locale;
import java.util.UUID;

import net.fennora.sytaren.CrashReport;
import net.fennora.sytaren.bridge.BuildConfigBridge;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.utils.Base64Encoder;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.SpUtil;

public class AppUtil {

    /**
     * In-memory copy of the stored "imei" preference, filled on the first successful getImei.
     */
    @Nullable
    private static String mCachedIMEI;
    private static final Object mCachedIMEILock = new Object();
    @NonNull
    public static String getImei(@NonNull final Context context) {
        synchronized (mCachedIMEILock) {
            // In debug OTA mode a fixed decoded value is returned before any cache is read or
            // written.
            if (DebugManager.get().isDebugOTA()) {
                return Base64Encoder.decode("");
            }
            if (mCachedIMEI != null && mCachedIMEI.length() > 0) {
                return mCachedIMEI;
            }
            // The stored value wins over a fresh telephony read, so an id chosen on an earlier
            // launch, including a random UUID, is reused.
            mCachedIMEI = SpUtil.getString(context, "imei", "");
            if (!TextUtils.isEmpty(mCachedIMEI)) {
                return mCachedIMEI;
            }
            mCachedIMEI = getTelephonyDeviceId(context);
            if (TextUtils.isEmpty(mCachedIMEI)) {
                // Fallback when the device id is blocked or unavailable; it is saved just below,
                // so a random id is generated only once per stored preference.
                mCachedIMEI = UUID.randomUUID().toString();
            }
            SpUtil.put(context, "imei", mCachedIMEI);
            return mCachedIMEI == null ? "" : mCachedIMEI;
        }
    }

    /**
     * Replaces both the memory cache and the stored preference, so later getImei calls return this
     * value unless debug OTA mode is on.
     */
    public static void setNewImei(Context context, String imei) {
        mCachedIMEI = imei;
        SpUtil.put(context, "imei", mCachedIMEI);
    }

    /**
     * Returns an empty string without READ_PHONE_STATE, when the telephony service is missing, or
     * when the call throws (the throwable is logged and reported). getImei treats both empty and
     * null as unavailable.
     */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    private static String getTelephonyDeviceId(Context context) {
        // Android 10 不允许获取imei
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return "";
        }
        if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                @SuppressWarnings("deprecation")
                String id = telephonyManager.getDeviceId();
                return id;
            }
        } catch (Throwable e) {
            L.e("AppUtil", e);
            CrashReport.postCatchedException(e);
        }
        return "";
    }

    /**
     * On API 28 and above the framework reports the name directly; older versions scan running
     * processes for this pid. Returns an empty string when no entry matches.
     */
    public static String getCurrentProcessName(Application application) {
        String processName = "";
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            processName = Application.getProcessName();
        } else {
            int pid = Process.myPid();
            ActivityManager mActivityManager = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
            if (mActivityManager != null) {
                for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
                    if (appProcess.pid == pid) {
                        processName = appProcess.processName;
                    }
                }
            }
        }
        return processName;
    }

    /**
     * Returns the first configured locale as Locale.toString, such as en_US, and falls back to
     * zh_CN when the locale list is empty.
     */
    public static String getLanguage(@NonNull Context context) {
        LocaleList localeList = context.getResources().getConfiguration().getLocales();
        Locale locale = null;
        if (localeList.size() > 0) {
            locale = localeList.get(0);
        }
        if (locale != null) {
            return locale.toString();
        } else {
            return Locale.CHINA.toString();
        }
    }

    private static String appVersionName = "";
    @NonNull
    public static String getAppVersionName() {
        // An empty name counts as not yet loaded, so the lookup repeats until it yields a value.
        // Without an application instance the method returns an empty string.
        if (appVersionName == null || appVersionName.length() <= 0) {
            try {
                Context context = MainApplication.getInstance();
                if (context != null) {
                    appVersionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                }
            } catch (PackageManager.NameNotFoundException e) {
                L.e("AppUtil", e);
            }
        }
        return appVersionName == null ? "" : appVersionName;
    }

    private static int appVersionCode = 0;
    public static int getAppVersionCode() {
        // Zero means not yet loaded, so a failed lookup leaves 0 and is retried on the next call.
        if (appVersionCode <= 0) {
            try {
                Context context = MainApplication.getInstance();
                if (context != null) {
                    appVersionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
                }
            } catch (PackageManager.NameNotFoundException e) {
                L.e("AppUtil", e);
            }
        }
        return appVersionCode;
    }

    private static int mAppTargetSdkVersion = 0;
    /**
     * Cached after the first positive read, but the value is logged on every call.
     */
    public static int getAppTargetSdkVersion() {
        if (mAppTargetSdkVersion <= 0) {
            try {
                Context context = MainApplication.getInstance();
                if (context != null) {
                    mAppTargetSdkVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.targetSdkVersion;
                }
            } catch (PackageManager.NameNotFoundException e) {
                L.e("AppUtil", e);
            }
        }
        L.d("AppUtil", "getAppTargetSdkVersion: " + mAppTargetSdkVersion);
        return mAppTargetSdkVersion;
    }


    private static String packageName = "";
    @NonNull
    public static String getPackageName() {
        // Filled from the application instance on first use; stays empty, and is retried, while no
        // instance exists.
        if (packageName == null || packageName.length() <= 0) {
            Context context = MainApplication.getInstance();
            if (context != null) {
                packageName = context.getPackageName();
            }
        }
        return packageName == null ? "" : packageName;
    }

    /**
     * 关于页面版本信息
     */
    public static String getAboutVersionInfo(Context context) {
        // Passes the version name, version code, lowercased build hash and build type as the
        // format arguments.
        String versionName = getAppVersionName();
        int versionCode = getAppVersionCode();

        String versionHashCode = BuildConfigBridge.getImpl().getBuildHash().toLowerCase();
        String versionType = BuildConfigBridge.getImpl().getBuildType();
        return String.format("", versionName, Integer.valueOf(versionCode), versionHashCode, versionType);
    }

    /**
     * A package that is not installed surfaces as NameNotFoundException, which maps to false.
     */
    public static boolean isAppInstalled(Context context, String pkgName) {
        try {
            if (context.getPackageManager().getPackageInfo(pkgName, 0) != null) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return false;
    }

    public static String getFormatOsName() {
        return isHarmonyOs() ? "Harmony" : "Android";
    }

    /**
     * Detects the platform by whether a class from its system API can be loaded;
     * ClassNotFoundException means plain Android.
     */
    private static boolean isHarmonyOs() {
        try {
            Class.forName("ohos.utils.system.SystemCapability");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}

package com.quariria.ares.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.util.DisplayMetrics;

/** The device and app description sent with analytics records. */
public final class DeviceInfoUtils {
    private static final DeviceInfo INFO = new DeviceInfo();

    public static final class DeviceInfo {
        public String appVersion = "";
        public String appBuild = "";
        public String osPlant = "android";
        public String osVersion = Build.VERSION.RELEASE;
        public String guid = "";
        public String resolutionRatio = "";
        public String sdkVersion = String.valueOf(Build.VERSION.SDK_INT);
        public String projectId = "";
        public String ip = "";
        public String imsi = "";
        public String appDevice = Build.BRAND + " " + Build.MODEL;
        public String machine = Build.MODEL;
    }

    private DeviceInfoUtils() {
    }

    public static DeviceInfo getDeviceInfo() {
        return INFO;
    }

    public static void fillDeviceInfo(Context context, String guid) {
        INFO.guid = guid == null ? "" : guid;
        INFO.projectId = context.getPackageName();
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            INFO.appVersion = pi.versionName == null ? "" : pi.versionName;
            INFO.appBuild = String.valueOf(pi.getLongVersionCode());
        } catch (Exception ignored) {
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        INFO.resolutionRatio = dm.widthPixels + "*" + dm.heightPixels;
    }

    /** "wifi", "cellular", "ethernet", "none" or "unknown". */
    public static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return "unknown";
        NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
        if (caps == null) return "none";
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) return "wifi";
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) return "cellular";
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) return "ethernet";
        return "unknown";
    }
}

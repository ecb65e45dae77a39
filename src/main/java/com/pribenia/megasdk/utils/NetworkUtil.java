package com.pribenia.megasdk.utils;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.TextUtils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Network state and the device id that the SDK's requests carry. The device id is the one given to
 * {@link #init}, else the Android id.
 */
public final class NetworkUtil {
    private static Application application;
    private static String deviceId;

    private NetworkUtil() {
    }

    public static void init(Application app, String appDeviceId) {
        application = app;
        deviceId = appDeviceId;
    }

    public static String getDeviceId() {
        if (TextUtils.isEmpty(deviceId) && application != null) {
            deviceId = Settings.Secure.getString(application.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return deviceId == null ? "" : deviceId;
    }

    /** Whether a network is connected; true while the SDK has no context to ask. */
    public static boolean c() {
        if (application == null) return true;
        ConnectivityManager cm = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return true;
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The device id that control requests carry. */
    public static String getNetworkState() {
        return getDeviceId();
    }

    /** The device id that authorization requests carry. */
    public static String getClientInfo() {
        return getDeviceId();
    }

    /** The device id that session requests carry. */
    public static String getNetworkInfo() {
        return getDeviceId();
    }

    /** The first IPv4 address of an interface that is up, or "" when there is none. */
    public static String getIpAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!ni.isUp() || ni.isLoopback()) continue;
                for (InetAddress a : Collections.list(ni.getInetAddresses())) {
                    if (a instanceof Inet4Address) return a.getHostAddress();
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }
}

package app.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.io.Serializable;

/** The phone's make, model and system, as the SDK's requests describe the terminal. */
public final class DeviceInfo {

    private DeviceInfo() {
    }

    /** The terminal part of account requests: model and name. */
    public static class Terminal implements Serializable {
        public String model;
        public String name;

        public Terminal(String model, String name) {
            this.model = model;
            this.name = name;
        }
    }

    public static Terminal getTerminal() {
        return new Terminal(getModel(), getName());
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getName() {
        return Build.BRAND + " " + Build.MODEL;
    }

    public static String getDeviceName() {
        return getName();
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getPhoneBrand() {
        return Build.BRAND;
    }

    public static String phoneBrand() {
        return getPhoneBrand();
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static String getPhoneType() {
        return Build.MODEL;
    }

    public static String phoneType() {
        return getPhoneType();
    }

    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSystemVersion() {
        return "Android " + Build.VERSION.RELEASE;
    }

    public static String getOsVersion() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public static String getTerminalType() {
        return "android";
    }

    public static String getTerminalVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceId(Context context) {
        String id = context == null ? null : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}

/*
 * Reads device and app facts through independent static methods. Free RAM comes from
 * ActivityManager and total RAM is parsed from /proc/meminfo. Build fields and a Bluetooth adapter
 * name are packed into a JSONObject, and this app's own label is read from PackageManager.
 */
package net.fennora.sytaren.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.format.Formatter;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import net.fennora.sytaren.common.base.MainApplication;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取应用信息。
 */

public class AppInfoUtil {

    private static final String TAG = "AppInfoUtil";

    /**
     * Returns ActivityManager's availMem, which is in bytes.
     */
    public static long getAvailRam(Context context) {
        ActivityManager manager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(info);
        L.d(TAG, "getAvailRam: " + info.availMem);
        return info.availMem;
    }

    public static String getAvailRamStr(Context context) {
        // Formats the byte count as a human-readable size, using the application context from
        // MainApplication rather than the argument.
        String format = Formatter.formatFileSize(MainApplication.getInstance(), getAvailRam(context));
        L.d(TAG, "getAvailRamStr: " + format);
        return format;
    }

    /**
     * Returns MemTotal in the kB unit that /proc/meminfo uses, unlike getAvailRam's bytes. The
     * line "MemTotal:  3882424 kB" splits on whitespace into three tokens, and the second yields
     * 3882424. Returns 0 when the line is missing or reading fails.
     */
    public static long getTotalRam() {
        String value = null;
        try {
            FileReader fileReader = new FileReader("/proc/meminfo");
            BufferedReader bufferedReader = new BufferedReader(fileReader, 4096);
            String str = bufferedReader.readLine();
            while (str != null && !str.contains("MemTotal")) {
                str = bufferedReader.readLine();
            }
            if(str != null){
                String[] array = str.split("\\s+");
                if(array.length >= 2){
                    value = array[1];
                }
            }
            bufferedReader.close();
            fileReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        long total = 0;
        if(value != null){
            total = Long.parseLong(value);
        }
        L.d(TAG, "getTotalRam: " + total);
        return total;
    }

    public static JSONObject getPhoneInfo() {
        JSONObject object = new JSONObject();
        // If this name is null, JSONObject.put removes the key, so phoneName is then absent from
        // the result.
        String phoneName = BluetoothUtil.getBlueToothAdapterName();
        try {
            object.put("VERSION.MANUFACTURER", Build.MANUFACTURER);
            object.put("VERSION.BRAND", Build.BRAND);
            object.put("MODEL", Build.MODEL);
            object.put("VERSION.SDK_INT", Build.VERSION.SDK_INT);
            object.put("phoneName", phoneName);
        } catch (JSONException e) {
            // A JSONException stops the remaining puts, so the object may be returned partly
            // filled.
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Returns null when this app's own ApplicationInfo cannot be found.
     */
    public static CharSequence getSelfAppName(Context context){
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo applicationInfo = pm.getApplicationInfo(context.getPackageName(), 0);
            return applicationInfo.loadLabel(pm);
        } catch (PackageManager.NameNotFoundException e) {
            L.e(TAG, "getSelfAppName e = " + e);
            return null;
        }
    }
}

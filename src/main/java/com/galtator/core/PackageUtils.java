/*
 * Gathers package names and a device fingerprint. getInstalledPackageNames asks the host package
 * manager for non-system packages. getApkPackageNames walks a VM's data/app tree through
 * collectApkFiles, which fills the shared static apkFiles list, then reads each archive's package
 * name and clears the list. getDeviceId hashes the android id together with build fields using
 * sha1 and renders the digest with toHex and byteToHex.
 */
package com.galtator.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;

import com.galtator.env.VMOSEnvironment;

import java.io.File;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public class PackageUtils {
    /**
     * Shared accumulator. Only getApkPackageNames empties it, so calling collectApkFiles directly
     * leaves entries behind for the next scan.
     */
    public static List<File> apkFiles = new ArrayList<>();

    public static List<String> getInstalledPackageNames(Context context) {
        ArrayList<String> arrayList = new ArrayList<>();
        List<PackageInfo> installedPackages = context.getPackageManager().getInstalledPackages(1);
        if (installedPackages != null) {
            for (PackageInfo packageInfo : installedPackages) {
                // skip system apps
                if ((packageInfo.applicationInfo.flags & 1) == 0) {
                    arrayList.add(packageInfo.packageName);
                }
            }
        }
        return arrayList;
    }

    public static List<String> getApkPackageNames(Context context, int vmId) {
        ArrayList<String> arrayList = new ArrayList<>();
        File file = new File(VMOSEnvironment.getVmRootDir(vmId), "/data/app");
        if (file.exists() && file.isDirectory()) {
            collectApkFiles(file);
            if (apkFiles != null) {
                for (File file2 : apkFiles) {
                    // Archives the package manager can't parse return null and are skipped.
                    // Several APK files with the same package give duplicate names.
                    PackageInfo archiveInfo = context.getApplicationContext().getPackageManager().getPackageArchiveInfo(file2.getAbsolutePath(), 1);
                    if (archiveInfo != null) {
                        arrayList.add(archiveInfo.packageName);
                    }
                }
            }
        }
        // Runs even when the directory is missing, so each scan starts from an empty list.
        apkFiles.clear();
        return arrayList;
    }

    public static void collectApkFiles(File file) {
        File[] listFiles = file.listFiles();
        if (listFiles != null) {
            for (File file2 : listFiles) {
                if (file2.isDirectory()) {
                    collectApkFiles(file2);
                } else if (file2.getName().endsWith(".apk")) {
                    apkFiles.add(file2);
                }
            }
        }
    }

    public static String getDeviceId(Context context) {
        String str;
        try {
            str = Settings.Secure.getString(context.getContentResolver(), "android_id");
        } catch (Exception unused) {
            str = null;
        }
        try {
            // If reading android_id failed, the null concatenates as the text "null". The SHA-1
            // digest is 20 bytes, so the result is 40 hex characters.
            return toHex(sha1("" + str + Build.BRAND + Build.MODEL + Build.ID));
        } catch (Exception unused2) {
            return null;
        }
    }

    public static byte[] sha1(String str) throws NoSuchAlgorithmException {
        MessageDigest instance = MessageDigest.getInstance("SHA1");
        instance.reset();
        instance.update(str.getBytes(Charset.forName("UTF-8")));
        return instance.digest();
    }

    public static String toHex(byte[] bArr) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bArr) {
            sb.append(byteToHex(b));
        }
        return sb.toString();
    }

    public static String byteToHex(byte b) {
        // b & 0xff maps the signed byte to 0..255, e.g. -1 gives "ff". Only 0..15 produce a single
        // digit and get padded: 10 gives "a", then "0a", while 16 gives "10".
        String hexString = Integer.toHexString(b & 0xff);
        if (b < 0 || b > 15) {
            return hexString;
        }
        return "0" + hexString;
    }
}

/*
 * Static probes of the device. They report free and total space on the data partition and memory
 * figures read from /proc/meminfo. They also run system-property and file checks for the
 * manufacturer, an x86 setup, 64-bit ABI support and older Huawei or Honor builds. Each method
 * stands alone and shares no state beyond the constants.
 */
package com.galtator.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.text.format.Formatter;

import com.galtator.core.utils.GeneralUtil;
import com.galtator.core.utils.SystemProperties;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class CheckPhoneInfoTools {
    public static final String TAG = CheckPhoneInfoTools.class.getName();

    public CheckPhoneInfoTools() {
    }

    public static boolean checkFreeSpace() {
        // Uses the built-in default threshold in bytes; the test is strictly greater than.
        return checkFreeSpace(2147483648L);
    }

    public static boolean checkFreeSpace(long size) {
        return getDataFreeSpace() > size;
    }

    public static long getDataFreeSpace() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getAbsolutePath());
        long blockSize = stat.getBlockSizeLong();
        long availableBlocks = stat.getAvailableBlocksLong();
        // Free bytes are the block size times the blocks available to apps, e.g. 4096 × 1,000,000
        // = 4,096,000,000.
        return blockSize * availableBlocks;
    }

    public static final String MEMINFO_PATH = "/proc/meminfo";
    public static final String MEMTOTAL = "MemTotal";
    public static final String MEMFREE = "MemFree";

    public static int getTotalMemory(Context context, String str) {
        return getMemInfoIype(context, MEMTOTAL);
    }

    public static int getMemoryFree(Context context, String str) {
        return getMemInfoIype(context, MEMFREE);
    }

    public static int getMemInfoIype(Context context, String key) {
        int m = 0;
        try {
            FileReader fr = new FileReader(MEMINFO_PATH);
            BufferedReader localBufferedReader = new BufferedReader(fr, 4096);
            String line;
            // Reads until the first line containing the key, so with MemTotal a line like
            // "MemTotal: 3843000 kB" is chosen; null means the key never appeared.
            do {
                line = localBufferedReader.readLine();
            } while (line != null && !line.contains(key));

            localBufferedReader.close();
            assert line != null;
            String[] arrayOfString = line.split("\\s+");

            // The second whitespace-separated token is the kB figure. Dividing by 1024 × 1024 and
            // flooring turns 3843000 into about 3.66 and then 3.
            m = (int) Math.floor(new Float(Float.valueOf(arrayOfString[1]) / (1024 * 1024.0f)).doubleValue());


        }  catch (FileNotFoundException e) {
            e.printStackTrace();
        }  catch (IOException e) {
            e.printStackTrace();
        }
        // Stays 0 when the file cannot be opened or read.
        return m;
    }

    public static Double getMemInfoIype(Context context) {
        try {
            FileReader fr = new FileReader(MEMINFO_PATH);
            BufferedReader localBufferedReader = new BufferedReader(fr, 4096);
            String line;
            do {
                line = localBufferedReader.readLine();
            } while (line != null && !line.contains(MEMTOTAL));

            localBufferedReader.close();
            assert line != null;
            String[] arrayOfString = line.split("\\s+");

            // Same MemTotal parse but without flooring, so 3843000 gives about 3.66.
            return new Float(Float.valueOf(arrayOfString[1]) / (1024 * 1024.0f)).doubleValue();


        }  catch (FileNotFoundException e) {
            e.printStackTrace();
        }  catch (IOException e) {
            e.printStackTrace();
        }

        return 0.0;
    }

    public static String getInternalToatalSpace(Context context) {
        String path = Environment.getDataDirectory().getPath();
        StatFs stat = new StatFs(path);
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        stat.getAvailableBlocks();
        // Formats block size times total blocks as a readable size string for the context's
        // locale.
        String internalToatalSpace = Formatter.formatFileSize(context, blockSize * totalBlocks);
        return internalToatalSpace;
    }

    public static boolean CheckRedfinger() {
        String manufacturer = GeneralUtil.getSystemProperty("ro.product.manufacturer", "");
        // Compares the manufacturer property exactly, case included.
        if (manufacturer.equals("redfinger")) {
            return true;
        }
        return false;
    }

    public static boolean checkX86() {
        String result = GeneralUtil.getSystemProperty("ro.dalvik.vm.native.bridge", "0");
        // True when the native-bridge property begins with libnb or when the x86 boot image exists
        // in the dalvik cache.
        return (!TextUtils.isEmpty(result) && result.startsWith("libnb")) || isX86BootImage();
    }

    public static boolean isX86BootImage() {
        try {
            return new File("/data/dalvik-cache/x86/system@framework@boot.oat").exists();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isSupport64() {
        String abilist64 = SystemProperties.get("ro.product.cpu.abilist64", null);
        // Any non-empty 64-bit ABI list counts as support.
        return !TextUtils.isEmpty(abilist64);
    }

    /**
     * 是否是华为或荣耀的 SDK 28 以下设备
     */
    public static boolean isHuawei8() {
        String deviceBrand = Build.BRAND;
        // The brand is lowercased, so any casing of huawei or honor matches.
        boolean isHonor = deviceBrand.toLowerCase().equals("huawei") || deviceBrand.toLowerCase().equals("honor");
        boolean isOther = Build.VERSION.SDK_INT < 28;
        return isHonor && isOther;
    }


}

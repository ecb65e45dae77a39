/*
 * Builds a device profile from `getprop` output, /proc files and Build: market name, brand, model,
 * chip, OS kind and version, and total memory. It caches the profile and posts it to the
 * record_valid_device HTTP action to obtain a device level. getVmDeviceLevel prefers a locally
 * stored level and falls back to the server-stored one. The upload paths write any level the
 * server returns into the "VmDeviceServerLevel" preference before notifying the caller. The
 * profile is built on the first getDeviceInfo call that can read getprop. If that read fails,
 * nothing is cached and the next call tries again.
 */
package net.fennora.sytaren.utils;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.debug.DebugManager;
import net.fennora.sytaren.common.httpapi.HttpApiBase;
import net.fennora.sytaren.common.httpapi.api.RecordValidDevice;
import net.fennora.sytaren.common.httpapi.response.RecordValidDeviceResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoUtil {
    /**
     * Only CATEGORY_ABROAD is sent as "abroad". Every other value, including unknown numbers, is
     * sent as "home".
     */
    public static final int CATEGORY_HOME = 1;
    public static final int CATEGORY_ABROAD = 2;

    public static final int LEVEL_AVAILABLE = 1;
    public static final int LEVEL_AVAILABLE_MIDDLE = 20;
    public static final int LEVEL_AVAILABLE_HIGH = 30;
    public static final int LEVEL_NOT_AVAILABLE = -1;
    /**
     * 0 serves as the "not known yet" default for both level preferences. getVmDeviceLevel treats
     * it as missing, not as a real level.
     */
    public static final int LEVEL_UNKNOWN = 0;
    /**
     * Byte thresholds in ascending order, from 2 GiB to 2048 GiB. getFormatGB relies on this order
     * to round memory up to the first size that fits.
     */
    private static final List<Long> FORMAT_GB = new ArrayList<>();
    /**
     * Cached profile. It stays null until getprop output is read successfully, and is then reused
     * for the life of the process.
     */
    @Nullable
    private static VmDeviceInfo mVmDeviceInfo;

    static {
        // The long literal makes every product 64-bit, so the largest entry, 2048 GiB (2^41
        // bytes), does not overflow int arithmetic.
        FORMAT_GB.add(2 * 1024L * 1024L * 1024L);
        FORMAT_GB.add(3 * 1024L * 1024L * 1024L);
        FORMAT_GB.add(4 * 1024L * 1024L * 1024L);
        FORMAT_GB.add(6 * 1024L * 1024L * 1024L);
        FORMAT_GB.add(8 * 1024L * 1024L * 1024L);
        FORMAT_GB.add(10 * 1024L * 1024L * 1024L);
        FORMAT_GB.add(12 * 1024L * 1024L * 1024L);
        FORMAT_GB.add(16 * 1024L * 1024L * 1024L);
        FORMAT_GB.add(32 * 1024L * 1024L * 1024L);
        FORMAT_GB.add(64 * 1024L * 1024L * 1024L);
        FORMAT_GB.add(128 * 1024L * 1024L * 1024L);
        FORMAT_GB.add(256 * 1024L * 1024L * 1024L);
        FORMAT_GB.add(512 * 1024L * 1024L * 1024L);
        FORMAT_GB.add(1024 * 1024L * 1024L * 1024L);
        FORMAT_GB.add(2048 * 1024L * 1024L * 1024L);
    }

    /**
     * Order of lookup: the debug override returns LEVEL_AVAILABLE, then the local preference, then
     * the server preference only when the local one is 0. For example, local 0 and server 20 give
     * 20, while local -1 gives -1 whatever the server stored.
     */
    public static int getVmDeviceLevel() {
        if (DebugManager.get().ignoreDeviceLevel()) {
            return LEVEL_AVAILABLE;
        }
        int level = SpUtil.getInt(MainApplication.getInstance(), "VmDeviceLocalLevel",
                LEVEL_UNKNOWN);
        L.d("DeviceInfoUtil", "getVmDeviceLevel: KEY_VM_DEVICE_LOCAL_LEVEL=" + level);
        if (level == LEVEL_UNKNOWN) {
            level = SpUtil.getInt(MainApplication.getInstance(), "VmDeviceServerLevel",
                    LEVEL_UNKNOWN);
            L.d("DeviceInfoUtil", "getVmDeviceLevel: KEY_VM_DEVICE_SERVER_LEVEL=" + level);
        }
        L.d("DeviceInfoUtil", "getVmDeviceLevel: final level=" + level);
        return level;
    }

    /**
     * Used only as the upload callback, so the stored server level changes only after a
     * successful, non-null HTTP response.
     */
    private static void setVmDeviceServerLevel(int level) {
        SpUtil.put(MainApplication.getInstance(), "VmDeviceServerLevel", level);
        L.d("DeviceInfoUtil", "setVmDeviceServerLevel: KEY_VM_DEVICE_SERVER_LEVEL=" + level);
    }

    public static int getVmDeviceServerLevel() {
        return SpUtil.getInt(MainApplication.getInstance(), "VmDeviceServerLevel", LEVEL_UNKNOWN);
    }

    /**
     * If getprop fails, nothing is cached and the method returns null. That null is why both
     * checkUpload variants guard against it.
     */
    @Nullable
    private static VmDeviceInfo getDeviceInfo() {
        if (mVmDeviceInfo == null) {
            Properties prop = getprop();
            if (prop != null) {
                String name = getDeviceName(prop);
                String brand = Build.BRAND;
                String model = Build.MODEL;
                String chip = getCpuName(prop);
                String os = getVersionName();
                String osVersion = getVersionCode(prop);
                long memory = getTotalMemory();
                mVmDeviceInfo = new VmDeviceInfo(name, brand, model, chip, os, osVersion, memory);
            }
        }
        return mVmDeviceInfo;
    }

    /**
     * Returns the market name when one is found in the properties, Build.MODEL otherwise. It
     * returns null only when getprop could not be read.
     */
    @Nullable
    public static String getDeviceName() {
        VmDeviceInfo deviceInfo = getDeviceInfo();
        if (deviceInfo != null) {
            return deviceInfo.name;
        }
        return null;
    }

    /**
     * getprop prints lines such as "[ro.hardware]: [abc123]". Properties.load splits on the colon,
     * so keys and values keep their brackets. That is why lookups use bracketed keys and values go
     * through getPatternValue. Any Throwable yields null.
     */
    @Nullable
    private static Properties getprop() {
        InputStreamReader inputStreamReader = null;
        try {
            Process process = Runtime.getRuntime().exec("getprop");
            inputStreamReader = new InputStreamReader(process.getInputStream());

            Properties prop = new Properties();
            prop.load(inputStreamReader);
            return prop;
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    /**
     * The OS kind is decided only by the isHarmonyOs class probe, never by system properties.
     */
    private static String getVersionName() {
        if (isHarmonyOs()) {
            return "Harmony";
        } else {
            return "Android";
        }
    }

    /**
     * Uses Build.VERSION.RELEASE. Only when that is empty and isHarmonyOs() is true does it fall
     * back to the bracketed display id, and then to "unknown". On other systems an empty release
     * stays empty.
     */
    private static String getVersionCode(@NonNull Properties prop) {
        String version = Build.VERSION.RELEASE;
        if (TextUtils.isEmpty(version) && isHarmonyOs()) {
            version = getWithProperties(prop, "[ro.build.display.id]");
            if (TextUtils.isEmpty(version)) {
                version = "unknown";
            }
        }
        L.d("DeviceInfoUtil", "getVersionCode: " + version);
        return version;
    }

    /**
     * Detection rests on whether that class can be loaded. Loading it does not depend on any
     * property value.
     */
    private static boolean isHarmonyOs() {
        try {
            Class.forName("ohos.utils.system.SystemCapability");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Reads only the first line of /proc/meminfo. For example, "MemTotal:   3867000 kB" splits on
     * whitespace into ["MemTotal:", "3867000", "kB"], and 3867000 × 1024 = 3959808000 bytes. Any
     * error, including an empty file or an unparsable number, leaves the result at 0.
     */
    private static long getTotalMemory() {
        long initial_memory = 0;
        FileReader localFileReader = null;
        BufferedReader localBufferedReader = null;
        try {
            localFileReader = new FileReader("/proc/meminfo");
            localBufferedReader = new BufferedReader(localFileReader, 1024);
            String line = localBufferedReader.readLine();
            String[] arrayOfString = line.split("\\s+");
            String detail = arrayOfString[1];
            if (detail != null) {
                initial_memory = Long.parseLong(detail) * 1024;
            }
            localBufferedReader.close();
            localFileReader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        L.d("DeviceInfoUtil", "getTotalMemory: " + initial_memory);
        return initial_memory;
    }

    /**
     * Returns the smallest threshold, in GiB, that is at least the given memory. For example,
     * 3959808000 bytes exceeds 2 GiB and 3 GiB but not 4 GiB (4294967296), so the result is 4. A
     * memory of 0 gives 2. Anything above 2048 GiB gives the truncated GiB count.
     */
    private static int getFormatGB(long memory) {
        for (Long f : FORMAT_GB) {
            if (memory <= f) {
                return (int) (f / 1024 / 1024 / 1024);
            }
        }
        return (int) (memory / 1024 / 1024 / 1024);
    }

    @NonNull
    private static String getDeviceName(@NonNull Properties prop) {
        String marketName = getMarketName(prop);
        if (marketName != null && marketName.length() > 0) {
            return marketName;
        }
        return Build.MODEL;
    }

    /**
     * Takes the first key that contains both "market" and "name" and has non-empty bracketed
     * content. Properties enumerates in hash order, so if several keys match, which one wins is
     * not defined.
     */
    @Nullable
    private static String getMarketName(@NonNull Properties prop) {
        Enumeration<?> propertyNames = prop.propertyNames();
        while (propertyNames.hasMoreElements()) {
            Object key = propertyNames.nextElement();
            if (key instanceof String) {
                String strKey = (String) key;
                if (strKey.contains("market") && strKey.contains("name")) {
                    Object obj = prop.get(key);
                    if (obj instanceof String) {
                        String strValue = (String) obj;
                        if (strValue.length() > 0) {
                            String patternValue = getPatternValue(strValue);
                            if (patternValue != null && patternValue.length() > 0) {
                                return patternValue;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * The lazy group takes the text inside the first bracket pair: "[a] [b]" gives "a", and "[]"
     * gives "". Callers treat both "" and null as no value.
     */
    @Nullable
    private static String getPatternValue(String strValue) {
        String regEx = "\\[(.*?)\\]";
        Pattern pattern = Pattern.compile(regEx);
        Matcher matcher = pattern.matcher(strValue);
        if (matcher.find()) {
            return matcher.group(1);
        }
        return null;
    }

    /**
     * The cpuinfo "Hardware" line comes first. On Harmony the fallback is ro.hardware, replaced by
     * ro.soc.model when it has no digit; elsewhere the fallback is ro.soc.model, then ro.hardware.
     * Every fallback comes from getWithProperties, so the result is never null but may be "".
     */
    @NonNull
    private static String getCpuName(@NonNull Properties prop) {
        String cpuName = getCpuInfo();
        if (cpuName == null || cpuName.length() == 0) {
            if (isHarmonyOs()) {
                cpuName = getWithProperties(prop, "[ro.hardware]");
                if (!hasNumber(cpuName)) {
                    cpuName = getWithProperties(prop, "[ro.soc.model]");
                }
            } else {
                cpuName = getWithProperties(prop, "[ro.soc.model]");
                if (cpuName.length() == 0) {
                    cpuName = getWithProperties(prop, "[ro.hardware]");
                }
            }
        }
        return cpuName;
    }

    /**
     * True when the value holds at least one ASCII digit. An empty string returns false without
     * compiling the pattern.
     */
    private static boolean hasNumber(@NonNull String value) {
        if (value.length() > 0) {
            String regEx = "[0-9]";
            Pattern pattern = Pattern.compile(regEx);
            Matcher matcher = pattern.matcher(value);
            return matcher.find();
        }
        return false;
    }

    /**
     * The property name must include its brackets, because that is how getprop keys were loaded.
     * Returns "" when the key is missing, not a String, or has no bracketed content.
     */
    @NonNull
    private static String getWithProperties(@NonNull Properties prop, String propertyName) {
        String value = "";
        Object obj = prop.get(propertyName);
        if (obj instanceof String) {
            String strValue = (String) obj;
            if (strValue.length() > 0) {
                String patternValue = getPatternValue(strValue);
                if (patternValue != null && patternValue.length() > 0) {
                    value = patternValue;
                }
            }
        }
        if (value != null) {
            return value;
        }
        return "";
    }

    /**
     * Returns the value of the first line whose key contains "Hardware". For example, "Hardware\t:
     * XYZ" splits on colon plus whitespace into ["Hardware\t", "XYZ"] and gives "XYZ". Returns
     * null when no such line exists or reading fails.
     */
    private static String getCpuInfo() {
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        String cpuInfo = null;
        try {
            fileReader = new FileReader("/proc/cpuinfo");
            bufferedReader = new BufferedReader(fileReader);
            String str;
            while (null != (str = bufferedReader.readLine())) {
                if (TextUtils.isEmpty(str)) {
                    continue;
                }
                String[] split = str.split(":\\s+");
                if (split.length >= 2 && split[0].contains("Hardware")) {
                    cpuInfo = split[1];
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return cpuInfo;
    }

    public static void checkUpload() {
        checkUpload(CATEGORY_HOME);
    }

    /**
     * Unlike the callback variant, this uploads whatever level is stored locally. It silently does
     * nothing when the profile cannot be built.
     */
    public static void checkUpload(int category) {
        L.d("DeviceInfoUtil", "checkUpload() category:" + category);
        VmDeviceInfo deviceInfo = getDeviceInfo();
        if (deviceInfo != null) {
            upload(deviceInfo, category, DeviceInfoUtil::setVmDeviceServerLevel);
        }
    }

    public static void checkUpload(@NonNull LevelCallback callback) {
        checkUpload(CATEGORY_HOME, callback);
    }

    /**
     * Uploads only when getVmDeviceLevel() is 0; otherwise the callback fires at once with the
     * known level. If the profile is unavailable, the callback receives 0. On HTTP failure or a
     * null response the callback is never called.
     */
    public static void checkUpload(int category, @NonNull LevelCallback callback) {
        L.d("DeviceInfoUtil", "checkUpload() category:" + category + ", callback:" + callback);
        int localLevel = getVmDeviceLevel();
        //如果本地判断结果是空，就去服务器上判断
        if (localLevel == LEVEL_UNKNOWN) {
            VmDeviceInfo deviceInfo = getDeviceInfo();
            if (deviceInfo != null) {
                // The level is stored before the callback runs, so a callback that reads
                // getVmDeviceServerLevel already sees the new value.
                upload(deviceInfo, category, level -> {
                    DeviceInfoUtil.setVmDeviceServerLevel(level);
                    callback.onLevelChanged(level);
                });
            } else {
                callback.onLevelChanged(localLevel);
            }
        } else {
            callback.onLevelChanged(localLevel);
        }
    }

    /**
     * Memory is sent in rounded marketing form. For example, 3959808000 bytes becomes "4GB".
     */
    private static void upload(@NonNull VmDeviceInfo deviceInfo, int category, @NonNull LevelCallback callback) {
        L.d("DeviceInfoUtil", "upload: ");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("device_name", deviceInfo.name);
            jsonObject.put("device_brand", deviceInfo.brand);
            jsonObject.put("device_model", deviceInfo.model);
            jsonObject.put("device_chip", deviceInfo.chip);
            jsonObject.put("device_os", deviceInfo.os);
            jsonObject.put("device_os_version", deviceInfo.osVersion);
            jsonObject.put("device_memory", getFormatGB(deviceInfo.memory) + "GB");
            jsonObject.put("category", category == CATEGORY_ABROAD ? "abroad" : "home");

            L.d("DeviceInfoUtil", "upload: deviceInfo=" + jsonObject);

            // The profile is nested under "data", and "action_name" selects the server operation.
            JSONObject body = new JSONObject();
            body.put("action_name", "record_valid_device");
            body.put("data", jsonObject);

            HttpApiBase<Object, RecordValidDeviceResponse> recordValidDeviceTask = new RecordValidDevice();
            recordValidDeviceTask.setBody(body);
            recordValidDeviceTask.setOnJsonHttpResponseListener(new HttpApiBase.JsonHttpResponseListener<RecordValidDeviceResponse>() {
                // The server's device_level is passed to the callback unchanged, so values outside
                // the LEVEL_* constants reach callers as they are.
                @Override
                public void onSuccess(RecordValidDeviceResponse response, String url) {
                    L.d("DeviceInfoUtil", "upload: onSuccess response=" + response);
                    if (response != null) {
                        callback.onLevelChanged(response.getDevice_level());
                    }
                }

                // Failure is only logged. No callback runs, and the stored server level stays as
                // it was.
                @Override
                public void onFailure(Throwable e, String url) {
                    L.d("DeviceInfoUtil", "upload: onFailure");
                }
            });
            recordValidDeviceTask.post();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the level chosen by checkUpload. It is called immediately for a known local level,
     * or after a successful upload.
     */
    public interface LevelCallback {
        void onLevelChanged(int level);
    }
}

/*
 * Stores and reads a device certificate and its private key under two fixed keys through
 * DeviceCertPrefs, so DeviceCertPrefs.init must run first. hasDeviceCertAndPrivateKey combines
 * both getters. clearDeviceCert empties the whole preferences file, not just these two keys.
 */
package app.account.impl;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pribenia.megasdk.utils.logger.LogUtil;

public class DeviceCertStore {

    private static final String CERT_KEY = "DEVICE_CERT";
    private static final String PRIVATE_KEY_KEY = "DEVICE_PRIVATE_KEY";

    public static void setDeviceCert(@NonNull String deviceCert) {
        LogUtil.d("setDeviceCert:" + deviceCert);
        DeviceCertPrefs.putValue(CERT_KEY, deviceCert);
    }

    @Nullable
    public static String getDeviceCert() {
        String deviceCert = DeviceCertPrefs.getValue(CERT_KEY);
        LogUtil.d("getDeviceCert:" + deviceCert);
        return deviceCert;
    }

    @Nullable
    public static String getDevicePrivateKey() {
        String devicePrivateKey = DeviceCertPrefs.getValue(PRIVATE_KEY_KEY);
        LogUtil.d("getDevicePrivateKey");
        return devicePrivateKey;
    }

    /**
     * Returns true only when both values are non-null and non-empty. For example, a stored
     * certificate with no private key gives false.
     */
    public static boolean hasDeviceCertAndPrivateKey() {
        String deviceCert = getDeviceCert();
        String devicePrivateKey = getDevicePrivateKey();
        boolean ret = !TextUtils.isEmpty(deviceCert) && !TextUtils.isEmpty(devicePrivateKey);
        LogUtil.d("isHasDeviceCertAndPrivateKey:" + ret);
        return ret;
    }

    public static void setDevicePrivateKey(@NonNull String devicePrivateKey) {
        LogUtil.d("setDevicePrivateKey");
        DeviceCertPrefs.putValue(PRIVATE_KEY_KEY, devicePrivateKey);
    }

    public static void clearDeviceCert() {
        LogUtil.d("clear_MegaUserDeviceCertSp");
        // clear2 wipes every key in the file, so any other value kept there is lost too.
        DeviceCertPrefs.clear2();
    }

}

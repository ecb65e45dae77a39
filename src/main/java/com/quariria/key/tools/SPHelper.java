/*
 * Stores strings in the private SharedPreferences file "VCK_SDK_SP". Each non-empty value is
 * encrypted with ResponseDecryptor before writing and decrypted on read. Typed accessors build
 * keys from fixed prefixes plus an id and delegate to setValue and getValue. Each getIns call
 * creates a new helper over the same file.
 */
package com.quariria.key.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.quariria.key.crypto.ResponseDecryptor;

public class SPHelper {
    private static final String KEY_VIN_NO = "vin_no";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_PRE_MAC = "vehicle_mac_";
    private static final String VEHICLE_ENABLED_STATE = "vehicle_enable_state_";

    private SharedPreferences sp;

    public static SPHelper getIns(Context context) {
        return new SPHelper(context);
    }

    public SPHelper(Context context) {
        sp = context.getSharedPreferences("VCK_SDK_SP", Context.MODE_PRIVATE);
    }

    public void setValue(String key, Object value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // Null or empty values are stored as a plain "". getValue treats a stored "" as missing
        // and returns "" or the default, so clearing never goes through encryption.
        if (value == null || TextUtils.isEmpty(value.toString())) {
            sp.edit().putString(key, "").apply();
            return;
        }
        // Values are stored via toString, so the int passed by setSecureKeyEnabledState is saved
        // as its decimal text and read back as a String.
        String encrypt = ResponseDecryptor.getIns().encrypt(value.toString());
        sp.edit().putString(key, encrypt).apply();
    }

    public String getValue(String key) {
        String encrypt = sp.getString(key, "");
        // An empty stored value is never passed to decrypt.
        if (StringUtils.isEmpty(encrypt)) {
            return "";
        } else {
            return ResponseDecryptor.getIns().decrypt(encrypt);
        }
    }

    public String getValue(String key, String defaultValue) {
        String encrypt = sp.getString(key, "");
        if (StringUtils.isEmpty(encrypt)) {
            return defaultValue;
        } else {
            return ResponseDecryptor.getIns().decrypt(encrypt);
        }
    }

    public void setVinNO(String vinNO) {
        setValue(KEY_VIN_NO, vinNO);
    }

    public String getVinNO() {
        return getValue(KEY_VIN_NO);
    }

    public void setUserId(String userId) {
        setValue(KEY_USER_ID, userId);
    }

    public String getUserId() {
        return getValue(KEY_USER_ID);
    }

    public void setMac(String domainUid, String mac) {
        setValue(KEY_PRE_MAC + domainUid, mac);
    }

    public String getMac(String domainUid) {
        // The default "" makes this behave like getValue(key).
        return getValue(KEY_PRE_MAC + domainUid, "");
    }

    public void setKeySlotNo(String phoneNo, String keySlotNo) {
        // Key-slot entries reuse the vin_no prefix followed by the phone number, e.g. phone "123"
        // gives the key "vin_no123".
        setValue(KEY_VIN_NO + phoneNo, keySlotNo);
    }

    public String getKeySlotNo(String phoneNo) {
        return getValue(KEY_VIN_NO + phoneNo, "");
    }

    public void setSecureKeyEnabledState(String state, int enable) {
        // enable is autoboxed to Integer and goes through the same toString path as any other
        // value.
        setValue(VEHICLE_ENABLED_STATE + state, enable);
    }

    public String getSecureKeyEnabledState(String state) {
        return getValue(VEHICLE_ENABLED_STATE + state, "");
    }


}

package com.quariria.key.nfc.utils;

import android.os.Build;

import java.lang.reflect.Field;
import java.util.Locale;

/**
 * NFC key result codes. Each constant may name the code a phone maker's wallet uses for the same
 * result; getErrorMsg turns a maker's code into the SDK code and its description.
 */
public final class NfcErrorCode {
    @NfcErrorAnnotation(hwCode = 0, oppoCode = 0, vivoCode = 0, xmCode = 0, des = "成功")
    public static final int SUCCESS = 0;
    @NfcErrorAnnotation(des = "网络不可用")
    public static final int NETWORK_UNAVAILABLE = 20006;
    @NfcErrorAnnotation(des = "SDK未初始化")
    public static final int SDK_NOT_INIT = 20007;
    @NfcErrorAnnotation(des = "当前手机不支持NFC钥匙")
    public static final int NOT_SUPPORTED = 20113;
    @NfcErrorAnnotation(des = "NFC钥匙服务不可用")
    public static final int SERVICE_UNAVAILABLE = 20300;

    private NfcErrorCode() {
    }

    public static final class ErrorMsg {
        public final int code;
        public final String message;

        ErrorMsg(int code, String message) {
            this.code = code;
            this.message = message;
        }
    }

    /** The SDK code and description for a code, which may be the phone maker's own; unknown codes keep code and message. */
    public static ErrorMsg getErrorMsg(int code, String message) {
        String brand = Build.BRAND == null ? "" : Build.BRAND.toLowerCase(Locale.US);
        for (Field field : NfcErrorCode.class.getDeclaredFields()) {
            NfcErrorAnnotation a = field.getAnnotation(NfcErrorAnnotation.class);
            if (a == null) continue;
            try {
                int sdkCode = field.getInt(null);
                int vendor = brand.contains("huawei") || brand.contains("honor") ? a.hwCode()
                        : brand.contains("oppo") || brand.contains("realme") || brand.contains("oneplus") ? a.oppoCode()
                        : brand.contains("vivo") || brand.contains("iqoo") ? a.vivoCode()
                        : brand.contains("xiaomi") || brand.contains("redmi") ? a.xmCode() : Integer.MAX_VALUE;
                if (sdkCode == code || vendor == code) {
                    return new ErrorMsg(sdkCode, a.des());
                }
            } catch (IllegalAccessException ignored) {
            }
        }
        return new ErrorMsg(code, message);
    }
}

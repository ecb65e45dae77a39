/*
 * Decodes a reply carrying a random value and an optional time string from the plaintext after the
 * base header. byte2proto runs the base parsing and takes the bytes from six past dataOffset. It
 * reads the RANDOM_LENGTH bytes that follow the first VIN_LENGTH bytes as a hex string, and, when
 * at least SBM_TIME_LENGTH more bytes follow, reads those as ASCII time. Empty or too-short
 * plaintext throws BleFailure, and isSuccess needs both random and time to be non-empty.
 */
package com.quariria.key.ble.bean.recv;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.quariria.key.business.annotation.BleCommandSpec;
import com.quariria.key.business.annotation.BleField;
import com.quariria.key.components.dependence.ble.exception.BleFailure;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.tools.ByteTools;
import com.quariria.key.util.TextUtils;

@BleCommandSpec(
        fields = {
                @BleField(tag = -112)
        }
)
public class BleGetRTCRandomResponse extends BleBaseResponse {

    // VIN码长度
    private static final int VIN_LENGTH = 17;
    // 随机数长度
    private static final int RANDOM_LENGTH = 8;
    // SBM 时间字符串长度
    private static final int SBM_TIME_LENGTH = 16;

    /**
     * 从 BCM 约定协议中为用户预留的8个Byte明文负载部分
     */
    private String random;
    /**
     * BCM时间字符串
     */
    private String time;

    public String getRandom() {
        return random;
    }

    private void setRandom(String random) {
        this.random = random;
    }

    public String getTime() {
        return time;
    }

    private void setTime(String time) {
        this.time = time;
    }

    @Override
    public void byte2proto(byte[] protoData, int dataOffset, String vin) throws BleFailure {
        super.byte2proto(protoData, dataOffset, vin);
        int plaintextOffset = dataOffset + 2 + 4;
        int plaintextLen = protoData.length - plaintextOffset;
        if (plaintextLen <= 0) {
            LogUtils.e(BleGetRTCRandomResponse.class, "\u83b7\u53d6RTC\u6570\u636e\u4e3a\u7a7a");
            throw new BleFailure(302);
        }
        byte[] plaintext = new byte[plaintextLen];
        System.arraycopy(protoData, plaintextOffset, plaintext, 0, plaintextLen);
        String plaintextStr = ByteTools.hexBytes2String(plaintext);
        LogUtils.d(BleGetRTCRandomResponse.class, "BCM\u8fd4\u56de\u7684RTC\u6570\u636e\u4e3a\uff1a" + plaintextStr);
        // Negative when the plaintext is shorter than VIN_LENGTH plus RANDOM_LENGTH, 25 bytes,
        // which the next check rejects.
        int otaUserDataStartIndex = plaintextLen - (VIN_LENGTH + RANDOM_LENGTH);
        if (otaUserDataStartIndex < 0) {
            LogUtils.e(BleGetRTCRandomResponse.class, "\u83b7\u53d6RTC\u6570\u636e\u4e2d\u6ca1\u6709\u5b8c\u6574\u7684\u968f\u673a\u6570\uff1a"
                    + plaintextStr.substring(Math.min(34, plaintextStr.length())));
            throw new BleFailure(302);
        }
        // With two hex characters per byte, characters 34 to 49 are bytes 17 to 24, the
        // RANDOM_LENGTH bytes after the VIN_LENGTH bytes.
        String randomStr = plaintextStr.substring(34, 50);
        LogUtils.e(BleGetRTCRandomResponse.class, "BCM\u8fd4\u56de\u7684\u968f\u673a\u6570\u5b57\u7b26\u4e32\u662f\uff1a" + randomStr);
        setRandom(randomStr);
        // Counts the bytes left after offset 25. A 41-byte plaintext leaves 16, enough for the
        // time; a 40-byte one returns here with time still null, so isSuccess is false.
        int timeLen = plaintextLen - 25;
        if (timeLen < SBM_TIME_LENGTH) {
            return;
        }
        LogUtils.e(BleGetRTCRandomResponse.class, "BCM\u8fd4\u56de\u7684\u65f6\u95f4\u5b57\u7b26\u4e32\u662f\uff1a" + plaintextStr.substring(50));
        byte[] timeLenBtyes = new byte[SBM_TIME_LENGTH];
        System.arraycopy(plaintext, 25, timeLenBtyes, 0, SBM_TIME_LENGTH);
        setTime(ByteTools.byteToASCIIString(timeLenBtyes));
    }

    @Override
    public byte[] proto2byte() {
        return new byte[0];
    }

    @NonNull
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    public boolean isSuccess() {
        return TextUtils.isNotEmpty(getRandom()) && TextUtils.isNotEmpty(getTime());
    }
}

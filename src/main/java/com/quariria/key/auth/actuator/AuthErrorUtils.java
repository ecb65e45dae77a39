/*
 * Classifies BLE failures from the auth exchanges by their numeric status code, parsed from its
 * string form with DKString.toInt. isRetryable accepts only 11, 67, 70, 87, 96 and 97. It rejects
 * every failure when the RTC calibrate type is 1 or the status code is null. toException maps
 * those codes to SDK error codes, with 5002 as the fallback.
 */
package com.quariria.key.auth.actuator;

import com.quariria.key.components.dependence.ble.exception.BleFailure;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.config.SDKConfigManager;
import com.quariria.key.exception.QuaririaException;
import com.quariria.key.tools.DKString;

public class AuthErrorUtils {
    private static final String TAG = "O00000Oo";

    public static boolean isRetryable(BleFailure bleFailure) {
        if (SDKConfigManager.getRtcCalibrateType() == 1) {
            LogUtils.e(TAG, "车端蓝牙测RTC时钟不准确，但是未设置RTC校验!!");
            return false;
        } else if (bleFailure.getStatusCode() == null) {
            return false;
        } else {
            int i = DKString.toInt(bleFailure.getStatusCode().toString());
            // Example: status 70 is retryable but has no case in toException, so it becomes 5002.
            // Status 96 becomes 2012, and status 87 becomes 2002.
            return 11 == i || 67 == i || 97 == i || 96 == i || 70 == i || 87 == i;
        }
    }

    public static QuaririaException toException(BleFailure bleFailure) {
        if (bleFailure.getStatusCode() == null) {
            return new QuaririaException(5002);
        }
        int i = DKString.toInt(bleFailure.getStatusCode().toString());
        if (11 == i || 67 == i) {
            return new QuaririaException(2011);
        }
        if (87 == i || 97 == i) {
            return new QuaririaException(2002);
        }
        if (96 == i) {
            return new QuaririaException(2012);
        }
        return new QuaririaException(5002);
    }

}

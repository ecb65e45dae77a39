/*
 * Static setters that check caller-supplied SDK options and copy them into QuaririaSdkConfig,
 * reporting the outcome as an int status instead of throwing. Each method is synchronized on the
 * class, so no two calls interleave. Each one returns 1010 unless InitBusiness reports the SDK
 * initialized, so initialization has to come first. Arguments that fail a check return 3000 and
 * leave the config untouched, and success returns 0.
 */
package com.quariria.key.business.init;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.quariria.key.business.InitBusiness;
import com.quariria.key.config.QuaririaSdkConfig;
import com.quariria.key.config.ble.BlePeripheralProperty;

/**
 * Description：QuaririaConfigBusiness
 * <p>
 * set sdk configs from outside
 * 设置SDK配置项
 */
public class QuaririaConfigBusiness {//配置相关业务

    public static synchronized int setVehicleActivationType(int type) {
        //激活方式配置
        if (!InitBusiness.isInitialized()) return 1010;
        // No range check is made, so any int is stored as given.
        QuaririaSdkConfig.setActivationType(type);
        return 0;
    }

    public static synchronized int setShareKeyOfflineUsageTime(int count) {
        //共享车钥匙离线使用时间
        if (!InitBusiness.isInitialized()) return 1010;
        // Only a negative count is rejected, so zero passes and is stored.
        if (count < 0) {
            return 3000;
        }
        QuaririaSdkConfig.setOfflineUsageTime(count);
        return 0;
    }

    public static synchronized int enableProfileSetting(boolean enable) {
        //是否开启个性化配置功能
        if (!InitBusiness.isInitialized()) return 1010;
        // The boolean is stored as an int: true becomes 2 and false becomes 1.
        QuaririaSdkConfig.setPersonalizationType(enable ? 2 : 1);
        return 0;
    }


    public static synchronized int setBlePeripheralProperty(@NonNull BlePeripheralProperty blePeripheralProperty) {
        //蓝牙相关配置
        if (!InitBusiness.isInitialized()) return 1010;
        // Both checks run before any setter, so a rejected property writes none of its five
        // fields; an empty prefix or an MTU of 0 or below gives 3000.
        if (TextUtils.isEmpty(blePeripheralProperty.getBleNamePrefix())) {
            return 3000;
        }
        if (blePeripheralProperty.getBleMtuSize() <= 0) {
            return 3000;
        }
        QuaririaSdkConfig.setBleNamePrefix(blePeripheralProperty.getBleNamePrefix());
        QuaririaSdkConfig.setBleNameType(blePeripheralProperty.getBleNameType());
        QuaririaSdkConfig.setBleLocationType(blePeripheralProperty.getLocationType());
        QuaririaSdkConfig.setBleMtuSize(blePeripheralProperty.getBleMtuSize());
        QuaririaSdkConfig.setBleAdvertisingType(blePeripheralProperty.getBleAdvertisingType());
        return 0;
    }

    public static synchronized int setRtcCalibrateType(int type) {
        //RTC校验方式
        if (!InitBusiness.isInitialized()) return 1010;
        QuaririaSdkConfig.setRtcCalibrateType(type);
        return 0;
    }

}

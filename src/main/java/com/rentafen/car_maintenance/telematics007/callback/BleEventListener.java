/*
 * Base listener for Bluetooth events whose two hooks are empty defaults, so subclasses override
 * only the events they use.
 */
package com.rentafen.car_maintenance.telematics007.callback;

import com.pribenia.megasdk.api.vehicle.ble.BleState;

/**
 * 用于监听各种蓝牙事件
 */
public abstract class BleEventListener {
    public static final String TAG = "xyz" + BleEventListener.class.getSimpleName();


    /**
     * 可以获取蓝牙配对码
     */
    public void onBlePareCode(String jwt) {

    }

    /**
     * 获取蓝牙状态
     */
    public void onBleState(BleState bleState) {
    }
}

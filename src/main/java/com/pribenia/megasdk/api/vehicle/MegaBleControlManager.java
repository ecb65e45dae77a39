/*
 * Declares Bluetooth control of a vehicle: checking for a virtual key, scanning, connecting,
 * disconnecting and sending BleAction commands, with results through callbacks. Bluetooth state
 * and pairing codes go to observers registered through paired register and remove methods. Removal
 * takes the callback as its only argument, so keep the registered reference. isInProgress and
 * isDeviceReady are synchronous checks.
 */
package com.pribenia.megasdk.api.vehicle;

import com.pribenia.megasdk.api.common.callback.MegaNormalCallback;
import com.pribenia.megasdk.api.common.callback.MegaResponseCallback;
import com.pribenia.megasdk.api.vehicle.ble.BleAction;
import com.pribenia.megasdk.api.vehicle.ble.BleState;
import com.pribenia.megasdk.api.vehicle.ble.MegaBleDevice;

public interface MegaBleControlManager {

    boolean isVirtualKeyExist();

    /**
     * Each found device arrives as a MegaBleDevice through the callback.
     */
    void scanDevice(MegaResponseCallback<MegaBleDevice> callback);

    void connectDevice(boolean forceRetry, MegaNormalCallback callback);

    void connectDevice(MegaNormalCallback callback);

    void disconnect(MegaNormalCallback callback);

    void operateCar(BleAction bleAction, MegaNormalCallback callback);

    /**
     * 注册蓝牙状态观察者
     */
    void registerBleStateReceiver(MegaResponseCallback<BleState> callback);

    /**
     * 注销蓝牙状态观察者
     */
    void removeBleStateReceiver(MegaResponseCallback<BleState> callback);

    /**
     * 注册配对码观察者
     */
    void registerPinCodeReceiver(MegaResponseCallback<String> callback);

    /**
     * 注销配对码观察者
     */
    void removePinCodeReceiver(MegaResponseCallback<String> callback);

    /**
     * 是否正在执行BLE操作
     */
    boolean isInProgress();

    /**
     * 设备是否已连接
     */
    boolean isDeviceReady();

}

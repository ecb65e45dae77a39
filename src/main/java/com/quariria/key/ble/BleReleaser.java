/*
 * Frees everything a vehicle holds for BLE, looked up by vin in the factories: the notify opener,
 * the MTU setter and the connection's BLE connector, and it stops the activation handler's delayed
 * thread. onGattDisconnected calls it after an established connection is lost.
 */
package com.quariria.key.ble;

import com.quariria.key.ble.factory.PairNotifyOpsFactory;
import com.quariria.key.ble.mtu.MtuSetter;
import com.quariria.key.ble.mtu.MtuSetterFactory;
import com.quariria.key.business.VehicleConnector;
import com.quariria.key.business.activate.ActivateFactory;
import com.quariria.key.business.activate.BusinessHandler;
import com.quariria.key.business.workflow.ConnectionManager;
import com.quariria.key.compat.stone.business.callback.BleNotifyOpener;

/**
 * 持有设备蓝牙对象的释放管理类
 */
final class BleReleaser {
    /**
     * 释放一个车辆持有的蓝牙对象
     *
     * @param vin
     */
    public static void releaseDevice(String vin) {
        ((BleNotifyOpener) PairNotifyOpsFactory.getInstance().get(vin)).release();
        ((MtuSetter) MtuSetterFactory.getInstance().get(vin)).release();
        ConnectionManager.getInstance().get(vin).getBleConnector().release();
        ((BusinessHandler) ActivateFactory.getInstance().get(vin)).stopDelayedThread();
    }
}

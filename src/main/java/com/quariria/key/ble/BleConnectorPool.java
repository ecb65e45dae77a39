/*
 * Keeps one lazily created BleBizConnector per key in a Multiton pool, so each vehicle gets its
 * own connection state, and fans Bluetooth-off events out to every connector in it.
 */
package com.quariria.key.ble;

import com.quariria.key.multiton.Multiton;

import java.util.Map;

/**
 * BleConnector的多例池子
 */
public class BleConnectorPool extends Multiton<BleBizConnector> {
    private static volatile BleConnectorPool instance;

    /**
     * Double-checked locking; the field is volatile so no thread can see a partly built instance.
     */
    public static BleConnectorPool getInstance() {
        if (instance == null) {
            synchronized (BleConnectorPool.class) {
                if (instance == null) {
                    instance = new BleConnectorPool();
                }
            }
        }
        return instance;
    }

    private BleConnectorPool() {

    }

    /**
     * Each pooled connector is told to end its attempt or connection.
     */
    public final void notifyBluetoothOff() {
        for (Map.Entry<String, BleBizConnector> entry : getMultitonPool().entrySet()) {
            Object object = entry.getValue();
            if (object instanceof BleBizConnector) {
                BleBizConnector connector = (BleBizConnector) object;
                connector.onBluetoothOff();
            }
        }
    }

    /**
     * Builds a new connector with default state for the pool.
     */
    @Override
    public BleBizConnector generate() {
        return new BleBizConnector();
    }
}

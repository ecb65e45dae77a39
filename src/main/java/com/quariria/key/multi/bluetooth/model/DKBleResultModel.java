package com.quariria.key.multi.bluetooth.model;

/**
 * A GATT event as DKBluetooth publishes it: 1/2/3 connected, failed, disconnected; 17/18 notify
 * on or failed; 33/34 write done or failed; 49 data received; 65/66 MTU set or failed.
 */
public class DKBleResultModel {
    private final int resultCode;
    private final byte[] data;

    public DKBleResultModel(int resultCode) {
        this(resultCode, null);
    }

    public DKBleResultModel(int resultCode, byte[] data) {
        this.resultCode = resultCode;
        this.data = data;
    }

    public int getResultCode() { return resultCode; }

    public byte[] getData() { return data; }
}

package com.brinorix.icce.ble.actions;

import com.brinorix.icce.ble.BlePacket;
import com.brinorix.icce.ble.ICCEBleConnection;

/** Sends one remote-parking data frame; the vehicle's parking data comes back under tag 0x0A. */
public class RpaAction extends Base0301Action {
    private final byte[] data;

    public RpaAction(byte[] data) {
        this.data = data;
    }

    @Override
    protected byte[] content() {
        return data;
    }

    @Override
    public void onResponse(BlePacket bleReceiveFrame, ICCEBleConnection connection) {
    }

    @Override
    public void onFail() {
    }

    @Override
    public int getTagId() {
        return 0x0A;
    }
}

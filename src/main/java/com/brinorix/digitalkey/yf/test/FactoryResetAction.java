package com.brinorix.digitalkey.yf.test;

import com.brinorix.icce.ble.actions.Base0301Action;
import com.brinorix.icce.ble.BlePacket;
import com.brinorix.icce.ble.ICCEBleConnection;

/** Asks the vehicle's key module to return to factory settings. */
public class FactoryResetAction extends Base0301Action {
    @Override
    public void onResponse(BlePacket bleReceiveFrame, ICCEBleConnection connection) {
        byte[] data = payload(bleReceiveFrame);
        if (data == null || data.length == 0 || data[0] != 0x00) {
            CheckManager.getInstance().notifyFail(10087);
        }
    }

    @Override
    public void onFail() {
        CheckManager.getInstance().notifyFail(10086);
    }

    @Override
    public int getTagId() {
        return 0x0F;
    }
}

package com.brinorix.digitalkey.yf.test;

import com.brinorix.icce.ble.actions.Base0301Action;
import com.brinorix.icce.ble.BlePacket;
import com.brinorix.icce.ble.ICCEBleConnection;

/** Starts the vehicle's self check (on the line or after sale); reports then arrive under tag 14. */
public class CheckReportAction extends Base0301Action {
    private final boolean isLineDetect;

    public CheckReportAction(boolean isLineDetect) {
        this.isLineDetect = isLineDetect;
    }

    @Override
    protected byte[] content() {
        return new byte[]{(byte) (isLineDetect ? 0x01 : 0x02)};
    }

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
        return 0x0D;
    }
}

package com.brinorix.icce.ble.actions;

import com.brinorix.common.callback.BaseCallback;
import com.brinorix.icce.ble.BlePacket;
import com.brinorix.icce.ble.ICCEBleConnection;

/** Starts a BLE calibration by the user at the vehicle; result byte 0 means done. */
public class BleCalibrationUserAction extends Base0301Action {
    private final BaseCallback<String> callBack;

    public BleCalibrationUserAction(BaseCallback<String> callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onResponse(BlePacket bleReceiveFrame, ICCEBleConnection connection) {
        byte[] data = payload(bleReceiveFrame);
        if (data != null && data.length > 0 && data[0] == 0x00) {
            callBack.onSuccess("");
        } else {
            callBack.onError(10087);
        }
    }

    @Override
    public void onFail() {
        callBack.onError(10086);
    }

    @Override
    public int getTagId() {
        return 0x04;
    }
}

package com.brinorix.icce.ble.actions;

import com.brinorix.icce.ble.BlePacket;
import com.brinorix.icce.ble.ICCEBleConnection;
import com.brinorix.icce.ble.bean.CarMessage;
import com.brinorix.icce.ble.callback.OnDataCallBack;

/** Asks the vehicle for its status; the answer holds the same 26-byte record as the 0x06 report. */
public class CarStatusAction extends Base0301Action {
    private final OnDataCallBack<CarMessage> callBack;

    public CarStatusAction(OnDataCallBack<CarMessage> callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onResponse(BlePacket bleReceiveFrame, ICCEBleConnection connection) {
        byte[] data = payload(bleReceiveFrame);
        if (data != null && data.length >= 26) {
            callBack.onDataCallBackSuccess(CarMessage.fromByteArray(data));
        } else {
            callBack.onDataCallBackFail(10087);
        }
    }

    @Override
    public void onFail() {
        callBack.onDataCallBackFail(10086);
    }

    @Override
    public int getTagId() {
        return 0x02;
    }
}

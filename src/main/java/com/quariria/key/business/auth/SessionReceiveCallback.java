/*
 * Handles the reply to the session request sent by AesAuthHelper.startSession for one VIN: a reply
 * tracks success and completes the handshake through onAuthed, while a failure is tracked and
 * reported as an error through the helper.
 */
package com.quariria.key.business.auth;

import com.quariria.key.ble.bean.BleWholeProtocol;
import com.quariria.key.ble.bean.recv.BleSessionResponse;
import com.quariria.key.ble.transfer.ReceiveCallback;
import com.quariria.key.components.dependence.ble.exception.BleFailure;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.exception.QuaririaException;

final class SessionReceiveCallback implements ReceiveCallback {
    private AesAuthHelper helper;
    private String vin;

    public SessionReceiveCallback(AesAuthHelper helper, String vin) {
        this.helper = helper;
        this.vin = vin;
    }
    @Override
    public void onReceive(Object data, BleWholeProtocol onReceivePack) {
        // The response is cast and only logged; its content does not change the outcome.
        BleSessionResponse response = (BleSessionResponse) data;
        LogUtils.d("AESAuthHelper", "writeSession onReceive() data:" + response + ",onReceivePack:" + onReceivePack);
        AesAuthHelper.reportSuccess(vin);
        AesAuthHelper.getCallback(helper).onAuthed(vin);
    }

    @Override
    public void onFail(BleFailure bleFailure) {
        LogUtils.d("AESAuthHelper", "writeSession onFail() bleException:" + bleFailure);
        // Reason 26 maps to 5009; a null failure, a null reason or any other reason maps to 5002.
        if(bleFailure!=null && bleFailure.getReason()!=null && (byte)bleFailure.getReason()==26){
            AesAuthHelper.reportFailure(helper, vin,new QuaririaException(5009));
        }else {
            AesAuthHelper.reportFailure(helper,vin, new QuaririaException(5002));
        }
    }
}

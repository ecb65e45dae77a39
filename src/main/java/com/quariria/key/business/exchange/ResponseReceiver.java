/*
 * Receive listener for the information request. A response is cast and handed to
 * handleInformationResponse, while a failure is logged and falls back to checkSdkConfig, so the
 * caller still gets a ConnectState either way.
 */
package com.quariria.key.business.exchange;

import com.quariria.key.ble.bean.BleWholeProtocol;
import com.quariria.key.ble.bean.recv.BleInformationResponse;
import com.quariria.key.ble.transfer.ReceiveCallback;
import com.quariria.key.components.dependence.ble.exception.BleFailure;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.tools.ByteTools;

final class ResponseReceiver implements ReceiveCallback {

    private ExchangeInfoBusiness owner;

    public ResponseReceiver(ExchangeInfoBusiness owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Object response, BleWholeProtocol bleWholeProtocol) {
        // Assumes the sender delivers a BleInformationResponse; any other type throws
        // ClassCastException here.
        BleInformationResponse bleInformationResponse = (BleInformationResponse) response;
        ByteTools.hexBytes2String(bleInformationResponse.getVehicleHello());
        owner.handleInformationResponse(bleInformationResponse);

    }

    @Override
    public void onFail(BleFailure bleFailure) {
        LogUtils.i(this, "信息交换失败，失败原因为：" + bleFailure.toString());
        owner.checkSdkConfig();
    }
}

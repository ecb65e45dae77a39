/*
 * Handles the device's reply to the RTC random request. A successful reply is posted to the main
 * handler as a RandomPostRunnable, which continues the sync on the server path. An unsuccessful
 * reply or a receive failure ends the sync with error 5114 through the manager's current callback.
 */
package com.quariria.key.business.rtc;

import com.quariria.key.ble.bean.BleWholeProtocol;
import com.quariria.key.ble.bean.recv.BleGetRTCRandomResponse;
import com.quariria.key.ble.transfer.ReceiveCallback;
import com.quariria.key.components.dependence.ble.exception.BleFailure;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.exception.QuaririaException;
import com.quariria.key.tools.MainHandler;

final class RtcRandomReceiveListener implements ReceiveCallback<BleGetRTCRandomResponse> {

    /**
     * Public so that RandomPostRunnable can pass manager and vin on to RtcManager.fetchRtcTime.
     */
    public final RtcManager manager;

    public final String vin;

    public RtcRandomReceiveListener(RtcManager manager, String vin) {
        this.manager = manager;
        this.vin = vin;
    }

    @Override
    public void onReceive(BleGetRTCRandomResponse data, BleWholeProtocol onReceivePack) {
        LogUtils.i("RTCManager",
                "getRtcRandom onReceive() data:" + data + ",onReceivePack:" + onReceivePack);
        if (data.isSuccess()) {
            MainHandler.getInstance().post(new RandomPostRunnable(this, data));
        } else {
            RtcManager.getCallback(manager).onError(new QuaririaException(5114));
        }
    }

    @Override
    public void onFail(BleFailure exception) {
        LogUtils.i("RTCManager", "getRtcRandom  onFail() " + "exception:" + exception);
        RtcManager.getCallback(manager).onError(new QuaririaException(5114));
    }
}

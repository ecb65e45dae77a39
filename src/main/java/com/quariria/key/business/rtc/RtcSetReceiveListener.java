/*
 * Finishes a server-path sync when the device answers the set-time write. Any received response
 * counts as success: it is reported with state 1 and passed on with the phone's current time, not
 * the server time. A receive failure reports state 0 and forwards the failure's code and message.
 */
package com.quariria.key.business.rtc;

import com.quariria.key.ble.bean.BleWholeProtocol;
import com.quariria.key.ble.bean.recv.BleSetRTCResponse;
import com.quariria.key.ble.transfer.ReceiveCallback;
import com.quariria.key.components.dependence.ble.exception.BleFailure;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.exception.QuaririaException;

final class RtcSetReceiveListener implements ReceiveCallback<BleSetRTCResponse> {

    private RtcManager manager;

    private String vin;

    public RtcSetReceiveListener(RtcManager manager, String vin) {
        this.manager = manager;
        this.vin = vin;
    }

    @Override
    public void onReceive(BleSetRTCResponse data, BleWholeProtocol onReceivePack) {
        LogUtils.i("RTCManager",
                "writeRtcTimeToBle onReceive() data:" + data + ",onReceivePack:" + onReceivePack);
        RtcManager.reportRtcResult(vin, 1, 0);
        RtcManager.getCallback(manager).onTimeSynced(vin, System.currentTimeMillis());
    }

    @Override
    public void onFail(BleFailure exception) {
        LogUtils.i("RTCManager", "writeRtcTimeToBle  onFail() " + "exception:" + exception);
        // The same BleFailure code goes to both the analytics report and the QuaririaException.
        RtcManager.reportRtcResult(vin, 0, exception.getCode());
        RtcManager.getCallback(manager).onError(new QuaririaException(exception.getCode(),
                exception.getMessage()));
    }
}

/*
 * Write callback for the RTC random request. A successful write only logs the written bytes as
 * hex, because the sync continues when the device replies, while a failed write ends the sync with
 * error 3002 through the manager's current callback.
 */
package com.quariria.key.business.rtc;

import com.quariria.key.components.dependence.bluetooth.ble.callback.WriteCallback;
import com.quariria.key.components.dependence.ble.core.exception.WriteError;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.exception.QuaririaException;
import com.quariria.key.tools.ByteTools;

final class RtcRandomWriteListener extends WriteCallback {

    private RtcManager manager;

    public RtcRandomWriteListener(RtcManager manager) {
        this.manager = manager;
    }

    @Override
    public void onWriteSuccess(int current, int total, byte[] justWrite) {
        String hex = ByteTools.hexBytes2String(justWrite);
        LogUtils.i("RTCManager", "getRtcRandom onWriteSuccess() " + "justWrite:" + hex);
    }

    @Override
    public void onWriteFailure(WriteError exception) {
        LogUtils.i("RTCManager", "getRtcRandom onWriteFailure() " + "exception:" + exception);
        RtcManager.getCallback(manager).onError(new QuaririaException(3002));
    }
}

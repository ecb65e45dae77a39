/*
 * Write callback for the set-time request. A successful write only logs the written bytes as hex
 * and leaves the result to RtcSetReceiveListener, while a failed write ends the sync with error
 * 3002, the same code used when the random write fails.
 */
package com.quariria.key.business.rtc;

import com.quariria.key.components.dependence.bluetooth.ble.callback.WriteCallback;
import com.quariria.key.components.dependence.ble.core.exception.WriteError;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.exception.QuaririaException;
import com.quariria.key.tools.ByteTools;

final class RtcTimeWriteListener extends WriteCallback {

    private RtcManager manager;

    public RtcTimeWriteListener(RtcManager manager) {
        this.manager = manager;
    }

    @Override
    public void onWriteSuccess(int current, int total, byte[] justWrite) {
        String hex = ByteTools.hexBytes2String(justWrite);
        LogUtils.i("RTCManager", "writeRtcTimeToBle onWriteSuccess() " + "justWrite:" + hex);
    }

    @Override
    public void onWriteFailure(WriteError exception) {
        LogUtils.i("RTCManager", "writeRtcTimeToBle onWriteFailure() " + "exception:" + exception);
        RtcManager.getCallback(manager).onError(new QuaririaException(3002));
    }
}

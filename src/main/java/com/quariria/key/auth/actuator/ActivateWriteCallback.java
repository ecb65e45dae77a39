/*
 * Write callback for the activate-issue request sent by ActivateAuthActuator.issueCert. Each
 * written packet is logged with its index, the total and its bytes in hex. A write failure fails
 * the actuator's listener with code 3002, and the WriteError is kept only in the log.
 */
package com.quariria.key.auth.actuator;

import com.quariria.key.components.dependence.bluetooth.ble.callback.WriteCallback;
import com.quariria.key.components.dependence.ble.core.exception.WriteError;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.exception.QuaririaException;
import com.quariria.key.tools.ByteTools;

final class ActivateWriteCallback extends WriteCallback {
    private ActivateAuthActuator actuator;

    public ActivateWriteCallback(ActivateAuthActuator activateAuthActuator) {
        this.actuator = activateAuthActuator;
    }

    @Override
    public final void onWriteSuccess(int packageIndex, int sum, byte[] justWrite) {
        // Logs under the actuator's tag, so these lines interleave with the rest of the
        // activation's output.
        LogUtils.d("ActivateAuthActuator", "writerAuth onWriteSuccess() current:" + packageIndex + ",total:" + sum + ",justWrite:" + ByteTools.hexBytes2String(justWrite));
    }

    @Override
    public final void onWriteFailure(WriteError exception) {
        LogUtils.d("ActivateAuthActuator", "writerAuth onWriteFailure() exception:" + String.valueOf(exception));
        ActivateAuthActuator.getCallback(this.actuator).onFailure(new QuaririaException(3002));
    }
}

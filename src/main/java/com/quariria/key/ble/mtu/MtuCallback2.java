/*
 * Receives the outcome of one MTU request for its MtuSetter. On failure it asks the setter to
 * schedule another attempt, and it reports error 4015 only once no retry is left. On success it
 * reports true with code 0.
 */
package com.quariria.key.ble.mtu;

import com.quariria.key.components.dependence.bluetooth.ble.callback.BleMtuCallback;
import com.quariria.key.components.dependence.ble.core.exception.WriteError;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.exception.QuaririaException;

final class MtuCallback2 extends BleMtuCallback {
    private MtuSetter setter;

    public MtuCallback2(MtuSetter setter) {
        super();
        this.setter = setter;
    }

    @Override public final void onMtuFailure(WriteError writeError) {
        LogUtils.d("BleMTUSetter", "onSetMTUFailure, exception:" + writeError);
        // When a retry was scheduled, nothing is reported yet, because the new request from
        // onRetry carries its own MtuCallback2 that will deliver the outcome.
        if (MtuSetter.awaitMtu(setter)) {
            LogUtils.d("BleMTUSetter", "协商MTU失败，重试一次");
        } else {
            LogUtils.d("BleMTUSetter", "协商MTU失败，返回结果");
            setter.getCallback().onResult(false, new QuaririaException(4015));
        }
    }

    @Override public final void onMtuSuccess(int mtu) {
        LogUtils.i("BleMTUSetter", "MTU协商完成 mtu:" + mtu);
        setter.getCallback().onResult(true, new QuaririaException(0));
    }
}

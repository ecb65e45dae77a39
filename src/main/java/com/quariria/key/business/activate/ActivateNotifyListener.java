/*
 * Turns the vehicle's BLE reply to the written activation packet into exactly one onActivateResult
 * call: success carries the bind result string, while an empty result, a nonzero code or a BLE
 * failure is reported as false with an empty string.
 */
package com.quariria.key.business.activate;

import com.quariria.key.ble.bean.BleWholeProtocol;
import com.quariria.key.ble.bean.recv.BleBindActivateResponse;
import com.quariria.key.ble.transfer.ReceiveCallback;
import com.quariria.key.business.activate.ActivateComponent.ActivateListener;
import com.quariria.key.components.dependence.ble.exception.BleFailure;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.tools.ByteTools;
import com.quariria.key.tools.StringUtils;

/**
 * BLE recv write data callback
 */
final class ActivateNotifyListener implements ReceiveCallback {
    private static final String TAG = "ActivateComponent";

    private ActivateListener listener;

    public ActivateNotifyListener(final ActivateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(final Object bleRsp, final BleWholeProtocol orgProtocol) {
        // The cast assumes a BleBindActivateResponse arrives. Both checks below must pass: a
        // result code of 0 with an empty bind string still fails, and so does a non-empty string
        // with a nonzero code.
        BleBindActivateResponse bleRspEntity = (BleBindActivateResponse) bleRsp;
        LogUtils.d(TAG, "writeBindActivateData notify suc:" + ByteTools.hexBytes2String(bleRspEntity.getData()));

        // 验证蓝牙数据获取返回数据及解析
        if (StringUtils.isEmpty(bleRspEntity.getActiveBindResult())
                || bleRspEntity.getResult() != 0) {    // 激活报文写入失败
            // 写入失败
            listener.onActivateResult(false, "");
            return;
        }

        // 激活报文写入成功,激活过程结束
        listener.onActivateResult(true, bleRspEntity.getActiveBindResult());
    }

    @Override
    public void onFail(final BleFailure failure) {
        LogUtils.d(TAG, "writeBindActivateData notify fail:" + failure.toString());
        // A BLE failure gives the same false-and-empty outcome as a rejected packet, so the
        // listener cannot tell the two apart.
        listener.onActivateResult(false, "");
    }
}

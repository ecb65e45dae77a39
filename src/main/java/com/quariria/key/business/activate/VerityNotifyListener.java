/*
 * Turns the vehicle's BLE reply to the verify packet into exactly one onVerityDataResult call,
 * passing the key's extended data string on success.
 */
package com.quariria.key.business.activate;

import com.quariria.key.ble.bean.BleWholeProtocol;
import com.quariria.key.ble.bean.recv.BleBindVerifyResponse;
import com.quariria.key.ble.transfer.ReceiveCallback;
import com.quariria.key.business.activate.ActivateComponent.ActivateListener;
import com.quariria.key.components.dependence.ble.exception.BleFailure;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.tools.ByteTools;
import com.quariria.key.tools.StringUtils;

/**
 * BLE recv write data callback
 */
final class VerityNotifyListener implements ReceiveCallback {
    private static final String TAG = "ActivateComponent";

    private ActivateListener listener;

    public VerityNotifyListener(final ActivateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(final Object bleRsp, final BleWholeProtocol orgProtocol) {
        // The cast assumes a BleBindVerifyResponse arrives. Success needs both a non-empty result
        // string and result code 0; otherwise false is reported with an empty string.
        BleBindVerifyResponse bleRspEntity = (BleBindVerifyResponse) bleRsp;
        LogUtils.d(TAG, "writeBindVerityData notify suc:" + ByteTools.hexBytes2String(bleRspEntity.getData()));

        // 验证蓝牙数据获取返回数据及解析
        if (StringUtils.isEmpty(bleRspEntity.getResultData()) || bleRspEntity.getResult() != 0) {    // 获取key失败
            // 写入失败
            listener.onVerityDataResult(false, "");
            return;
        }
        // 扩展数据rsp到上层
        listener.onVerityDataResult(true, bleRspEntity.getResultData());
    }

    @Override
    public void onFail(final BleFailure failure) {
        LogUtils.d(TAG, "writeBindVerityData notify fail:" + failure.toString());
        // BLE failures are reported the same way as a rejected reply: false and an empty string.
        listener.onVerityDataResult(false, "");
    }
}

package com.quariria.key.compat.stone.business.listener2;

import android.bluetooth.le.ScanResult;

import com.quariria.key.compat.stone.business.exception.CommandSession;
import com.quariria.key.compat.stone.callback.ResultCallback;

/**
 * VCK里用于通告BLE特征码扫描的监听器
 *
 */
@Deprecated
public interface ScanCallback2 extends ResultCallback {

    /**
     * 扫描失败监听
     *
     * @param scanFailureErrCode 失败编号
     */
    void onScanFailed(int scanFailureErrCode);

    /**
     * 扫描结果返回
     *
     * @param scanResult 扫描的结果
     */
    void onScanResult(ScanResult scanResult, String vin);

    /**
     * SDK init finished; used when this listener is the VCK init handler. Nothing by default.
     */
    default void onInitSuccess() {
    }

    /**
     * SDK init failed; by default the failure session goes to onResult.
     */
    default void onInitError(CommandSession session) {
        onResult(session);
    }
}

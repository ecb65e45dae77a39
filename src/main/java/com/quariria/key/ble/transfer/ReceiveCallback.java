package com.quariria.key.ble.transfer;

import com.quariria.key.ble.bean.BleWholeProtocol;
import com.quariria.key.components.dependence.ble.exception.BleFailure;

/**
 * 接受回调
 */

public interface ReceiveCallback<T> {

    /**
     * 接受数据
     */
    void onReceive(T response, BleWholeProtocol wholeProtocol);

    /**
     * 接受数据失败回调
     */
    void onFail(BleFailure failure);

}

/*
 * Write listener for the information request. A successful write stores the sent bytes as a hex
 * string on ExchangeInfoBusiness, and a failed write ends the exchange through checkSdkConfig
 * without waiting for a response.
 */
package com.quariria.key.business.exchange;

import com.quariria.key.components.dependence.ble.core.exception.WriteError;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.tools.ByteTools;

/**
 * The superclass is fully qualified because this class reuses its simple name.
 */
final class WriteCallback extends com.quariria.key.components.dependence.bluetooth.ble.callback.WriteCallback {
    private ExchangeInfoBusiness owner;

    public WriteCallback(ExchangeInfoBusiness owner) {
        this.owner = owner;
    }

    @Override
    public void onWriteSuccess(int reqId, int cmdId, byte[] data) {
        owner.setExchangedData(ByteTools.hexBytes2String(data));
        LogUtils.i(this, "信息交换写数据成功，数据为：" + owner.getExchangedData());
    }

    @Override
    public void onWriteFailure(WriteError error) {
        LogUtils.i(this, "信息交换写数据失败，失败原因为：" + error.toString());
        // 100 为写超时
        if (error.getCode() == 100) {
            LogUtils.i(this, "信息交换时因为超时导致写数据失败");
        }
        // Every write failure, timeout or not, still produces a result from the local config.
        owner.checkSdkConfig();
    }
}

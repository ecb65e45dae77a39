/*
 * Passes the write-random result to the business listener: success becomes true with code 0, and
 * failure hands on the received exception as it is. The listener is read through getCallback when
 * the result arrives, so after release the result goes to a newly built AdvertisingListener.
 */
package com.quariria.key.ble.advertise;

import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.exception.QuaririaException;

/**
 * 写随机数结果回调，转发给业务调用方
 *
 */
final class WriteRandomResultCallback extends BleAdvertisingBusiness.ResultCallback {
    private BleAdvertisingBusiness business;

    public WriteRandomResultCallback(BleAdvertisingBusiness business) {
        this.business = business;
    }

    @Override
    public final void onResult(boolean isSuccess, QuaririaException exception) {
        LogUtils.i("BleAdvertisingBusiness", "写随机数到车端，结果 = " + isSuccess + "___" + exception.toString());
        if (isSuccess) {
            business.getCallback().onAdvertisingResult(true, new QuaririaException(0));
        } else {
            business.getCallback().onAdvertisingResult(false, exception);
        }
    }
}

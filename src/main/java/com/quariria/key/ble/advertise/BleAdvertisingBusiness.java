/*
 * Starts BLE advertising for a vehicle identified by VIN and reports the outcome through an
 * AdvertisingListener. writeRandom stores the VIN and callback, then registers this object with
 * the shared BleAdvertisingStarter, which later calls update with an Integer code. A code of 0
 * under advertising type 3 leads on to a write-random request carrying the starter's advertise
 * bytes; every other outcome goes straight to the listener. Each update unregisters this observer,
 * so one writeRandom call is answered by at most one update.
 */
package com.quariria.key.ble.advertise;

import android.text.TextUtils;

import com.quariria.key.ble.BleBizConnector;
import com.quariria.key.ble.BleConnectorPool;
import com.quariria.key.ble.bean.send.BleWriteRandomRequest;
import com.quariria.key.ble.transfer.BleDataSender;
import com.quariria.key.config.SDKConfigManager;
import com.quariria.key.exception.QuaririaException;
import com.quariria.key.multiton.Multiton;
import com.quariria.key.factory.BleTaskFactory;

import java.util.Observable;
import java.util.Observer;

/**
 * 广播业务
 *
 */
public final class BleAdvertisingBusiness implements Observer {
    /**
     * Set by writeRandom and cleared by release; update and getCallback fall back to a new
     * AdvertisingListener while it is null, so callers of getCallback never receive null.
     */
    private AdvertisingListener callback;

    /**
     * 开启广播——》写入随机数
     *
     * @param vin
     *            车辆VIN号
     * @param resultCallback
     *            结果回调
     */
    public final void writeRandom(String vin, AdvertisingListener resultCallback) {
        if (resultCallback == null){
            throw new IllegalArgumentException("You must set callback");
        }
        if (TextUtils.isEmpty(vin)) {
            resultCallback.onAdvertisingResult(false, new QuaririaException(3000, "vin号为空"));
            return;
        }
        // Both fields must be set before startAdvertise2, because the starter calls update
        // synchronously when advertising is already on.
        this.vin = vin;
        callback = resultCallback;
        BleAdvertisingStarter.getInstance().startAdvertise2(this);
    }

    /**
     * Read in update to address the write-random request to the right vehicle connection.
     */
    private String vin;

    public final AdvertisingListener getCallback() {
        if (callback == null) {
            return new AdvertisingListener();
        } else {
            return callback;
        }
    }

    public final void release() {
        BleAdvertisingStarter.getInstance().deleteObserver(this);
        callback = null;
    }

    @Override
    public final void update(Observable observable, Object arg) {
        // Removed first so a later notification from the starter cannot deliver a second result to
        // this object.
        observable.deleteObserver(this);
        if (arg instanceof Integer) {
            int errorCode = (Integer) arg;
            if (errorCode == 0) {
                // Under type 3 success is not reported here; the bytes just advertised are sent to
                // the device with a callback that wraps this object.
                if (SDKConfigManager.getBleAdvertisingType() == 3) {
                    byte[] data = BleAdvertisingStarter.getInstance().getAdvertiseData();
                    sendWriteRandomCommand(this.vin, data, new WriteRandomResultCallback(this));
                } else {
                    if (callback == null) {
                        new AdvertisingListener().onAdvertisingResult(true, new QuaririaException(0));
                    } else {
                        callback.onAdvertisingResult(true, new QuaririaException(0));
                    }
                }
            } else {
                if (callback == null) {
                    new AdvertisingListener().onAdvertisingResult(false, new QuaririaException(errorCode));
                } else {
                    callback.onAdvertisingResult(false, new QuaririaException(errorCode));
                }
            }
        }
    }


    /**
     * 发送写随机数指令
     *
     * @param vin
     *            车辆VIN号
     * @param data
     *            命令数据
     * @param callback
     *            回调
     */

    private synchronized void sendWriteRandomCommand(String vin, byte[] data, ResultCallback callback) {
        BleWriteRandomRequest request = new BleWriteRandomRequest();
        request.setData(data);
        BleDataSender sender = BleTaskFactory.getInstance().get(vin);
        Multiton sBleConnectorPool = BleConnectorPool.getInstance();
        // The connector's BLE state is looked up only for a non-empty VIN; with an empty VIN null
        // is passed instead.
        sender.sendToDevice(TextUtils.isEmpty(vin) ? null : ((BleBizConnector) sBleConnectorPool.get(vin)).getBleState(), request, new WriteRandomWriteCallback(callback), new WriteRandomListener(callback));
    }


    public static class ResultCallback {
        public void onResult(boolean isSuccess, QuaririaException exception) {
        }
    }
}

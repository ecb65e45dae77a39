/*
 * Opens notifications on one characteristic through AppDependencyRegistry.subscribe, retries
 * failed attempts and passes every notification payload to a Callback2. start records the device,
 * UUIDs and callback and resets the attempt counter before the first try, and every retry reuses
 * those fields. Two listeners are passed to subscribe and both react the same way, so whichever
 * one the registry uses yields the same success, data or retry behaviour.
 */
package com.quariria.key.ble.pair;

import com.quariria.key.components.dependence.bluetooth.ble.AppDependencyRegistry;
import com.quariria.key.components.dependence.bluetooth.ble.callback.BleSubscribeCallback;
import com.quariria.key.components.dependence.ble.core.callback.NotifyListener;
import com.quariria.key.components.dependence.bluetooth.ble.device.BleDevice2;
import com.quariria.key.components.dependence.ble.core.exception.WriteError;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.tools.ByteTools;

public final class PairNotifyOps {

    private String serviceUuid;
    private String characteristicUuid;
    private int retryCount = 0;
    private BleDevice2 device;
    private Callback2 callback;

    /**
     * Calling again resets the count and replaces the target and callback used by any pending
     * retry; callback must be non-null before any event fires.
     */
    public final void start(BleDevice2 device, String serviceUuid, String characteristicUuid, Callback2 callback) {
        this.retryCount = 0;
        this.device = device;
        this.serviceUuid = serviceUuid;
        this.characteristicUuid = characteristicUuid;
        this.callback = callback;
        openNotify();
    }

    // Opens the notification; failures are retried until the attempt count exceeds 3
    private void openNotify() {
        // Incremented before each attempt: failures at counts 1, 2 and 3 retry, and the failure at
        // count 4 reports onResult(1, "failure"), so subscribe runs at most four times.
        ++this.retryCount;
        AppDependencyRegistry.getInstance().subscribe(this.device, this.serviceUuid, this.characteristicUuid, new BleSubscribeCallback() {
            @Override
            public final void onReceiveData(byte[] data) {
                LogUtils.i("BlePairNotifyOps", "enter onReceiveBleData, data is 0x".concat(String.valueOf(ByteTools.hexBytes2String(data))));
                PairNotifyOps.this.callback.onData(data);
            }

            @Override
            public final void onNotifySuccess() {
                LogUtils.i("BlePairNotifyOps", "pair characteristic open notify success");
                // Code 0 is what PairManager checks before reading the pair state.
                PairNotifyOps.this.callback.onResult(0, "success");
            }

            @Override
            public final void onNotifyFailure(WriteError failure) {
                LogUtils.i("BlePairNotifyOps", "open notify failure, code: " + failure.getCode() + ", description: " + failure.getDescription());
                // Each retry subscribes again at once with new listeners, with no delay between
                // attempts.
                if (PairNotifyOps.this.retryCount <= 3) {
                    LogUtils.i("BlePairNotifyOps", "retry open notify");
                    PairNotifyOps.this.openNotify();
                } else {
                    PairNotifyOps.this.callback.onResult(1, "failure");
                }
            }
        }, new NotifyListener() {
            @Override
            public void onReceiveData(byte[] data) {
                LogUtils.i("BlePairNotifyOps", "enter onReceiveBleData, data is 0x"
                        .concat(String.valueOf(ByteTools.hexBytes2String(data))));
                PairNotifyOps.this.callback.onData(data);
            }

            @Override
            public void onNotifySuccess() {
                // Unlike the other listener, this success path is not logged.
                PairNotifyOps.this.callback.onResult(0, "success");
            }


            @Override
            public void onNotifyFailure(WriteError failure) {
                LogUtils.i("BlePairNotifyOps", "open notify failure, " + failure.getCode());
                if (PairNotifyOps.this.retryCount <= 3) {
                    LogUtils.i("BlePairNotifyOps", "retry open notify");
                    PairNotifyOps.this.openNotify();
                } else {
                    PairNotifyOps.this.callback.onResult(1, "failure");
                }
            }

        });
    }

    /**
     * onResult gets 0 on success or 1 once retries run out; onData can fire many times after
     * success.
     */
    public interface Callback2 {

        void onResult(int code, String message);

        void onData(byte[] data);
    }

}

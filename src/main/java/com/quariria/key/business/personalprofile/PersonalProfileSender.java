/*
 * Sends a vehicle's personalization profile string to the car over BLE and reports the outcome
 * through a ProfileCallback, logging analytics event "001998002" for each outcome. Both send
 * methods follow the same path. They build a request (plain or PKI) keyed by vin, take the device
 * state from the connector pool and the data sender from the task factory for that vin, then pass
 * a write callback and a receive callback to sendToDevice. Write failures, transport failures and
 * rejected results end as failures, while accepted results end as success. notifySuccess and
 * notifyFailure are shared by both paths, so the analytics state and error_code always match what
 * the callback is told.
 */
package com.quariria.key.business.personalprofile;

import android.text.TextUtils;

import com.quariria.ares.AnalyticsValue;
import com.quariria.key.ble.BleBizConnector;
import com.quariria.key.ble.BleConnectorPool;
import com.quariria.key.ble.bean.BleWholeProtocol;
import com.quariria.key.ble.bean.recv.BlePKIPersonalizedResponse;
import com.quariria.key.ble.bean.recv.BlePersonalizedResponse;
import com.quariria.key.ble.bean.send.BlePKIPersonalizedRequest;
import com.quariria.key.ble.bean.send.BlePersonalizedRequest;
import com.quariria.key.ble.transfer.BleDataSender;
import com.quariria.key.ble.transfer.ReceiveCallback;
import com.quariria.key.multiton.Multiton;
import com.quariria.key.components.dependence.connecttiming.AnalyticsTracker;
import com.quariria.key.components.dependence.bluetooth.ble.callback.WriteCallback;
import com.quariria.key.components.dependence.bluetooth.ble.device.BleDevice2;
import com.quariria.key.components.dependence.ble.core.exception.WriteError;
import com.quariria.key.components.dependence.ble.exception.BleFailure;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.compat.stone.business.exception.CommandSession;
import com.quariria.key.factory.BleTaskFactory;

/** 下发个性化Profile工具类，通过Ble通道下发数据.
 */
public class PersonalProfileSender {

    /**
     * 写个性化设置.
     */
    public static void sendPersonalProfile(final String vin, String profiles, final ProfileCallback callback) {

        LogUtils.d(PersonalProfileSender.class, "personalProfiles原数据 " + profiles);

        // The profile string is set on the request unchanged, after being logged in full above.
        BlePersonalizedRequest request = new BlePersonalizedRequest();
        request.setVin(vin);
        request.setProfile(profiles);

        Multiton<BleBizConnector> pool = BleConnectorPool.getInstance();
        BleDevice2 bleDevice = null;
        // The empty check guards only the connector lookup. With a null or empty vin, bleDevice
        // stays null and is still handed to sendToDevice, while the sender lookup below uses vin
        // either way.
        if (!TextUtils.isEmpty(vin)) {
            BleBizConnector connector = pool.get(vin);
            bleDevice = connector.getBleState();
        }

        Multiton<BleDataSender> multiton = BleTaskFactory.getInstance();
        BleDataSender sender = multiton.get(vin);
        // The write callback covers the outgoing transfer and the receive callback covers the
        // device's reply. Only onWriteFailure, onReceive and onFail produce a result for the
        // caller.
        sender.sendToDevice(bleDevice, request, new WriteCallback() {
            @Override
            public void onWriteSuccess(int current, int total, byte[] justWrite) {
                LogUtils.d(PersonalProfileSender.class, "sendPersonalized2Ble() send() onWriteSuccess() ");
            }

            @Override
            public void onWriteFailure(WriteError exception) {
                LogUtils.e(PersonalProfileSender.class, "setPersonalProfile BlePersonalizedRequest : onWriteFailure");
                // A null WriteError becomes -1, so the analytics event and the CommandSession
                // still carry a number. For example, a null exception is tracked with error_code
                // "-1".
                int errorCode = exception == null ? -1 : exception.getErrorCode();
                AnalyticsTracker.getInstance().track("001998002",
                        new AnalyticsValue().put("vehicle_id", vin).put("state", "0").put(
                                "error_code", String.valueOf(errorCode)));
                // This reports directly instead of through notifyFailure. It tracks the same event
                // fields first, so the caller sees the same effect.
                callback.onResult(false, new CommandSession(errorCode));
            }
        }, new ReceiveCallback<BlePersonalizedResponse>(){
            @Override
            public void onReceive(BlePersonalizedResponse data, BleWholeProtocol bleWholeProtocol) {
                // Results -13 and 0 both count as success; 3, 63 and any other result map to
                // code 9999.
                if(data.getResult() == -13 || data.getResult() == 0) {
                    notifySuccess(vin, callback);
                } else {
                    notifyFailure(vin, callback, new CommandSession(9999, "写个性化设置失败"));
                }
            }

            @Override
            public void onFail(BleFailure exception) {
                // The BleFailure is wrapped in a CommandSession. notifyFailure reads its
                // getErrorCode for the analytics event.
                notifyFailure(vin, callback, new CommandSession(exception));
            }
        });
    }

    /**
     * 写个性化设置.
     */
    public static void sendPkiPersonalProfile(final String vin, String profiles, final ProfileCallback callback) {

        // Unlike the plain path, this request and response use the PKI types, and the raw profile
        // string is not logged.
        BlePKIPersonalizedRequest request = new BlePKIPersonalizedRequest();
        request.setVin(vin);
        request.setProfile(profiles);

        Multiton<BleBizConnector> pool = BleConnectorPool.getInstance();
        BleDevice2 bleDevice = null;
        if (!TextUtils.isEmpty(vin)) {
            BleBizConnector connector = pool.get(vin);
            bleDevice = connector.getBleState();
        }

        Multiton<BleDataSender> multiton = BleTaskFactory.getInstance();
        BleDataSender sender = multiton.get(vin);
        sender.sendToDevice(bleDevice, request, new WriteCallback() {
            @Override
            public void onWriteSuccess(int current, int total, byte[] justWrite) {
                LogUtils.d(PersonalProfileSender.class, "sendPersonalized2Ble() send() onWriteSuccess() ");
            }

            @Override
            public void onWriteFailure(WriteError exception) {
                LogUtils.e(PersonalProfileSender.class, "setPersonalProfile BlePersonalizedRequest : onWriteFailure");
                // A null WriteError maps to -1 here as well, keeping both paths' failure events
                // comparable.
                int errorCode = exception == null ? -1 : exception.getErrorCode();
                AnalyticsTracker.getInstance().track("001998002",
                        new AnalyticsValue().put("vehicle_id", vin).put("state", "0").put(
                                "error_code", String.valueOf(errorCode)));
                callback.onResult(false, new CommandSession(errorCode));
            }
        }, new ReceiveCallback<BlePKIPersonalizedResponse>(){
            @Override
            public void onReceive(BlePKIPersonalizedResponse data, BleWholeProtocol bleWholeProtocol) {
                // Same result mapping as the non-PKI path: -13 or 0 succeed, 3, 63 or anything
                // else fail with 9999.
                if(data.getResult() == -13 || data.getResult() == 0) {
                    notifySuccess(vin, callback);
                } else {
                    notifyFailure(vin, callback, new CommandSession(9999, "写个性化设置失败"));
                }
            }

            @Override
            public void onFail(BleFailure exception) {
                // A transport failure on the PKI reply is handled the same way as on the plain
                // path.
                notifyFailure(vin, callback, new CommandSession(exception));
            }
        });
    }

    // 通知成功.
    public static void notifySuccess(final String vin, ProfileCallback callback) {
        // A success event carries state "1" and no error_code field, and the caller receives a
        // session with code 0.
        AnalyticsTracker.getInstance().track("001998002", new AnalyticsValue()
                .put("vehicle_id", vin)
                .put("state", "1"));
        callback.onResult(true, new CommandSession(0));
    }

    // 通知失败.
    public static void notifyFailure(final String vin, ProfileCallback callback, CommandSession exception) {
        // A failure event carries state "0" and the session's code. For example, a rejected
        // response result is tracked with error_code "9999".
        AnalyticsTracker.getInstance().track("001998002",
                new AnalyticsValue().put("vehicle_id", vin)
                        .put("state", "0")
                        .put("error_code", String.valueOf(exception.getErrorCode())));
        // The same CommandSession used for analytics is passed to the caller, so both see the same
        // code.
        callback.onResult(false, exception);
    }


    /**
     * Callers subclass this and override onResult, because the base method does nothing. The
     * boolean is true only when the call comes from notifySuccess.
     */
    public static class ProfileCallback {
        public void onResult(boolean b, CommandSession session) {}
    }
}

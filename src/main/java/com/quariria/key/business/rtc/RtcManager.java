/*
 * Synchronizes a key device's real-time clock along a path chosen by the SDK's RTC calibrate type.
 * Type 1 reports the phone's current time at once, type 3 first fetches an encrypted random and
 * time from the device, and any other type goes straight to the server. The server step checks the
 * network, requests an RTC time over HTTP, then writes that time to the stored device over BLE.
 * Results arrive asynchronously through the package's listener classes, which read the callback
 * and device back through the static accessors, so both fields are state shared with those
 * listeners.
 */
package com.quariria.key.business.rtc;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.quariria.ares.AnalyticsValue;
import com.quariria.key.ble.bean.send.BleGetRTCRandomRequest;
import com.quariria.key.ble.bean.send.BleSetRTCRequest;
import com.quariria.key.ble.transfer.BleDataSender;
import com.quariria.key.business.InitBusiness;
import com.quariria.key.multiton.Multiton;
import com.quariria.key.components.dependence.connecttiming.AnalyticsTracker;
import com.quariria.key.components.dependence.bluetooth.ble.device.BleDevice2;
import com.quariria.key.components.dependence.okhttp.exception.OkHttpException;
import com.quariria.key.components.dependence.okhttp.listener.DisposeDataListener;
import com.quariria.key.components.implementation.http.RequestCenter;
import com.quariria.key.components.implementation.http.request.RTCRequest;
import com.quariria.key.components.implementation.http.response.SimpleResponse;
import com.quariria.key.components.implementation.http.response.bean.RtcTimeBean;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.config.SDKConfigManager;
import com.quariria.key.exception.QuaririaException;
import com.quariria.key.factory.BleTaskFactory;
import com.quariria.key.tools.NetTool;
import com.quariria.key.tools.StringUtils;

/** RTC时间管理。
 */
public final class RtcManager {

    /**
     * Replaced on every syncRtc call, and listeners read it only when they fire. A second sync on
     * the same manager therefore sends the results of a still-running first sync to the new
     * callback.
     */
    private RtcCallback callback;
    /**
     * Device that the server-provided time is written to; syncRtc sets it before any BLE send, and
     * the HTTP success path reads it later.
     */
    private BleDevice2 keyInfo;

    public static BleDevice2 getKeyInfo(RtcManager manager) {
        return manager.keyInfo;
    }

    /**
     * Lets RandomPostRunnable reach the private requestRtcTime with the random and time the device
     * returned.
     */
    public static void fetchRtcTime(RtcManager manager, String vin, String encryptRandom, String encryptTime) {
        manager.requestRtcTime(vin, encryptRandom, encryptTime);
    }

    public void syncRtc(String vin, BleDevice2 bleDevice2, RtcCallback callback) {
        // The check comes before any other work, so a missing callback throws instead of being
        // reported.
        if (callback == null) {
            throw new IllegalArgumentException("You must set callback");
        }
        this.callback = callback;

        // Type 1 needs no device: a null bleDevice2 is accepted here and keyInfo is left
        // unchanged.
        if (SDKConfigManager.getRtcCalibrateType() == 1) {
            callback.onTimeSynced(vin, System.currentTimeMillis());
            return;
        }

        if (bleDevice2 == null) {
            callback.onError(new QuaririaException(3000));
            return;
        }

        keyInfo = bleDevice2;
        AnalyticsTracker.getInstance().flush();

        // Type 3 stops after the BLE send; the server request starts later, when
        // RtcRandomReceiveListener posts RandomPostRunnable after a successful reply.
        if (SDKConfigManager.getRtcCalibrateType() == 3) {
            BleGetRTCRandomRequest request = new BleGetRTCRandomRequest();
            request.setVin(vin);

            Multiton<BleDataSender> multiton = BleTaskFactory.getInstance();
            BleDataSender sender = multiton.get(vin);
            sender.sendToDevice(bleDevice2, request, new RtcRandomWriteListener(this),
                    new RtcRandomReceiveListener(this, vin));
            return;
        }
        // All other calibrate types send empty random and time strings to the server.
        requestRtcTime(vin, "", "");
    }

    private void requestRtcTime(final String vin, String encryptRandom, String encryptTime) {
        // Without a network the sync fails with 4000 before any HTTP request is made.
        if (!NetTool.isNetOK(InitBusiness.getContext())) {
            callback.onError(new QuaririaException(4000));
            return;
        }

        RequestCenter.requestRTCTime(new RTCRequest(vin, encryptRandom, encryptTime),
                new DisposeDataListener() {
                    @Override
                    public void onSuccess(final Object responseObj) {
                        LogUtils.d("RTCManager", "requestRTCTime : onSuccess()");
                        String resData = ((SimpleResponse) responseObj).getClearJson();

                        // An empty body, an empty rtcTime and any exception thrown while parsing
                        // or sending all end in the same error 3003.
                        if (TextUtils.isEmpty(resData)) {
                            LogUtils.d("RTCManager", "Failed to download rtc time：res data is null");
                            callback.onError(new QuaririaException(3003));
                            return;
                        }

                        try {
                            final RtcTimeBean rtcTimeBean = new Gson().fromJson(resData, RtcTimeBean.class);
                            String rtcTime = rtcTimeBean.getRtcTime();
                            LogUtils.d("RTCManager", "requestRTCTime : onSuccess() rtcTime:" + rtcTime);

                            if (StringUtils.isEmpty(rtcTime)) {
                                LogUtils.d("RTCManager", "requestRTCTime:onSuccess rtcTime is null or empty...");
                                callback.onError(new QuaririaException(3003));
                                return;
                            }

                            BleSetRTCRequest request = new BleSetRTCRequest();
                            request.setRtcTime(rtcTime);

                            Multiton<BleDataSender> multiton = BleTaskFactory.getInstance();
                            BleDataSender sender = multiton.get(vin);
                            // The time is sent to the device exactly as the server returned it;
                            // success is reported later by RtcSetReceiveListener when the device
                            // answers.
                            sender.sendToDevice(keyInfo, request, new RtcTimeWriteListener(RtcManager.this),
                                    new RtcSetReceiveListener(RtcManager.this, vin));
                        } catch (Exception e) {
                            callback.onError(new QuaririaException(3003));
                        }
                    }

                    @Override
                    public void onFailure(OkHttpException reasonObj) {
                        LogUtils.d("RTCManager", "Failed to download rtc time：" + reasonObj);
                        // The HTTP error code is passed on unchanged as the exception code.
                        callback.onError(new QuaririaException(reasonObj.getErrorCode()));
                    }
                });
    }

    public static RtcCallback getCallback(RtcManager manager) {
        return manager.callback;
    }

    /**
     * RtcSetReceiveListener calls this with state 1 and error code 0 on success, or state 0 and
     * the BLE failure code on failure; the tracker's timestamp is attached as time.
     */
    public static void reportRtcResult(String vin, int state, int errorCode) {
        AnalyticsTracker.getInstance().report(
                "001014006",
                new AnalyticsValue().put("vehicle_id", vin).put("state", state)
                    .put("error_code", errorCode).put("time",
                        AnalyticsTracker.getInstance().getTimestamp()));
    }

    public interface RtcCallback {
        void onError(QuaririaException exception);

        void onTimeSynced(String vin, long rtcTime);
    }
}

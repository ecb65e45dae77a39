/*
 * Sends a hex calibration string to a vehicle over BLE as a multi-calibration request, using the
 * PKI request type when the vehicle's secure key policy is 2 and the plain type otherwise. Both
 * branches fill the same fields and pass the request to the vehicle's BLE task along with a write
 * callback and a receive callback. Each outcome is first reported through reportCalibrationEvent
 * and then forwarded to the callback held in the instance field. Only the plain branch stores the
 * calibration string in BleCalibrateCache after an accepted reply.
 */
package com.quariria.key.business.calibrate;

import android.os.Build;
import android.text.TextUtils;

import com.quariria.ares.AnalyticsValue;
import com.quariria.key.ble.BleBizConnector;
import com.quariria.key.ble.BleConnectorPool;
import com.quariria.key.ble.bean.BleWholeProtocol;
import com.quariria.key.ble.bean.recv.BlePKISendMultiCalibrationResponse;
import com.quariria.key.ble.bean.recv.BleSendMultiCalibrationResponse;
import com.quariria.key.ble.bean.send.BlePKISendMultiCalibrationRequest;
import com.quariria.key.ble.bean.send.BleSendMultiCalibrationRequest;
import com.quariria.key.ble.transfer.BleDataSender;
import com.quariria.key.ble.transfer.ReceiveCallback;
import com.quariria.key.business.InitBusiness;
import com.quariria.key.business.bean.QuaririaVehicleProperty;
import com.quariria.key.business.calibrate.multi.MultiCalibrateHelper;
import com.quariria.key.business.localkey.DigitalKeyManager;
import com.quariria.key.cache.AccountCache;
import com.quariria.key.cache.BleCalibrateCache;
import com.quariria.key.callback.QuaririaCallback;
import com.quariria.key.components.dependence.ble.core.exception.WriteError;
import com.quariria.key.components.dependence.bluetooth.ble.callback.WriteCallback;
import com.quariria.key.components.dependence.ble.exception.BleFailure;
import com.quariria.key.components.dependence.connecttiming.AnalyticsTracker;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.exception.QuaririaException;
import com.quariria.key.factory.BleTaskFactory;
import com.quariria.key.tools.ByteTools;

public final class CalibrationUploader {
    /**
     * The anonymous callbacks read this field when they fire, not when the request is sent. A
     * second call to prepareMultiCalibration therefore replaces it, and replies to an earlier
     * pending request go to the newer callback.
     */
    private QuaririaCallback callback;

    /**
     * @param calibrateData 标定数据
     * @param property      车辆属性
     * @param token         令牌
     * @param callback      接口调用结果
     */
    public final void prepareMultiCalibration(String calibrateData, QuaririaVehicleProperty property, String token, QuaririaCallback callback) {
        this.callback = callback;
        final String vin = property.getVin();
        LogUtils.i(MultiCalibrateHelper.class, "MultiCalibrateHelper : ----------prepareMultiCalibration");
        boolean isFriend = DigitalKeyManager.isFriendKey(property);
        // A friend key sends user type 1 and any other key sends 2. Both values fit in the byte
        // the request setters take.
        int userType = isFriend ? 1 : 2;
        String fullPhone = AccountCache.getInstance().ensureLoaded(InitBusiness.getContext()).getPhoneNumber();
        // Keeps the last 11 characters of the stored number, so a 14-character number keeps its
        // characters from index 3 on. A number shorter than 11 characters gives substring a
        // negative start index, which throws.
        final String phone = fullPhone.substring(fullPhone.length() - 11);

        // Policy 2 picks the PKI request and response types. Every other value takes the plain
        // path.
        if (property.getVehicleSecureKeyPolicy() == 2) {
            BlePKISendMultiCalibrationRequest pkiRequest = new BlePKISendMultiCalibrationRequest();
            pkiRequest.setVin(vin);
            pkiRequest.setPhone(phone);
            pkiRequest.setUserType((byte) userType);
            pkiRequest.setUserPermission((byte) 0);
            pkiRequest.setBrand(Build.BRAND);
            pkiRequest.setModel(Build.MODEL);
            // calibrateData arrives as a hex string and goes into the request as raw bytes. The
            // plain branch later caches the original string, not these bytes.
            pkiRequest.setCalibrateParam(ByteTools.hexStringToBytes(calibrateData));
            pkiRequest.setToken(token);
            LogUtils.d(MultiCalibrateHelper.class, "uploadMultipleCalibration()");
            // The BLE state is looked up in the connector pool only for a non-empty VIN. Otherwise
            // null is passed.
            BleTaskFactory.getInstance()
                    .get(vin)
                    .sendToDevice(!TextUtils.isEmpty(vin) ? BleConnectorPool.getInstance().get(vin).getBleState() : null,
                            pkiRequest, new WriteCallback() {
                                // Per-packet write progress is only logged. The caller hears
                                // nothing until a reply or a failure arrives.
                                @Override
                                public void onWriteSuccess(int packageCount, int current, byte[] wholeBytes) {
                                    LogUtils.d(MultiCalibrateHelper.class, "uploadPKIMultipleCalibration onWriteSuccess");
                                }

                                @Override
                                public void onWriteFailure(WriteError exception) {
                                    LogUtils.e(MultiCalibrateHelper.class, "uploadPKIMultipleCalibration onWriteFailure() exception:" + exception);
                                    // A write failure is reported with the write error's own code,
                                    // while the caller always receives 3002 whatever that code
                                    // was.
                                    reportCalibrationEvent(vin, 0, exception.getErrorCode());
                                    if (CalibrationUploader.this.callback != null) {
                                        CalibrationUploader.this.callback.onError(new QuaririaException(3002));
                                    }
                                }
                            }, new ReceiveCallback() {
                                @Override
                                public void onReceive(Object data, BleWholeProtocol protocol) {
                                    // Result 0x3F, the vehicle's refusal, fails with 7002; any
                                    // other reply counts as success.
                                    BlePKISendMultiCalibrationResponse response = (BlePKISendMultiCalibrationResponse) data;
                                    LogUtils.d(MultiCalibrateHelper.class, "uploadPKIMultipleCalibration onReceive() data.getResult()" + response.getResult());
                                    if (response.getResult() == 0x3F) {
                                        reportCalibrationEvent(vin, 0, 7002);
                                        if (CalibrationUploader.this.callback != null) {
                                            CalibrationUploader.this.callback.onError(new QuaririaException(7002));
                                        }
                                        return;
                                    }
                                    // A PKI success is reported and passed on without touching
                                    // BleCalibrateCache, unlike the plain branch.
                                    reportCalibrationEvent(vin, 1, 0);
                                    if (CalibrationUploader.this.callback != null) {
                                        CalibrationUploader.this.callback.onSuccess();
                                    }
                                }

                                @Override
                                public void onFail(BleFailure failure) {
                                    // onFail covers failures reported by the BLE layer itself. The
                                    // failure is wrapped whole for the caller rather than mapped
                                    // to a fixed code.
                                    LogUtils.e(MultiCalibrateHelper.class, "uploadPKIMultipleCalibration onFail(), exception:" + failure);
                                    reportCalibrationEvent(vin, 0, failure.getErrorCode());
                                    if (CalibrationUploader.this.callback != null) {
                                        CalibrationUploader.this.callback.onError(new QuaririaException(failure));
                                    }
                                }
                            });
        } else {

            // This branch builds the plain request with the same field values as the PKI branch,
            // only with a different request type.
            BleSendMultiCalibrationRequest request = new BleSendMultiCalibrationRequest();
            request.setVin(vin);
            request.setPhone(phone);
            request.setUserType((byte) userType);
            request.setUserPermission((byte) 0);
            request.setBrand(Build.BRAND);
            request.setModel(Build.MODEL);
            request.setCalibrateParam(ByteTools.hexStringToBytes(calibrateData));
            request.setToken(token);
            LogUtils.d(MultiCalibrateHelper.class, "uploadMultipleCalibration()");
            BleTaskFactory.getInstance()
                    .get(vin)
                    .sendToDevice(!TextUtils.isEmpty(vin) ? BleConnectorPool.getInstance().get(vin).getBleState() : null,
                            request, new WriteCallback() {
                                @Override
                                public void onWriteSuccess(int packageCount, int current, byte[] wholeBytes) {
                                    LogUtils.d(MultiCalibrateHelper.class, "uploadMultipleCalibration onWriteSuccess");
                                }

                                @Override
                                public void onWriteFailure(WriteError exception) {
                                    LogUtils.e(MultiCalibrateHelper.class, "uploadMultipleCalibration onWriteFailure() exception:" + exception);
                                    // With a null error the event is reported with code -1. The
                                    // code is read before release() because the error object is
                                    // released right after.
                                    int code = -1;
                                    if (exception != null) {
                                        code = exception.getErrorCode();
                                        exception.release();
                                    }
                                    // As in the PKI branch, the caller gets 3002 no matter which
                                    // code was reported.
                                    reportCalibrationEvent(vin, 0, code);
                                    if (CalibrationUploader.this.callback != null) {
                                        CalibrationUploader.this.callback.onError(new QuaririaException(3002));
                                    }
                                }
                            }, new ReceiveCallback() {
                                @Override
                                public void onReceive(Object data, BleWholeProtocol protocol) {
                                    // The reply object is cast to the plain response type that
                                    // matches this request.
                                    BleSendMultiCalibrationResponse response = (BleSendMultiCalibrationResponse) data;
                                    LogUtils.d(MultiCalibrateHelper.class, "uploadMultipleCalibration onReceive() data.getResult()" + response.getResult());
                                    // The same 0x3F rejection rule as the PKI branch applies here.
                                    // On rejection the early return keeps the cache unchanged and
                                    // prevents the success report.
                                    if (response.getResult() == 0x3F) {
                                        reportCalibrationEvent(vin, 0, 7002);
                                        if (CalibrationUploader.this.callback != null) {
                                            CalibrationUploader.this.callback.onError(new QuaririaException(7002));
                                        }
                                        return;
                                    }
                                    // The string is saved as the last data written for this VIN
                                    // only after the vehicle accepts it. The chain initialises the
                                    // cache, sets the entry and persists it, in that order.
                                    BleCalibrateCache.getInstance()
                                            .init(InitBusiness.getContext())
                                            .setLastWriteData(vin, calibrateData)
                                            .onSave(InitBusiness.getContext());
                                    // Success is reported with state 1 and error code 0 after the
                                    // cache write, so the analytics event follows the saved state.
                                    reportCalibrationEvent(vin, 1, 0);
                                    if (CalibrationUploader.this.callback != null) {
                                        CalibrationUploader.this.callback.onSuccess();
                                    }
                                }

                                @Override
                                public void onFail(BleFailure failure) {
                                    LogUtils.e(MultiCalibrateHelper.class, "uploadMultipleCalibration onFail(), exception:" + failure);
                                    reportCalibrationEvent(vin, 0, failure.getErrorCode());
                                    // A transport failure is reported with the failure's code and
                                    // then passed to the caller wrapped in a QuaririaException.
                                    if (CalibrationUploader.this.callback != null) {
                                        CalibrationUploader.this.callback.onError(new QuaririaException(failure));
                                    }
                                }
                            });
        }
    }

    /**
     * Logs one analytics event under a fixed event id for every calibration outcome. State 1 with
     * error 0 marks success and state 0 marks failure, with the error code set by the caller. The
     * time comes from the tracker's clock, not from the device, so it is read when the event is
     * built.
     */
    public static void reportCalibrationEvent(String vehicleId, int state, int errorCode) {
        AnalyticsTracker.getInstance().logEvent("001998001", new AnalyticsValue()
                .put("vehicle_id", vehicleId)
                .put("state", state)
                .put("error_code", errorCode)
                .put("time", AnalyticsTracker.getInstance().currentTime()));
    }
}

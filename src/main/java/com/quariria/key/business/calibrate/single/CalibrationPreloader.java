/*
 * Makes sure calibration data for a vehicle is cached and hands it on for upload. On the first
 * call for a vin, marked by a stored flag, it queries the cloud inline and saves a successful
 * result. On later calls run() repeats the query on a new thread while this call goes on with what
 * is already cached. Cached data goes to CalibrationUploader, whose outcome is posted to the main
 * thread; with no data the callback succeeds directly. Once per vin it also asks the listener for
 * calibration, unless the cached type is 1 or 4.
 */
package com.quariria.key.business.calibrate.single;

import androidx.annotation.NonNull;

import com.quariria.key.business.InitBusiness;
import com.quariria.key.business.VehicleConnector;
import com.quariria.key.business.calibrate.CalibrationUploader;
import com.quariria.key.business.calibrate.cloud.CalibrateQuery;
import com.quariria.key.business.workflow.ConnectionManager;
import com.quariria.key.cache.BleCalibrateCache;
import com.quariria.key.callback.QuaririaCallback;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.exception.QuaririaException;
import com.quariria.key.runtime.VehicleConnectDelegate;
import com.quariria.key.tools.MainHandler;
import com.quariria.key.tools.SPHelper;
import com.quariria.key.util.TextUtils;

public final class CalibrationPreloader implements Runnable {

    public QuaririaCallback callback;
    /**
     * Set in preload before the background thread starts, and read by that thread in run().
     */
    private String vin;
    private String calibrateData;
    private int calibrateType;

    public final void preload(String vin, @NonNull QuaririaCallback callback) {
        this.callback = callback;
        this.vin = vin;

        // Flags are stored as strings, and anything other than "true" parses as false, including
        // the "false" default.
        boolean hasRequestPreCalibrateData = Boolean.parseBoolean(SPHelper.getIns(InitBusiness.getContext()).getValue("KEY_HAS_REQUEST_CALIBRATE_PRE_" + vin, "false"));
        if (!hasRequestPreCalibrateData) {
            CalibrateQuery query = new CalibrateQuery();
            // The query returns its result directly, so this first call waits for it before
            // reading the cache below.
            CalibrateQuery.CalibrateResult result = query.fetchCalibrationData(vin, 10000L);
            // The flag is set whatever the result code, so later calls take the background path
            // even after a failed first query.
            SPHelper.getIns(InitBusiness.getContext()).setValue("KEY_HAS_REQUEST_CALIBRATE_PRE_" + vin, "true");
            if (result.code == 0) {
                BleCalibrateCache.getInstance().init(InitBusiness.getContext()).setCalibrateData(vin, result.type, result.calibrationData).onSave(InitBusiness.getContext());
            }
        } else {
            // The thread may save new data before or after the cache is read below, so this call
            // can still use the older data.
            new Thread(this).start();
        }

        this.calibrateData = BleCalibrateCache.getInstance().init(InitBusiness.getContext()).getCalibrateData();
        // Reads the type from the cache that was initialised on the previous line.
        this.calibrateType = BleCalibrateCache.getInstance().getCalibrateType();
        LogUtils.i(this, "缓存的标定数据类型：" + calibrateType + "，缓存数据为：" + this.calibrateData);

        if (TextUtils.isNotEmpty(this.calibrateData)) {
            CalibrationUploader uploader = new CalibrationUploader();
            // The uploader's result reaches the callback on the main thread. In this case onSuccess
            // is not called directly at the end of this method.
            uploader.prepareMultiCalibration(this.calibrateData, ConnectionManager.getInstance().get(vin).getVehicleProperty(), "0000", new QuaririaCallback() {
                @Override
                public void onSuccess() {
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            CalibrationPreloader.this.callback.onSuccess();
                        }
                    };
                    MainHandler.getInstance().post(runnable);
                }

                @Override
                public void onError(QuaririaException exception) {
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            CalibrationPreloader.this.callback.onError(exception);
                        }
                    };
                    MainHandler.getInstance().post(runnable);
                }
            });
        }

        // The flag is written before notifying, so the listener is asked at most once per vin.
        // When the type is 1 or 4 the flag is still set, and no later call asks.
        boolean hasNotified = Boolean.parseBoolean(SPHelper.getIns(InitBusiness.getContext()).getValue("KEY_HAS_NOTIFY_CALIBRATE_PRE_" + vin, "false"));
        if (!hasNotified) {
            SPHelper.getIns(InitBusiness.getContext()).setValue("KEY_HAS_NOTIFY_CALIBRATE_PRE_" + vin, "true");
            if (1 != this.calibrateType && 4 != this.calibrateType) {
                VehicleConnectDelegate.getInstance().getListener().onCalibrateRequest();
                VehicleConnectDelegate.getInstance().getListener().onCalibrateRequest(vin);
            }
        }

        // Without data no upload runs, so success is reported here, after the notification step.
        if (!TextUtils.isNotEmpty(this.calibrateData)) {
            callback.onSuccess();
        }
    }

    @Override
    public void run() {
        CalibrateQuery query = new CalibrateQuery();
        // Same query as the first-call path but with 30000L in place of 10000L. Only code 0 is
        // saved, and other results are dropped.
        CalibrateQuery.CalibrateResult result = query.fetchCalibrationData(vin, 30000L);
        if (result.code == 0) {
            BleCalibrateCache.getInstance().init(InitBusiness.getContext()).setCalibrateData(vin, result.type, result.calibrationData).onSave(InitBusiness.getContext());
        }
    }
}

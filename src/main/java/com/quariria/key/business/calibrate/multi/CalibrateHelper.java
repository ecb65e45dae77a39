/*
 * Holds one calibration request's state (cached type, data and the force flag) and starts the
 * work: requestCalibrate stores the flag, asks CalibrateDataFetcher for raw data, and on receipt
 * runs a CalibrateTask on a new thread. The static accessors are how CalibrateTask reads and fills
 * these fields. The setters return the value they store. CalibrateTask calls saveCalibrateData
 * last, to query the cloud again and update BleCalibrateCache from the answer.
 */
package com.quariria.key.business.calibrate.multi;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.quariria.key.business.InitBusiness;
import com.quariria.key.business.bean.QuaririaVehicleProperty;
import com.quariria.key.business.calibrate.cloud.CalibrateQuery;
import com.quariria.key.cache.BleCalibrateCache;
import com.quariria.key.callback.QuaririaCallback;
import com.quariria.key.components.implementation.log.LogUtils;

public final class CalibrateHelper {
    /**
     * Filled by CalibrateTask from the cache or the cloud. Compared with 4 in saveCalibrateData.
     */
    private int calibrateType;
    private String calibrateData;
    /**
     * Overwritten by each requestCalibrate call. Read by CalibrateTask to suppress the calibration
     * notification.
     */
    private boolean forceUpdate = false;

    public static int getCalibrateType(CalibrateHelper calibrateHelper) {
        return calibrateHelper.calibrateType;
    }

    public static boolean isForceUpdate(CalibrateHelper calibrateHelper) {
        return calibrateHelper.forceUpdate;
    }

    public static String setCalibrateData(CalibrateHelper calibrateHelper, String calibrateData) {
        calibrateHelper.calibrateData = calibrateData;
        return calibrateData;
    }

    public static int setCalibrateType(CalibrateHelper calibrateHelper, int calibrateType) {
        calibrateHelper.calibrateType = calibrateType;
        return calibrateType;
    }

    public static String getCalibrateData(CalibrateHelper calibrateHelper) {
        return calibrateHelper.calibrateData;
    }

    /**
     * Returns at once. The callback is answered later from CalibrateTask, on the new thread.
     */
    public final void requestCalibrate(final QuaririaVehicleProperty property, boolean forceUpdate, @NonNull final QuaririaCallback callback) {
        this.forceUpdate = forceUpdate;
        CalibrateDataFetcher
                .fetchVirtualCode(property, new CalibrateDataFetcher.DataCallback() {
                    @Override
                    public final void onTokenReceived(final String rawData) {
                        // The task does cache reads and writes and cloud queries, so it runs on
                        // its own thread rather than inside the fetcher's callback.
                        new Thread(new CalibrateTask(CalibrateHelper.this, property, rawData, callback)).start();
                    }
                });
    }

    /**
     * Passes a wait argument of 30000, against 5000 for the first query in CalibrateTask.
     */
    public static void saveCalibrateData(CalibrateHelper calibrateHelper, String vin) {
        CalibrateQuery.CalibrateResult result = new CalibrateQuery().fetchCalibrationData(vin, 30000L);
        // A failed or empty result leaves the cache as CalibrateTask last wrote it.
        if (result.code != 0 || TextUtils.isEmpty(result.calibrationData)) {
            return;
        }
        // A result of type 1 is always saved, whatever type the helper holds.
        if (result.type == 1) {
            LogUtils.i("MultiCalibrateHelper", "保存CCD数据和数据类型");
            BleCalibrateCache.getInstance()
                    .init(InitBusiness.getContext())
                    .setCalibrateData(vin, result.type, result.calibrationData)
                    .onSave(InitBusiness.getContext());
        } else if (calibrateHelper.calibrateType != 4) {
            LogUtils.i("MultiCalibrateHelper", "保存DCD数据和数据类型");
            BleCalibrateCache.getInstance()
                    .init(InitBusiness.getContext())
                    .setCalibrateData(vin, result.type, result.calibrationData)
                    .onSave(InitBusiness.getContext());
        } else {
            LogUtils.i("MultiCalibrateHelper", "不更新DCD数据");
        }
    }
}

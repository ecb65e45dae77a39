/*
 * Resolves the calibration data and type for one vehicle, hands them to CalibrationUploader, then
 * stores them. The cached data is tried first, then a cloud query, then a default chosen by GATT
 * version. The chosen data, the fetcher's rawData and a wrapping callback go to
 * prepareMultiCalibration. The result is written to BleCalibrateCache under the VIN, and then
 * CalibrateHelper.saveCalibrateData may replace it with a fresh cloud answer.
 */
package com.quariria.key.business.calibrate.multi;

import android.text.TextUtils;

import com.quariria.key.business.InitBusiness;
import com.quariria.key.business.bean.QuaririaVehicleProperty;
import com.quariria.key.business.calibrate.CalibrationUploader;
import com.quariria.key.business.calibrate.cloud.CalibrateQuery;
import com.quariria.key.cache.BleCalibrateCache;
import com.quariria.key.callback.QuaririaCallback;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.config.SDKConfigManager;
import com.quariria.key.exception.QuaririaException;
import com.quariria.key.tools.MainHandler;

final class CalibrateTask implements Runnable {
    public final CalibrateHelper helper;
    public final QuaririaVehicleProperty property;
    private String rawData;
    public final QuaririaCallback callback;

    public CalibrateTask(CalibrateHelper calibrateHelper, QuaririaVehicleProperty property, String rawData, QuaririaCallback callback) {
        this.helper = calibrateHelper;
        this.property = property;
        this.rawData = rawData;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Reads the cache without a VIN. Whatever it holds becomes the starting value for this
        // vehicle.
        CalibrateHelper.setCalibrateData(helper, BleCalibrateCache
                .getInstance()
                .init(InitBusiness.getContext())
                .getCalibrateData());
        CalibrateHelper.setCalibrateType(helper, BleCalibrateCache
                .getInstance()
                .getCalibrateType());

        LogUtils.i("MultiCalibrateHelper", "缓存的标定数据类型：" + CalibrateHelper.getCalibrateType(helper)
                + "，缓存数据为：" + CalibrateHelper.getCalibrateData(helper));

        // The cloud is asked only when the cache has no data.
        if (TextUtils.isEmpty(CalibrateHelper.getCalibrateData(helper))) {
            CalibrateQuery.CalibrateResult result = new CalibrateQuery().fetchCalibrationData(property.getVin(), 5000L);
            LogUtils.i("MultiCalibrateHelper", "强制请求的云端标定数据结果为：" + result.code + "，标定数据为：" + result.calibrationData
                    + "，标定数据类型为：" + result.type);
            // On a non-zero code the helper keeps the cached type and its data stays empty, so the
            // default below applies.
            if (result.code == 0) {
                CalibrateHelper.setCalibrateData(helper, result.calibrationData);
                CalibrateHelper.setCalibrateType(helper, result.type);
            }
        }

        // Fall back to default calibration data for the current GATT version
        if (TextUtils.isEmpty(CalibrateHelper.getCalibrateData(helper))) {
            // Only the data is replaced here. The type stays as read from the cache or the cloud.
            CalibrateHelper.setCalibrateData(helper, SDKConfigManager.getGattVersion() == 1
                    ? "000000000000000000000000000000"
                    : "4C4C5ACE50C8C8C8C81D");
        }

        // Notify only once per vehicle, for types 0 and 2, and not on a forced update
        boolean needNotify = !CalibrateHelper.isForceUpdate(helper)
                && (CalibrateHelper.getCalibrateType(helper) == 0
                || CalibrateHelper.getCalibrateType(helper) == 2)
                && !BleCalibrateCache
                .getInstance()
                .hasNotifyCalibrate(InitBusiness.getContext(), property.getVin());

        new CalibrationUploader()
                .prepareMultiCalibration(CalibrateHelper.getCalibrateData(helper), property, rawData, new QuaririaCallback() {
                    @Override
                    public final void onSuccess() {
                        // The caller's callback receives onSuccess on this path and on the error
                        // path alike.
                        callback.onSuccess();

                        if (needNotify) {
                            // Posted through MainHandler, which sets the notified mark and calls
                            // the listener.
                            MainHandler.getInstance().post(new NotifyCalibrateTask(property.getVin()));
                        }
                    }

                    @Override
                    public final void onError(QuaririaException e) {
                        callback.onSuccess();

                        if (needNotify) {
                            MainHandler.getInstance().post(new NotifyCalibrateTask(property.getVin()));
                        }
                    }
                });

        // Stores the chosen data under the VIN, including a default, once prepareMultiCalibration
        // returns.
        BleCalibrateCache
                .getInstance()
                .init(InitBusiness.getContext())
                .setCalibrateData(
                        property.getVin(),
                        CalibrateHelper.getCalibrateType(helper),
                        CalibrateHelper.getCalibrateData(helper))
                .onSave(InitBusiness.getContext());

        // A second cloud query that may overwrite the entry just saved.
        CalibrateHelper.saveCalibrateData(helper, property.getVin());
    }
}

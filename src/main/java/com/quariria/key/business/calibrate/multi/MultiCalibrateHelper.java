/*
 * Prepares multi-module calibration by getting a token, choosing calibration data and passing both
 * to CalibrationUploader. Once fetchVirtualCode yields a token, a new thread picks the data in
 * order: the cached value, then a blocking cloud fetch limited to 10 seconds, then a default that
 * depends on the GATT version. The thread then starts the upload, caches the chosen data for the
 * VIN, and makes a second blocking cloud fetch of up to 30 seconds to refresh that cache.
 */
package com.quariria.key.business.calibrate.multi;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.quariria.key.business.InitBusiness;
import com.quariria.key.business.bean.QuaririaVehicleProperty;
import com.quariria.key.business.calibrate.CalibrationUploader;
import com.quariria.key.business.calibrate.cloud.CalibrateQuery;
import com.quariria.key.cache.BleCalibrateCache;
import com.quariria.key.callback.QuaririaCallback;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.config.SDKConfigManager;
import com.quariria.key.exception.QuaririaException;

/**
 * 多模块蓝牙校准
 */
public class MultiCalibrateHelper {
    private static final String TAG = "MultiCalibrateHelper";
    String mCalibrateData;

    /**
     * callback is reached only through the token callback and the upload result, never directly
     * from here.
     */
    public void prepareMultiCalibration(QuaririaVehicleProperty property, @NonNull final QuaririaCallback callback) {
        // 获取虚拟code
        CalibrateDataFetcher.fetchVirtualCode(property, new CalibrateDataFetcher.DataCallback() {
            @Override
            public void onTokenReceived(final String token) {
                processUploadCalibrateData(property, token, callback);
            }
        });
    }

    /**
     * 处理上传的标定数据
     *
     * @param property 车辆信息
     * @param token    虚拟code
     * @param callback 完成回调
     */
    private void processUploadCalibrateData(final QuaririaVehicleProperty property, final String token, @NonNull final QuaririaCallback callback) {
        // A separate thread is needed because fetchCalibrationData blocks on a lock for up to its
        // timeout.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 获取缓存中的标定数据
                String mCalibrateData = BleCalibrateCache.getInstance().init(InitBusiness.getContext()).getCalibrateData();
                LogUtils.i(TAG, "\u7f13\u5b58\u6570\u636e\u4e3a\uff1a" + mCalibrateData);
                if (TextUtils.isEmpty(mCalibrateData)) {
                    CalibrateQuery.CalibrateResult calibrateResult = new CalibrateQuery().fetchCalibrationData(property.getVin(), 10000L);
                    LogUtils.i(TAG, "\u5f3a\u5236\u8bf7\u6c42\u7684\u4e91\u7aef\u6807\u5b9a\u6570\u636e\u7ed3\u679c\u4e3a\uff1a" + calibrateResult.code + "\uff0c\u6807\u5b9a\u6570\u636e\u4e3a\uff1a" + calibrateResult.calibrationData + "\uff0c\u6807\u5b9a\u6570\u636e\u7c7b\u578b\u4e3a\uff1a" + calibrateResult.type);
                    // Cloud data is used only on code 0. For 3000 (empty VIN), 4000 (no network),
                    // 3003, or 1 (no answer within 10000 ms), the local value stays empty.
                    if (calibrateResult.code == 0) {
                        mCalibrateData = calibrateResult.calibrationData;
                    }
                }

                // At this point the cache was empty and the cloud gave no data. The default
                // guarantees that the upload and the cache get a non-empty value.
                if (TextUtils.isEmpty(mCalibrateData)) {
                    mCalibrateData = getDefaultCalibrateData();
                }

                // The cache write and the refresh that follow do not wait for this upload's
                // result. The cached value becomes whatever data was chosen above, including the
                // default.
                CalibrationUploader calibrationUploader = new CalibrationUploader();
                calibrationUploader.prepareMultiCalibration(mCalibrateData, property, token, new QuaririaCallback() {
                    @Override
                    public void onSuccess() {
                        callback.onSuccess();
                    }

                    @Override
                    public void onError(QuaririaException e) {
                        LogUtils.i(this, "upload user login info failed");
                        callback.onSuccess();
                    }
                });

                // 缓存标定数据
                BleCalibrateCache.getInstance().init(InitBusiness.getContext())
                        .setCalibrateData(property.getVin(), mCalibrateData)
                        .onSave(InitBusiness.getContext());
                // 从云端刷新标定数据并缓存
                updateCalibrate(property.getVin());
            }
        }).start();
    }

    /**
     * 默认标定数据
     *
     * @return String
     */
    final String getDefaultCalibrateData() {
        // 默认
        String defaultCalibrationData;
        // Any GATT version other than 1 gets the second string.
        if (SDKConfigManager.getGattVersion() == 1) {
            defaultCalibrationData = "000000000000000000000000000000";
        } else {
            defaultCalibrationData = "4C4C5ACE50C8C8C8C81D";
        }
        return defaultCalibrationData;
    }

    /***
     * 从云端获取标定数据并缓存
     * @param vin vin
     */
    final void updateCalibrate(String vin) {
        // Blocks for up to 30000 ms. The cache is overwritten only on code 0 with non-empty data;
        // otherwise the value saved just before stays.
        CalibrateQuery.CalibrateResult calibrateResult = new CalibrateQuery().fetchCalibrationData(vin, 30 * 1000);
        if (calibrateResult.code == 0 && !TextUtils.isEmpty(calibrateResult.calibrationData)) {
            BleCalibrateCache.getInstance().init(InitBusiness.getContext())
                    .setCalibrateData(vin, calibrateResult.calibrationData)
                    .onSave(InitBusiness.getContext());
        }
    }
}

/*
 * Picks how to calibrate a vehicle from the SDK's BLE location type. Type 1 succeeds at once
 * because no positioning is needed. Types 2 and 5 succeed at once for virtual keys, and otherwise
 * run single-vehicle calibration; type 5 preloads on a new thread. Type 6 goes to CalibrateHelper,
 * and every other type goes to MultiCalibrateHelper. In the delegated branches the callback is
 * handed to the chosen helper rather than invoked here.
 */
package com.quariria.key.business.calibrate;

import androidx.annotation.NonNull;

import com.quariria.key.business.bean.QuaririaVehicleProperty;
import com.quariria.key.business.calibrate.multi.CalibrateHelper;
import com.quariria.key.business.calibrate.multi.MultiCalibrateHelper;
import com.quariria.key.business.calibrate.single.CalibrationDispatcher;
import com.quariria.key.business.calibrate.single.CalibrationPreloader;
import com.quariria.key.callback.QuaririaCallback;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.config.SDKConfigManager;

public class CalibrateDispatcher {

    public final void calibrate(@NonNull QuaririaVehicleProperty property,
                                final boolean virtual,
                                QuaririaCallback callback) {
        LogUtils.d(CalibrateDispatcher.class,"处理标定逻辑");
        final String vin = property.getVin();
        // The location type is read again for each comparison, so each branch checks the current
        // configured value.
        if (SDKConfigManager.getBleLocationType() == 1) {
            LogUtils.d(CalibrateDispatcher.class,"无需定位功能,无需标定");
            callback.onSuccess();
        } else if (SDKConfigManager.getBleLocationType() == 2) {
            if(virtual){
                callback.onSuccess();
            }else{
                new CalibrationDispatcher().calibrate(vin, callback);
            }
        } else if (SDKConfigManager.getBleLocationType() == 5) {
            if(virtual){
                callback.onSuccess();
            }else{
                final QuaririaCallback finalCallback = callback;
                // Preloading runs on a fresh thread, so calibrate returns before the preload
                // starts; the callback is captured in a final local for the anonymous Runnable.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        new CalibrationPreloader().preload(vin, finalCallback);
                    }
                }).start();
            }
        }else if (SDKConfigManager.getBleLocationType() == 6) {
            // Only this branch forwards the virtual flag, so the helper decides how virtual keys
            // are treated.
            new CalibrateHelper().requestCalibrate(property, virtual, callback);
        }else {
            // The fallback covers every type other than 1, 2, 5 and 6, and virtual keys are not
            // short-circuited here.
            new MultiCalibrateHelper().prepareMultiCalibration(property, callback);
        }
    }
}

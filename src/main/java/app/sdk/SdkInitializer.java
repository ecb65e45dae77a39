/*
 * Brings up the SDK's shared services from one Application in a set order. It registers the
 * application context and debug flag, then starts both loggers, then writes a device and version
 * line. After that it initializes the stored preferences, calibration and certificate stores and
 * networking with the caller's device id, and finally bumps the launch counter.
 */
package app.sdk;

import app.account.impl.DeviceCertPrefs;
import app.ble.storage.BleCalibrationStore;
import app.database.settings.SettingsManager;
import app.sdk2.VehiclePrefs;
import app.util.AppContext;
import app.util.DeviceInfo;

import android.app.Application;
import android.os.Build;

import com.pribenia.megasdk.utils.NetworkUtil;
import com.pribenia.megasdk.utils.logger.LogUtil;
import com.pribenia.megasdk.utils.logger.VMPLogUtil;

public class SdkInitializer {
    public static void init(Application application, String appDeviceId, boolean isDebug, boolean isSaveLogToFile) {
        // The context is registered before any other component is initialized.
        AppContext.init(application);

        AppContext.setDebug(isDebug);

        // Both loggers are started before the first LogUtil.i call below.
        LogUtil.init(isDebug, isSaveLogToFile);

        VMPLogUtil.init(isDebug, isSaveLogToFile);

        LogUtil.i("mega_sdk_version:" + SdkConstants.VERSION_NAME + " device_model:" + DeviceInfo.getDeviceModel() +
                " device_brand:" + DeviceInfo.getDeviceBrand() + " android_version:" + DeviceInfo.getAndroidVersion()
                + " android_SDK_INT:" + Build.VERSION.SDK_INT);

        VehiclePrefs.init(application);

        BleCalibrationStore.init(application);

        DeviceCertPrefs.init(application);

        NetworkUtil.init(application, appDeviceId);

        // Runs on every init call, so calling init twice counts two launches.
        SettingsManager.getInstance().incrementLaunchCount();
    }
}

/*
 * Extends MegaBleControlManager with factory-tool calls. It adds setters for the virtual key,
 * device private key, certificate and auto-pair flag, plus sbm login, configuration, calibration,
 * recovery, diagnose mode and data collection commands that report through callbacks.
 */
package com.pribenia.megasdk.api.vehicle;

import androidx.annotation.NonNull;

import com.pribenia.megasdk.api.common.callback.MegaNormalCallback;
import com.pribenia.megasdk.api.common.callback.MegaResponseCallback;
import com.pribenia.megasdk.api.vehicle.entity.BleCalibrationInfo;
import com.pribenia.megasdk.entity.http.response.response.VirtualKey;

public interface MegaBleFactoryToolsManager extends MegaBleControlManager {
    /**
     * NonNull is an androidx annotation checked by tools; it does not guard against null at run
     * time.
     */
    void setVirtualKey(@NonNull VirtualKey virtualKey);

    void setDevicePrivateKey(@NonNull String privateKey);

    void setDeviceCert(@NonNull String cert);

    void setAutoPairState(boolean isAutoPair);

    /**
     * Takes privateKey as raw bytes, unlike setDevicePrivateKey, which takes a String.
     */
    void sbmLoginInfo(String mac,
                      String ak,
                      String sk,
                      String pin,
                      byte[] privateKey,
                      MegaNormalCallback callback);

    /**
     * The flags are boxed Boolean, so null can be passed for any of them, unlike a primitive
     * boolean.
     */
    void sbmCustomizeConfig(Boolean enableWifi,
                            Boolean enableBluetooth,
                            Boolean enableGprs,
                            Boolean enableRpcA,
                            Boolean enableRpcB,
                            Boolean enableSecurity,
                            MegaNormalCallback callback);

    void sbmCalibration(int type, MegaNormalCallback callback);

    void sbmRecovery(MegaNormalCallback callback);

    void enableDiagnoseMode(MegaNormalCallback callback);

    void disableDiagnoseMode(MegaNormalCallback callback);

    void getSbmDataCollection(MegaResponseCallback<byte[]> callback);

    void queryBleCalibration(String vin, String type, MegaResponseCallback<BleCalibrationInfo> callback);
}

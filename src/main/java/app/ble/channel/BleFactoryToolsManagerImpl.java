/*
 * Extends the BLE control singleton with factory and calibration tools. It reuses the parent's
 * vehicle fields, receiver sets and calibration fetch, and sends diagnose, calibration, recovery,
 * login and configuration commands through the connect state of the service from
 * BleControlProvider. Certificate and private-key strings go to DeviceCertStore, and a virtual key
 * goes straight to the BLE service. Binding a vehicle is optional here; without it vin, vehicleId
 * and authId keep their earlier values, which are null at first.
 */
package app.ble.channel;

import app.account.api.VehicleApi;
import app.ble.model.BleCommandType;
import app.ble.storage.AppLogger;
import app.carcontrol.session.CloudErrorHandler;
import app.account.impl.DeviceCertStore;
import app.network.rx.ApiCallback2;
import app.vehicle.VehicleImpl;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.pribenia.megasdk.api.common.callback.MegaException;
import com.pribenia.megasdk.api.common.callback.MegaNormalCallback;
import com.pribenia.megasdk.api.common.callback.MegaResponseCallback;
import com.pribenia.megasdk.api.vehicle.MegaBleFactoryToolsManager;
import com.pribenia.megasdk.api.vehicle.entity.BleCalibrationInfo;
import com.pribenia.megasdk.api.vehicle.entity.MegaVehicleInfo;
import com.pribenia.megasdk.entity.http.response.response.VirtualKey;
import com.pribenia.megasdk.entity.http.response.vehicle.BleCalibrationInfoResponse;

public class BleFactoryToolsManagerImpl extends BleControlManagerImpl implements MegaBleFactoryToolsManager {
    private static final String TAG2 = "BleService_MegaBleFactoryToolsManager";
    private static final int DEFAULT_TIMEOUT = 30;
    private static final int MIN_TIMEOUT = 20;
    private static final int SHORT_TIMEOUT = 10;

    /**
     * An empty or null vehicleId returns the singleton without touching its fields.
     */
    public static MegaBleFactoryToolsManager createFactoryManager(String vehicleId) {
        BleFactoryToolsManagerImpl ins = FactoryHolder.getFactoryInstance();
        if (! TextUtils.isEmpty(vehicleId)) {//车辆绑定是可选的
            initVehicle(vehicleId);
        }
        return ins;
    }

    /**
     * Hides the parent's static initVehicle, so createFactoryManager writes the fields on the
     * factory singleton rather than the control singleton.
     */
    public static void initVehicle(String vehicleId) {
        FactoryHolder.getFactoryInstance().vehicleId = vehicleId;
        VehicleImpl vehicle = VehicleImpl.createForVehicle(vehicleId);
        MegaVehicleInfo carInfo = vehicle.getVehicleInfo();
        String vin = (carInfo == null ? "" : carInfo.vin);
        String authId = (carInfo != null ? carInfo.authId : "");
        FactoryHolder.getFactoryInstance().vin = vin;
        FactoryHolder.getFactoryInstance().authId = authId;
        fetchCalibrationInfo(vehicleId);
    }

    @Override
    public void disableDiagnoseMode(MegaNormalCallback callback) {
        AppLogger.logInfo(TAG2, "disableDiagnoseMode");
        // Disable sends the byte value 1 and enable sends 0 on the DIAGNOSE command, both with the
        // timeout argument 10L.
        BleControlProvider.getManager().getConnectState().sendCommandWithByte(BleCommandType.DIAGNOSE, 1, 10L, callback);
    }

    @Override
    public void enableDiagnoseMode(MegaNormalCallback callback) {
        AppLogger.logInfo(TAG2, "enableDiagnoseMode");
        BleControlProvider.getManager().getConnectState().sendCommandWithByte(BleCommandType.DIAGNOSE, 0, 10L, callback);
    }

    @Override
    public void getSbmDataCollection(MegaResponseCallback<byte[]> callback) {
        AppLogger.logInfo(TAG2, "getSbmDataCollection");
        // Only stores the callback on BleNotifier; no command is sent, so data arrives only when
        // the notifier delivers it.
        BleNotifier.INSTANCE.setDataCallback(callback);
    }

    @Override
    public void queryBleCalibration(String phoneBrand, String phoneType, final MegaResponseCallback<BleCalibrationInfo> callback) {
        AppLogger.logInfo(TAG2, "queryBleCalibration");
        VehicleApi.getBleCalibrationInfo(vehicleId, phoneBrand, phoneType, new ApiCallback2<BleCalibrationInfoResponse>() {
            @Override
            public void done(final BleCalibrationInfoResponse response, final MegaException ex) {
                // The query uses the caller's brand and type with the stored vehicleId; when the
                // handler returns true the call stops, and otherwise response.data goes to the
                // callback without being saved, unlike fetchCalibrationInfo.
                if (CloudErrorHandler.handleNormalError(response, ex, errorMap, callback)) {
                    return;
                }

                if (callback != null) {
                    callback.done(response.data, null);
                }
            }
        });
    }

    @Override
    public void sbmCalibration(int timeOut, MegaNormalCallback callback) {
        AppLogger.logInfo(TAG2, "sbmCalibration timeOut_input=" + timeOut);
        // Worked cases: 0 or -1 become 30; 5 and -7 are raised to 20; 45 passes unchanged. The
        // default check must come first, or 0 would end up as 20 instead of 30.
        if (-1 == timeOut || 0 == timeOut) {
            timeOut = DEFAULT_TIMEOUT;
        }
        if (timeOut < MIN_TIMEOUT) {
            timeOut = MIN_TIMEOUT;
        }

        AppLogger.logInfo(TAG2, "sbmCalibration timeOut_real=" + timeOut);
        BleControlProvider.getManager().getConnectState().sendCommand(BleCommandType.CALIBRATION, timeOut, callback);
    }

    @Override
    public void sbmCustomizeConfig(Boolean welcomeNearBy, Boolean unlockNearBy, Boolean lockWalkAway, Boolean passiveUnlock, Boolean passiveLock, Boolean remindWalkAway, MegaNormalCallback callback) {
        AppLogger.logInfo(TAG2, "sbmCustomizeConfig");
        BleControlProvider.getManager().getConnectState().setCustomizeConfig(welcomeNearBy, unlockNearBy, lockWalkAway, passiveUnlock, passiveLock, remindWalkAway, callback);
    }

    @Override
    public void sbmLoginInfo(String mobilePhoneNumber, String vehicleType, String phoneBrand, String phoneType, byte[] calibrationParameters, MegaNormalCallback callback) {
        AppLogger.logInfo(TAG2, "sbmLoginInfo");
        BleControlProvider.getManager().getConnectState().sendUserLogin(mobilePhoneNumber, vehicleType, phoneBrand, phoneType, calibrationParameters, callback);
    }

    @Override
    public void setAutoPairState(boolean isAutoPair) {
        BleControlProvider.getManager().getConnectState().setAutoPair(isAutoPair);
    }

    @Override
    public void setDeviceCert(@NonNull String deviceCert) {
        AppLogger.logInfo(TAG2, "setDeviceCert");
        DeviceCertStore.setDeviceCert(deviceCert);
    }

    @Override
    public void setDevicePrivateKey(@NonNull String devicePrivateKey) {
        AppLogger.logInfo(TAG2, "setDevicePrivateKey");
        DeviceCertStore.setDevicePrivateKey(devicePrivateKey);
    }

    @Override
    public void setVirtualKey(VirtualKey virtualKey) {
        AppLogger.logInfo(TAG2, "setVirtualKey");
        BleControlProvider.getManager().setVirtualKey(virtualKey);
    }

    @Override
    public void sbmRecovery(MegaNormalCallback callback) {
        // Recovery always uses SHORT_TIMEOUT (10) and, unlike calibration, takes no timeout from
        // the caller.
        BleControlProvider.getManager().getConnectState().sendCommand(BleCommandType.RECOVERY, SHORT_TIMEOUT, callback);
    }

    //用于MegaBleFactoryToolsManagerImpl单例
    public static class FactoryHolder {
        /**
         * Kept apart from ManagerHolder's instance, so vehicle fields set through
         * createFactoryManager never reach the control singleton.
         */
        private static BleFactoryToolsManagerImpl instance = new BleFactoryToolsManagerImpl();

        private FactoryHolder() {}

        public static BleFactoryToolsManagerImpl getFactoryInstance() {
            return instance;
        }
    }
}

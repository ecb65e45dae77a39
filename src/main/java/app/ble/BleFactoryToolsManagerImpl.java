/*
 * Extends the BLE control manager with factory and diagnostic operations on a single shared
 * instance held by FactoryToolsHolder. forFactoryVehicle fills that instance's vehicle id, VIN and
 * auth id and starts a calibration download; queryBleCalibration then uses the stored vehicle id.
 * Most SBM, diagnose and pairing calls forward straight to the BleFactoryTool singleton. The
 * certificate, key and virtual-key setters hand their values to DeviceCertStore or BleService2.
 * The parent constructor also runs for this instance, so it shares the parent's static receiver
 * sets.
 */
package app.ble;

import app.account.api.VehicleApi;
import app.account.impl.DeviceCertStore;
import app.ble.channel.BleNotifier;
import app.ble.model.BleCommandType;
import app.ble.storage.AppLogger;
import app.carcontrol.session.CloudErrorHandler;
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

@Deprecated
public class BleFactoryToolsManagerImpl extends BleControlManagerImpl implements MegaBleFactoryToolsManager {

    private final String serviceTag = "BleService_MegaBleFactoryToolsManager";

    /**
     * Hides the parent's static setVehicle and writes the factory holder's instance instead, so
     * the control and factory singletons keep separate vehicle state.
     */
    public static void setVehicle(final String vehicleId) {
        FactoryToolsHolder.getInstance().vehicleId = vehicleId;
        VehicleImpl vehicle = VehicleImpl.createForVehicle(vehicleId);
        MegaVehicleInfo vehicleInfo = vehicle.getVehicleInfo();
        String vin = (vehicleInfo == null ? "" : vehicleInfo.vin);
        String authId = (vehicleInfo != null ? vehicleInfo.authId : "");
        FactoryToolsHolder.getInstance().vin = vin;
        FactoryToolsHolder.getInstance().authId = authId;
        //加载calibration
        loadBleCalibrationInfo(vehicleId);
    }

    /**
     * A null or empty vehicleId skips setVehicle, so the instance keeps the vehicle set before, or
     * null fields if none was set.
     */
    public static MegaBleFactoryToolsManager forFactoryVehicle(final String vehicleId) {
        BleFactoryToolsManagerImpl bleControlManager = FactoryToolsHolder.getInstance();
        if (!TextUtils.isEmpty(vehicleId)) {
            setVehicle(vehicleId);
        }
        return bleControlManager;
    }

    @Override
    public boolean isVirtualKeyExist() {
        return false;
    }

    /**
     * 	退出诊断模式
     */
    @Override
    public void disableDiagnoseMode(MegaNormalCallback normalCallback) {
        AppLogger.logInfo(serviceTag, "disableDiagnoseMode");
        // Sends the same DIAGNOSE command as enableDiagnoseMode, with data value 1 here and 0
        // there.
        BleFactoryTool.INSTANCE.sendCommandWithData(BleCommandType.DIAGNOSE, 1, normalCallback);
    }

    @Override
    public void enableDiagnoseMode(MegaNormalCallback normalCallback) {
        AppLogger.logInfo(serviceTag, "enableDiagnoseMode");
        BleFactoryTool.INSTANCE.sendCommandWithData(BleCommandType.DIAGNOSE, 0, normalCallback);
    }

    /**
     * Only registers bleSendCallback as BleNotifier's data callback; nothing is sent to the
     * vehicle here.
     */
    @Override
    public void getSbmDataCollection(MegaResponseCallback<byte[]> bleSendCallback) {
        AppLogger.logInfo(serviceTag, "getSbmDataCollection");
        BleNotifier.INSTANCE.setDataCallback(bleSendCallback);
    }

    /**
     * Queries the cloud with this instance's vehicleId, set through forFactoryVehicle, and the
     * caller's phone brand and model. The error handler decides first. Only when it reports the
     * case unhandled is the response data passed on with a null error, so that path relies on a
     * non-null response.
     */
    @Override
    public void queryBleCalibration(String phoneBrand, String phoneType, final MegaResponseCallback<BleCalibrationInfo> responseCallback) {
        AppLogger mLogger = null;
        mLogger.logInfo(serviceTag, "queryBleCalibration");

        VehicleApi.getBleCalibrationInfo(vehicleId, phoneBrand, phoneType, new ApiCallback2<BleCalibrationInfoResponse>() {
            @Override
            public void done(BleCalibrationInfoResponse bleCalibrationInfoResponse, MegaException e) {

                CloudErrorHandler cloudErrorHandler = null;
                boolean handled = cloudErrorHandler.handleNormalError(bleCalibrationInfoResponse, e, cloudErrors, responseCallback);
                if (handled) return;

                if (responseCallback != null) {
                    responseCallback.done(bleCalibrationInfoResponse.data, null);
                }
            }
        });

    }

    /**
     * Sends the CALIBRATION command through BleFactoryTool and reports the outcome via
     * normalCallback.
     */
    @Override
    public void sbmCalibration(int timeOut, MegaNormalCallback normalCallback) {
        AppLogger.logInfo(serviceTag, "sbmCalibration");
        BleFactoryTool.INSTANCE.sendCommand(BleCommandType.CALIBRATION,normalCallback);
    }

    /**
     * All six Boolean flags are passed in this same order to sendCustomizeConfig.
     */
    @Override
    public void sbmCustomizeConfig(Boolean welcomeNearBy, Boolean unlockNearBy, Boolean lockWalkAway, Boolean passiveUnlock, Boolean passiveLock, Boolean remindWalkAway, MegaNormalCallback normalCallback) {
        AppLogger.logInfo(serviceTag, "sbmCustomizeConfig");
        BleFactoryTool.INSTANCE.sendCustomizeConfig(welcomeNearBy,unlockNearBy,lockWalkAway,passiveUnlock,passiveLock,remindWalkAway,normalCallback);
    }

    /**
     * Forwards the login details and calibration bytes unchanged to
     * BleFactoryTool.sendVehicleInfo.
     */
    @Override
    public void sbmLoginInfo(String mobilePhoneNumber, String vehicleType, String phoneBrand, String phoneType, byte[] calibrationParameters, MegaNormalCallback normalCallback) {
        AppLogger.logInfo(serviceTag, "sbmLoginInfo");
        BleFactoryTool.INSTANCE.sendVehicleInfo(mobilePhoneNumber, vehicleType, phoneBrand, phoneType, calibrationParameters, normalCallback);
    }

    @Override
    public void sbmRecovery(MegaNormalCallback normalCallback) {
        BleFactoryTool.INSTANCE.sendCommand(BleCommandType.RECOVERY,normalCallback);
    }

    /**
     * Sets BleFactoryTool's enabled flag from the auto-pair setting.
     */
    @Override
    public void setAutoPairState(boolean isAutoPair) {
        BleFactoryTool.INSTANCE.setEnabled(isAutoPair);
    }

    @Override
    public void setDeviceCert(@NonNull final String deviceCert) {
        AppLogger.logInfo(serviceTag, "setDeviceCert");
        DeviceCertStore.setDeviceCert(deviceCert);
    }

    @Override
    public void setDevicePrivateKey(@NonNull final String devicePrivateKey) {
        AppLogger.logInfo(serviceTag, "setDevicePrivateKey");
        DeviceCertStore.setDevicePrivateKey(devicePrivateKey);
    }

    /**
     * Passes this locally supplied virtual key to BleService2.useLocalVirtualKey.
     */
    @Override
    public void setVirtualKey(final VirtualKey virtualKey) {
        AppLogger.logInfo(serviceTag, "setVirtualKey");
        BleService2.INSTANCE.useLocalVirtualKey(virtualKey);
    }

    /**
     * Eagerly creates the factory instance, whose inherited constructor installs another pair of
     * BleService2 forwarders onto the shared receiver sets.
     */
    public static class FactoryToolsHolder {
        private static BleFactoryToolsManagerImpl instance = new BleFactoryToolsManagerImpl();

        private FactoryToolsHolder() {
        }

        public static BleFactoryToolsManagerImpl getInstance() {
            return instance;
        }
    }
}

/*
 * Runs a BLE information exchange with a vehicle. startExchange sends an information request to
 * the device through the sender registered for the VIN, and gives the write and response helpers a
 * reference to this instance. handleInformationResponse turns a valid reply into version logs, a
 * per-VIN feature-version record, calibration cache entries and SDK configuration values, then
 * always calls checkSdkConfig. checkSdkConfig reports through the shared ResultCallback.
 * deliverResult wraps an outcome in a ConnectState for the ExchangeCallback stored by
 * startExchange, so startExchange must run before any result is delivered.
 */
package com.quariria.key.business.exchange;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.quariria.key.ble.bean.recv.BleInformationResponse;
import com.quariria.key.ble.bean.send.BleInformationRequest;
import com.quariria.key.ble.transfer.BleDataSender;
import com.quariria.key.business.InitBusiness;
import com.quariria.key.business.state.ConnectState;
import com.quariria.key.cache.BleCalibrateCache;
import com.quariria.key.callback.QuaririaCallback;
import com.quariria.key.components.dependence.bluetooth.ble.device.BleDevice2;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.config.QuaririaSdkConfig;
import com.quariria.key.config.QuaririaVehicleFeatureVersion;
import com.quariria.key.config.QuaririaVersionInfo;
import com.quariria.key.config.SDKConfigManager;
import com.quariria.key.exception.QuaririaException;
import com.quariria.key.factory.BleTaskFactory;

/**
 * Each startExchange call overwrites the VIN and callback, so two exchanges sharing one instance
 * would overwrite each other's state.
 */
public final class ExchangeInfoBusiness {

    /**
     * Set by startExchange. It is the key for the sender lookup, the calibration cache entries and
     * the stored feature versions.
     */
    private String vin;

    /**
     * Null until startExchange runs, and deliverResult uses it without a null check.
     */
    private ExchangeCallback callback;
    /**
     * 车端认证类型，默认0
     */
    private int vehicleAuthType = 0;

    /**
     * Starts as an empty string rather than null, and is read and written only through the
     * package-private accessors below.
     */
    private String exchangedData = "";

    /**
     * Created once per instance with a reference back to it, and checkSdkConfig reports both
     * success and failure through it.
     */
    private QuaririaCallback resultCallback = new ResultCallback(this);


    public ExchangeInfoBusiness() {

    }

    /**
     * The callback and VIN are stored before sending so that the response path can use them. The
     * request timeout is the handshake protocol timeout setting. The sender is looked up by VIN in
     * BleTaskFactory.
     */
    public final void startExchange(String vin, BleDevice2 device, @NonNull ExchangeCallback callback) {
        this.callback = callback;
        this.vin = vin;
        LogUtils.v("ExchangeInfoBusiness", "开始信息交换");
        BleInformationRequest request = new BleInformationRequest();
        request.setTimeOut(QuaririaSdkConfig.getHandshakeProtocolTimeOut());
        BleDataSender bleDataSender = BleTaskFactory.getInstance().get(vin);
        bleDataSender.sendToDevice(device, request, new WriteCallback(this), new ResponseReceiver(this));
    }

    /**
     * A zero value for any of the four attribute types counts as unset. The checks run in a fixed
     * order and each later hit replaces the earlier exception, so only the last missing type is
     * reported. For example, with both RTC calibration and location at zero the error is 6306, not
     * 6304.
     */
    void checkSdkConfig() {
        QuaririaException exception = null;
        if (SDKConfigManager.getRtcCalibrateType() == 0) {
            exception = new QuaririaException(6304);
        }
        if (SDKConfigManager.getBleAdvertisingType() == 0) {
            exception = new QuaririaException(6305);
        }
        if (SDKConfigManager.getBleLocationType() == 0) {
            exception = new QuaririaException(6306);
        }
        if (SDKConfigManager.getPersonalizationSettingType() == 0) {
            exception = new QuaririaException(6307);
        }

        // A GATT version of -1 never causes an error, because it is replaced by 0 before the
        // outcome is reported.
        if (SDKConfigManager.getGattVersion() == -1) {
            //未设置通信协议时，设置为老版本的协议。
            LogUtils.i(this, "未设置或同步通信协议，设置为默认的老版本协议");
            QuaririaSdkConfig.setGattVersion(0);
        }

        // Success is reported only when none of the four types is zero.
        if (exception == null) {
            resultCallback.onSuccess();
        } else {
            resultCallback.onError(exception);
        }

    }

    /**
     * The error is passed even on success; success carries an QuaririaException with code 0, not
     * null.
     */
    void deliverResult(boolean flag, QuaririaException exception) {
        // A new ConnectState is built on every call. If startExchange has not set the callback
        // yet, dereferencing it throws a NullPointerException.
        ConnectState connectState = new ConnectState();
        connectState.setFlag(flag);
        connectState.setError(exception);
        callback.onResult(connectState);
    }

    ExchangeCallback getCallback() {
        return callback;
    }

    String getExchangedData() {
        return exchangedData;
    }

    void setExchangedData(String exchangedData) {
        this.exchangedData = exchangedData;
    }

    /**
     * An invalid response skips all parsing but still falls through to checkSdkConfig, so a result
     * is still reported from whatever configuration is already set. Each field group is used only
     * when its sync flag is set and is otherwise logged as not synced.
     */
    void handleInformationResponse(BleInformationResponse bleInformationResponse) {
        if (bleInformationResponse.isResultValid()) {

            // Only four versions go into the feature-version record, each as main.minor text, so
            // main 2 with minor 5 becomes "2.5". The other versions are only logged.
            QuaririaVehicleFeatureVersion.Builder builder = new QuaririaVehicleFeatureVersion.Builder();
            if (bleInformationResponse.isSyncLiteAuth()) {
                // Stays at the default 0 when the response does not sync lite auth.
                vehicleAuthType = bleInformationResponse.getVehicleAuthType();
                LogUtils.i(this, "车端认证类型为：" + vehicleAuthType);
            } else {
                LogUtils.i(this, "车端认证类型未同步");
            }

            if (bleInformationResponse.isSyncSecurityKit()) {
                LogUtils.i(this, "安全套件版本：" + bleInformationResponse.getSecurityKit());
            } else {
                LogUtils.i(this, "安全套件版本未同步");
            }

            if (bleInformationResponse.isSyncCommunicationVersion()) {
                LogUtils.i(this, "通讯协议版本：" +
                        "主版本" + bleInformationResponse.getCommunicationMainVersion() + "," +
                        "次版本" + bleInformationResponse.getCommunicationMinorVersion());
            } else {
                LogUtils.i(this, "通讯协议版本未同步");
            }

            if (bleInformationResponse.isSyncBleSoftwareVersion()) {
                builder.setBleSoftwareVersion(bleInformationResponse.getBleSoftwareMainVersion() + "." + bleInformationResponse.getBleSoftwareMinorVersion());
                LogUtils.i(this, "蓝牙软件版本：" +
                        "主版本" + bleInformationResponse.getBleSoftwareMainVersion() + "," +
                        "次版本" + bleInformationResponse.getBleSoftwareMinorVersion());
            } else {
                LogUtils.i(this, "蓝牙软件版本未同步");
            }

            if (bleInformationResponse.isSyncBleFirmwareVersion()) {
                LogUtils.i(this, "蓝牙硬件版本：" +
                        "主版本" + bleInformationResponse.getBleHardwareMainVersion() + "," +
                        "次版本" + bleInformationResponse.getBleHardwareMinorVersion());
            } else {
                LogUtils.i(this, "蓝牙硬件版本未同步");
            }

            if (bleInformationResponse.isSyncBleProtocolVersion()) {
                LogUtils.i(this, "蓝牙协议栈版本：" +
                        "主版本" + bleInformationResponse.getBleProtocolMainVersion() + "," +
                        "次版本" + bleInformationResponse.getBleProtocolMinorVersion());
            } else {
                LogUtils.i(this, "蓝牙协议栈版本未同步");
            }

            if (bleInformationResponse.isSyncSecurityComponentVersion()) {
                LogUtils.i(this, "安全组件版本：" +
                        "主版本" + bleInformationResponse.getSecurityComponentMainVersion() + "," +
                        "次版本" + bleInformationResponse.getSecurityComponentMinorVersion());
            } else {
                LogUtils.i(this, "安全组件版本未同步");
            }

            if (bleInformationResponse.isSyncSecurityChipVersion()) {
                builder.setSecureChipVersion(bleInformationResponse.getSecurityChipMainVersion() + "." + bleInformationResponse.getSecurityChipMinorVersion());
                LogUtils.i(this, "安全芯片版本：" +
                        "主版本" + bleInformationResponse.getSecurityChipMainVersion() + "," +
                        "次版本" + bleInformationResponse.getSecurityChipMinorVersion());
            } else {
                LogUtils.i(this, "安全芯片版本未同步");
            }

            if (bleInformationResponse.isSyncBleLocationAlgorithmVersion()) {
                builder.setLocationAlgorithmVersion(bleInformationResponse.getBleLocationMainVersion() + "." + bleInformationResponse.getBleLocationMinorVersion());
                LogUtils.i(this, "定位算法版本：" +
                        "主版本" + bleInformationResponse.getBleLocationMainVersion() + "," +
                        "次版本" + bleInformationResponse.getBleLocationMinorVersion());

                // The location algorithm version and calibrate brand are also cached for this VIN
                // and saved, using the context held by InitBusiness.
                BleCalibrateCache.getInstance()
                        .init(InitBusiness.getContext())
                        .setBleVersion(vin, String.valueOf(bleInformationResponse.getBleLocationMainVersion()) + "." + String.valueOf(bleInformationResponse.getBleLocationMinorVersion()))
                        .setCalibrateBrand(vin, bleInformationResponse.getBleLocationCalibrateBrand())
                        .onSave(InitBusiness.getContext());
            } else {
                LogUtils.i(this, "定位算法版本未同步");
            }

            if (bleInformationResponse.isSyncBleModuleHardwareVersion()) {
                builder.setMCUHardwareVersion(bleInformationResponse.getBleModuleHardwareMainVersion() + "." + bleInformationResponse.getBleModuleHardwareMinorVersion());
                LogUtils.i(this, "蓝牙模块硬件版本号：" +
                        "主版本" + bleInformationResponse.getBleModuleHardwareMainVersion() + "," +
                        "次版本" + bleInformationResponse.getBleModuleHardwareMinorVersion());
            } else {
                LogUtils.i(this, "蓝牙模块硬件版本号未同步");
            }

            if (bleInformationResponse.isSyncBleModuleSoftwareVersion()) {
                LogUtils.i(this, "蓝牙模块软件版本号：" +
                        "主版本" + bleInformationResponse.getBleModuleSoftwareMainVersion() + "," +
                        "次版本" + bleInformationResponse.getBleModuleSoftwareMinorVersion());
            } else {
                LogUtils.i(this, "蓝牙模块软件版本号未同步");
            }

            // The main communication version becomes the GATT version, while the minor part is
            // only logged.
            if (bleInformationResponse.isSyncCommunicationVersion()) {
                QuaririaSdkConfig.setGattVersion(bleInformationResponse.getCommunicationMainVersion());
            }
            // The feature-version record is keyed by VIN, so it is stored only when a non-empty
            // VIN was given. The builder gets the VIN before it is built.
            if (!TextUtils.isEmpty(vin)) {
                QuaririaVersionInfo.getInstance().setVehicleFeatureVersions(vin, builder.setVin(vin).build());
            }


            // Attribute types from the response fill only settings that are still zero, so a value
            // that is already configured is not replaced by what the vehicle reports.
            if (bleInformationResponse.isSyncBleAttributes()) {
                bleInformationResponse.getDeviceType();
                if (SDKConfigManager.getBleAdvertisingType() == 0) {
                    QuaririaSdkConfig.setBleAdvertisingType(bleInformationResponse.getBleAdvertisingType());
                }
                if (SDKConfigManager.getBleLocationType() == 0) {
                    QuaririaSdkConfig.setBleLocationType(bleInformationResponse.getBleLocationType());
                }
                if (SDKConfigManager.getPersonalizationSettingType() == 0) {
                    QuaririaSdkConfig.setPersonalizationType(bleInformationResponse.getPersonalizationType());
                }
                if (SDKConfigManager.getRtcCalibrateType() == 0) {
                    QuaririaSdkConfig.setRtcCalibrateType(bleInformationResponse.getRtcCalibrationType());
                }


                LogUtils.i(this, "终端类型：" + bleInformationResponse.getDeviceType() + "");
                LogUtils.i(this, "从模块连接：" + bleInformationResponse.getSlaveConnectionType() + "");
                LogUtils.i(this, "从模块总个数：" + bleInformationResponse.getSlaveModuleCount() + "");
                LogUtils.i(this, "从模块可用个数：" + bleInformationResponse.getAvailableSlaveModuleCount() + "");
                LogUtils.i(this, "蓝牙广播类型：" + bleInformationResponse.getBleAdvertisingType() + "");
                LogUtils.i(this, "定位方式：" + bleInformationResponse.getBleLocationType() + "");
                LogUtils.i(this, "个性化信息同步类型：" + bleInformationResponse.getPersonalizationType() + "");
                LogUtils.i(this, "登录信息同步：" + bleInformationResponse.getSyncLoginInfoType() + "");
                LogUtils.i(this, "RTC校准方式：" + bleInformationResponse.getRtcCalibrationType() + "");
            } else {
                LogUtils.i(this, "蓝牙属性未同步");
            }
        }

        // Runs for valid and invalid responses alike, after the attribute and GATT values above
        // have been written.
        checkSdkConfig();

    }

    /**
     * Receives the ConnectState built by deliverResult, whose flag and error come from the caller
     * of deliverResult.
     */
    public interface ExchangeCallback {
        void onResult(@NonNull ConnectState connectState);
    }
}

/*
 * Exposes the key SDK as one static facade in which each public method hands its arguments to a
 * business singleton or static helper and either returns that helper's status code or passes the
 * caller's callback or listener along. The vin is the routing key throughout. Activation calls
 * look up a BusinessHandler for the vin from ActivateFactory, and connection calls look up a
 * VehicleConnector for the vin from ConnectionManager, then pass the vin again to the object
 * found. The class keeps no fields, so all state lives in the delegates. Every public method
 * except setVehicleCommandListener is static synchronized, so entries are serialized on the class
 * lock, but only while the delegate call runs.
 */
package com.quariria.key;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quariria.key.business.InitBusiness;
import com.quariria.key.business.KeyManager;
import com.quariria.key.business.KeyShareManager;
import com.quariria.key.business.MobileNoReplacer;
import com.quariria.key.business.SecureKeyManager;
import com.quariria.key.business.VehicleConnector;
import com.quariria.key.business.BluetoothResetter;
import com.quariria.key.business.activate.ActivateFactory;
import com.quariria.key.business.activate.BusinessHandler;
import com.quariria.key.business.bean.QuaririaSecureKey;
import com.quariria.key.business.bean.QuaririaSharedSecureKey;
import com.quariria.key.business.bean.QuaririaVehicleCommand;
import com.quariria.key.business.bean.QuaririaVehicleCustomData;
import com.quariria.key.business.bean.QuaririaVehicleProperty;
import com.quariria.key.business.calibrate.multi.BleMultiCalibrator;
import com.quariria.key.business.calibrate.single.BleSingleCalibrator;
import com.quariria.key.business.command.CustomDataSender;
import com.quariria.key.business.command.VehicleCommandSender;
import com.quariria.key.business.localkey.LocalKeyManager;
import com.quariria.key.business.localkey.SharedKeyOperation;
import com.quariria.key.business.personalprofile.PersonalizationManager;
import com.quariria.key.business.workflow.ConnectionManager;
import com.quariria.key.business.init.QuaririaConfigBusiness;
import com.quariria.key.business.init.QuaririaInitConfiguration;
import com.quariria.key.callback.QuaririaCalibrateLogCallback;
import com.quariria.key.callback.QuaririaCallback;
import com.quariria.key.callback.QuaririaGetProfilesCallback;
import com.quariria.key.callback.QuaririaKeyEnabledStateCallback;
import com.quariria.key.callback.QuaririaKeysCallback;
import com.quariria.key.callback.QuaririaVehicleLogCallback;
import com.quariria.key.ciphertext.CustomCiphertextBusiness;
import com.quariria.key.ciphertext.DebugLogBusiness;
import com.quariria.key.components.implementation.http.RequestHelper;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.config.QuaririaSdkConfig;
import com.quariria.key.config.QuaririaVersionInfo;
import com.quariria.key.config.SDKConfigBusiness;
import com.quariria.key.config.ble.BlePeripheralProperty;
import com.quariria.key.config.log.QuaririaLogListener;
import com.quariria.key.config.vehicleinfo.VehicleInfoRegulation;
import com.quariria.key.config.vehicleinfo.convert.VehicleInfoConvertor;
import com.quariria.key.crypto.DKTAHelper;
import com.quariria.key.listener.VehicleCommandListener;
import com.quariria.key.listener.VehicleCommandSendListener;
import com.quariria.key.listener.VehicleConnectListener;
import com.quariria.key.listener.VehicleCustomDataListener;
import com.quariria.key.listener.VehicleStatusDataListener;
import com.quariria.key.proxy.QuaririaSDKNetworkProxy;
import com.quariria.key.runtime.CalibrateLogManager;
import com.quariria.key.runtime.VehicleConnectDelegate;
import com.quariria.key.security.cert.model.CertificateInfo;
import com.quariria.key.sdk.QuaririaSDKVersion;
import com.quariria.key.sdk.SDKDynamicConfiguration;
import com.quariria.key.sdk.SDKInfo;
import com.quariria.key.tools.DKString;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Used only through static methods, and the synchronized ones lock the Class object, so a
 * long-running delegate call blocks every other synchronized entry point, including unrelated ones
 * such as the logging setters.
 */
public class QuaririaSecureKeyManager {


    /**
     * 初始化sdk
     */
    public static synchronized void initSecureKey(@NonNull Context context,
                                                  @NonNull QuaririaInitConfiguration quaririaInitConfiguration,
                                                  @NonNull QuaririaCallback quaririaCallback) {
        // Initialization runs through the InitBusiness singleton's init2, and because this method
        // returns nothing, its outcome reaches the caller only through quaririaCallback.
        InitBusiness.getInstance()
                .init2(context, quaririaInitConfiguration, quaririaCallback);
    }

    /**
     * 查询SDK初始化状态
     */
    public static synchronized int getInitializationStatus(@NonNull Context context) {

        // Unlike the no-argument overload, this returns InitBusiness.checkPrerequisites for the
        // context directly and does not touch the InitBusiness instance.
        return InitBusiness.checkPrerequisites(context);
    }

    /**
     * 查询SDK初始化状态
     */
    public static synchronized int getInitializationStatus() {

        // 确保单例已创建
        InitBusiness.getInstance();
        // getReadyCode is static, but it is read only after the line above has made sure the
        // InitBusiness instance exists.
        return InitBusiness.getReadyCode();
    }



    /**
     * 激活车钥匙
     *
     * @param vehicleProperty 车辆属性
     */
    public static synchronized int enableSecureKey(@NonNull QuaririaVehicleProperty vehicleProperty,
                                                   @NonNull final QuaririaCallback quaririaCallback) {

        String vin = vehicleProperty.getVin();
        // The vin taken from vehicleProperty is the factory key, and the whole property object
        // then goes to activate, whose int status is returned unchanged.
        BusinessHandler handler = (BusinessHandler) ActivateFactory.getInstance().get(vin);
        return handler.activate(vehicleProperty, quaririaCallback);
    }

    /**
     * 建议使用enableSecureKey(@NonNull QuaririaVehicleProperty vehicleProperty,  @NonNull final QuaririaCallback quaririaCallback)
     *
     * @param vin            车辆vin
     * @param bluetoothMac   手机蓝牙mac
     * @param quaririaCallback 激活回调
     */
    @Deprecated
    public static synchronized void enableSecureKey(@NonNull String vin,
                                                    @Nullable String bluetoothMac,
                                                    @NonNull final QuaririaCallback quaririaCallback) {

        // Looks up the handler by vin like the property-based overload, but calls activateVehicle
        // instead of activate and passes an empty string in the bleId position, which is the only
        // difference from the three-argument form.
        BusinessHandler handler = (BusinessHandler) ActivateFactory.getInstance().get(vin);
        handler.activateVehicle("", vin, bluetoothMac, quaririaCallback);
    }

    /**
     * 建议使用enableSecureKey(@NonNull QuaririaVehicleProperty vehicleProperty,  @NonNull final QuaririaCallback quaririaCallback)
     *
     * @param bleId          蓝牙id
     * @param vin            车辆vin
     * @param bluetoothMac   手机蓝牙mac
     * @param quaririaCallback 激活回调
     */
    @Deprecated
    public static synchronized void enableSecureKey(@NonNull String bleId,
                                                    @NonNull String vin,
                                                    @Nullable String bluetoothMac, @NonNull final QuaririaCallback quaririaCallback) {

        BusinessHandler handler = (BusinessHandler) ActivateFactory.getInstance().get(vin);
        // Uses the same vin-keyed lookup and forwards the caller's bleId and nullable bluetoothMac
        // as given; because the method is void, no result is returned to the caller.
        handler.activateVehicle(bleId, vin, bluetoothMac, quaririaCallback);
    }

    /**
     * 获取车钥匙的激活状态
     *
     * @param vin                         车辆vin
     * @param quaririaKeyEnabledStateCallback 激活状态回调
     */
    public static synchronized void getSecureKeyEnabledState(@NonNull String vin,
                                                             @NonNull QuaririaKeyEnabledStateCallback quaririaKeyEnabledStateCallback) {
        // The state query reaches the same vin-keyed BusinessHandler that activation uses, and the
        // answer arrives only through the state callback.
        BusinessHandler handler = (BusinessHandler) ActivateFactory.getInstance().get(vin);
        handler.queryKeyEnabledState(vin, quaririaKeyEnabledStateCallback);
    }

    /**
     * 将本地车钥匙数据置无效
     *
     * @param quaririaCallback 置无效回调
     */
    public static synchronized void disableSecureKey(@NonNull String vin,
                                                     @NonNull QuaririaCallback quaririaCallback) {

        KeyManager keyManager = KeyManager.getInstance();
        // Invalidation is done by calling activateKey on the KeyManager instance with the vin and
        // callback; unlike deleteSecureKey below, it needs no context or bleDeviceId.
        keyManager.activateKey(vin, quaririaCallback);
    }

    /**
     * 删除本地车钥匙数据
     */
    public static synchronized int deleteSecureKey(@NonNull Context context, @NonNull String vin,
                                                   @NonNull String bleDeviceId) {

        // Argument order differs: the facade takes (context, vin, bleDeviceId) but deleteKey
        // receives (context, bleDeviceId, vin), so changing either signature without keeping this
        // mapping would pass the identifiers in the wrong slots. The int comes straight from
        // deleteKey.
        return KeyManager.deleteKey(context, bleDeviceId, vin);
    }

    ///---------------------------------共享相关操作--------------------------------//

    /**
     * 已被舍弃使用
     *
     * @param vin                vin
     * @param quaririaSdkCallback2 回调
     */
    @Deprecated
    public static synchronized void downloadSharedSecureKey(@NonNull String vin,
                                                            @NonNull QuaririaCallback quaririaSdkCallback2) {
        // Passes the fixed "0000" in the bleId slot, download type 1 and no certificate, so this
        // overload behaves like calling the bleId overload with bleId "0000".
        SecureKeyManager.downloadKey(vin, "0000", 1, null,
                quaririaSdkCallback2);
    }

    /**
     * 更新冻结状态
     *
     * @param quaririaCallback 回调
     */
    public static synchronized void updateShareKeyFreezeState(@NonNull String secureKeyParam,
                                                              SharedKeyOperation frozenStatus,
                                                              @NonNull QuaririaCallback quaririaCallback) {

        // frozenStatus carries no @NonNull annotation and is forwarded unchecked to
        // freezeOrThawSharedKey along with the key parameter string.
        SecureKeyManager.freezeOrThawSharedKey(secureKeyParam, frozenStatus, quaririaCallback);
    }


    /**
     * 下载共享车钥匙
     *
     * @param vin            车vin
     * @param bleId          蓝牙id
     * @param quaririaCallback 回调
     */
    @Deprecated
    public static synchronized void downloadSharedSecureKey(@NonNull String vin,
                                                            String bleId,
                                                            @NonNull QuaririaCallback quaririaCallback) {
        // Uses download type 1 with no certificate and the caller's bleId; only that bleId
        // distinguishes it from the vin-only overload above.
        SecureKeyManager.downloadKey(vin, bleId, 1, null, quaririaCallback);
    }

    /**
     * 下载共享车钥匙
     *
     * @param vin             车vin
     * @param downloadType    下载类型
     * @param certificateInfo 申请参数
     * @param quaririaCallback  请求回调
     */
    public static synchronized void downloadSharedSecureKey(@NonNull String vin,
                                                            int downloadType,
                                                            CertificateInfo certificateInfo,
                                                            @NonNull QuaririaCallback quaririaCallback) {
        // The caller chooses downloadType and certificateInfo, but the bleId slot always receives
        // "0000", the same fixed value the vin-only deprecated overload sends. certificateInfo is
        // not annotated, and the deprecated overloads pass null in this same position.
        SecureKeyManager.downloadKey(vin, "0000", downloadType,
                certificateInfo, quaririaCallback);
    }

    /**
     * 作废共享车钥匙
     *
     * @param vin                 车vin
     * @param quaririaCallback 请求回调
     */
    public static synchronized void revokeSharedSecureKey(@NonNull String vin,
                                                          @NonNull String uid,
                                                          @NonNull QuaririaCallback quaririaCallback) {

        // Revocation is keyed by both vin and uid and goes to KeyShareManager, the same manager
        // shareSecureKey uses below.
        KeyShareManager.revokeKey(vin, uid, quaririaCallback);
    }
    ///---------------------------------连接车辆的相关操作----------------------------//

    /**
     * 判断和车的连接状态
     *
     * @param vin vin 车vin
     */
    public static synchronized int getVehicleConnectionStatus(@NonNull String vin) {

        VehicleConnector vehicleConnector = ConnectionManager.getInstance().get(vin);
        // ConnectionManager supplies the connector for the vin, the vin is passed again to
        // getConnectState, and that connector's int state code is returned as is.
        return vehicleConnector.getConnectState(vin);
    }

    /**
     * Hands the vin and the nullable mobile unchanged to MobileNoReplacer.replaceMobileNo; the
     * result comes back only through quaririaCallback.
     */
    public static synchronized void renewMobile(@NonNull String vin, @Nullable String mobile,
                                                @NonNull QuaririaCallback quaririaCallback) {
        MobileNoReplacer.getInstance().replaceMobileNo(vin, mobile, quaririaCallback);
    }

    /**
     * Runs in a fixed order: ConnectionManager.logout first, then getInstance makes sure the
     * InitBusiness singleton exists, then InitBusiness is marked uninitialized.
     */
    public static synchronized void logout() {
        ConnectionManager.getInstance().logout();
        InitBusiness.getInstance();
        // After this, the no-argument getInitializationStatus returns whatever getReadyCode
        // reports following this mark.
        InitBusiness.markUninitialized();
    }

    /**
     * Always returns 0, so the return value never shows whether the disconnect took effect.
     */
    public static synchronized int disconnectVehicle(@NonNull String vin) {
        VehicleConnector vehicleConnector = ConnectionManager.getInstance().get(vin);
        // Logs under the VehicleConnector tag before the disconnect is requested, passing the vin
        // through DKString.captchaString instead of logging it raw.
        LogUtils.d(VehicleConnector.class, "app\u8c03\u7528\u4e86\u4e3b\u52a8\u65ad\u5f00\u8f66\u8f86",
                DKString.captchaString(vin));
        vehicleConnector.disconnectVehicle(vin);
        return 0;
    }

    public static synchronized void shareSecureKey(@NonNull QuaririaSharedSecureKey sharedSecureKey,
                                                   @NonNull QuaririaCallback quaririaCallback) {
        // The whole QuaririaSharedSecureKey object goes to KeyShareManager, which also handles
        // revocation.
        KeyShareManager.shareKey(sharedSecureKey, quaririaCallback);
    }

    /**
     * Builds no request itself: the nullable vinList, keyStatus and the two paging values go
     * unchanged to queryOwnedKeysFiltered.
     */
    public static synchronized void getOwnedSecureKeys(@Nullable List<String> vinList, int keyStatus, int pageNum,
                                                       int pageSize, @NonNull QuaririaKeysCallback quaririaKeysCallback) {
        SecureKeyManager.queryOwnedKeysFiltered(vinList, keyStatus, pageNum, pageSize, quaririaKeysCallback);
    }

    /**
     * The caller's raw parameter map goes to queryOwnedKeys as is, so its key names and value
     * types must match what that method reads.
     */
    public static synchronized void getOwnedSecureKeys(@NonNull HashMap<String, Object> params,
                                                       @NonNull QuaririaKeysCallback quaririaKeysCallback) {
        SecureKeyManager.queryOwnedKeys(params, quaririaKeysCallback);
    }

    /**
     * Mirrors the filtered owned-key query but calls querySharedKeysFiltered with the same
     * nullable vinList and paging values.
     */
    public static synchronized void getSharedSecureKeys(@Nullable List<String> vinList, int keyStatus, int pageNum,
                                                        int pageSize, @NonNull QuaririaKeysCallback quaririaKeysCallback) {
        SecureKeyManager.querySharedKeysFiltered(vinList, keyStatus, pageNum, pageSize, quaririaKeysCallback);
    }

    /**
     * Like the owned-key map overload, the params map goes to querySharedKeys untouched, with no
     * checks applied here.
     */
    public static synchronized void getSharedSecureKeys(@NonNull HashMap<String, Object> params,
                                                        @NonNull QuaririaKeysCallback quaririaKeysCallback) {
        SecureKeyManager.querySharedKeys(params, quaririaKeysCallback);
    }

    /**
     * Multi-BLE calibration starts through BleMultiCalibrator.startCalibration; single-BLE
     * calibration below uses a different singleton and also takes a calibrateType.
     */
    public static synchronized void calibrateWithMultipleBle(@NonNull String vin, @NonNull QuaririaCallback quaririaCallback) {
        BleMultiCalibrator.getInstance().startCalibration(vin, quaririaCallback);
    }

    /**
     * calibrateType is forwarded unchecked to BleSingleCalibrator.startUserMatch, and the result
     * arrives only through the callback.
     */
    public static synchronized void calibrateWithSingleBle(@NonNull String vin, int calibrateType,
                                                           @NonNull QuaririaCallback quaririaCallback) {
        BleSingleCalibrator.getInstance().startUserMatch(vin, calibrateType, quaririaCallback);
    }

    /**
     * Returns the status from QuaririaConfigBusiness.enableProfileSetting, unlike
     * enableVehicleStatus and enableReadBleDevice, which always return 0.
     */
    public static synchronized int enableProfileSetting(boolean enable) {
        return QuaririaConfigBusiness.enableProfileSetting(enable);
    }

    /**
     * Profile reads and writes both go through the PersonalizationManager singleton; this read
     * delivers its result only through the QuaririaGetProfilesCallback.
     */
    public static synchronized void queryProfiles(@NonNull String vin, @NonNull QuaririaGetProfilesCallback callback) {
        PersonalizationManager.getInstance().getProfiles(vin, callback);
    }

    /**
     * The Integer-to-Boolean profiles map is passed whole to updatePersonalizedSettings without
     * being filtered or copied here.
     */
    public static synchronized void setProfile(@NonNull String vin, @NonNull Map<Integer, Boolean> profiles,
                                               @NonNull QuaririaCallback quaririaCallback) {
        PersonalizationManager.getInstance().updatePersonalizedSettings(vin, profiles, quaririaCallback);
    }

    /**
     * Stores the flag in SDKDynamicConfiguration and returns 0 for either value, so the return
     * carries no status.
     */
    public static synchronized int enableVehicleStatus(boolean enable) {
        SDKDynamicConfiguration.setEnableVehicleStatus(enable);
        return 0;
    }

    /**
     * Follows the same pattern as enableVehicleStatus for the read-BLE-device flag, and its 0
     * return also carries no status.
     */
    public static synchronized int enableReadBleDevice(boolean enable) {
        SDKDynamicConfiguration.setEnableReadBleDevice(enable);
        return 0;
    }


    /**
     * 注册车辆状态回调监听
     *
     * @param vehicleConnectListener 连接结果监听
     */
    public static synchronized void setVehicleConnectListener(@NonNull VehicleConnectListener vehicleConnectListener) {
        // The listener goes to the VehicleConnectDelegate singleton, which is a separate object
        // from the ConnectionManager the connect methods use.
        VehicleConnectDelegate.getInstance().setListener(vehicleConnectListener);
    }


    /**
     * 建议使用connectVehicle(final QuaririaVehicleProperty vehicleProperty)
     *
     * @param vin vin
     */
    @Deprecated
    public static synchronized void connectVehicle(String vin) {
        VehicleConnector vehicleConnector = ConnectionManager.getInstance().get(vin);
        // Builds a fresh QuaririaVehicleProperty carrying only the vin, so the connector gets the
        // same input as connectVehicle(property) with just the vin set.
        vehicleConnector.connectVehicle(new QuaririaVehicleProperty().setVin(vin));
    }

    /**
     * 建议使用connectVehicle(final QuaririaVehicleProperty vehicleProperty)
     *
     * @param bleId 蓝牙id
     * @param vin   vin
     */
    @Deprecated
    public static synchronized void connectVehicle(String bleId, String vin) {

        VehicleConnector vehicleConnector = ConnectionManager.getInstance().get(vin);
        // Same as the vin-only form, but bleId is also set on the property through its chained
        // setters, with bleId set before vin.
        vehicleConnector.connectVehicle(new QuaririaVehicleProperty().setBleId(bleId).setVin(vin));
    }

    /**
     * 连接车辆
     *
     * @param vehicleProperty 车辆属性
     */
    public static synchronized void connectVehicle(final QuaririaVehicleProperty vehicleProperty) {
        // The vin inside vehicleProperty picks the connector; unlike connectVehicleAutomatic,
        // nothing checks the property or its vin before the lookup.
        VehicleConnector vehicleConnector = ConnectionManager.getInstance().get(vehicleProperty.getVin());
        vehicleConnector.connectVehicle(vehicleProperty);
    }

    /**
     * Performs the same lookup and connect as connectVehicle(property), but first rejects an
     * invalid property.
     */
    public static synchronized void connectVehicleAutomatic(final QuaririaVehicleProperty vehicleProperty) {
        // TextUtils.isEmpty rejects both a null vin and a zero-length one, and the null check on
        // the property runs first so getVin is never called on null.
        if (vehicleProperty == null || TextUtils.isEmpty(vehicleProperty.getVin())) {
            LogUtils.e("VehicleConnectBusiness", "vehicleProperty is invalid");
            // Returns without calling any listener or callback, so a rejected property shows up
            // only in the error log.
            return;
        }
        VehicleConnector vehicleConnector = ConnectionManager.getInstance().get(vehicleProperty.getVin());
        vehicleConnector.connectVehicle(vehicleProperty);
    }

    /**
     * 注册车辆命令回调监听
     *
     * @param vehicleCommandListener 车辆命令回调监听，用于监听车辆事件
     */
    public static void setVehicleCommandListener(final VehicleCommandListener vehicleCommandListener) {

        // This is the only public method not declared synchronized, so it never waits on the class
        // lock held by other facade calls.
        VehicleCommandSender.getInstance().setCommandListener(vehicleCommandListener);
    }

    /**
     * 发送车辆命令
     *
     * @param command 要发送的车辆命令
     */
    public static synchronized void sendVehicleCommand(@NonNull QuaririaVehicleCommand command) {

        // Passes null as the send listener; callers that need a per-send result use the overload
        // that takes a VehicleCommandSendListener.
        VehicleCommandSender.getInstance().sendCommand(command,null);
    }

    /**
     * 发送自定义数据
     *
     * @param vin  vin
     * @param data 数据
     */
    public static synchronized int sendUnreliableData(@NonNull String vin, @NonNull byte[] data) {
        // Returns the status from sendPlaintextData directly, unlike the callback overload below.
        int sendStatus = VehicleCommandSender.getInstance().sendPlaintextData(vin, data);
        return sendStatus;
    }

    /**
     * 发送自定义数据
     *
     * @param vin      vin
     * @param data     数据
     * @param callback 回调
     * @return 始终返回0
     */
    public static synchronized int sendUnreliableData(@NonNull String vin, @NonNull byte[] data, QuaririaCallback callback) {
        VehicleCommandSender.getInstance().sendPlaintextDataWithCallback(vin, data, callback);
        // The 0 is returned whatever the outcome, because the result of
        // sendPlaintextDataWithCallback reaches the caller only through callback.
        return 0;
    }

    /**
     * 发送车辆命令
     *
     * @param command 要发送的车辆命令
     */
    public static synchronized void sendVehicleCommand(@NonNull QuaririaVehicleCommand command,
                                                       @NonNull VehicleCommandSendListener listener) {

        // Both sendVehicleCommand overloads reach the same sendCommand; this one supplies the
        // caller's listener instead of null.
        VehicleCommandSender.getInstance().sendCommand(command, listener);
    }

    /**
     * 空实现，不执行任何操作
     */
    public static synchronized void sendBleCalibrationData(@NonNull String vin,
                                                           @NonNull byte[] data,
                                                           @NonNull QuaririaCallback quaririaCallback) {
    }


    /**
     * 重置蓝牙
     */
    public static synchronized void resetBle(@NonNull Context context,
                                                   String vin, QuaririaCallback quaririaCallback) {
        // Context, vin and callback go to the BluetoothResetter singleton; vin and callback carry
        // no annotations and are forwarded unchecked.
        BluetoothResetter.getInstance().resetBluetooth(context, vin, quaririaCallback);
    }

    /**
     * sdk版本号
     */
    @Deprecated
    public static synchronized QuaririaSDKVersion getVersion(@NonNull Context context) {

        // Reads version data through SDKInfo with a context, whereas getVersionInfo below needs no
        // context.
        return SDKInfo.getSDKVersion(context);
    }

    // config

    /**
     * 设置车钥匙激活方式
     */
    public static synchronized int setVehicleActivationType(int mode) {

        // mode is not validated here, and the returned int is whatever QuaririaConfigBusiness
        // reports for it.
        return QuaririaConfigBusiness.setVehicleActivationType(mode);
    }

    /**
     * 设置离线共享次数
     */
    public static synchronized int setShareKeyOfflineUsageTime(int shareCount) {
        // shareCount is forwarded as is, and the delegate's status is returned.
        return QuaririaConfigBusiness.setShareKeyOfflineUsageTime(shareCount);
    }

    /**
     * 设置蓝牙连接配置信息,设置发现外置蓝牙配置信息
     *
     * @param blePeripheralProperty 蓝牙配置信息
     */
    public static synchronized int setBlePeripheralProperty(@NonNull BlePeripheralProperty blePeripheralProperty) {
        // The peripheral property object goes to QuaririaConfigBusiness whole, and its status is
        // returned.
        return QuaririaConfigBusiness.setBlePeripheralProperty(blePeripheralProperty);
    }

    /**
     * 设置rtc校准类型
     */
    public static synchronized int setRtcCalibrationType(int type) {
        // The int type goes unchanged to setRtcCalibrateType, and that status is returned.
        return QuaririaConfigBusiness.setRtcCalibrateType(type);
    }

    ///-----------------------debug log--------------------------------/////

    /**
     * 设置蓝牙诊断日志回调
     *
     * @param quaririaVehicleLogCallback 回调监听
     */
    public static synchronized int setVehicleDebugCallback(@NonNull final QuaririaVehicleLogCallback quaririaVehicleLogCallback) {
        // Registers the BLE diagnostic log callback on the DebugLogBusiness singleton and returns
        // its status; enableBleDebug below switches diagnostics on that same singleton.
        return DebugLogBusiness.getInstance().setCallback(quaririaVehicleLogCallback);
    }

    /**
     * 使能蓝牙诊断
     *
     * @param vin            vin
     * @param isEnable       是否使能
     * @param timeout        超时时间
     * @param quaririaCallback 回调
     */
    public static synchronized void enableBleDebug(final String vin, boolean isEnable, int timeout, QuaririaCallback quaririaCallback) {
        // The vin, the enable flag and the timeout go together to setDebugLogEnabled, and
        // completion is reported through quaririaCallback.
        DebugLogBusiness.getInstance().setDebugLogEnabled(vin, isEnable, timeout, quaririaCallback);
    }

    /**
     * 设置校准诊断日志回调
     *
     * @param quaririaCalibrateLogCallback 校准日志回调
     */
    public static synchronized int setCalibrateLogCallback(@NonNull final QuaririaCalibrateLogCallback quaririaCalibrateLogCallback) {
        // The calibration log callback is kept by CalibrateLogManager, a different singleton from
        // the one enableCalibrateDebug uses below.
        return CalibrateLogManager.getInstance().setCallback(quaririaCalibrateLogCallback);
    }

    /**
     * 使能校准诊断
     *
     * @param vin            vin
     * @param isEnable       是否使能
     * @param quaririaCallback 回调
     */
    public static synchronized void enableCalibrateDebug(final String vin, boolean isEnable, QuaririaCallback quaririaCallback) {
        // Calibration diagnostics are switched by sending a custom ciphertext through
        // CustomCiphertextBusiness with the isEnable flag, not through CalibrateLogManager.
        CustomCiphertextBusiness.getInstance().sendCustomCiphertext(vin, isEnable, quaririaCallback);
    }

    ////
    //    -----------------------------设置日志打印等-----------------------//

    public static synchronized int setGattVersion(int v) {
        // Returns the status code from QuaririaSdkConfig.
        return QuaririaSdkConfig.setGattVersion(v);
    }


    /**
     * 是否打印日志
     *
     * @param isEnable true打印日志，false不打印日志
     */
    public static synchronized void enableLog(boolean isEnable) {
        // Sets the print flag on LogUtils, which also handles the log calls this class makes in
        // disconnectVehicle and connectVehicleAutomatic.
        LogUtils.setLogPrintEnable(isEnable);
    }


    /**
     * 日志回调
     *
     * @param quaririaLogListener 日志回调
     */
    public static synchronized void setLogListener(QuaririaLogListener quaririaLogListener) {
        // The listener becomes the LogUtils proxy; it is not annotated @NonNull and is passed
        // unchanged.
        LogUtils.setLogProxy(quaririaLogListener);
    }


    /**
     * 注册网络请求代理
     *
     * @param quaririaSDKNetworkProxy 网络请求代理
     */
    public static synchronized void registerNetworkDataProxy(@NonNull QuaririaSDKNetworkProxy quaririaSDKNetworkProxy) {
        // The proxy is stored statically through RequestHelper.setProxy rather than on any
        // instance this class holds.
        RequestHelper.setProxy(quaririaSDKNetworkProxy);
    }

    /**
     * 清除sdk安全存储的数据
     */
    public static synchronized void resetSecureData() {
        // Secure storage is cleared before secure files, and if the first call throws, the second
        // does not run.
        DKTAHelper.clearSecureStorage();
        DKTAHelper.clearSecureFiles();

    }

    /**
     * 读取sdk后台支持文件，可以通过此接口更新SDK后台控制信息
     */
    public static synchronized int reloadSupportFileWithPath(String supportFilePath) {
        // Takes a file path, whereas reloadSupportFileWithJson takes raw JSON text; each returns
        // its loader's status.
        return SDKConfigBusiness.loadSupportFile(supportFilePath);
    }


    /**
     * 读取sdk后台支持文件，可以通过此接口更新SDK后台控制信息
     *
     * @param supportFileContent json文件内容
     */
    public static synchronized int reloadSupportFileWithJson(String supportFileContent) {
        // The JSON text goes to loadSupportJson unchanged, and its status is returned.
        return SDKConfigBusiness.loadSupportJson(supportFileContent);
    }


    /**
     * A new CustomDataSender is created for each call, so no sender object is shared between calls
     * made through this facade.
     */
    public static synchronized void sendCustomData(@NonNull QuaririaVehicleCustomData customData,
                                                   @NonNull VehicleCustomDataListener listener) {
        new CustomDataSender().sendCustomData(customData, listener);
    }

    /**
     * Converts externally supplied status bytes using the current regulation from
     * VehicleInfoRegulation and reports the result on the listener before returning.
     */
    public static synchronized void pushExternalVehicleStatusData(String command, byte[] data,
                                                                  VehicleStatusDataListener listener) {

        // With a null listener, nothing is converted at all.
        if (listener != null) {
            // onSuccess is the only listener method called, and an exception thrown by convert
            // propagates to the caller instead of reaching the listener.
            listener.onSuccess(VehicleInfoConvertor.convert(data,
                    VehicleInfoRegulation.get().getRegulation()));

        }
    }

    /**
     * 是否使能握手协议。
     *
     * @param handshake true:使能握手协议，false:不使能握手协议。
     */
    public synchronized static void enableHandshakeProtocol(boolean handshake) {

        // The handshake flag and its timeout are separate settings on QuaririaSdkConfig, and
        // setting one does not change the other.
        QuaririaSdkConfig.setEnableHandshakeProtocol(handshake);

    }

    /**
     * 设置握手超时时间
     *
     * @param timeOut 握手时超时时间
     */
    public synchronized static void setHandshakeProtocolTimeOut(int timeOut) {
        // The timeout value is passed unchanged, and no unit is applied here.
        QuaririaSdkConfig.setHandshakeProtocolTimeOut(timeOut);
    }

    /**
     * 获取版本信息
     */
    public synchronized static QuaririaVersionInfo getVersionInfo() {
        // check() runs on every call before the object from getInstance() is returned.
        QuaririaVersionInfo.getInstance().check();
        return QuaririaVersionInfo.getInstance();
    }

    /**
     * 查询本地车钥匙
     *
     * @return 本地key
     */
    public synchronized static QuaririaSecureKey queryLocalKey(@NonNull String vin) {

        // 确保单例已创建
        LocalKeyManager.getInstance();
        // The lookup is static and keyed by vin, and the local key comes back as the return value,
        // not through a callback.
        return LocalKeyManager.queryLocalKey(vin);
    }


    /**
     * 设置是否支持自动配对
     */
    public synchronized static void supportAutoPair(boolean autoPair) {
        // Sets only the auto-pair flag; direct connect below is a separate QuaririaSdkConfig flag.
        QuaririaSdkConfig.setSupportAutoPair(autoPair);
    }

    public synchronized static void supportDirectConnect(boolean directConnect) {
        // Sets only the direct-connect flag and leaves auto-pair as it was.
        QuaririaSdkConfig.setSupportDirectConnect(directConnect);
    }

    /**
     * 更新token
     */
    public synchronized static void updateAppToken(String deviceToken) {
        // 确保单例已创建
        InitBusiness.getInstance();
        // The device token is saved through the static InitBusiness.saveToken only after the
        // instance exists.
        InitBusiness.saveToken(deviceToken);
    }


    /**
     * 设置是否支持无限连接车辆
     */
    public synchronized static void supportInfiniteConnectVehicle(boolean infiniteConnect) {
        // The flag goes to QuaririaSdkConfig.setInfiniteConnectVehicle unchanged.
        QuaririaSdkConfig.setInfiniteConnectVehicle(infiniteConnect);
    }

    /**
     * 更改sdk加密存储模式
     *
     * @param enable true:开启兼容存储，false：关闭兼容存储
     */
    public synchronized static void setCompatSecureStorage(boolean enable) {
        // 确保单例已创建
        InitBusiness.getInstance();
        // Compat storage is switched by passing the enable flag to InitBusiness.setDebugMode.
        InitBusiness.setDebugMode(enable);
    }

}

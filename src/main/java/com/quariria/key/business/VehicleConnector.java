package com.quariria.key.business;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;

import com.guard.strings.loader.ResourceLoader;
import com.quariria.ares.AnalyticsOps;
import com.quariria.ares.AnalyticsValue;
import com.quariria.key.alive.ReconnectRules;
import com.quariria.key.auth.actuator.ActivateAuthActuator;
import com.quariria.key.auth.actuator.ConnectAuthActuator;
import com.quariria.key.ble.BleBizConnector;
import com.quariria.key.ble.BleBroadcastReceiverManager;
import com.quariria.key.ble.BleConnectorPool;
import com.quariria.key.ble.advertise.AdvertiseCallback;
import com.quariria.key.ble.advertise.BleAdvertisingBusiness;
import com.quariria.key.ble.receiver.BleSwitchReceiver;
import com.quariria.key.ble.transfer.BleDataSender;
import com.quariria.key.business.activate.ActivateCallback;
import com.quariria.key.business.activate.ActivateFactory;
import com.quariria.key.business.activate.BusinessHandler;
import com.quariria.key.business.auth.AesAuthHelper;
import com.quariria.key.business.auth.AuthHelperFactory;
import com.quariria.key.business.bean.QuaririaBleDevice;
import com.quariria.key.business.bean.QuaririaVehicleCustomData;
import com.quariria.key.business.bean.QuaririaVehicleCustomDataResponse;
import com.quariria.key.business.bean.QuaririaVehicleProperty;
import com.quariria.key.business.calibrate.CalibrateDispatcher;
import com.quariria.key.business.command.CustomDataSender;
import com.quariria.key.business.exchange.ExchangeInfoBusiness;
import com.quariria.key.business.state.ConnectState;
import com.quariria.key.business.localkey.DigitalKeyManager;
import com.quariria.key.business.localkey.KeyOperationCallback;
import com.quariria.key.business.localkey.KeyValidityChecker;
import com.quariria.key.business.personalprofile.PersonalizationManager;
import com.quariria.key.business.pool.PlaceholderPool;
import com.quariria.key.business.rtc.RtcManager;
import com.quariria.key.business.workflow.AwayCarWarningChecker;
import com.quariria.key.business.workflow.ByteCache;
import com.quariria.key.business.workflow.ConnectFailureHandler;
import com.quariria.key.business.workflow.ConnectionManager;
import com.quariria.key.business.workflow.StageTimer;
import com.quariria.key.cache.AccountCache;
import com.quariria.key.cache.ConfigCache;
import com.quariria.key.cache.OfflineUsageCache;
import com.quariria.key.callback.QuaririaCallback;
import com.quariria.key.components.dependence.bluetooth.ble.device.BleDevice2;
import com.quariria.key.components.dependence.connecttiming.AnalyticsTracker;
import com.quariria.key.components.dependence.vehicle.VehicleModelCache;
import com.quariria.key.components.implementation.events.EventCodes;
import com.quariria.key.components.implementation.http.response.bean.KeyStatusBean;
import com.quariria.key.components.implementation.http.response.bean.KeyStatusResponse;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.compat.stone.business.listener.BleCallbackAdapter;
import com.quariria.key.compat.stone.business.precheck.ConnectionPrecheck;
import com.quariria.key.config.ConfigJsonManager;
import com.quariria.key.config.QuaririaSdkConfig;
import com.quariria.key.config.SDKConfigManager;
import com.quariria.key.config.vehicleinfo.VehicleInfoRegulation;
import com.quariria.key.config.vehicleinfo.convert.VehicleInfoConvertor;
import com.quariria.key.crypto.DKTAHelper;
import com.quariria.key.security2.CheckCallbacks;
import com.quariria.key.ciphertext.DebugLogBusiness;
import com.quariria.key.exception.QuaririaException;
import com.quariria.key.listener.VehicleCustomDataListener;
import com.quariria.key.multi.MultiConnect;
import com.quariria.key.multi.MultiConnectManger;
import com.quariria.key.multiton.Multiton;
import com.quariria.key.park.internal.ble.ParkingBleManager;
import com.quariria.key.runtime.RuntimeInitProvider;
import com.quariria.key.runtime.VehicleConnectDelegate;
import com.quariria.key.status.ConnectStatusStore;
import com.quariria.key.factory.BleTaskFactory;
import com.quariria.key.tools.BleTool;
import com.quariria.key.tools.DKString;
import com.quariria.key.tools.MainHandler;
import com.quariria.key.tools.NetTool;
import com.quariria.key.tools.SPHelper;
import com.quariria.key.util.AresLog;
import com.quariria.key.util.DLog;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 车辆连接相关接口
 */
public class VehicleConnector implements
        ConnectAuthActuator.ConnectAuthCallback,
        ActivateAuthActuator.ActivateAuthCallback,
        AesAuthHelper.AuthCallback {
    private boolean connected = false;
    private boolean connecting = false;
    private DelayedCallbackThread callback;
    private ActivateCallback connectCallback;
    private ConcurrentHashMap<String, Boolean> vinStates = new ConcurrentHashMap<>();
    private AtomicBoolean autoConnecting = new AtomicBoolean(false);
    private QuaririaVehicleProperty vehicleProperty;
    private volatile boolean pendingDisconnect = false;
    private volatile boolean active = false;
    private long connectStartTime;

    private BleAdvertisingBusiness bleConnector = new BleAdvertisingBusiness();

    private final BleCallbackAdapter pairCallback = new BleCallbackAdapter() {
        @Override
        public void onError(String vin, int status) {
            handleGattDisconnect(vin, status);
        }

        @Override
        public void onMessage(String vin, String pinCode) {
            VehicleConnectDelegate.getInstance().getListener().onPairCode(vin, pinCode);
            VehicleConnectDelegate.getInstance().getListener().onReceivePairCode(vin, pinCode);
        }

        @Override
        public void onAddress(String vin) {
            VehicleConnectDelegate.getInstance().getListener().onPairCompleted();
            VehicleConnectDelegate.getInstance().getListener().onPairCompleted(vin);
        }

        @Override
        public void onConnected(BleDevice2 bleDevice, String vin) {
            handleBleConnected(bleDevice, vin);
        }

        @Override
        public void onState(int errorCode) {
            LogUtils.d(TAG, "onBleConnectFail(),errorCode:" + errorCode);
            handleConnectFailure(errorCode);
        }

        @Override
        public void onDeviceFound(QuaririaBleDevice quaririaDevice) {
            VehicleConnectDelegate.getInstance().getListener().onReadBleDevice(quaririaDevice);
            VehicleConnectDelegate.getInstance().getListener().onReadBleDevice(getCurrentVin(), quaririaDevice);
        }
    };

    private final RtcManager.RtcCallback rtcCallback = new RtcManager.RtcCallback() {
        @Override
        public void onTimeSynced(String result, long timestamp) {
            String vin = VehicleConnector.this.getCurrentVin();
            if (!TextUtils.isEmpty(vin)) {
                // This stores the per-VIN timestamp that authenticateIdentity compares against the
                // 7-day limit. Skipping it for an empty VIN means such a connection re-syncs every
                // time.
                SPHelper.getIns(InitBusiness.getContext())
                        .setValue(vin + "_LastSetRtcTime", String.valueOf(System.currentTimeMillis()));
            }
            // RtcManager hands back the VIN it synced, which goes on to checkKeyAndAuthenticate.
            VehicleConnector.this.checkKeyAndAuthenticate(result);
        }

        @Override
        public void onError(QuaririaException error) {
            VehicleConnector.this.handleConnectError(error);
        }
    };

    private final AdvertiseCallback connectResultCallback = new AdvertiseCallback() {
        @Override
        public void onResult(boolean success, QuaririaException error) {
            AnalyticsTracker.getInstance().report("001014010",
                    new AnalyticsValue()
                            .put("vehicle_id", VehicleConnector.this.getCurrentVin())
                            .put("state", success ? "1" : "0")
                            .put("error_code", success ? "" : String.valueOf(error.getErrorCode()))
                            .put("time", AnalyticsTracker.getInstance().getTimestamp()));
            if (success) {
                VehicleConnector.this.handleConnected();
            } else {
                VehicleConnector.this.handleConnectError(error);
            }
        }
    };

    private static final String TAG = "VehicleConnector";

    private final AdvertiseCallback advertiseCallback = new AdvertiseCallback() {
        @Override
        public void onResult(boolean success, QuaririaException error) {
            AnalyticsTracker.getInstance().report("001014010",
                    new AnalyticsValue()
                            .put("vehicle_id", VehicleConnector.this.getCurrentVin())
                            .put("state", success ? "1" : "0")
                            .put("error_code", success ? "" : String.valueOf(error.getErrorCode()))
                            .put("time", AnalyticsTracker.getInstance().getTimestamp()));
            LogUtils.i(TAG, success ? "advertise start success" : "advertise start failed");
            PersonalizationManager.getInstance().sendPersonalizedInfo2(VehicleConnector.this.getCurrentVin(),
                    VehicleConnector.this.personalizeCallback);
        }
    };

    private final QuaririaCallback personalizeCallback = new QuaririaCallback() {
        @Override
        public void onSuccess() {
            LogUtils.d(TAG, "个性化设置成功");
            StageTimer.logStage("开始上传登录信息");
            VehicleConnector.this.reportConnectState(1, 0);

            // 个性化结束后，进行校准下发
            CalibrateDispatcher calibrate = new CalibrateDispatcher();
            calibrate.calibrate(getVehicleProperty(), isVinEnabled(getVehicleProperty().getVin()), VehicleConnector.this.customDataCallback);
        }

        @Override
        public void onError(QuaririaException e) {
            LogUtils.d(TAG, "个性化设置失败:" + e.toString());
            int errorCode = e.getErrorCode();
            VehicleConnector.this.reportConnectState(0, errorCode);
            // 5110 aborts the connection. Any other personalization error is reported and then
            // ignored, and calibration still runs.
            if (errorCode == 5110) {
                handleConnectError(e);
            } else {
                CalibrateDispatcher calibrate = new CalibrateDispatcher();
                calibrate.calibrate(getVehicleProperty(), isVinEnabled(getVehicleProperty().getVin()), VehicleConnector.this.customDataCallback);
            }
        }
    };


    private final QuaririaCallback customDataCallback = new QuaririaCallback() {
        @Override
        public void onSuccess() {
            // 打点
            AnalyticsTracker.getInstance().setConnectVin(getCurrentVin());
            AnalyticsTracker.getInstance().setTrackingVin(getCurrentVin());

            String keySlot = SPHelper.getIns(InitBusiness.getContext()).getKeySlotNo(getCurrentVin() + AccountCache.getInstance().ensureLoaded(InitBusiness.getContext()).getUserId2());
            // The slot number is sent only when one is stored for VIN plus user ID. Either result
            // of that send still completes the connection.
            if (getCurrentVin() == null || TextUtils.isEmpty(keySlot)) {
                StageTimer.logTotal("车辆连接完成");
                VehicleConnector.this.handleConnected();
            } else {
                LogUtils.d(TAG, "upload slot no:" + keySlot);
                QuaririaVehicleCustomData data = new QuaririaVehicleCustomData();
                data.setCipher(false);
                data.setVin(getCurrentVin());
                // Payload layout is two fixed bytes then the slot number. The number is cast to a
                // byte, so a slot above 127 wraps negative and one above 255 loses its high bits.
                // A non-numeric slot string makes parseInt throw.
                data.setCustomData(new byte[]{1, 1, (byte) Integer.parseInt(keySlot)});
                CustomDataSender sender = new CustomDataSender();
                sender.sendCustomData(data, new VehicleCustomDataListener() {
                    @Override
                    public void onSuccess(QuaririaVehicleCustomDataResponse response) {
                        StageTimer.logTotal("车辆连接完成");
                        VehicleConnector.this.handleConnected();
                    }

                    @Override
                    public void onFailure(QuaririaVehicleCustomDataResponse response, QuaririaException toError) {
                        StageTimer.logTotal("车辆连接完成");
                        VehicleConnector.this.handleConnected();
                    }
                });
            }
        }

        @Override
        public void onError(QuaririaException e) {
            VehicleConnector.this.handleConnectError(e);
        }
    };

    private final ExchangeInfoBusiness.ExchangeCallback logCallback = new ExchangeInfoBusiness.ExchangeCallback() {
        @Override
        public void onResult(@NonNull ConnectState connectState) {
            AnalyticsTracker.getInstance().getCurrentTime();
            // On handshake success the flow continues to the debug switch. Either way the outcome
            // is reported afterwards.
            if (connectState.getFlag()) {
                PlaceholderPool.getInstance().get(VehicleConnector.this.getCurrentVin());
                StageTimer.logStage("开始设置车端日志开关");
                VehicleConnector.this.startVehicleDebug();
            } else {
                VehicleConnector.this.handleConnectError(connectState.getError());
            }
            VehicleConnector.this.reportHandshake(connectState.getFlag(), connectState.getError());
        }

    };
    private final DebugLogBusiness.DebugSwitchListener reauthCallback = new DebugLogBusiness.DebugSwitchListener() {
        @Override
        public void onComplete() {
            LogUtils.i(this, "重认证模式，执行标准的认证流程");
            VehicleConnector.this.authenticateIdentity();
        }
    };

    public VehicleConnector() {
        // 创建后未注册
        new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (context == null || intent == null) {
                    return;
                }
                String action = intent.getAction();
                LogUtils.d(BleSwitchReceiver.class, "action:" + action);

                switch (action) {
                    case BluetoothAdapter.ACTION_STATE_CHANGED:
                        int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                        switch (blueState) {
                            case BluetoothAdapter.STATE_TURNING_ON:
                                LogUtils.d(this, "蓝牙正在打开");
                                break;
                            case BluetoothAdapter.STATE_ON:
                                // autoConnecting is true only between autoConnectVehicle and the
                                // next manual connect. Only then is the connect retried when
                                // Bluetooth comes back on.
                                LogUtils.d(this, "蓝牙已经打开" + autoConnecting.get());
                                if (autoConnecting.get()) {
                                    VehicleConnector.this.connectVehicle(vehicleProperty);
                                }
                                break;
                            case BluetoothAdapter.STATE_TURNING_OFF:
                                LogUtils.d(this, "蓝牙正在关闭");
                                break;
                            case BluetoothAdapter.STATE_OFF:
                                LogUtils.d(this, "蓝牙已经关闭");
                                break;
                            default:
                                break;
                        }
                        break;

                    default:
                        break;
                }
            }
        };
    }

    /**
     * 获取连接回调
     */
    public ActivateCallback getConnectCallback() {
        return connectCallback;
    }

    /**
     * 当前是否已连接车端
     */
    public boolean isConnected() {
        return connected;
    }

    public boolean isAutoConnecting() {
        return autoConnecting.get();
    }

    private boolean isVinEnabled(String vin) {
        if (TextUtils.isEmpty(vin)) {
            return false;
        }
        if (vinStates.get(vin) == null) {
            return false;
        }
        return vinStates.get(vin);
    }

    private String getCurrentVin() {
        if (vehicleProperty == null) {
            vehicleProperty = new QuaririaVehicleProperty();
        }
        if (vehicleProperty != null && vehicleProperty.getVin() != null) {
            if (vehicleProperty == null) {
                vehicleProperty = new QuaririaVehicleProperty();
            }
            return vehicleProperty.getVin();
        }
        return "";
    }

    public QuaririaVehicleProperty getVehicleProperty() {
        if (vehicleProperty == null) {
            vehicleProperty = new QuaririaVehicleProperty();
        }
        return vehicleProperty;
    }

    public BleAdvertisingBusiness getBleConnector() {
        return bleConnector;
    }

    private synchronized void setActive(boolean active) {
        this.active = active;
    }

    private synchronized void setPendingDisconnect(boolean disconnect) {
        this.pendingDisconnect = disconnect;
    }


    /**
     * 自动重连车辆
     */
    public void autoConnectVehicle(@NonNull QuaririaVehicleProperty vehicleProperty) {
        DLog.d(TAG, "autoConnectVehicle : " + DKString.captchaString(vehicleProperty.getVin()));
        // An in-progress connect wins, and this request is dropped without any callback.
        if (connecting) {
            return;
        }
        autoConnecting.set(true);
        String vin = vehicleProperty.getVin();
        if (!TextUtils.isEmpty(vin)) {
            // false routes startConnect to the offline/local-key path. connectWithCallback stores
            // true, which selects the owner-key path.
            vinStates.put(vin, false);
        }
        this.vehicleProperty = vehicleProperty;
        startConnect(vehicleProperty);
    }

    /**
     * 连接车辆
     *
     * @param vehicleProperty 包含vin码、车型
     */
    public int connectWithCallback(QuaririaVehicleProperty vehicleProperty, final ActivateCallback callback) {
        // The callback is kept for the activation flow. handleConnected and handleDisconnect
        // report to it, instead of the global listener, while ActivateFactory reports activation
        // in progress.
        connectCallback = callback;
        String vin = vehicleProperty.getVin();
        if (!TextUtils.isEmpty(vin)) {
            vinStates.put(vin, true);
        }
        autoConnecting.set(false);
        // Endless retries are switched off for a caller-driven connect. They are switched back on
        // only after a successful non-activation connect.
        ReconnectRules.getInstance().setRetryForever(vehicleProperty.getVin(), false);
        // 本地保存车型
        ConfigJsonManager.updateConfig(vehicleProperty.getVehicleModel());

        VehicleModelCache.saveVehicleModel(vehicleProperty.getVin(), vehicleProperty.getVehicleModel());
        this.vehicleProperty = vehicleProperty;
        // Unlike connectVehicle, this skips the VIN, init, prefix and permission prechecks and the
        // MAC lookup.
        return startConnect(vehicleProperty);
    }

    /**
     * Returns 1 when the request is rejected and 0 when the connect has been started. Failures are
     * always reported asynchronously on the main handler, never thrown.
     */
    public int connectVehicle(QuaririaVehicleProperty vehicleProperty) {
        LogUtils.i(this, "enter connect vehicle");

        // VIN 非法
        if (vehicleProperty == null || TextUtils.isEmpty(vehicleProperty.getVin())) {
            QuaririaException toError0 = new QuaririaException(3000);
            LogUtils.i(this, "enter vehicle connect fail");
            MainHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    clearBleConnecting();
                    clearVehicleConnected();
                    ConnectFailureHandler.handleConnectFailure(getVehicleProperty(), toError0);
                }
            });
            return 1;
        }
        // 本地保存车型
        ConfigJsonManager.updateConfig(vehicleProperty.getVehicleModel());
        VehicleModelCache.saveVehicleModel(vehicleProperty.getVin(), vehicleProperty.getVehicleModel());
        this.vehicleProperty = vehicleProperty;
        // Error 3001: a disconnect requested during an earlier connect has not yet been consumed.
        if (pendingDisconnect) {
            QuaririaException toError1 = new QuaririaException(3001);
            LogUtils.i(this, "enter vehicle connect fail");
            MainHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    clearBleConnecting();
                    clearVehicleConnected();
                    ConnectFailureHandler.handleConnectFailure(getVehicleProperty(), toError1);
                }
            });
            return 1;
        }
        // 是否初始化
        if (!InitBusiness.isInitialized()) {
            QuaririaException toError2 = new QuaririaException(1010);
            LogUtils.i(this, "enter vehicle connect fail");
            MainHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    clearBleConnecting();
                    clearVehicleConnected();
                    ConnectFailureHandler.handleConnectFailure(getVehicleProperty(), toError2);
                }
            });
            return 1;
        }

        autoConnecting.set(false);
        ReconnectRules.getInstance().setRetryForever(vehicleProperty.getVin(), false);

        // 是否正在连接
        if (connecting) {
            LogUtils.i(this, "now is connecting");
            return 1;
        }

        // BLE设备前缀检查
        int preCheckCode = 0;
        // A BLE peripheral name prefix is required (6301). Name type 0 means unset (6302).
        if (TextUtils.isEmpty(SDKConfigManager.getBlePeripheralPrefix())) {
            LogUtils.e(TAG, "未设置车辆蓝牙设备名称前缀");
            preCheckCode = 6301;
        } else {
            // 蓝牙设备名称类型为空
            if (SDKConfigManager.getBleNameType() == 0) {
                LogUtils.e(TAG, "未设置蓝牙设备名称的类型");
                preCheckCode = 6302;
            }
        }
        if (preCheckCode != 0) {
            QuaririaException toError3 = new QuaririaException(preCheckCode);
            LogUtils.i(this, "enter vehicle connect fail");
            MainHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    clearBleConnecting();
                    clearVehicleConnected();
                    ConnectFailureHandler.handleConnectFailure(getVehicleProperty(), toError3);
                }
            });
            return 1;
        }


        // The prechecks cover BLE support, Bluetooth on and the runtime permission. The first
        // failing one is reported.
        QuaririaException permissionError = new ConnectionPrecheck()
                .requireBleSupport()
                .requireBleOn()
                .requirePermission()
                .validate(InitBusiness.getContext());
        if (permissionError != null) {
            LogUtils.i(this, "enter vehicle connect fail");
            MainHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    clearBleConnecting();
                    clearVehicleConnected();
                    ConnectFailureHandler.handleConnectFailure(getVehicleProperty(), permissionError);
                }
            });
            return 1;
        }

        // 打点 ble发现开始
        AnalyticsTracker.getInstance().markConnectStart();

        String vin = vehicleProperty.getVin();
        if (!TextUtils.isEmpty(vin)) {
            vinStates.put(vin, false);
        }
        // 根据分支情况，先动态获取MAC 再连接蓝牙
        if (SDKConfigManager.getBleNameType() != 2
                && SDKConfigManager.getBleNameType() != 3
                || !TextUtils.isEmpty(vehicleProperty.getBleId())) {
            startConnect(vehicleProperty);
        } else {
            VehicleMacLoader.fetchMacByVin(vehicleProperty.getVin(), new QuaririaCallback() {
                @Override
                public void onSuccess() {
                    vehicleProperty.setBleId(SPHelper.getIns(InitBusiness.getContext()).getValue(
                            "KEY_LOCAL_MAC_ADDRESS_PRE".concat(vehicleProperty.getVin())));
                    VehicleConnector.this.startConnect(vehicleProperty);
                }

                @Override
                public void onError(QuaririaException e) {
                    postConnectFail(e);
                }
            });
        }
        // 0 only means the connect was started. The result comes later through the listener or
        // callback.
        return 0;
    }

    private int startConnect(QuaririaVehicleProperty vehicleProperty) {
        try {
            connectStartTime = System.currentTimeMillis();
            LogUtils.d(TAG, "开始连接车辆: ", vehicleProperty.getDescription());
            // A repeated connect while already connected replays the success handling instead of
            // opening a second link.
            if (connected) {
                LogUtils.e(TAG, "车辆已经连接，又调用连接");
                handleConnected();

            } else {
                // This clears any earlier active-disconnect mark, so a GATT drop during this
                // attempt counts as abnormal.
                setActive(false);
                connecting = true;
                String vin = vehicleProperty.getVin();
                String bleId = vehicleProperty.getBleId();
                AnalyticsOps.addSdkExtParam("ble_mac", TextUtils.isEmpty(bleId) ? vin : bleId);
                AliveServiceNotifier.sendConnectBroadcast(InitBusiness.getContext(), vin);
                VehicleModelCache.loadVehicleModel(vin);
                SPHelper.getIns(InitBusiness.getContext()).setVinNO(vin);
                // 清空本次认证成功标识
                ((AesAuthHelper) AuthHelperFactory.getInstance().get(vin)).resetAuthenticated();

                // 反射创建实例，并调用其 O00000Oo(Context, CheckCallback) 方法
                Object checker;
                try {
                    float minVolume = AudioTrack.getMinVolume();
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    checker = ((Class) ResourceLoader.loadClass(27 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
                            (char) (1 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1)),
                            1098 - MotionEvent.axisFromString(""))).getDeclaredConstructor(null).newInstance(null);
                } catch (Throwable e) {
                    // Reflection wraps failures from the called code, so the cause is thrown when
                    // there is one. This way the caller sees the real exception rather than the
                    // reflection wrapper.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // The reflective call gets a Context, so it falls back to the ConfigCache context
                // when InitBusiness has none.
                Context context = InitBusiness.getContext();
                if (context == null) {
                    ConfigCache.getInstance();
                    context = ConfigCache.getContext();
                }
                try {
                    // Index 1 matches the CheckCallback parameter and is passed as null, so no
                    // callback object is handed over.
                    Object[] args = new Object[2];
                    args[1] = null;
                    args[0] = context;
                    ((Class) ResourceLoader.loadClass(View.MeasureSpec.getSize(0) + 27,
                            (char) (TextUtils.indexOf("", '0', 0, 0) + 1),
                            1099 - (ViewConfiguration.getLongPressTimeout() >> 16)))
                            .getMethod("O00000Oo", Context.class, CheckCallbacks.CheckResultListener.class).invoke(checker, args);
                } catch (Throwable e) {
                    // Same unwrapping as for the constructor call. The invoked method's own
                    // exception is surfaced rather than the reflective wrapper.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }

                // An enabled VIN (from connectWithCallback) requires an owner key locally, else
                // 2017. Other VINs use the local key if valid, or fall back to the server.
                if (isVinEnabled(vin)) {
                    // 检查本地数字钥匙是否存在
                    boolean exist = DigitalKeyManager.isOwnerKey(vehicleProperty);
                    if (exist) {
                        setupBle(vehicleProperty);
                    } else {
                        QuaririaException toError4 = QuaririaException.get(2017, "激活钥匙不存在");
                        LogUtils.i(this, "enter vehicle connect fail");
                        MainHandler.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                clearBleConnecting();
                                clearVehicleConnected();
                                ConnectFailureHandler.handleConnectFailure(getVehicleProperty(), toError4);
                            }
                        });
                    }
                } else {
                    // 离线
                    LogUtils.i(this, "connect vehicle by offline");
                    connectOffline();
                }
            }
            return 0;
        } catch (Throwable thrown) {
            // Any Throwable from the steps above, including the unwrapped reflection causes, is
            // passed on unchanged instead of being wrapped.
            throw rethrow(thrown);
        }
    }

    public int getConnectState(String vin) {
        if (TextUtils.isEmpty(vin)) {
            return 1;
        }
        // Returns 3001 while connecting, 0 when connected, and 1 otherwise, including for an empty
        // VIN or a different VIN.
        if (vin.equals(getCurrentVin()) && connecting) {
            return 3001;
        }
        if (vin.equals(getCurrentVin()) && connected) {
            return 0;
        }
        return 1;
    }

    public void onReceiveVehicleStatus(final String vin, final byte[] data) {
        // The status is cached even when delivery is disabled, so ByteCache always holds the
        // latest bytes.
        ByteCache.getInstance().put(vin, data);
        if (SDKConfigManager.isEnableVehicleStatus()) {
            MainHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    VehicleConnectDelegate.getInstance().getListener().onReceiveVehicleStatus(data);
                    VehicleConnectDelegate.getInstance().getListener().onReceiveVehicleStatus(vin, data);
                    // With no valid conversion regulation, listeners still get an empty map rather
                    // than no onReceiveVehicleInfo call.
                    if (VehicleInfoRegulation.get().getRegulation() != null && VehicleInfoRegulation.get().getRegulation().isValid()) {
                        VehicleConnectDelegate.getInstance().getListener().onReceiveVehicleInfo(vin,
                                VehicleInfoConvertor.convert(data, VehicleInfoRegulation.get().getRegulation()));
                        return;
                    }
                    VehicleConnectDelegate.getInstance().getListener().onReceiveVehicleInfo(vin, new HashMap<String, String>());
                }
            });
        }
    }

    public void onReceivePilotedParking(final String vin, final byte[] data) {
        MainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                VehicleConnectDelegate.getInstance().getListener().onReceivePilotedParking(data);
                VehicleConnectDelegate.getInstance().getListener().onReceivePilotedParking(vin, data);
            }
        });
    }

    /**
     * True only for the VIN of the current property while connected. An empty VIN is always false.
     */
    public boolean isVehicleConnected(String vin) {
        if (TextUtils.isEmpty(vin)) {
            return false;
        }
        return vin.equals(getCurrentVin()) && connected;
    }

    /**
     * 手动断开连接
     */
    public int disconnectVehicle(String vin) {
        LogUtils.d(TAG, "主动断开车辆", DKString.captchaString(vin));
        // Marking the disconnect active first lets the resulting GATT callback skip the
        // abnormal-disconnect handling.
        setActive(true);
        boolean manualDisconnect = BleConnectorPool.getInstance().get(vin).isManualDisconnect();
        // A manual-disconnect flag already set on the connector also forces the full disconnect
        // path, even when this object does not consider itself connected.
        if (connected || manualDisconnect) {
            AliveServiceNotifier.sendManualDisconnect(InitBusiness.getContext(), vin);
            BleConnectorPool.getInstance().get(vin).disconnect();
            handleDisconnect(true, new QuaririaException(0));
        } else if (connecting) {
            LogUtils.e(this, "disconnect vehicle when ble gatt is connecting");
            // disconnect() cannot interrupt an in-progress GATT connect. The flag is consumed by
            // handleBleConnected, handleGattDisconnect or handleConnectFailure.
            setPendingDisconnect(true);
        } else {
            LogUtils.i(this, "app error disconnect");
        }
        return 0;
    }

    public void resetConnection(String vin) {
        // This drops the link and both state flags without any disconnect callbacks to listeners.
        setActive(true);
        BleConnectorPool.getInstance().get(vin).disconnect();
        connected = false;
        connecting = false;
    }

    /**
     * 清空本地钥匙及使能标识
     */
    public void clearSecureKeyState() {
        // Without BLE support, nothing is changed, neither the key nor the enabled state.
        QuaririaException error = new ConnectionPrecheck()
                .requireBleSupport()
                .validate(InitBusiness.getContext());
        if (error != null) {
            return;
        }

        if (connected) {
            disconnectVehicle(getCurrentVin());
        }

        // The current connection is dropped first, then the local key for the current user and VIN
        // is deleted and its enabled state set to 0.
        KeyManager.deleteKey(InitBusiness.getContext(), AccountCache.getInstance().getUserId2(), getCurrentVin());

        SPHelper.getIns(InitBusiness.getContext()).setSecureKeyEnabledState(
                getCurrentVin(),
                0
        );
    }

    @Override
    public void onError(QuaririaException error) {
        handleConnectError(error);
    }

    public void onRtcCalibrateRequired(String vin) {
        RtcManager rtcManager = new RtcManager();
        Multiton pool = BleConnectorPool.getInstance();
        String currentVin = getCurrentVin();
        rtcManager.syncRtc(vin, TextUtils.isEmpty(currentVin) ? null : ((BleBizConnector) pool.get(currentVin)).getBleState(),
                rtcCallback);
    }

    @Override
    public void onReady() {
        doBleAuth(connectResultCallback);
    }

    public void onAppActiveFailed(QuaririaException error) {
        handleConnectError(error);
    }

    public void onActivateRtcRequired(String vin) {
        RtcManager rtcManager = new RtcManager();
        Multiton pool = BleConnectorPool.getInstance();
        String currentVin = getCurrentVin();
        rtcManager.syncRtc(vin, TextUtils.isEmpty(currentVin) ? null : ((BleBizConnector) pool.get(currentVin)).getBleState(),
                rtcCallback);
    }

    @Override
    public void onAuthSuccess(String vin) {
        // Secure key policy 2 authenticates through ConnectAuthActuator, which reports a passed
        // auth here; AesAuthHelper reports here that the vehicle clock needs calibrating first.
        if (vehicleProperty != null && vehicleProperty.getVehicleSecureKeyPolicy() == 2) {
            onBleAuthenticated(vin);
        } else {
            onRtcCalibrateRequired(vin);
        }
    }

    public void onBleAuthenticated(String vin) {
        startAdvertising(vin);
    }

    @Override
    public void onRetryRequired(String vin) {
        RtcManager rtcManager = new RtcManager();
        Multiton pool = BleConnectorPool.getInstance();
        String currentVin = getCurrentVin();
        rtcManager.syncRtc(vin, TextUtils.isEmpty(currentVin) ? null : ((BleBizConnector) pool.get(currentVin)).getBleState(),
                rtcCallback);
    }

    @Override
    public void onFailure(QuaririaException toError) {
        handleConnectError(toError);
    }

    @Override
    public void onAuthed(String vin) {
        startAdvertising(vin);
    }

    /**
     * 蓝牙链接成功
     */
    private void handleBleConnected(final BleDevice2 remoteDevice, String vin) {
        LogUtils.e(this, "enter ble connect success");
        // A disconnect was requested while GATT was still connecting, and it is carried out as
        // soon as the link comes up. It is reported as a normal disconnect with error code 0, so
        // no reconnect follows.
        if (pendingDisconnect) {
            LogUtils.e(this, "ble connect success, but pending disconnect flag is true, now execute ble disconnect");
            setPendingDisconnect(false);
            BleConnectorPool.getInstance().get(vin).disconnect();
            //错误码回复为 成功
            handleDisconnect(true, new QuaririaException(0));
        } else {
            // 信息交换或车辆调试
            if (QuaririaSdkConfig.isEnableHandshakeProtocol()) {
                StageTimer.logStage("开始信息交换");
                ExchangeInfoBusiness exchangeBusiness = new ExchangeInfoBusiness();
                exchangeBusiness.startExchange(vin, remoteDevice, logCallback);
            } else {
                startVehicleDebug();
            }

            // For auto or offline connects the key state is checked against the server in the
            // background, so the handshake is not blocked by network I/O.
            if (!isVinEnabled(getCurrentVin())) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        checkKeyValidity();
                    }
                }).start();
            }
        }
    }

    /**
     * 蓝牙连接失败
     */
    private void handleConnectFailure(final int errorCode) {
        setActive(false);
        setPendingDisconnect(false);
        final QuaririaException toError5 = new QuaririaException(errorCode);
        LogUtils.i(this, "enter vehicle connect fail");
        MainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                clearBleConnecting();
                clearVehicleConnected();
                ConnectFailureHandler.handleConnectFailure(getVehicleProperty(), toError5);
            }
        });
    }

    /**
     * gatt链路断开，处理后续回调和重连逻辑
     */
    private void handleGattDisconnect(final String vin, int gattStatus) {
        LogUtils.e(TAG, "enter gatt disconnect, isActive:" + active + ", gattStatus:" + gattStatus);

        // The link is down, so any deferred disconnect request from the connecting phase no longer
        // applies.
        setPendingDisconnect(false);

        //若是主动断开，则不处理异常断开逻辑，也不会重连
        if (!active) {
            handleDisconnect(false, new QuaririaException(0));
        }

        // This wakes a pending DelayedCallbackThread early once the link is actually down, instead
        // of waiting for its timeout.
        if (callback != null) {
            callback.notifyWaiter();
        }

        // The bond receiver is unregistered on every GATT disconnect, whether active or not.
        BleBroadcastReceiverManager.getInstance().unregisterBondReceiver();
        if (ActivateFactory.getInstance().get(vin) != null) {
            // 如果正在激活，需要释放相关资源（流程结束）
            LogUtils.i(TAG, "onGattDisconnect connectListener VehicleActivateManager release");
            ((BusinessHandler) ActivateFactory.getInstance().get(vin)).release();
        }
    }

    private void handleConnected() {
        LogUtils.e(this, "enter vehicle connect success");
        // 打点 连接vin
        AnalyticsTracker.getInstance().setTrackingVin(getCurrentVin());
        connected = true;
        connecting = false;
        // While activating with a callback, only the callback sees success. Listener, reconnect
        // rules and status store are left untouched.
        if (connectCallback != null && ((BusinessHandler) ActivateFactory.getInstance().get(getCurrentVin())).isActivating()) {
            connectCallback.onSuccess();
            return;
        }
        VehicleConnectDelegate.getInstance().getListener().onConnected(getCurrentVin());
        // After a normal connect, an abnormal drop may be retried without limit.
        ReconnectRules.getInstance().setRetryForever(getCurrentVin(), true);
        AliveServiceNotifier.sendConnectSuccess(InitBusiness.getContext(), getCurrentVin());
        ConnectStatusStore.setConnectState(InitBusiness.getContext(), 1);
        ConnectStatusStore.setConnectedVin(InitBusiness.getContext(), getCurrentVin());

        ConnectionManager.getInstance().releaseIfIdle();

        // Duration is measured from the last startConnect. Auto reconnects also reset this start
        // time.
        long dur = System.currentTimeMillis() - connectStartTime;
        String keyId = DKTAHelper.getInstance().getKeyIdByProperty(getVehicleProperty());
        AresLog.logConnectSuccess(getCurrentVin(), keyId, dur);
    }

    private String resolveBleId(String bleId, final String vin) {
        // The MAC is only resolved when the caller gave none and name type is 2. Policy 2 reads
        // the MAC cached in SharedPreferences, and other policies ask DKTAHelper. The result, even
        // if empty, is written back to the current property.
        if (TextUtils.isEmpty(bleId)
                && ConnectionManager.getInstance().get(vin).getVehicleProperty().getVehicleSecureKeyPolicy() != 2
                && SDKConfigManager.getBleNameType() == 2) {
            bleId = DKTAHelper.getInstance().getBleMac(vin);
        }
        // 上层未返回的情况，先去sp 中获取
        if (TextUtils.isEmpty(bleId)
                && ConnectionManager.getInstance().get(vin).getVehicleProperty().getVehicleSecureKeyPolicy() == 2
                && SDKConfigManager.getBleNameType() == 2) {
            bleId = SPHelper.getIns(InitBusiness.getContext())
                    .getValue("KEY_LOCAL_MAC_ADDRESS_PRE".concat(vin));
        }
        if (vehicleProperty != null) {
            vehicleProperty.setBleId(bleId);
        }
        return bleId;
    }

    private void connectOffline() {
        // 0 means the local key is usable. 1 means expired, so it is deleted. Any other value also
        // goes to the online check and a key download.
        int isEffective = DigitalKeyManager.checkKeyValidity(vehicleProperty);

        // 本地有效
        if (isEffective == 0) {
            if (vehicleProperty == null) {
                vehicleProperty = new QuaririaVehicleProperty();
            }
            setupBle(vehicleProperty);
            return;
        }

        // 已过期，需要删除钥匙
        if (isEffective == 1) {
            // The boolean argument is true only when the property exists and uses secure key
            // policy 2.
            DKTAHelper.getInstance().deleteVehicle(getCurrentVin(), true
                    && vehicleProperty != null && vehicleProperty.getVehicleSecureKeyPolicy() == 2);
        }

        // 检查本地钥匙及更新下载钥匙
        checkOnlineKey();
    }

    private void checkOnlineKey() {
        LogUtils.i(this, "local key can not use, now execute online check and download key");

        // 无网络
        if (!NetTool.isNetOK(RuntimeInitProvider.getAppContext())) {
            ReconnectRules.getInstance().setRetryForever(getCurrentVin(), false);
            final QuaririaException toError6 = QuaririaException.get(4000);
            LogUtils.i(this, "enter vehicle connect fail");
            MainHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    clearBleConnecting();
                    clearVehicleConnected();
                    ConnectFailureHandler.handleConnectFailure(getVehicleProperty(), toError6);
                }
            });
            return;
        }

        // 联网检查钥匙
        new Thread(new Runnable() {
            @Override
            public void run() {
                KeyStatusResponse keyStatusResponse = DigitalKeyManager.fetchKeyStatus(getCurrentVin());
                // 请求服务器失败
                if (keyStatusResponse.getErrorCode() != 0) {
                    LogUtils.i(this, "server key status is null, do nothing");
                    postConnectFailCode(keyStatusResponse.getErrorCode());
                    return;
                }
                // 服务器钥匙为空
                if (keyStatusResponse.getKeyStatusBean() == null) {
                    LogUtils.i(this, "server key status is null, do nothing");
                    // A success response without a key status bean is treated as error 3003.
                    postConnectFailCode(3003);
                    return;
                }

                // 钥匙服务不可用
                final int errorCode = DigitalKeyManager.toErrorCode(keyStatusResponse.getKeyStatusBean());
                if (errorCode != 0) {
                    postConnectFailCode(errorCode);
                } else {
                    DigitalKeyManager.redownloadKey(getVehicleProperty(), keyStatusResponse.getKeyStatusBean(), new KeyOperationCallback() {
                        @Override
                        public void onComplete(boolean success, QuaririaException error) {
                            if (success) {
                                VehicleConnector.this.setupBle(getVehicleProperty());
                            } else {
                                postConnectFailCode(error.getErrorCode());
                            }
                        }
                    });
                }
            }
        }).start();
    }

    // BLE 启动连接
    private void setupBle(QuaririaVehicleProperty vehicleProperty) {
        String vin = vehicleProperty.getVin();
        String bleId = resolveBleId(vehicleProperty.getBleId(), vin);
        BleBizConnector bleBizConnector = BleConnectorPool.getInstance().get(vin);
        //蓝牙初始化
        ConfigCache.getInstance();
        // The connector is initialised with the ConfigCache context, not InitBusiness's.
        bleBizConnector.init(ConfigCache.getContext());

        BleDataSender sender = BleTaskFactory.getInstance().get(vin);
        // The per-VIN sender is reset before scanning, so nothing queued from a previous link is
        // sent on the new one.
        sender.reset(vin);

        BleConnectorPool.getInstance().get(vin).setCallback(pairCallback);
        BleConnectorPool.getInstance().get(vin).startScanBle(bleId, vin);
        BleBroadcastReceiverManager.getInstance().registerBleSwitchReceiver();
    }

    /**
     * 失败时先断开蓝牙，延迟回调后再通知连接失败
     */
    private void handleConnectError(final QuaririaException error) {
        // 已有延迟回调在等待时不重复处理
        if (callback != null) {
            return;
        }

        // Marking the disconnect active before calling disconnect() makes the GATT disconnect
        // callback skip handleDisconnect(false, ...). That keeps an error teardown from triggering
        // the abnormal-disconnect reconnect path.
        setActive(true);
        BleConnectorPool.getInstance().get(getCurrentVin()).disconnect();

        callback = new DelayedCallbackThread();
        callback.setListener(new DelayedCallbackThread.OnTimeoutListener() {
            @Override
            public void onTimeout() {
                // The field is cleared before the failure is posted, so a later connection error
                // can start a new delayed callback.
                callback = null;
                postConnectFail(error);
            }
        });

        callback.start();
    }

    private void handleDisconnect(boolean normal, QuaririaException error) {
        connecting = false;
        connected = false;

        String vin = getCurrentVin();
        AnalyticsTracker.getInstance().reportEvent("001008002",
                new AnalyticsValue()
                        .put("vehicle_id", vin)
                        .put("state", "1")
                        .put("error_code", EventCodes.EMPTY_EVENT_CODE)
                        .put("msg", "车辆断开连接成功")
                        .put("connect_id", AnalyticsTracker.getInstance().getConnectId()));

        // During activation the disconnect is reported only to the activation callback, as error
        // 4009. Listeners, status store and reconnect logic are all skipped.
        if (ConnectionManager.getInstance().get(vin).connectCallback != null && ((BusinessHandler) ActivateFactory.getInstance().get(vin)).isActivating()) {
            ConnectionManager.getInstance().get(vin).connectCallback.onError(new QuaririaException(4009));
            return;
        }

        VehicleConnectDelegate.getInstance().getListener().onDisconnect(vin);
        VehicleConnectDelegate.getInstance().getListener().onDisconnect(vin, error);

        ConnectionManager.getInstance().releaseIfIdle();
        ParkingBleManager.getInstance().onVehicleDisconnect(getCurrentVin());

        if (normal) {
            // A normal disconnect stops endless retries for this VIN. handleConnected turns them
            // back on after the next successful connect.
            ReconnectRules.getInstance().setRetryForever(vin, false);
        } else {
            new AwayCarWarningChecker().checkWarnings(vin);
        }

        // 清空缓存数据
        ByteCache.getInstance().put(vin, new byte[0]);
        ConnectStatusStore.setConnectState(InitBusiness.getContext(), 0);

        // 判断当前手机是否开启了蓝牙，只有在开启状态下才进行重连
        boolean isNotEnable = BleTool.isBleNotEnable(InitBusiness.getContext());
        boolean isBond = (BleConnectorPool.getInstance().get(getCurrentVin()) != null) && (BleConnectorPool.getInstance().get(getCurrentVin()).isDeviceConnected());
        LogUtils.i(TAG, "now bond state: " + (isBond ? " bonded" : "bond none"));
        // 异常断开并且蓝牙是开启状态并且已配对时尝试重连
        if (!normal && !isNotEnable && isBond) {
            if (ReconnectRules.getInstance().tryConsumeRetry(vin)) {
                if (vehicleProperty == null) {
                    vehicleProperty = new QuaririaVehicleProperty();
                }
                // The auto path marks the VIN as not enabled, so the reconnect goes through
                // connectOffline and the local key rather than the owner-key check.
                this.autoConnectVehicle(vehicleProperty);
            } else {
                DLog.d(TAG, "ReconnectRules判定不满足重连条件");
            }
        } else {
            // 主动断开不进行重连
            DLog.d(TAG, "主动断开连接，不进行重连：" + normal + " " + isNotEnable);
        }
    }

    /**
     * Public failure entry. It clears the connecting and connected flags on the main thread before
     * ConnectFailureHandler runs.
     */
    public void postConnectFail(final QuaririaException error) {
        LogUtils.i(this, "enter vehicle connect fail");
        MainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                clearBleConnecting();
                clearVehicleConnected();
                ConnectFailureHandler.handleConnectFailure(getVehicleProperty(), error);
            }
        });
    }

    /**
     * 车辆连接失败(主动返回)
     */
    public void postConnectFailCode(final int errorCode) {
        LogUtils.i(this, "server key invalid, cancel auto connect");
        ReconnectRules.getInstance().setRetryForever(getCurrentVin(), false);
        final QuaririaException toError7 = new QuaririaException(errorCode);
        LogUtils.i(this, "enter vehicle connect fail");
        MainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                clearBleConnecting();
                clearVehicleConnected();
                ConnectFailureHandler.handleConnectFailure(getVehicleProperty(), toError7);
            }
        });
    }

    public void clearBleConnecting() {
        connecting = false;
    }

    public void clearVehicleConnected() {
        connected = false;
    }

    /**
     * 服务端钥匙不可用，删除本地钥匙
     */
    private void handleInvalidServerKey(int keyState) {
        LogUtils.i(this, "server key is invalid, now disconnect, the key state is " + keyState);
        String vin = getCurrentVin();
        if (vehicleProperty == null) {
            vehicleProperty = new QuaririaVehicleProperty();
        }
        DKTAHelper.getInstance().deleteVehicle(vin, vehicleProperty != null && vehicleProperty.getVehicleSecureKeyPolicy() == 2);
    }

    private void checkKeyValidity() {
        LogUtils.i(this, "enter check key sate after connect success");
        // 无网络
        Context cbContext = InitBusiness.getContext();
        if (cbContext == null) {
            ConfigCache.getInstance();
            cbContext = ConfigCache.getContext();
        }
        if (!NetTool.isNetOK(cbContext)) {
            LogUtils.d(this, "网络不通，当前不检查钥匙状态");
            return;
        }
        // 查询钥匙状态
        KeyStatusResponse keyStatusResponse = DigitalKeyManager.fetchKeyStatus(getCurrentVin());

        // 钥匙不可用时，删除本地钥匙
        if (keyStatusResponse.getErrorCode() == 2017 ||
                keyStatusResponse.getErrorCode() == 2002 ||
                keyStatusResponse.getErrorCode() == 2023) {
            handleInvalidServerKey(keyStatusResponse.getErrorCode());
            return;
        }

        KeyStatusBean keyStatusBean = keyStatusResponse.getKeyStatusBean();
        if (keyStatusResponse.getKeyStatusBean() == null) {
            LogUtils.i(this, "server key status is null, do nothing");
            return;
        }

        // 同步钥匙服务状态错误码
        int errorCode = DigitalKeyManager.toErrorCode(keyStatusBean);
        if (errorCode != 0) {
            handleInvalidServerKey(errorCode);
            return;
        }

        // For non-friend keys the offline usage counter is reset to the configured allowance after
        // each successful online check. startAdvertising counts it down while offline.
        if (!DigitalKeyManager.isFriendKey(getVehicleProperty())) {
            LogUtils.i(TAG, "非车主钥匙使用次数重置");
            String vin = getCurrentVin();
            String key = "OFFLINE_COUNT_USAGE_PRE_".concat(AccountCache.getInstance().getUserId2()).concat(vin);
            SPHelper.getIns(InitBusiness.getContext()).setValue(key, SDKConfigManager.getOfflineUsageTime());
        }

        String currKeyId = DKTAHelper.getInstance().getKeyIdByVehicle(getCurrentVin());
        // 钥匙是否一致
        final boolean keyIdEquals = keyStatusBean.getKeyId().equalsIgnoreCase(currKeyId);
        // 是否需要更新
        boolean isDelKey = true;
        // Under policy 2 the key is kept when no update is flagged and both KeyValidityChecker
        // checks are negative. For other policies it is kept only when no update is flagged and
        // the key IDs match case-insensitively. In every other case it is downloaded again.
        if (getVehicleProperty().getVehicleSecureKeyPolicy() == 2) {
            if (!keyStatusBean.needUpdate()) {
                QuaririaVehicleProperty property = getVehicleProperty();
                new KeyValidityChecker();
                if (!KeyValidityChecker.needsRenewal(property)
                        && !new KeyValidityChecker().queryCertStatus(getVehicleProperty().getVin())) {
                    isDelKey = false;
                }
            }
        } else {
            if (!keyStatusBean.needUpdate() && keyIdEquals) {
                isDelKey = false;
            }
        }

        // 更新钥匙
        if (isDelKey) {
            LogUtils.i(this, "need update local key");
            DigitalKeyManager.redownloadKey(getVehicleProperty(), keyStatusBean, new KeyOperationCallback() {
                @Override
                public void onComplete(boolean success, QuaririaException error) {
                    LogUtils.e(TAG, "更新钥匙结果： " + success);
                }
            });
        }
    }

    private void startAdvertising(String vinNO) {
        if (vehicleProperty == null) {
            vehicleProperty = new QuaririaVehicleProperty();
        }
        // Each offline use of a non-friend key uses up one count. The counter stops at 0 and never
        // goes negative.
        if (!DigitalKeyManager.isFriendKey(getVehicleProperty()) && !NetTool.isNetOK(RuntimeInitProvider.getAppContext())) {
            String vin = getCurrentVin();
            int usageCount = OfflineUsageCache.getUsageCount(vin);
            if (usageCount > 0) {
                --usageCount;
                OfflineUsageCache.setUsageCount(vin, usageCount);
            }
            LogUtils.i(TAG, "非车主钥匙剩余可使用次数：" + OfflineUsageCache.getUsageCount(getCurrentVin()));
        }

        StageTimer.logStage("start advertiser");
        PlaceholderPool.getInstance().get(vinNO);

        String keyId = DKTAHelper.getInstance().getKeyIdByVehicle(vinNO);
        // The current time is saved under the key ID itself as the last-use time of this key.
        SPHelper.getIns(InitBusiness.getContext()).setValue(keyId, String.valueOf(System.currentTimeMillis()));
        doBleAuth(advertiseCallback);
    }

    /**
     * 开始检查钥匙有效期并进行认证
     */
    private void checkKeyAndAuthenticate(String vin) {
        AnalyticsTracker.getInstance().markAuthStart();
        StageTimer.logStage("开始检查钥匙有效期");
        if (vehicleProperty == null) {
            vehicleProperty = new QuaririaVehicleProperty();
        }
        // Secure key policy 2 uses the activate/connect actuators. Other policies use the AES
        // helper.
        if (vehicleProperty != null && vehicleProperty.getVehicleSecureKeyPolicy() == 2) {
            startAuthentication(vin, true);
            return;
        }
        StageTimer.logStage("开始身份认证");
        AesAuthHelper authHelper = (AesAuthHelper) AuthHelperFactory.getInstance().get(vin);
        Multiton pool = BleConnectorPool.getInstance();
        String currentVin = getCurrentVin();
        authHelper.startAuth(TextUtils.isEmpty(currentVin) ? null : ((BleBizConnector) pool.get(currentVin)).getBleState(),
                vin, this);
    }

    private void reportHandshake(boolean success, QuaririaException error) {
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        AnalyticsValue value = new AnalyticsValue();
        if (vehicleProperty == null) {
            vehicleProperty = new QuaririaVehicleProperty();
        }
        tracker.report("001014005",
                value
                        .put("vehicle_id", vehicleProperty.getVin())
                        .put("state", success ? "1" : "0")
                        .put("error_code", success ? "" : Integer.valueOf(error.getErrorCode()))
                        .put("msg", success ? "信息交换成功" : error.getErrorMsg())
                        .put("time", AnalyticsTracker.getInstance().getCurrentTime()));
    }

    private void startVehicleDebug() {
        if (SDKConfigManager.isEnableVehicleDebug()) {
            DebugLogBusiness.getInstance().setDebugLogEnabled(getCurrentVin(), SDKConfigManager.getVehicleDebugLogLevel(), reauthCallback);
        } else {
            // Vehicle debug disabled: authentication proceeds straight away through the same
            // callback the debug switch would fire.
            new QuaririaException();
            reauthCallback.onComplete();
        }
    }

    private void reportConnectState(int state, int errorCode) {
        AnalyticsTracker.getInstance().report("001998002",
                new AnalyticsValue()
                        .put("vehicle_id", getCurrentVin())
                        .put("state", state)
                        .put("error_code", errorCode)
                        .put("time", AnalyticsTracker.getInstance().getElapsedTime()));
    }

    private void startAuthentication(String vinNO, boolean isSecurityKeyEnabled) {
        // For an enabled VIN, ActivateAuthActuator is configured with the BLE state through
        // setCallback2, but startAuth is not called. Otherwise ConnectAuthActuator starts
        // authentication with that state.
        if (isVinEnabled(vinNO)) {
            new ActivateAuthActuator()
                    .setVehicle(vehicleProperty == null ? vehicleProperty = new QuaririaVehicleProperty() : vehicleProperty,
                            isSecurityKeyEnabled).setCallback(this)
                    .setCallback2(!TextUtils.isEmpty(getCurrentVin()) ? BleConnectorPool.getInstance().get(getCurrentVin()).getBleState() : null);
        } else {
            new ConnectAuthActuator()
                    .setVehicle(vehicleProperty == null ? vehicleProperty = new QuaririaVehicleProperty() : vehicleProperty,
                            isSecurityKeyEnabled).setCallback(this)
                    .startAuth(!TextUtils.isEmpty(getCurrentVin()) ? BleConnectorPool.getInstance().get(getCurrentVin()).getBleState() : null);
        }
    }

    private void doBleAuth(AdvertiseCallback callback) {
        AnalyticsTracker.getInstance().markVerifyStart();

        // In multi-peripheral mode, the random data is verified through MultiConnect first, and
        // the random is written only after that result arrives.
        if (SDKConfigManager.isMultiPeripheralMultiConnect()) {
            MultiConnectManger.getInstance().get(getCurrentVin()).verifyRandomData(getCurrentVin(), new MultiConnect.GetRandomCallback() {
                @Override
                public void onGetRandomResult() {
                    bleConnector.writeRandom(getCurrentVin(), callback);
                }
            });
        } else {
            bleConnector.writeRandom(getCurrentVin(), callback);
        }
    }

    private void authenticateIdentity() {
        AnalyticsTracker.getInstance().markAuthStart();
        StageTimer.logStage("开始身份认证");
        String vin = getCurrentVin();
        boolean needCalibrate = false;
        // Type 1 turns this time-based calibration off. Without a network the check is skipped and
        // authentication goes straight ahead.
        if (SDKConfigManager.getRtcCalibrateType() != 1 && NetTool.isNetOK(InitBusiness.getContext())) {
            // An empty VIN uses 0, which counts as never synced, but the sync is then requested
            // for that empty VIN.
            long setRTCTime = TextUtils.isEmpty(vin) ? 0L : DKString.toLong(SPHelper.getIns(InitBusiness.getContext())
                    .getValue(vin + "_LastSetRtcTime"));
            // 604800000 ms is 7 days (7 * 24 * 3600 * 1000). An RTC sync is forced once the last
            // recorded sync for this VIN is older than that. When no sync is stored, setRTCTime is
            // 0 and the difference always exceeds the limit.
            if (System.currentTimeMillis() - setRTCTime > 604800000L) {
                needCalibrate = true;
            }
        }
        if (needCalibrate) {
            new RtcManager().syncRtc(getCurrentVin(),
                    !TextUtils.isEmpty(getCurrentVin()) ? BleConnectorPool.getInstance().get(getCurrentVin()).getBleState() : null,
                    rtcCallback);
        } else {
            if (vehicleProperty == null) {
                vehicleProperty = new QuaririaVehicleProperty();
            }
            if (vehicleProperty != null && vehicleProperty.getVehicleSecureKeyPolicy() == 2) {
                startAuthentication(getCurrentVin(), false);
            } else {
                ((AesAuthHelper) AuthHelperFactory.getInstance().get(getCurrentVin())).resetAuthenticated();
                ((AesAuthHelper) AuthHelperFactory.getInstance().get(getCurrentVin())).startAuth(
                        !TextUtils.isEmpty(getCurrentVin()) ? BleConnectorPool.getInstance().get(getCurrentVin()).getBleState() : null,
                        getCurrentVin(),
                        this);
            }
        }
    }

    // 不声明受检异常的情况下原样抛出
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Lets a checked Throwable escape a method that declares none. The type parameter is
        // erased, so the cast never fails, and the caller's "throw rethrow(...)" only satisfies
        // the compiler because this method never returns normally.
        throw (T) thrown;
    }

}

/*
 * Runs vehicle activation as a chain of asynchronous steps: precondition and configuration checks,
 * a runtime check loaded by reflection, a certificate or digital key download, a BLE connection, a
 * bind command to the vehicle, cloud authentication of the vehicle's reply, a verify command, and
 * a final verification handled by ActivateVerifyListener. Each step starts the next one from its
 * callback. Failures after the input checks go through reportActivateFailure and the shared
 * callback, which clears the activating flag, notifies the caller's callback in CallbackHolder and
 * tracks analytics. The activating flag admits one flow at a time, and release, cancelBindActivate
 * and stopDelayedThread drop pending delayed work.
 */
package com.quariria.key.business.activate;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import androidx.annotation.NonNull;

import com.shield.runtime.loader.ResourceLoader;
import com.quariria.ares.AnalyticsValue;
import com.quariria.key.ble.BleConnectorPool;
import com.quariria.key.ble.BleBizConnector;
import com.quariria.key.ble.bean.send.BleBindActivateRequest;
import com.quariria.key.ble.bean.send.BleBindVerifyRequest;
import com.quariria.key.ble.transfer.BleDataSender;
import com.quariria.key.business.DelayedCallbackThread;
import com.quariria.key.business.InitBusiness;
import com.quariria.key.business.VehicleConnector;
import com.quariria.key.business.VehicleMacLoader;
import com.quariria.key.business.bean.QuaririaVehicleProperty;
import com.quariria.key.business.workflow.ConnectionManager;
import com.quariria.key.business.localkey.DigitalKeyManager;
import com.quariria.key.business.localkey.KeyOperationCallback;
import com.quariria.key.cache.AccountCache;
import com.quariria.key.cache.ConfigCache;
import com.quariria.key.cert.PkiCertDownloader;
import com.quariria.key.callback.QuaririaCallback;
import com.quariria.key.callback.QuaririaKeyEnabledStateCallback;
import com.quariria.key.compat.stone.business.precheck.ConnectionPrecheck;
import com.quariria.key.components.dependence.connecttiming.AnalyticsTracker;
import com.quariria.key.components.implementation.http.RequestCenter;
import com.quariria.key.components.implementation.http.request.ActAuthRequest;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.config.SDKConfigManager;
import com.quariria.key.exception.QuaririaException;
import com.quariria.key.factory.BleTaskFactory;
import com.quariria.key.multiton.Multiton;
import com.quariria.key.security2.CheckCallbacks;
import com.quariria.key.tools.NetTool;

/**
 * Drives vehicle activation over BLE and the cloud.
 */
public final class BusinessHandler {

    /**
     * True from the moment doActivate passes its input checks until the shared callback reports a
     * result or release runs; while it is true, any further activation is refused with error 3001.
     */
    private boolean activating = false;

    /**
     * Set only once the precheck, VIN and busy checks have passed; getVin and every later step
     * read the VIN from here.
     */
    private QuaririaVehicleProperty vehicleProperty;

    /**
     * Holds the caller's callbacks; the flow notifies the caller through its getInternal
     * accessors.
     */
    private final CallbackHolder callbackHolder = new CallbackHolder();

    private final ActivateComponent activateComponent = new ActivateComponent();

    /**
     * Shared with ActivateVerifyListener through the package-private getter and setter, so that
     * stopDelayedThread can wake whichever thread is waiting.
     */
    private DelayedCallbackThread delayedThread;

    /* Reports the final activation result to the caller and to analytics */
    private QuaririaCallback callback = new QuaririaCallback() {
        @Override
        public void onSuccess() {
            // The flag is cleared before the caller is notified, so a caller that starts a new
            // activation from inside onSuccess is not refused with 3001.
            resetActivating();
            BusinessHandler.this.callbackHolder.getInternalActivateCallback().onSuccess(getVin());
            // Both outcomes are tracked under the same event id and told apart by state "1" or
            // "0"; onError also adds the error code.
            AnalyticsTracker.getInstance().track("001001001",
                    (new AnalyticsValue())
                            .put("vehicle_id", getVin())
                            .put("state", "1"));
        }

        @Override
        public void onError(QuaririaException bleException) {
            resetActivating();
            BusinessHandler.this.callbackHolder.getInternalActivateCallback()
                    .onError(getVin(), bleException);
            AnalyticsTracker.getInstance().track("001001001",
                    (new AnalyticsValue())
                            .put("vehicle_id", getVin())
                            .put("state", "0")
                            .put("error_code",
                                    String.valueOf(bleException.getErrorCode())));
        }
    };

    /**
     * Bound to the main looper, so the bind step posted by activateCallback always runs
     * writeBindActivateData on the main thread, after any delay it was posted with.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 2050 is the only one handled here; activateCallback posts it and
            // cancelBindActivate removes it.
            if (msg.what == 2050) {
                writeBindActivateData(getVin());
            }
        }
    };

    public BusinessHandler() {
    }

    public boolean isActivating() {
        return activating;
    }

    /**
     * Removes a bind step that is still waiting in the handler queue; once writeBindActivateData
     * has started, this has no effect on it.
     */
    public void cancelBindActivate() {
        if (handler == null) {
            return;
        }

        if (handler.hasMessages(2050)) {
            handler.removeMessages(2050);
        }
    }

    /**
     * A null callback throws IllegalArgumentException at once, before any query is made.
     */
    public void queryKeyEnabledState(String vin, QuaririaKeyEnabledStateCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("You must set enabledStateCallback");
        }

        callbackHolder.setKeyEnabledStateCallback(callback);
        activateComponent.queryActivateState(vin, new ActivateComponent.ActivateListener() {
            @Override
            public void onStateResult(boolean isSuccess, boolean activateState,
                                      QuaririaException exception) {
                if (isSuccess) {
                    // The state is inverted: activateState true is reported as 0 and false as 1.
                    callbackHolder.getInternalKeyEnabledStateCallback()
                            .onSuccess((!activateState) ? 1 : 0);
                } else {
                    callbackHolder.getInternalKeyEnabledStateCallback().onError(exception);
                }
            }
        });
    }

    /**
     * Wraps the three identifiers in a property and follows the same path as activate, but
     * discards doActivate's return code, so callers learn the outcome only through the callback.
     */
    public void activateVehicle(String bleId, String vin, String childrenVin,
                                QuaririaCallback callback) {
        QuaririaVehicleProperty vehicleProperty = new QuaririaVehicleProperty()
                .setVin(vin)
                .setBleId(bleId)
                .setVen(childrenVin);
        LogUtils.i(this, "enter key activate");
        callbackHolder.setCallback(callback);
        doActivate(vehicleProperty);
    }

    /**
     * Returns 0 when the asynchronous flow has started, 3001 when another activation is running,
     * and 1 on a synchronous failure; every non-zero result is also reported through the callback.
     */
    public int activate(QuaririaVehicleProperty vehicleProperty, QuaririaCallback callback) {
        LogUtils.i(this, "enter key activate");
        callbackHolder.setCallback(callback);
        return doActivate(vehicleProperty);
    }

    private int doActivate(@NonNull final QuaririaVehicleProperty vehicleProperty) {
        AnalyticsTracker.getInstance().ensureStarted();
        LogUtils.d("VehicleActivator", vehicleProperty.getDescription());
        // validate returns null when the chained checks pass and an exception otherwise; an empty
        // VIN is checked separately below.
        QuaririaException exception = new ConnectionPrecheck()
                .withVin(vehicleProperty.getVin())
                .requireBusiness()
                .requireNet()
                .requireBleSupport()
                .requireBleOn()
                .requirePermission()
                .validate(InitBusiness.getContext());

        if (null != exception) {
            AnalyticsTracker.getInstance().reportStateEvent("001001001",
                    vehicleProperty.getVin(),
                    "0", String.valueOf(exception.getErrorCode()),
                    exception.getErrorMsg());
            // The precheck error is converted with toVckException before it reaches the shared
            // callback; because vehicleProperty has not been stored yet, that callback reports the
            // previous vehicle's VIN, or "" if there is none.
            reportActivateFailure(exception.toVckException());
            return 1;
        } else {
            // An empty or null VIN goes straight to the caller with error 3000 and an empty VIN,
            // bypassing the shared callback, so no final analytics event is tracked and activating
            // stays false.
            if (TextUtils.isEmpty(vehicleProperty.getVin())) {
                callbackHolder.getInternalActivateCallback().onError("",
                        new QuaririaException(3000,
                                "车辆信息传输有误"));
                return 1;
            } else if (activating) {
                // A second call while a flow is running is refused without touching that flow's
                // state, and the return code equals the error code.
                LogUtils.e("VehicleActivator", "激活正在进行中...");
                callbackHolder.getInternalActivateCallback().onError(vehicleProperty.getVin(),
                        new QuaririaException(3001));
                return 3001;
            } else {
                // Set before the runtime check, so any further call is refused from this point on.
                activating = true;
                // Runs the protected runtime check from a packed class before going on
                Object securityCheck;
                // The loaded class is instantiated through its no-argument constructor, and the
                // instance becomes the receiver of the reflective call below.
                try {
                    long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                    securityCheck = ((Class) ResourceLoader.loadClass(28
                            - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1),
                            (char) (ViewConfiguration.getKeyRepeatDelay() >> 16),
                            1099 - (android.os.Process.myTid() >> 22)))
                            .getDeclaredConstructor(null).newInstance(null);
                } catch (Throwable throwable) {
                    // Reflection wraps failures from a constructor or an invoked method in
                    // InvocationTargetException; rethrowing the cause lets the underlying error
                    // escape unchecked instead of the wrapper.
                    Throwable cause = throwable.getCause();
                    if (cause != null) {
                        throw sneakyThrow(cause);
                    }
                    throw sneakyThrow(throwable);
                }
                // The check needs a Context; when InitBusiness has none, the context kept by
                // ConfigCache is used after its instance has been obtained.
                Context context = InitBusiness.getContext();
                if (context == null) {
                    ConfigCache.getInstance();
                    context = ConfigCache.getContext();
                }
                try {
                    // The method takes a Context and a CheckCallbacks.CheckResultListener but is
                    // invoked with the context and a null listener, so the flow goes on as soon as
                    // the call returns without throwing.
                    Object[] args = new Object[2];
                    args[1] = null;
                    args[0] = context;
                    int classId = 27 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
                    long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                    ((Class) ResourceLoader.loadClass(classId,
                            (char) (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1),
                            (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 1099))
                            .getMethod("O00000Oo", Context.class, CheckCallbacks.CheckResultListener.class)
                            .invoke(securityCheck, args);
                } catch (Throwable throwable) {
                    Throwable cause = throwable.getCause();
                    if (cause != null) {
                        throw sneakyThrow(cause);
                    }
                    throw sneakyThrow(throwable);
                }
                // Stored only now that the runtime check has passed; from here on, getVin reports
                // this vehicle's VIN.
                this.vehicleProperty = vehicleProperty;
                // Configuration is checked before network access, so a missing setting fails with
                // its own code even when the device is offline.
                int configCode = checkActivateConfig();
                if (configCode != 0) {
                    reportActivateFailure(new QuaririaException(configCode));
                    return 1;
                } else {
                    if (NetTool.isNetOK(InitBusiness.getContext())) {
                        LogUtils.d("激活获取车辆信息！");
                        // The flow continues asynchronously, so 0 only means it has started; its
                        // outcome arrives later through the callback.
                        startActivateFlow(vehicleProperty);
                        return 0;
                    } else {
                        reportActivateFailure(new QuaririaException(4000));
                    }

                    return 1;
                }
            }
        }
    }

    /**
     * Chooses the first asynchronous step. Vehicles with key policy 2 download certificates and
     * activation type 1 goes straight to final verification with empty data; any other type
     * downloads a digital key. The certificate and key paths continue with onActivateSuccess,
     * while type 1 skips the BLE connection and the bind steps.
     */
    private void startActivateFlow(QuaririaVehicleProperty property) {
        if (property != null && property.getVehicleSecureKeyPolicy() == 2) {
            new PkiCertDownloader().ensureCerts(property.getVin(), new QuaririaCallback() {
                @Override
                public void onSuccess() {
                    onActivateSuccess();
                }

                @Override
                public void onError(QuaririaException exception) {
                    failActivate(exception);
                }
            });
        } else {
            if (SDKConfigManager.getActivateType() == 1) {
                String vin = "";
                if (vehicleProperty != null) {
                    vin = vehicleProperty.getVin();
                }
                activateComponent.verifyActivation(vin, "",
                        new ActivateVerifyListener(BusinessHandler.this, vin));
            } else {
                String vin = "";
                String ven = "";
                if (vehicleProperty != null) {
                    vin = vehicleProperty.getVin();
                }

                if (vehicleProperty != null) {
                    ven = vehicleProperty.getVen();
                }

                DigitalKeyManager.activateDigitalKey(vin, ven,
                        new KeyOperationCallback() {
                            @Override
                            public void onFinish(boolean success, QuaririaException exception) {
                                // The event records "1" with an empty code, or "0" with the
                                // exception's code and message, so exception must be non-null on
                                // failure.
                                AnalyticsTracker.getInstance().reportStateEvent(
                                        "001014001",
                                        getVin(),
                                        success ? "1" : "0",
                                        success ? "" : String.valueOf(
                                                exception.getErrorCode()),
                                        success ? "下载激活钥匙成功" : exception.getErrorMsg());
                                if (success) {
                                    onActivateSuccess();
                                } else {
                                    failActivate(exception);
                                }

                            }
                        });
            }
        }

    }

    /**
     * Returns the first unmet setting in a fixed order: activation type (6303), BLE name prefix
     * (6301), then BLE name type (6302), and 0 when all are set. For example, a set activation
     * type with an empty prefix returns 6301 without looking at the name type.
     */
    private static int checkActivateConfig() {
        if (0 == SDKConfigManager.getActivateType()) {
            LogUtils.e("VehicleActivator", "未设置车辆激活方式");
            return 6303;
        } else if (TextUtils.isEmpty(SDKConfigManager.getBlePeripheralPrefix())) {
            LogUtils.e("VehicleActivator", "未设置车辆蓝牙设备名称前缀");
            return 6301;
        } else if (SDKConfigManager.getBleNameType() == 0) {
            LogUtils.e("VehicleActivator", "未设置蓝牙设备名称的类型");
            return 6302;
        } else {
            return 0;
        }
    }

    /**
     * Central failure path: it logs the error, replaces code 102 with 4009, then goes through the
     * shared callback, which clears activating, notifies the caller and tracks analytics.
     */
    private void reportActivateFailure(QuaririaException error) {
        LogUtils.d("VehicleActivator", "actVehicleFail() errorCode:"
                + error.getErrorCode() + ",errorMsg:" + error.getErrorMsg());
        if (102 == error.getErrorCode()) {
            error = new QuaririaException(4009);
        }

        this.callback.onError(error);
    }

    /**
     * The reference is dropped after notifyWaiter, so a second call, or release after it, does
     * nothing further.
     */
    public void stopDelayedThread() {
        if (delayedThread != null) {
            delayedThread.notifyWaiter();
            delayedThread = null;
        }

    }

    /**
     * Receives the BLE connection result from connectWithCallback in onActivateSuccess.
     */
    private ActivateCallback activateCallback = new ActivateCallback() {
        @Override
        public void onSuccess() {
            // Key policy 2 vehicles finish here without the bind and verify commands: the
            // connection is reset, and success is reported only when a fresh DelayedCallbackThread
            // times out.
            if (vehicleProperty != null && vehicleProperty.getVehicleSecureKeyPolicy() == 2) {
                String vin = vehicleProperty.getVin();
                LogUtils.i("VehicleActivator",
                        "enter activate success, now disconnect ble");
                VehicleConnector connector = ConnectionManager.getInstance()
                        .get(vin);
                connector.resetConnection(vehicleProperty.getVin());
                delayedThread = new DelayedCallbackThread();
                delayedThread.setListener(new DelayedCallbackThread.OnTimeoutListener() {
                    @Override
                    public void onTimeout() {
                        LogUtils.i("VehicleActivator",
                                "ActivateConnectListener onDisConnectResult onSuccess");
                        callback.onSuccess();
                    }
                });
                delayedThread.start();
            } else {
                // Other vehicles go on to the bind command through message 2050, delayed by 1500
                // ms when the BLE location type is 3; otherwise it is posted with no delay but
                // still runs on a later pass of the main loop.
                long delayMillis = 0L;
                if (3 == SDKConfigManager.getBleLocationType()) {
                    delayMillis = 1500L;
                }

                handler.sendEmptyMessageDelayed(2050,
                        delayMillis);
            }
        }

        @Override
        public void onError(QuaririaException exception) {
            failActivate(exception);
        }
    };

    /**
     * Chains three exchanges through nested listeners. The bind command goes to the vehicle, the
     * cloud authenticates its reply, and the cloud response is written back as the signature of a
     * verify command, whose answer goes to verifyActivation. A failure at any exchange resets the
     * vehicle's connection and fails the activation, with code 1026 for vehicle-side failures and
     * the cloud's own exception for authentication errors.
     */
    private void writeBindActivateData(final String vin) {
        LogUtils.d("VehicleActivator", "writeBindActivateData() ");
        ActivateComponent.ActivateListener activateListener = new ActivateComponent.ActivateListener() {
            @Override
            public void onActivateResult(boolean success, String data) {
                // This callback receives only a flag and data, so vehicle-side failures are
                // reported with the fixed code "1026" instead of an exception.
                AnalyticsTracker.getInstance()
                        .reportStateEvent("001014013",
                                vin, success ? "1" : "0",
                                success ? "" : "1026",
                                success ? "激活车辆第一步，绑定车辆第一条指令成功" :
                                        "激活车辆第一步，绑定车辆指令，车端执行失败");

                if (success) {
                    LogUtils.i(BusinessHandler.this,
                            "把激活数据发往云端认证! " + data);
                    // When debug support is on, the first eight characters of a reply longer than
                    // eight are replaced by a fixed prefix before authentication; shorter replies
                    // are sent unchanged. For example, a 12-character reply keeps its last 4
                    // characters after the prefix.
                    if (SDKConfigManager.isSupportDebug() && data.length() > 8) {
                        data = "F5065A3C" + data.substring(8);
                    }

                    ActivateComponent.ActivateListener listener = new ActivateComponent.ActivateListener() {
                        @Override
                        public void onAuthResult(boolean isSuccess, String response,
                                                 QuaririaException exception) {
                            AnalyticsTracker.getInstance()
                                    .reportStateEvent("001014014",
                                            vin, isSuccess ? "1" : "0",
                                            isSuccess ? "" : String.valueOf(
                                                    exception.getErrorCode()),
                                            isSuccess ? "激活车辆第一步，服务端验证绑定车辆数据成功" :
                                                    exception.getErrorMsg());

                            if (isSuccess) {
                                LogUtils.d("VehicleActivator",
                                        "获取激活认证数据成功_" + response);
                                ActivateComponent.ActivateListener verityListener =
                                        new ActivateComponent.ActivateListener() {
                                    @Override
                                    public void onVerityDataResult(boolean isCallbackSuccess,
                                                                   String data) {
                                        super.onVerityDataResult(isCallbackSuccess, data);
                                        AnalyticsTracker.getInstance()
                                                .reportStateEvent("001014015",
                                                        vin, isCallbackSuccess ? "1" : "0",
                                                        isCallbackSuccess ? "" : "1026",
                                                        isCallbackSuccess ?
                                                                "激活车辆第二步，车辆验证认证数据成功" :
                                                                "激活车辆第二步，车辆验证认证数据失败，车辆激活失败");

                                        if (isCallbackSuccess) {
                                            verifyActivation(vin, data);
                                        } else {
                                            VehicleConnector connector = ConnectionManager
                                                    .getInstance().get(vin);
                                            connector.resetConnection(vin);
                                            failActivate(new QuaririaException(1026));
                                        }
                                    }
                                };
                                // The cloud response is used unchanged as the signature the
                                // vehicle verifies.
                                BleBindVerifyRequest request = new BleBindVerifyRequest();
                                request.setSignature(response);
                                request.setVin(vin);
                                BleDataSender dataSender = BleTaskFactory.getInstance().get(vin);
                                Multiton connectorPool = BleConnectorPool.getInstance();
                                // With an empty VIN the BLE state is passed as null instead of
                                // looking up a connector; otherwise the pooled connector for the
                                // VIN is cast to BleBizConnector.
                                dataSender.sendToDevice(
                                        TextUtils.isEmpty(vin) ? null
                                                : ((BleBizConnector) connectorPool.get(vin)).getBleState(),
                                        request,
                                        new VerityWriteCallback(verityListener),
                                        new VerityNotifyListener(verityListener));
                            } else {
                                VehicleConnector connector = ConnectionManager.getInstance()
                                        .get(vin);
                                connector.resetConnection(vin);
                                failActivate(exception);
                            }
                        }
                    };
                    // The request carries the VIN and the reply data, possibly rewritten above;
                    // AuthResponseListener delivers the result to onAuthResult.
                    ActAuthRequest request = new ActAuthRequest(vin, data);
                    RequestCenter.requestActAuth(request, new AuthResponseListener(listener));
                } else {
                    VehicleConnector connector = ConnectionManager.getInstance().get(vin);
                    connector.resetConnection(vin);
                    failActivate(new QuaririaException(1026));
                }

            }
        };
        BleBindActivateRequest request = new BleBindActivateRequest();
        request.setVin(vin);
        AccountCache accountCache = AccountCache.getInstance();
        // The phone number comes from the account that ensureLoaded returns for the InitBusiness
        // context.
        request.setPhone(accountCache.ensureLoaded(InitBusiness.getContext()).getPhoneNumber());
        BleDataSender dataSender = BleTaskFactory.getInstance().get(vin);
        Multiton connectorPool = BleConnectorPool.getInstance();
        dataSender.sendToDevice(
                TextUtils.isEmpty(vin) ? null : ((BleBizConnector) connectorPool.get(vin)).getBleState(),
                request, new ActivateWriteCallback(activateListener),
                new ActivateNotifyListener(activateListener));
    }

    /**
     * Returns "" when no vehicle has been stored yet, so events and callbacks before the first
     * accepted activation carry an empty VIN.
     */
    private String getVin() {
        return this.vehicleProperty != null ? this.vehicleProperty.getVin() : "";
    }

    /**
     * Connects directly when the BLE name type is neither 2 nor 3, or when a BLE id is already
     * known; otherwise it first fetches the MAC by VIN and connects from that callback. For
     * example, name type 2 with an empty BLE id takes the fetch path. The connect return code is
     * only logged, and the outcome arrives through activateCallback.
     */
    private void onActivateSuccess() {
        if (!(SDKConfigManager.getBleNameType() == 2
                || SDKConfigManager.getBleNameType() == 3) || !TextUtils
                .isEmpty(vehicleProperty.getBleId())) {
            String vin = vehicleProperty.getVin();
            VehicleConnector connector = ConnectionManager.getInstance().get(vin);
            boolean connected = connector.connectWithCallback(vehicleProperty,
                    activateCallback) == 0;
            LogUtils.d("VehicleActivator", String.valueOf(connected));
        } else {
            VehicleMacLoader.fetchMacByVin(vehicleProperty.getVin(),
                    new QuaririaCallback() {
                        @Override
                        public void onSuccess() {
                            LogUtils.d("VehicleActivator",
                                    "connectForActivate(): " + vehicleProperty
                                            .getDescription());
                            String vin = vehicleProperty.getVin();
                            VehicleConnector connector = ConnectionManager
                                    .getInstance().get(vin);
                            boolean connected = connector
                                    .connectWithCallback(vehicleProperty, activateCallback) == 0;
                            LogUtils.d("VehicleActivator",
                                    String.valueOf(connected));
                        }

                        @Override
                        public void onError(QuaririaException exception) {
                            failActivate(exception);
                        }
                    });
        }

    }

    /**
     * Package-private entry point used by ActivateVerifyListener and the inner callbacks; it adds
     * nothing to reportActivateFailure.
     */
    void failActivate(QuaririaException bleException) {
        reportActivateFailure(bleException);
    }

    DelayedCallbackThread getDelayedThread() {
        return delayedThread;
    }

    void setDelayedThread(DelayedCallbackThread delayedThread) {
        this.delayedThread = delayedThread;
    }

    QuaririaCallback getCallback() {
        return callback;
    }

    /**
     * Each final verification gets a new ActivateVerifyListener tied to this handler.
     */
    private void verifyActivation(String vin, String data) {
        ActivateVerifyListener verifyListener = new ActivateVerifyListener(
                BusinessHandler.this, vin);
        activateComponent.verifyActivation(vin, data, verifyListener);
    }

    private void resetActivating() {
        this.activating = false;
    }

    /**
     * Ends the activation flow when its BLE link is gone: a pending bind write is dropped, a
     * waiting delayed thread is woken and the handler no longer counts as activating.
     */
    public void release() {
        cancelBindActivate();
        stopDelayedThread();
        resetActivating();
    }

    /**
     * The unchecked cast to T is erased at runtime, so the original throwable, checked or not, is
     * thrown as it is without a throws clause. The RuntimeException return type only lets callers
     * write throw sneakyThrow(...), so the compiler sees that branch end.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/*
 * Controls a rented vehicle from one screen: window, sunroof and tailgate toggles check the
 * network and the cached vehicle status before sending a command, a security line shows one of
 * three alert texts, and Bluetooth connect and disconnect go through a MegaBleControlManager.
 * loadVehicle is the main chain: it stores the vehicle, updates the vin when it differs, asks the
 * presenter for data, fetches the configuration, then registers a scheduled status listener and
 * starts the scheduled status service. loadBleControlManager dereferences vehicle, so it needs
 * loadVehicle's callback to have run, and connectBluetooth does nothing until bleControlManager is
 * set. Most methods and callbacks first ask PatchProxy whether a patch takes the call, and SDK
 * callbacks post view changes through RxExecutor.runOnMainThread.
 */
package com.rentafen.car.telematics.fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.bigkoo.katafoundation.fragment.BaseDetailFragment;
import com.lanrifen.commonui.widget.LoadingButton;
import com.lanrifen.common.utils.CarCacheUtils;
import com.rentafen.car.StringRes;
import com.rentafen.car.telematics.BleStateCallbackHolder;
import com.rentafen.car.telematics.PinCodeCallbackHolder;
import com.rentafen.car.telematics.TelematicsManager;
import com.rentafen.car.telematics.callback.OperationCallback;
import com.rentafen.car.telematics.callback.StatusCallback;
import com.rentafen.car.telematics.callback.VehicleStatusListener;
import com.rentafen.car.telematics.dialog.CockpitOperationDialog;
import com.rentafen.car.telematics.iview.TelematicsView;
import com.rentafen.car.telematics.json.JsonUtils;
import com.rentafen.car.telematics.presenter.TelematicsPresenter;
import com.rentafen.car.telematics.view.TelematicsButtonView;
import com.rentafen.toolkit.network.NetworkUtils;
import com.rentafen.toolkit.rx.RxExecutor;
import com.rentafen.toolkit.rx.RxTask;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.pribenia.megasdk.api.auth.MegaVehicleAuthManager;
import com.pribenia.megasdk.api.auth.callback.MegaVehicleAuthManagerCallback;
import com.pribenia.megasdk.api.common.callback.MegaException;
import com.pribenia.megasdk.api.common.callback.MegaNormalCallback;
import com.pribenia.megasdk.api.common.callback.MegaResponseCallback;
import com.pribenia.megasdk.api.vehicle.MegaBleControlManager;
import com.pribenia.megasdk.api.vehicle.MegaVehicle;
import com.pribenia.megasdk.api.vehicle.callback.MegaVehicleCallback;
import com.pribenia.megasdk.api.vehicle.callback.MegaVehicleStatusCallback;
import com.pribenia.megasdk.api.vehicle.constant.OperationType;
import com.pribenia.megasdk.api.vehicle.constant.WindowType;
import com.pribenia.megasdk.api.vehicle.entity.MegaVehicleConfiguration;
import com.pribenia.megasdk.api.vehicle.entity.MegaVehicleStatus;
import com.pribenia.megasdk.api.vehicle.entity.QueryAuthorizationInfo;
import com.pribenia.megasdk.api.vehicle.entity.status.WindowStatus;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.mars.xlog.Log;

public class TelematicsMainFragment extends BaseDetailFragment<TelematicsPresenter> implements TelematicsView, StatusCallback, VehicleStatusListener, View.OnClickListener {

    /**
     * Passed to every PatchProxy.proxy call made directly in this class; each anonymous callback
     * declares and passes its own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The shown logging goes through logTag() rather than reading this constant directly.
     */
    public static final String TAG = "xyz" + TelematicsMainFragment.class.getSimpleName();

    public ImageView carBgImage;

    public TextView bleStatusText;

    public TextView securityAlarmText;

    /**
     * Started by connectBluetooth and stopped on both the failure and the success path of the
     * connect callback, so a user sees one spinner per attempt.
     */
    public LoadingButton loadingButton2;
    public View beforeChargeStartView;

    public TelematicsButtonView operationButtonView;
    public TelematicsButtonView controlButtonView;

    /**
     * These three flags hold the closed state read from vehicleStatus on the latest toggle; each
     * toggle recomputes its flag just before choosing the command, so a stale value is never used
     * for the decision.
     */
    public boolean doorWindowsClosed;
    public boolean tailGateClosed;
    public boolean sunRoofClosed;

    /**
     * Starts as an empty string rather than null, so the equals comparison in loadVehicle can
     * always be called on it; a loaded vin that differs from it triggers the change handlers.
     */
    public String vin = "";//设备端vin码
    /**
     * Empty or null hides the security line; one of three event keys picks its text in
     * updateSecurityEvent.
     */
    public String alarmDeviceId = "";
    /**
     * updateSecurityEvent calls equals on this value, so it must not be null when that method
     * runs; "guest_auth" hides the security line.
     */
    public String authType = "";     //授权类型

    public String vehicleId;

    public QueryAuthorizationInfo authorizationInfo;

    public MegaVehicle vehicle;

    /**
     * Read by the three toggle methods; when it or its sub-status is null they send nothing.
     */
    public MegaVehicleStatus vehicleStatus;

    public MegaBleControlManager bleControlManager;

    public com.airbnb.lottie.d chargingAnimation;
    public com.airbnb.lottie.d chargeGunAnimation;

    public CockpitOperationDialog cockpitDialog = null;

    public OperationCallback deviceListener;
    public OperationCallback luggageDoorCallback;

    /**
     * 全部关闭或者全部打开
     */
    public final void toggleDoorWindows() {
        // When a patch reports isSupported the patched code has already handled the call, so the
        // body below is skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13103, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without a network no command is sent; the user only gets a toast.
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            showToast("当前手机无网络，该功能不可用");
            return;
        }
        // Both the status and its window part must be present, otherwise the method returns
        // silently with no toast.
        if (vehicleStatus != null && vehicleStatus.windowStatus != null) {
            WindowStatus windowStatus = vehicleStatus.windowStatus;
            // The windows count as closed only when front and rear are both closed; for example,
            // front closed and rear open gives false, so the next line sends CLOSE rather than
            // OPEN.
            doorWindowsClosed = windowStatus.isFrontWinClosed() && vehicleStatus.windowStatus.isRearWinClosed();
            // The command is the opposite of the current state: all closed sends OPEN, anything
            // else sends CLOSE.
            controlWindow(WindowType.DOOR_WINDOW, doorWindowsClosed ? OperationType.OPEN : OperationType.CLOSE);
        }
    }

    /**
     * 打开或者关闭天窗
     */
    public final void toggleSunRoof() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13102, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            showToast("当前手机无网络，该功能不可用");
            return;
        }
        if (vehicleStatus != null && vehicleStatus.windowStatus != null) {

            // Same inversion as the door windows: a closed sunroof is opened and an open one is
            // closed.
            sunRoofClosed = vehicleStatus.windowStatus.isSunRoofClosed();
            controlWindow(WindowType.ROOF, sunRoofClosed ? OperationType.OPEN : OperationType.CLOSE);
        }
    }

    /**
     * 打开或者关闭行李箱
     */
    public final void toggleTailGate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13104, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            showToast("当前手机无网络，该功能不可用");
            return;
        }
        // The tailgate state comes from doorStatus, not windowStatus, so a status with windows but
        // no door part does nothing here.
        if (vehicleStatus != null && vehicleStatus.doorStatus != null) {
            tailGateClosed = vehicleStatus.doorStatus.isTailGateClosed();
            // Only the closed flag is passed; switchLuggageDoor decides the direction from it.
            switchLuggageDoor(tailGateClosed);
        }
    }

    @Override
    public void refreshOperationButtons() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13165, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        operationButtonView.hideBadge();
    }

    public final void updateSecurityEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13123, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Guests never see the security line, whatever alarmDeviceId holds.
        if (this.authType.equals("guest_auth")) {
            // 8 is View.GONE; the same view and value are then passed to VdsAgent, and the same
            // pairing is repeated for every visibility change here.
            this.securityAlarmText.setVisibility(8);
            VdsAgent.onSetViewVisibility(this.securityAlarmText, 8);
            return;
        }
        // TextUtils.isEmpty treats both null and "" as empty, so either hides the line.
        if (TextUtils.isEmpty(this.alarmDeviceId)) {
            this.securityAlarmText.setVisibility(8);
            VdsAgent.onSetViewVisibility(this.securityAlarmText, 8);
            return;
        }
        // The line becomes visible (0 is View.VISIBLE) before the key is matched, so an unknown
        // key leaves it shown with whatever text it already had.
        this.securityAlarmText.setVisibility(0);
        VdsAgent.onSetViewVisibility(this.securityAlarmText, 0);
        String str = this.alarmDeviceId;
        // Starts at a value that matches none of the branches 0, 1 or 2 below, so no text is set
        // unless a key matches.
        char c1 = 65535;
        // The hash code narrows the choice first and equals confirms it, so a different string
        // with a colliding hash still falls through to no match.
        int hashCode = str.hashCode();
        if (hashCode != -1718849715) {
            if (hashCode != -1254479263) {
                if (hashCode == 482229068 && str.equals("svt_event")) {
                    c1 = 2;
                }
            } else if (str.equals("life_detect_event")) {
                c1 = 0;
            }
        } else if (str.equals("collision_event")) {
            c1 = 1;
        }
        // Keys map to texts: life_detect_event to the live-detect text, collision_event to the
        // crash text, svt_event to the anti-theft text.
        if (c1 == 0) {
            this.securityAlarmText.setText(StringRes.hcsecurity_live_detect_des);
        } else if (c1 == 1) {
            this.securityAlarmText.setText(StringRes.hcsecurity_crash_des);
        } else if (c1 == 2) {
            this.securityAlarmText.setText(StringRes.hcsecurity_anti_theif_des);
        }
    }

    public final void connectBluetooth() {
        // A missing manager ends the call before the spinner starts, so a click before
        // loadBleControlManager finishes has no visible effect.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13138, new Class[0], Void.TYPE).isSupported || this.bleControlManager == null) {
            return;
        }
        this.loadingButton2.startLoading();
        // The result arrives in done with a null exception on success and a non-null one on
        // failure.
        this.bleControlManager.connectDevice(true, new MegaNormalCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void done(final MegaException megaException) {
                if (PatchProxy.proxy(new Object[]{megaException}, this, changeQuickRedirect, false, 13222, new Class[]{MegaException.class}, Void.TYPE).isSupported) {
                    return;
                }
                Log.e(TelematicsMainFragment.logTag(), "connectDevice: " + megaException);
                // On failure a log line is written, the loading spinner is stopped and a toast is shown.
                if (megaException != null) {
                    Log.e(TelematicsMainFragment.logTag(), "connectDevice e=" + megaException.toString());
                    // View work is posted to the main thread through RxExecutor; this failure task
                    // has no PatchProxy check, unlike the success task.
                    RxExecutor.runOnMainThread(new RxTask<Boolean>() {
                        @Override
                        public Boolean call() {
                            TelematicsMainFragment.this.loadingButton2.stopLoading();
                            TelematicsMainFragment.this.showToast("蓝牙连接失败");
                            return true;
                        }
                    });
                    return;
                }
                // On success the spinner stop and toast are posted to the main thread, while the
                // lock view update below runs directly in the callback.
                RxExecutor.runOnMainThread(new RxTask<Boolean>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public Boolean call() {
                        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13223, new Class[0], Boolean.class);
                        if (result.isSupported) {
                            return (Boolean) result.result;
                        }
                        TelematicsMainFragment.getLoadingButton(TelematicsMainFragment.this).stopLoading();
                        TelematicsMainFragment.this.showToast("蓝牙已连接");
                        return true;
                    }
                });
                // The manager is read again through the static accessor and checked, because the
                // field may have changed since the connect call began.
                if (TelematicsMainFragment.getBleControlManager(TelematicsMainFragment.this) != null) {
                    Log.e(TelematicsMainFragment.logTag(), "connectDevice: ok ，ready=" + TelematicsMainFragment.getBleControlManager(TelematicsMainFragment.this).isDeviceReady());
                    TelematicsMainFragment telematicsMainFragment = TelematicsMainFragment.this;
                    // The lock view follows isDeviceReady, which can still be false right after a
                    // successful connect.
                    TelematicsMainFragment.setLockView(telematicsMainFragment, TelematicsMainFragment.getBleControlManager(telematicsMainFragment).isDeviceReady());
                }
                Log.e(TelematicsMainFragment.logTag(), "connectDevice: ok");
            }
        });
    }

    public final void disconnectBluetooth() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13147, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The callback runs whether or not the disconnect failed; the exception is only logged.
        this.bleControlManager.disconnect(new MegaNormalCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void done(final MegaException megaException) {
                if (PatchProxy.proxy(new Object[]{megaException}, this, changeQuickRedirect, false, 13231, new Class[]{MegaException.class}, Void.TYPE).isSupported) {
                    return;
                }
                Log.i(TelematicsMainFragment.logTag(), "disconnect: " + megaException);
                RxExecutor.runOnMainThread(new RxTask<Boolean>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public Boolean call() {
                        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13232, new Class[0], Boolean.class);
                        if (result.isSupported) {
                            return (Boolean) result.result;
                        }
                        // The Bluetooth status text is cleared in both outcomes, posted to the
                        // main thread.
                        TelematicsMainFragment.getBleStatusText(TelematicsMainFragment.this).setText("");
                        return true;
                    }
                });
            }
        });
    }

    public final void loadAuthManager() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13127, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // On success the manager is stored through setAuthManager; on failure it is only logged
        // and nothing retries.
        TelematicsManager.getAuthHelper().getAuthManager(new MegaVehicleAuthManagerCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void done(MegaVehicleAuthManager megaVehicleAuthManager, MegaException megaException) {
                if (PatchProxy.proxy(new Object[]{megaVehicleAuthManager, megaException}, this, changeQuickRedirect, false, 13213, new Class[]{MegaVehicleAuthManager.class, MegaException.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (megaException != null) {
                    Log.e(TelematicsMainFragment.logTag(), "getAuthManager=" + megaException);
                    return;
                }
                TelematicsMainFragment.setAuthManager(TelematicsMainFragment.this, megaVehicleAuthManager);
            }
        });
    }

    public final void loadBleControlManager() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13133, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // this.vehicle is dereferenced here, so loadVehicle's callback must already have stored a
        // vehicle.
        this.vehicle.getBLeControlManager(new MegaResponseCallback<MegaBleControlManager>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void done(final MegaBleControlManager megaBleControlManager, final MegaException megaException) {
                if (PatchProxy.proxy(new Object[]{megaBleControlManager, megaException}, this, changeQuickRedirect, false, 13215, new Class[]{MegaBleControlManager.class, MegaException.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (megaException != null) {
                    Log.e(TelematicsMainFragment.logTag(), "MegaBleControlManager: " + megaException.toString());
                    return;
                }
                // The manager is stored first, then the PIN-code and BLE-state receivers from the
                // two holders are registered on it.
                TelematicsMainFragment.setBleControlManager(TelematicsMainFragment.this, megaBleControlManager);
                TelematicsMainFragment.getBleControlManager(TelematicsMainFragment.this).registerPinCodeReceiver(PinCodeCallbackHolder.INSTANCE.getPinCodeCallback());
                TelematicsMainFragment.getBleControlManager(TelematicsMainFragment.this).registerBleStateReceiver(BleStateCallbackHolder.INSTANCE.getBleStateCallback());
                // When the vehicle helper says to skip BLE state, the receivers stay registered
                // but the lock view and location request are not run.
                if (TelematicsManager.getVehicleHelper().shouldSkipBleState()) {
                    return;
                }
                if (megaBleControlManager != null) {
                    Log.e(TelematicsMainFragment.logTag(), "1 isDeviceReady: " + megaBleControlManager.isDeviceReady());
                    TelematicsMainFragment.setLockView(TelematicsMainFragment.this, megaBleControlManager.isDeviceReady());
                    // After the lock view reflects device readiness, a location request is made
                    // with false.
                    TelematicsMainFragment.requestLocation(TelematicsMainFragment.this, false);
                }
            }
        });
    }

    public void loadVehicle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13097, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Loads the vehicle asynchronously; all further setup happens inside this callback.
        TelematicsManager.getVehicleHelper().getVehicle(new MegaVehicleCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void done(MegaVehicle megaVehicle, MegaException megaException) {
                if (PatchProxy.proxy(new Object[]{megaVehicle, megaException}, this, changeQuickRedirect, false, 13284, new Class[]{MegaVehicle.class, MegaException.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A failure only logs, leaving the stored vehicle, vin and listeners as they were.
                if (megaException != null) {
                    Log.e(TelematicsMainFragment.logTag(), "MegaVehicle fail: " + megaException.toString());
                    return;
                }
                TelematicsMainFragment.setVehicle(TelematicsMainFragment.this, megaVehicle);
                // The change handlers run only when the vehicle and its info exist and the vin
                // differs from the stored one; reloading the same vehicle skips them.
                if (megaVehicle != null && megaVehicle.getVehicleInfo() != null && !TelematicsMainFragment.getVin(TelematicsMainFragment.this).equals(megaVehicle.getVehicleInfo().vin)) {
                    TelematicsMainFragment.setVin(TelematicsMainFragment.this, megaVehicle.getVehicleInfo().vin);
                    TelematicsMainFragment.onVinChanged(TelematicsMainFragment.this);
                    TelematicsMainFragment.onVehicleChanged(TelematicsMainFragment.this);
                }
                // The vin is cached and the presenter asked for data on every successful load,
                // even when the vin did not change.
                CarCacheUtils.saveVin(TelematicsMainFragment.getVin(TelematicsMainFragment.this));
                ((TelematicsPresenter) TelematicsMainFragment.getPresenter(TelematicsMainFragment.this)).loadVehicleData(TelematicsMainFragment.getVin(TelematicsMainFragment.this));
                TelematicsMainFragment.onVehicleLoaded(TelematicsMainFragment.this);
                // The configuration is fetched by vehicleId in a separate callback, so it may
                // arrive before or after the status updates registered below.
                TelematicsManager.getVehicleHelper().getVehicleManager().getVehicleConfiguration(megaVehicle.getVehicleInfo().vehicleId, new MegaResponseCallback<MegaVehicleConfiguration>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void done(final MegaVehicleConfiguration configuration, MegaException e2) {
                        // Defaults to false; it becomes true only when the driver seat check below
                        // finds either field is not "2".
                        boolean z = false;
                        Object[] objArr = {configuration, e2};
                        if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 13285, new Class[]{MegaVehicleConfiguration.class, MegaException.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (e2 != null) {
                            Log.e(TelematicsMainFragment.logTag(), "MegaVehicleConfiguration fail: " + e2.toString());
                            return;
                        }
                        // The configuration is stored before any flag is derived, and the three
                        // calls at the end run even when operationSwitch is null.
                        TelematicsMainFragment.setConfiguration(TelematicsMainFragment.this, configuration);
                        if (configuration.operationSwitch != null) {
                            if ("2".equals(configuration.operationSwitch.coDriverSeatHeatCtrlSts) && "2".equals(configuration.operationSwitch.driverSeatHeatCtrlSts)) {
                                "2".equals(configuration.operationSwitch.driverSeatCoolCtrlSts);
                            }
                            Log.e(TelematicsMainFragment.logTag(), "megaVehicleConfiguration : " + JsonUtils.toJson(configuration));
                            if (configuration.operationSwitch != null) {
                                // The pending-start flag is true unless coDriverSeatHeatCtrlSts
                                // equals "2"; a null or "1" value gives true, "2" gives false.
                                TelematicsMainFragment.setPendingStart(TelematicsMainFragment.this, "2".equals(configuration.operationSwitch.coDriverSeatHeatCtrlSts) ? false : true);
                            }
                            if (configuration.operationSwitch != null) {
                                TelematicsMainFragment telematicsMainFragment = TelematicsMainFragment.this;
                                // For example, driverSeatHeatCtrlSts "2" with
                                // driverSeatCoolCtrlSts "1" makes z true; only both being "2"
                                // keeps it false.
                                if (!"2".equals(configuration.operationSwitch.driverSeatHeatCtrlSts) || !"2".equals(configuration.operationSwitch.driverSeatCoolCtrlSts)) {
                                    z  = true;
                                }
                                TelematicsMainFragment.setCharging(telematicsMainFragment, z);
                            }
                        }
                        // Run after the flags are set, so the change handler and the configuration
                        // views see the new values.
                        TelematicsMainFragment.onOperationSwitchChanged(TelematicsMainFragment.this);
                        TelematicsMainFragment.applyConfiguration(TelematicsMainFragment.this, configuration);
                        TelematicsMainFragment.refreshConfigurationViews(TelematicsMainFragment.this);
                    }
                });
                // The listener is added before the scheduled service is started at the end of this
                // callback.
                TelematicsMainFragment.getVehicle(TelematicsMainFragment.this).addScheduledGetVehicleStatusListener(new MegaVehicleStatusCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void done(final MegaVehicleStatus megaVehicleStatus, MegaException e3) {
                        if (PatchProxy.proxy(new Object[]{megaVehicleStatus, e3}, this, changeQuickRedirect, false, 13286, new Class[]{MegaVehicleStatus.class, MegaException.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // An error or a null status is only logged; only a non-null status reaches
                        // the views.
                        if (e3 != null) {
                            Log.e(TelematicsMainFragment.logTag(), "addScheduledGetVehicleStatusListener " + e3.toString());
                        } else if (megaVehicleStatus == null) {
                            Log.e(TelematicsMainFragment.logTag(), "megaVehicleStatus is null");
                        } else {
                            RxExecutor.runOnMainThread(new RxTask<Boolean>() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public Boolean call() {
                                    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13287, new Class[0], Boolean.class);
                                    if (result.isSupported) {
                                        return (Boolean) result.result;
                                    }
                                    // Applied on the main thread, with true passed as the extra
                                    // option.
                                    TelematicsMainFragment.applyVehicleStatusOption(TelematicsMainFragment.this, megaVehicleStatus, true);
                                    return true;
                                }
                            });
                        }
                    }
                });
                // Starts the periodic status service; its result is only logged, and a failure is
                // not retried.
                TelematicsMainFragment.getVehicle(TelematicsMainFragment.this).startScheduledGetVehicleStatusService(new MegaNormalCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void done(MegaException megaException2) {
                        if (PatchProxy.proxy(new Object[]{megaException2}, this, changeQuickRedirect, false, 13288, new Class[]{MegaException.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (megaException2 != null) {
                            Log.e(TelematicsMainFragment.logTag(), "开启监听车辆状态失败\n" + megaException2.toString());
                        } else {
                            Log.e(TelematicsMainFragment.logTag(), "开启监听车辆状态成功");
                        }
                    }
                });
            }
        });
    }
}

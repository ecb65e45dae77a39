/*
 * Holds the views, SDK managers and cached vehicle data for a vehicle control screen, and reacts
 * to callbacks from the vehicle SDK. View updates made from those callbacks are wrapped in RxTask
 * bodies and handed to RxExecutor.submit, and each body returns early when its target view is
 * null. The Bluetooth state callback updates the lock view, clears the pair code text and limits
 * scan logging through lastScanLogTime, while the pair code callback stores the code in a field
 * before showing and copying it. unlockCharger and stopStatusMonitor need vehicle to be set first
 * and do nothing otherwise. Every method and callback body first asks PatchProxy whether the call
 * is redirected and, if so, returns that result instead of running.
 */
package com.rentafen.car.telematics.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.bigkoo.imageloader.GlideImageView;
import com.bigkoo.katafoundation.fragment.BaseDetailFragment;
import com.lanrifen.commonui.layout.AutoWrapLineLayout;
import com.lanrifen.commonui.richtext.easytext.widget.EasyTextView;
import com.lanrifen.commonui.widget.LoadingButton;
import com.lanrifen.commonui.widget.LoadingDialogUtils;
import com.lanrifen.common.bean.CarG05ActBean;
import com.rentafen.car.telematics.callback.ChargerUnlockCallback;
import com.rentafen.car.telematics.callback.OperationCallback;
import com.rentafen.car.telematics.callback.StatusCallback;
import com.rentafen.car.telematics.callback.VehicleStatusListener;
import com.rentafen.car.telematics.dialog.CockpitOperationDialog;
import com.rentafen.car.telematics.iview.TelematicsView;
import com.rentafen.car.telematics.presenter.TelematicsPresenter;
import com.rentafen.car.telematics.ToastUtil;
import com.rentafen.car.telematics.view.TelematicsButtonView;
import com.rentafen.car.telematics.view.TelematicsOperationView;
import com.rentafen.toolkit.rx.RxExecutor;
import com.rentafen.toolkit.rx.RxTask;
import com.rentafen.toolkit.time.TimeUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.pribenia.megasdk.api.auth.MegaVehicleAuthManager;
import com.pribenia.megasdk.api.common.callback.MegaException;
import com.pribenia.megasdk.api.common.callback.MegaNormalCallback;
import com.pribenia.megasdk.api.common.callback.MegaResponseCallback;
import com.pribenia.megasdk.api.vehicle.MegaBleControlManager;
import com.pribenia.megasdk.api.vehicle.MegaVehicle;
import com.pribenia.megasdk.api.vehicle.MegaVirtualKeyManager;
import com.pribenia.megasdk.api.vehicle.ble.BleState;
import com.pribenia.megasdk.api.vehicle.entity.MegaVehicleConfiguration;
import com.pribenia.megasdk.api.vehicle.entity.MegaVehicleInfo;
import com.pribenia.megasdk.api.vehicle.entity.MegaVehicleStatus;
import com.pribenia.megasdk.api.vehicle.entity.QueryAuthorizationInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

import q.rorbin.badgeview.QBadgeView;

/**
 * Serves as the presenter's TelematicsView, as the SDK's StatusCallback and VehicleStatusListener,
 * and as a click listener; the public fields below are the state shared between these roles and
 * the callbacks.
 */
public class TelematicsMainFragment extends BaseDetailFragment<TelematicsPresenter> implements TelematicsView, StatusCallback, VehicleStatusListener
        , View.OnClickListener{
    /**
     * Static redirect hook that every PatchProxy.proxy call made from the fragment's own methods
     * reads.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Log tag used by every Log call in the fragment and in its anonymous callbacks.
     */
    public static final String TAG = "xyz" + TelematicsMainFragment.class.getSimpleName();

    public GlideImageView carPhotoView;

    public TextView blePairCodeText;

    public TextView bleStateTestText;

    public LoadingButton loadingButton;

    public View chargeIconContainer;

    public TextView chargePowerText;
    public TextView chargeTimeText;
    public TextView nameTextView;
    public TelematicsButtonView windowButton;
    public TelematicsButtonView controlButtonView;

    public TelematicsButtonView cloudAlbumButton;
    public TelematicsButtonView operationButtonView;
    public TelematicsButtonView serviceStationButton;
    public TelematicsButtonView experienceStoreButton;
    public TelematicsButtonView rightsButton;

    public TelematicsButtonView onlineServiceButton;

    public TextView securityAlarmText;

    public boolean isEngineOn = false;

    public TelematicsOperationView operationView;

    public QueryAuthorizationInfo authorizationInfo;

    public CarG05ActBean activityBean;

    public GlideImageView activityImage;

    public TextView topBarTitle;

    public CockpitOperationDialog cockpitDialog = null;

    public TextView bleStatusText;

    public ImageView carBgImage;
    // 虚拟钥匙
    public MegaVirtualKeyManager virtualKeyManager;
    public MegaVehicleAuthManager authManager;
    public TextView alertView;
    public TextView alertMessageText;
    public TextView vehicleStateText;
    public LottieAnimationView chargeGunAnimationView;
    public LottieAnimationView batteryBeatAnimation;
    public com.airbnb.lottie.d chargingAnimation;
    public com.airbnb.lottie.d chargeGunAnimation;
    public String alarmDeviceId = "";

    public TextView dischargeBatteryText;
    public View beforeChargeStartView;

    public LoadingButton loadingButton2;

    public View bluetoothStatusView;

    // 配对码
    public String pairCode = "";

    public TelematicsOperationView airConditionerOperation;

    public TelematicsOperationView skylightOperation = null;

    public TelematicsOperationView secondOperationView = null;

    public boolean controlEnabled = false;

    public OperationCallback normalDoorCallback;
    public OperationCallback luggageDoorCallback;
    public OperationCallback deviceListener;
    public OperationCallback roofCallback;

    public TelematicsOperationView thirdOperationView;

    public String pendingKey = "";
    // 车辆状态
    public MegaVehicleStatus vehicleStatus;
    public boolean carLocked;
    public boolean chargerLocked;
    public boolean doorWindowsClosed;
    public boolean sunRoofClosed;
    public boolean tailGateClosed;

    public SmartRefreshLayout refreshLayout;
    public AutoWrapLineLayout serviceCarefreeLayout;
    public View chargingIconView;
    public View bluetoothBanner;

    public QBadgeView badgeView;

    public EasyTextView richTextView;

    public List<View> viewList = new ArrayList<>();

    public String guardStatus;

    // 车辆详情对象
    public MegaVehicleInfo vehicleInfo;
    public String vehicleId;
    // 车辆列表
    public List<MegaVehicleInfo> vehicleInfoList;

    public int selectedIndex = 0;


    /**
     * 车辆配置
     */
    public MegaVehicleConfiguration vehicleConfiguration;
    /**
     * 车辆对象
     */
    public MegaVehicle vehicle;

    /**
     * Read by the DISCONNECTED branch of bleStateCallback, which falls back to setLockView(false)
     * while this is null.
     */
    public MegaBleControlManager bleControlManager;

    public String carModelId;

    public String authType = "";

    public boolean refreshEnabled = true;
    /**
     * Factory that builds a fragment with no arguments, unless a redirect supplies the instance
     * instead.
     */
    public static TelematicsMainFragment newInstance() {
        // Because the method is static, null is passed as the receiver and true marks the call as
        // static.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13081, new Class[0], TelematicsMainFragment.class);
        if (result.isSupported) {
            return (TelematicsMainFragment) result.result;
        }
        return new TelematicsMainFragment();
    }

    /**
     * 停止监听车辆状态
     */
    public final void stopStatusMonitor() {
        // Returns at once when a redirect handles this call.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13095, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // With no vehicle set there is no scheduled status service to stop, so the call is
        // silently ignored.
        if (vehicle == null) {
            return;
        }

        // The stop request is asynchronous and its outcome is only logged, so callers get no
        // signal of success or failure.
        vehicle.stopScheduledGetVehicleStatusService(new MegaNormalCallback() {
            // Each anonymous callback carries its own redirect hook, separate from the fragment's
            // static one.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void done(MegaException exception) {
                if (PatchProxy.proxy(new Object[]{exception}, this, changeQuickRedirect, false, 13257, new Class[]{MegaException.class}, Void.TYPE).isSupported) {
                    return;
                }

                // A non-null exception means the stop failed; both outcomes are logged at error
                // level so they show up in the same log filter.
                if (exception != null) {
                    Log.e(TAG, "停止监听车辆状态失败\n" + exception.toString());
                } else {
                    Log.e(TAG, "停止监听车辆状态成功");
                }
            }
        });
    }

    /**
     * 解锁充电枪
     */
    public final void unlockCharger() {
        // The redirect check comes first, then the null check, so with no vehicle the button gets
        // no progress change and no message is shown.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13163, new Class[0], Void.TYPE).isSupported) {
            return;
        } else if (vehicle != null) {
            // onRunning calls loadingButton.a(), while onError, onFinish and onSuccess each call
            // loadingButton.b(); only onSuccess hides the button and refreshes the status.
            vehicle.unlockCharger(new ChargerUnlockCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onError(MegaException exception ,String message) {
                    if (PatchProxy.proxy(new Object[]{exception,message}, this, changeQuickRedirect, false, 13277, new Class[]{MegaException.class,String.class}, Void.TYPE).isSupported) {
                        return;
                    }


                    loadingButton.b();
                    // The toast text is the message string handed over by the SDK, so the wording
                    // of the error comes from the SDK rather than from this screen.
                    ToastUtil.showToast(getActivity(),message);
                }

                @Override
                public void onFinish() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13278, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }

                    loadingButton.b();
                }

                @Override
                public void onRunning() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13276, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }

                    loadingButton.a();
                }

                @Override
                public void onSuccess() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13279, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }

                    // Success is logged at error level, matching the other log calls in this
                    // class.
                    Log.e(TAG, "成功执行逻辑...");
                    // Hides the button but keeps its space in the layout; the VdsAgent call that
                    // follows reports the same visibility change to the GrowingIO SDK.
                    loadingButton.setVisibility(View.INVISIBLE);
                    VdsAgent.onSetViewVisibility(loadingButton, View.INVISIBLE);
                    loadingButton.b();
                    // Confirms the unlock to the user through a dialog, after the button has been
                    // hidden.
                    LoadingDialogUtils.show(getContext(), "充电枪已解锁");
                    // 操作成功之后,手动调用一次onRefreshStatus状态刷新
                    onRefreshStatus();
                }
            });
        }
    }


    // 配对码回调：记录并显示配对码
    public MegaResponseCallback<String> pairCodeCallback = new MegaResponseCallback<String>() {
        // Separate redirect hook for this callback object.
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void done(String pairCode, MegaException exception) {
            if (PatchProxy.proxy(new Object[]{pairCode, exception}, this, changeQuickRedirect, false, 13224, new Class[]{String.class, MegaException.class}, Void.TYPE).isSupported) {
                return;
            }

            Log.i(TAG, "配对码: " + pairCode);
            // Stored in the field before the UI task is queued, so the field holds the new code
            // even when the text view is gone; the exception argument is never examined, so
            // whatever value arrives is stored and shown.
            TelematicsMainFragment.this.pairCode = pairCode;
            // The text update and copyToClipboard run inside an RxTask; the pairCode used inside
            // is the callback parameter, which holds the same value as the field just set.
            RxExecutor.submit(new RxTask<Boolean>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public Boolean execute() {
                    // Unlike the void methods, a redirected execute returns the redirect's Boolean
                    // result instead of running the body.
                    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13225, new Class[0], Boolean.class);
                    if (result.isSupported) {
                        return (Boolean) result.result;
                    }

                    // A null text view skips both the label update and the clipboard copy, so the
                    // code is then only kept in the field and the log.
                    if (blePairCodeText == null) {
                        return true;
                    }
                    blePairCodeText.setText("配对代码: " + pairCode);
                    copyToClipboard(pairCode);
                    return true;
                }

            });

        }

    };

    // 扫描状态日志上次输出的时间
    public long lastScanLogTime = 0L;

    /**
     * Handles each Bluetooth state report through independent checks for BONDING, READY, BONDED
     * and DISCONNECTED; after those, a label update is always queued and the state is logged, with
     * SCANNING logs rate-limited.
     */
    public MegaResponseCallback<BleState> bleStateCallback = new MegaResponseCallback<BleState>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void done(BleState state, MegaException exception) {
            if (PatchProxy.proxy(new Object[]{state, exception}, this, changeQuickRedirect, false, 13226, new Class[]{BleState.class, MegaException.class}, Void.TYPE).isSupported) {
                return;
            }

            // The reported description is checked against BONDING's, and isBleConnectActivityTop
            // is then called directly inside the callback rather than through RxExecutor.
            if(state != null && state.getDescription() == BleState.BONDING.description){
                isBleConnectActivityTop();
            }

            if (state !=null && state.getDescription() == BleState.READY.description) {
                // 设备准备完毕
                setLockView(true);
                RxExecutor.submit(new RxTask<Boolean>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public Boolean execute() {
                        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13227, new Class[0], Boolean.class);
                        if (result.isSupported) {
                            return (Boolean) result.result;
                        }

                        if (blePairCodeText == null) {
                            return true;
                        }
                        blePairCodeText.setText("");
                        return true;
                    }

                });
            }
            // BONDED only clears the pair code text; unlike READY and DISCONNECTED it leaves the
            // lock view as it was.
            if (state !=null && state.getDescription() == BleState.BONDED.description) {
                RxExecutor.submit(new RxTask<Boolean>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public Boolean execute() {
                        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13228, new Class[0], Boolean.class);
                        if (result.isSupported) {
                            return (Boolean) result.result;
                        }

                        if (blePairCodeText == null) {
                            return true;
                        }
                        blePairCodeText.setText("");
                        return true;
                    }

                });
            }

            // DISCONNECTED clears the second loading button, the pair code text and recomputes the
            // lock view, all inside one queued task.
            if (state !=null && state.getDescription() == BleState.DISCONNECTED.description) {
                RxExecutor.submit(new RxTask<Boolean>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public Boolean execute() {
                        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13229, new Class[0], Boolean.class);
                        if (result.isSupported) {
                            return (Boolean) result.result;
                        }

                        // loadingButton2 and blePairCodeText can be null when the view is not yet
                        // built or already destroyed.
                        if (loadingButton2 != null) {
                            loadingButton2.b();
                        }
                        if (blePairCodeText != null) {
                            blePairCodeText.setText("");
                        }
                        // The lock view follows isDeviceReady as read when the task runs, which
                        // can differ from the device state at the moment the DISCONNECTED report
                        // arrived.
                        if (bleControlManager == null) {
                            setLockView(false);
                        } else {
                            setLockView(bleControlManager.isDeviceReady());
                        }
                        return true;
                    }

                });
            }

            // This update is submitted for every callback, and skips a null state or a missing
            // text view.
            RxExecutor.submit(new RxTask<Boolean>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public Boolean execute() {
                    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13230, new Class[0], Boolean.class);
                    if (result.isSupported) {
                        return (Boolean) result.result;
                    }

                    if (state == null || bleStateTestText == null) {
                        return true;
                    }
                    // Shows the raw description string of whatever state arrived, including states
                    // that none of the branches above handle.
                    bleStateTestText.setText(state.getDescription());

                    return true;
                }

            });

            // 扫描状态最多每 60 秒记录一次日志
            if (state !=null && state.getDescription() == BleState.SCANNING.description) {
                long now = TimeUtils.currentTimeMillis();
                // Starting from 0, the first SCANNING report is logged once the clock reads at
                // least 60000 ms; if that log happens at 1,000,000 the next one waits until
                // 1,060,000, and reports in between are dropped.
                if(now - lastScanLogTime >= 60000L) {
                    lastScanLogTime = now;
                    Log.e(TAG,"bleState : " + state.getDescription());
                }
            }else {
                // Every other state is logged on each report with no rate limit, and a null state
                // is logged as the text null.
                Log.e(TAG,"bleState : " + (state == null ? null : state.getDescription()));
            }
        }
    };

}

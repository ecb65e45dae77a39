/*
 * Drives a vehicle's telematics home screen: it reads status, security warnings, phone-key state
 * and Bluetooth scan results from the MegaVehicle SDK objects and reflects them in badges, text,
 * buttons and new screens. Most methods start an SDK call and finish the work in an anonymous
 * callback, which reads and writes the fragment's fields through static accessors on
 * TelematicsMainFragment. The fields vehicle, vehicleInfo, virtualKeyManager and bleControlManager
 * are shared state that several methods dereference, so they must be set before those methods run.
 * checkVirtualKeyStatus stores the virtualKeyManager that openVirtualKey and fetchVirtualKey later
 * use. Each method and callback first asks PatchProxy whether a loaded patch replaces it.
 */
package com.rentafen.car.telematics.fragment;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.bigkoo.imageloader.GlideImageView;
import com.bigkoo.katafoundation.activity.BaseActivity;
import com.bigkoo.katafoundation.fragment.BaseDetailFragment;
import com.lanrifen.commonui.dialog.LoadingDialog;
import com.lanrifen.commonui.richtext.easytext.widget.EasyTextView;
import com.lanrifen.commonui.textview.SpanTextBuilder;
import com.lanrifen.commonui.widget.LoadingButton;
import com.rentafen.car.ColorRes;
import com.rentafen.car.StringRes;
import com.rentafen.car.carpurchase.activity.BlindRushBuyActivity;
import com.rentafen.car.telematics.TelematicsManager;
import com.rentafen.car.telematics.activity.ActivateVirtualKeyActivity;
import com.rentafen.car.telematics.activity.SearchVehicleMapActivity;
import com.rentafen.car.telematics.activity.VirtualKeyManagementActivity;
import com.rentafen.car.telematics.callback.OperationCallback;
import com.rentafen.car.telematics.callback.StatusCallback;
import com.rentafen.car.telematics.callback.VehicleStatusListener;
import com.rentafen.car.telematics.dialog.CockpitOperationDialog;
import com.rentafen.car.telematics.iview.TelematicsView;
import com.rentafen.car.telematics.presenter.TelematicsPresenter;
import com.rentafen.car.telematics.view.TelematicsButtonView;
import com.rentafen.toolkit.network.NetworkUtils;
import com.rentafen.toolkit.router.ARouterManager;
import com.rentafen.toolkit.rx.RxExecutor;
import com.rentafen.toolkit.rx.RxTask;
import com.rentafen.toolkit.rx.RxTimer;
import com.rentafen.toolkit.theme.ThemeUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dalviren.map.api.model.HLatLng;
import com.pribenia.megasdk.api.auth.MegaVehicleAuthManager;
import com.pribenia.megasdk.api.common.callback.MegaException;
import com.pribenia.megasdk.api.common.callback.MegaNormalCallback;
import com.pribenia.megasdk.api.common.callback.MegaResponseCallback;
import com.pribenia.megasdk.api.vehicle.MegaBleControlManager;
import com.pribenia.megasdk.api.vehicle.MegaVehicle;
import com.pribenia.megasdk.api.vehicle.MegaVirtualKeyManager;
import com.pribenia.megasdk.api.vehicle.ble.MegaBleDevice;
import com.pribenia.megasdk.api.vehicle.callback.MegaVehicleStatusCallback;
import com.pribenia.megasdk.api.vehicle.entity.MegaVehicleInfo;
import com.pribenia.megasdk.api.vehicle.entity.MegaVehicleStatus;
import com.pribenia.megasdk.api.vehicle.entity.control.WarningEvent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.mars.xlog.Log;

import java.util.List;

import q.rorbin.badgeview.QBadgeView;

/**
 * Acts as the TelematicsView given to TelematicsPresenter, and onReload and showLoading below
 * belong to that contract; it also implements the status, vehicle-listener and click interfaces so
 * it can be registered for those callbacks directly.
 */
public class TelematicsMainFragment extends BaseDetailFragment<TelematicsPresenter>
        implements TelematicsView, StatusCallback, VehicleStatusListener, View.OnClickListener {

    /**
     * Redirect that PatchProxy.proxy checks at the top of each method; when a loaded patch reports
     * a call as supported, the method returns at once (or returns the patch's result) and skips
     * its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = "xyz" + TelematicsMainFragment.class.getSimpleName();

    public View chargeIconContainer;
    public ImageView carBgImage;
    public LoadingButton loadingButton;
    public boolean tailGateClosed;
    public OperationCallback roofCallback;
    public OperationCallback deviceListener;
    public OperationCallback normalDoorCallback;
    public OperationCallback luggageDoorCallback;
    public com.airbnb.lottie.d chargingAnimation;
    public com.airbnb.lottie.d chargeGunAnimation;
    public GlideImageView activityImage;
    public MegaVehicle vehicle;
    public MegaVirtualKeyManager virtualKeyManager;     //手机钥匙管理器
    public MegaVehicleAuthManager authManager;         //授权管理器
    public MegaBleControlManager bleControlManager;    //蓝牙连接管理器
    /**
     * Must equal "1" for refreshSecurityRedDot to query warnings; any other value, including null,
     * takes the branch that clears the red dot.
     */
    public String guardStatus;
    public String vehicleId;
    public QBadgeView badgeView;//Hycan安防异常点
    public MegaVehicleInfo vehicleInfo;
    public TelematicsButtonView cloudAlbumButton;
    public TelematicsButtonView windowButton;
    public SmartRefreshLayout refreshLayout;
    public TextView securityAlarmText;   //安防状态
    public EasyTextView bleNoticeText;
    public LoadingButton loadingButton2;
    public View chargingIconView;
    public String vin = "";
    public String alarmDeviceId = "";     //当前报警状态
    /**
     * Starts as "" so the equals call in refreshSecurityRedDot works before a grant type is known;
     * the value "guest_auth" suppresses the warning lookup.
     */
    public String authType = "";
    public CockpitOperationDialog cockpitOperationDialog = null;
    public String statusMessage = "";

    /**
     * Shows or clears the security red dot, the alarm text and alarmDeviceId, and posts
     * "dalviren_security_warn" or "dalviren_security_safe" to the presenter so other listeners
     * learn the result.
     */
    public final void refreshSecurityRedDot() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13148, new Class[0], void.class).isSupported) {
            return;
        }
        Log.i(TAG, "getDalvirenSecurityRedDot guardStatus: " + guardStatus);
        Log.i(TAG, "getDalvirenSecurityRedDot:currentGrantTpe= " + authType);
        //防盗阀门生效才展示防盗红点
        if (vehicle != null && "1".equals(guardStatus) && !authType.equals("guest_auth")) {
            // The result arrives later in done(), so the views are not updated when this method
            // returns.
            vehicle.getCurrentWarningEvents(new MegaResponseCallback<List<WarningEvent>>() {
                public static ChangeQuickRedirect changeQuickRedirect;
                // Latest sample time seen in this response; a new callback is built on every
                // refresh, so it starts again at 0.0 each time.
                public double lastSampleTime = 0.0;

                @Override
                public void done(List<WarningEvent> warningEvents, MegaException e) {
                    if (PatchProxy.proxy(new Object[]{warningEvents, e}, this, changeQuickRedirect, false, 13233,
                            new Class[]{List.class, MegaException.class}, void.class).isSupported) {
                        return;
                    }
                    // The count is reset before counting so repeated refreshes do not add onto the
                    // previous total.
                    TelematicsMainFragment.setWarningCount(TelematicsMainFragment.this, 0);
                    if (warningEvents != null && warningEvents.size() != 0) {
                        for (WarningEvent warningEvent : warningEvents) {
                            // Only events whose status is "occurring" are counted; status must not
                            // be null, since equals is called on it.
                            if (warningEvent.status.equals("occurring")) {
                                TelematicsMainFragment.incrementWarningCount(TelematicsMainFragment.this);
                                // sampleTime must parse as a number; for occurring events with
                                // times "100" and "250", the count ends at 2 and alarmDeviceId
                                // holds the eventType of the "250" event.
                                double newTime = Double.parseDouble(warningEvent.sampleTime);
                                double previousTime = lastSampleTime;
                                // 0.0 means no time recorded yet, so the first occurring event
                                // always sets alarmDeviceId, and an event whose own time is 0 is
                                // replaced by the next occurring one.
                                if (previousTime == 0.0) {
                                    lastSampleTime = newTime;
                                    TelematicsMainFragment.setAlarmDeviceId(TelematicsMainFragment.this, warningEvent.eventType);
                                    continue;
                                }
                                //保证展示最新的告警
                                if (newTime > previousTime) {
                                    lastSampleTime = newTime;
                                    TelematicsMainFragment.setAlarmDeviceId(TelematicsMainFragment.this, warningEvent.eventType);
                                }
                            }
                        }
                        // A positive count makes the badge visible (0 is View.VISIBLE), shows the
                        // count on it and hands over to showWarningState.
                        if (TelematicsMainFragment.getWarningCount(TelematicsMainFragment.this) > 0) {
                            View badge = TelematicsMainFragment.getBadgeView(TelematicsMainFragment.this);
                            badge.setVisibility(0);
                            VdsAgent.onSetViewVisibility(badge, 0);
                            TelematicsMainFragment.getBadgeView(TelematicsMainFragment.this)
                                    .c(TelematicsMainFragment.getWarningCount(TelematicsMainFragment.this));
                            ((TelematicsPresenter) TelematicsMainFragment.getPresenterForWarnings(TelematicsMainFragment.this)).post("dalviren_security_warn");
                            TelematicsMainFragment.showWarningState(TelematicsMainFragment.this);
                        } else {
                            View badge = TelematicsMainFragment.getBadgeView(TelematicsMainFragment.this);
                            badge.setVisibility(8);
                            VdsAgent.onSetViewVisibility(badge, 8);
                            TextView alarmText = TelematicsMainFragment.getSecurityAlarmText(TelematicsMainFragment.this);
                            alarmText.setVisibility(8);
                            VdsAgent.onSetViewVisibility(alarmText, 8);
                            TelematicsMainFragment.setAlarmDeviceId(TelematicsMainFragment.this, "");
                            ((TelematicsPresenter) TelematicsMainFragment.getPresenterForClearedWarnings(TelematicsMainFragment.this)).post("dalviren_security_safe");
                        }
                        return;
                    }
                    // Reached for a null or empty list, including when the call failed with an
                    // exception, since e is not checked; the badge count is also set to 0 here.
                    TelematicsMainFragment.setAlarmDeviceId(TelematicsMainFragment.this, "");
                    TextView alarmText = TelematicsMainFragment.getSecurityAlarmText(TelematicsMainFragment.this);
                    alarmText.setVisibility(8);
                    VdsAgent.onSetViewVisibility(alarmText, 8);
                    TelematicsMainFragment.getBadgeView(TelematicsMainFragment.this).c(0);
                    View badge = TelematicsMainFragment.getBadgeView(TelematicsMainFragment.this);
                    badge.setVisibility(8);
                    VdsAgent.onSetViewVisibility(badge, 8);
                    ((TelematicsPresenter) TelematicsMainFragment.getPresenterForNoWarnings(TelematicsMainFragment.this)).post("dalviren_security_safe");
                }
            });
        } else {
            // Reached when there is no vehicle, guardStatus is not "1", or the user is a guest.
            // The UI and alarmDeviceId are cleared and "dalviren_security_safe" is posted.
            View badge = badgeView;
            badge.setVisibility(8);
            VdsAgent.onSetViewVisibility(badge, 8);
            presenter.post("dalviren_security_safe");
            TextView alarmText = securityAlarmText;
            alarmText.setVisibility(8);
            VdsAgent.onSetViewVisibility(alarmText, 8);
            alarmDeviceId = "";
        }
    }

    /**
     * Reloading is delegated to refreshData.
     */
    @Override
    public void onReload() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13131, new Class[0], void.class).isSupported) {
            return;
        }
        refreshData();
    }

    /**
     * Fetches the current vehicle status and applies it through applyVehicleStatusOption; with no
     * vehicle it only calls refreshLayout.e() and logs.
     */
    public final void refreshVehicleStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13120, new Class[0], void.class).isSupported) {
            return;
        }
        MegaVehicle currentVehicle = vehicle;
        if (currentVehicle == null) {
            refreshLayout.e();
            Log.e(TAG, "MegaVehicle fail: mMegaVehicle = null");
            return;
        }
        currentVehicle.getVehicleStatus(new MegaVehicleStatusCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void done(MegaVehicleStatus status, MegaException e) {
                if (PatchProxy.proxy(new Object[]{status, e}, this, changeQuickRedirect, false, 13206,
                        new Class[]{MegaVehicleStatus.class, MegaException.class}, void.class).isSupported) {
                    return;
                }
                // Called before the error check, so it runs on failure as well as success, just as
                // in the null-vehicle branch above.
                refreshLayout.e();
                if (e != null) {
                    Log.e(TelematicsMainFragment.logTag(), "getVehicleStatus = " + e.toString());
                    return;
                }
                // The status is applied inside an RxTask run by RxExecutor, with false as the
                // option flag; the task's Boolean result is always true unless a patch supplies
                // another.
                RxExecutor.run(new RxTask<Boolean>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public Boolean call() {
                        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                                13207, new Class[0], Boolean.class);
                        if (result.isSupported) {
                            return (Boolean) result.result;
                        }
                        TelematicsMainFragment.applyVehicleStatusOption(TelematicsMainFragment.this, status, false);
                        return true;
                    }
                });
            }
        });
    }

    /**
     * Asks the stored virtualKeyManager to fetch the phone key with an empty argument; it must
     * already be set, and failures are only logged.
     */
    public final void fetchVirtualKey() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13125, new Class[0], void.class).isSupported) {
            return;
        }
        virtualKeyManager.getVirtualKey("", new MegaNormalCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void done(MegaException e) {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 13212,
                        new Class[]{MegaException.class}, void.class).isSupported) {
                    return;
                }
                if (e != null) {
                    Log.e(TelematicsMainFragment.logTag(), "getVirtualKey 异常处理:" + e.toString());
                }
            }
        });
    }

    //车主进入手机钥匙管理或激活，被授权人进入手机钥匙管理
    public final void openVirtualKey() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13128, new Class[0], void.class).isSupported) {
            return;
        }
        // vehicleInfo must be set before this is called, as isOwner is read without a null check.
        if (vehicleInfo.isOwner) {
            MegaVirtualKeyManager manager = virtualKeyManager;
            if (manager == null) {
                Log.e(TAG, "手机钥匙管理器未初始化");
                return;
            }
            manager.getVirtualKeyEnableStatus(new MegaResponseCallback<Boolean>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void done(Boolean virtualKeyEnabled, MegaException e) {
                    if (PatchProxy.proxy(new Object[]{virtualKeyEnabled, e}, this, changeQuickRedirect, false, 13214,
                            new Class[]{Boolean.class, MegaException.class}, void.class).isSupported) {
                        return;
                    }
                    if (e != null) {
                        Log.e(TelematicsMainFragment.logTag(),
                                "getVirtualKeyEnableStatus 异常处理:" + e.toString());
                        return;
                    }
                    // An owner whose phone key is enabled goes to key management; otherwise the
                    // activation screen opens with 0 as its second argument.
                    if (virtualKeyEnabled) {
                        VirtualKeyManagementActivity.launch(TelematicsMainFragment.this.getActivity());
                    } else {
                        ActivateVirtualKeyActivity.launch(TelematicsMainFragment.this, 0);
                    }
                }
            });
        } else {
            // Non-owners skip the enable-status query and go to the management route with
            // "isVistor" set to true.
            Intent intent = new Intent();
            intent.putExtra("isVistor", true);
            ARouterManager.getInstance().startARActivityPble("/car/VirtualKeyManagementActivity", intent);
        }
    }

    // 检查授权
    public final void checkVirtualKeyStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13124, new Class[0], void.class).isSupported) {
            return;
        }
        // vehicle must be non-null here; the manager comes back asynchronously in done().
        vehicle.getVirtualKeyManager(new MegaResponseCallback<MegaVirtualKeyManager>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void done(MegaVirtualKeyManager manager, MegaException e) {
                if (PatchProxy.proxy(new Object[]{manager, e}, this, changeQuickRedirect, false, 13210,
                        new Class[]{MegaVirtualKeyManager.class, MegaException.class}, void.class).isSupported) {
                    return;
                }
                // On failure nothing is stored, so virtualKeyManager keeps its earlier value.
                if (e != null) {
                    return;
                }
                // The manager is stored before the network check, so it is available to
                // openVirtualKey and fetchVirtualKey even when offline.
                TelematicsMainFragment.setVirtualKeyManager(TelematicsMainFragment.this, manager);
                // Without a network connection the method stops after storing the manager.
                if (NetworkUtils.isConnected(TelematicsMainFragment.this.getActivity())) {
                    if (TelematicsMainFragment.getVehicleInfo(TelematicsMainFragment.this).isOwner) {
                        TelematicsMainFragment.getVirtualKeyManager(TelematicsMainFragment.this)
                                .getVirtualKeyEnableStatus(new MegaResponseCallback<Boolean>() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void done(Boolean aBoolean, MegaException e) {
                                if (PatchProxy.proxy(new Object[]{aBoolean, e}, this, changeQuickRedirect, false, 13211,
                                        new Class[]{Boolean.class, MegaException.class}, void.class).isSupported) {
                                    return;
                                }
                                if (e != null) {
                                    Log.e(TelematicsMainFragment.logTag(),
                                            "getVirtualKeyEnableStatus 异常处理:" + e.toString());
                                    return;
                                }
                                Log.i(TelematicsMainFragment.logTag(), "getVirtualKeyEnableStatus aBoolean: " + aBoolean);
                                // Activation starts for an owner only when the key is enabled and
                                // no key already exists on the Bluetooth manager; a disabled key
                                // leads to no action.
                                if (aBoolean) {
                                    if (TelematicsMainFragment.getBleControlManager(TelematicsMainFragment.this) != null
                                            && TelematicsMainFragment.getBleControlManager(TelematicsMainFragment.this).isVirtualKeyExist()) {
                                        Log.i(TelematicsMainFragment.logTag(), "车主手机钥匙已存在");
                                    } else {
                                        TelematicsMainFragment.openVirtualKeyActivation(TelematicsMainFragment.this); // 车主开始
                                    }
                                }
                            }
                        });
                    } else if (TelematicsMainFragment.getBleControlManager(TelematicsMainFragment.this) != null
                            && TelematicsMainFragment.getBleControlManager(TelematicsMainFragment.this).isVirtualKeyExist()) {
                        Log.i(TelematicsMainFragment.logTag(), "被授权人手机钥匙已存在");
                    } else {
                        TelematicsMainFragment.openVirtualKeyActivation(TelematicsMainFragment.this); // 被授权人开始
                    }
                }
            }
        });
    }

    @Override
    public void showLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13141, new Class[0], void.class).isSupported) {
            return;
        }
        // The host activity must be a BaseActivity, otherwise this cast throws ClassCastException.
        LoadingDialog.show((BaseActivity) getActivity());
    }

    public void openBlindRushBuy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13172, new Class[0], void.class).isSupported) {
            return;
        }
        // Opens the blind rush-buy screen from the host activity.
        BlindRushBuyActivity.start(getActivity());
    }

    //先打开地图，然后显示车的位置
    public final void locateVehicle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13107, new Class[0], void.class).isSupported) {
            return;
        }
        // The map is opened from the permission callback, so it comes after the permission check
        // finishes.
        TelematicsManager.getInstance().checkPermission(getActivity(), new MegaNormalCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void done(MegaException e) {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 13193,
                        new Class[]{MegaException.class}, void.class).isSupported) {
                    return;
                }
                // The map opens only when a vehicle status with positionStatus is held, using its
                // latitude, longitude and heading; otherwise nothing happens.
                if (TelematicsMainFragment.getVehicleStatus(TelematicsMainFragment.this) != null
                        && TelematicsMainFragment.getVehicleStatus(TelematicsMainFragment.this).positionStatus != null) {
                    HLatLng location = new HLatLng(TelematicsMainFragment.getVehicleStatus(TelematicsMainFragment.this).positionStatus.latitude,
                            TelematicsMainFragment.getVehicleStatus(TelematicsMainFragment.this).positionStatus.longitude);
                    SearchVehicleMapActivity.start(TelematicsMainFragment.this.getActivity(), location,
                            TelematicsMainFragment.getVehicleStatus(TelematicsMainFragment.this).positionStatus.heading);
                }
            }
        });
    }

    //扫描蓝牙
    public final void startBleScan(boolean manualConnect) {
        // manualConnect is passed to PatchProxy as a Byte of 1 or 0, matching the boolean
        // parameter type.
        if (PatchProxy.proxy(new Object[]{new Byte(manualConnect ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13137,
                new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        // With no Bluetooth manager the method returns before any loading state or timer starts.
        if (bleControlManager == null) {
            return;
        }
        Log.e(TAG, "开始扫描蓝牙: ");
        Log.e(TAG, "已经拿到mPareCode: " + this.vin);
        // Any existing Bluetooth connection is dropped before scanning, and the button shows
        // loading until the timeout or a later stop.
        disconnectBluetooth();
        loadingButton2.startLoading();
        // 15秒内未扫描到车辆则提示
        RxTimer.start(15000L, new RxTimer.TimeoutCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onTimeout(long time) {
                if (PatchProxy.proxy(new Object[]{new Long(time)}, this, changeQuickRedirect, false, 13219,
                        new Class[]{long.class}, void.class).isSupported) {
                    return;
                }
                Log.e(TelematicsMainFragment.logTag(), "请靠近车辆再试:");
                TelematicsMainFragment.getScanButton(TelematicsMainFragment.this).stopLoading();
                if (manualConnect) {
                    TelematicsMainFragment.this.showToast("请靠近车辆再试");
                }
            }
        });
        bleControlManager.scanDevice(new MegaResponseCallback<MegaBleDevice>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void done(MegaBleDevice megaBleDevice, MegaException e) {
                if (PatchProxy.proxy(new Object[]{megaBleDevice, e}, this, changeQuickRedirect, false, 13220,
                        new Class[]{MegaBleDevice.class, MegaException.class}, void.class).isSupported) {
                    return;
                }
                Log.e(TelematicsMainFragment.logTag(), "扫描megaBleDevice: " + megaBleDevice);
                if (e != null) {
                    Log.e(TelematicsMainFragment.logTag(), "scanDevice e=" + e.toString());
                    return;
                }
                // Errors and null devices return before RxTimer.cancel(), so the 15-second timeout
                // still runs and reports in those cases.
                if (megaBleDevice == null) {
                    Log.e(TelematicsMainFragment.logTag(), "扫描码mac: " + megaBleDevice);
                    return;
                }
                Log.e(TelematicsMainFragment.logTag(), "扫描码mac: " + megaBleDevice.mac);
                Log.e(TelematicsMainFragment.logTag(), "扫描码isPaired: " + megaBleDevice.isPaired);
                // Cancelled as soon as a device is returned, before deciding whether to connect.
                RxTimer.cancel();
                // Paired devices connect on any scan; unpaired devices connect only on a manual
                // scan, and an automatic scan leaves them unconnected.
                if (megaBleDevice.isPaired) {
                    Log.e(TelematicsMainFragment.logTag(), "扫描码到: 已经配对，自动连接");
                    TelematicsMainFragment.connectPairedDevice(TelematicsMainFragment.this);
                } else if (manualConnect) {
                    Log.e(TelematicsMainFragment.logTag(), "扫描码到: 未配对，手动连接");
                    TelematicsMainFragment.connectPairedDevice(TelematicsMainFragment.this);
                } else {
                    Log.e(TelematicsMainFragment.logTag(), "扫描码到: 未配对，暂未连接");
                }
            }
        });
    }

    public final void initBleNotice() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13083, new Class[0], void.class).isSupported) {
            return;
        }
        // The notice text is the ble_notices string followed by ble_jinru, which gets the theme's
        // primary color and a clickable span.
        SpanTextBuilder builder = new SpanTextBuilder();
        builder.append(getString(StringRes.ble_notices));
        builder.appendWithSpans(getString(StringRes.ble_jinru),
                new Object[]{new ForegroundColorSpan(ThemeUtils.getColor(currContext, ColorRes.primary)),
                new ClickableSpan() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void updateDrawState(TextPaint paint) {
                if (PatchProxy.proxy(new Object[]{paint}, this, changeQuickRedirect, false, 13208,
                        new Class[]{TextPaint.class}, void.class).isSupported) {
                    return;
                }
                paint.setUnderlineText(false);
            }

            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
            }
        }});
        // The finished span text is placed on bleNoticeText.
        bleNoticeText.setText(builder);
    }
}

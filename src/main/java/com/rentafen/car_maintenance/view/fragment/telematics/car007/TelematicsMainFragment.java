package com.rentafen.car_maintenance.view.fragment.telematics.car007;

import android.Manifest;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.bigkoo.imageloader.progress.GlideApp;
import com.bigkoo.katafoundation.activity.BaseActivity;
import com.bigkoo.katafoundation.fragment.BaseDetailFragment;
import com.bigkoo.katafoundation.manager.AppManager;
import com.bigkoo.katafoundation.util.BaseAlertDialogFragment;
import com.bigkoo.katafoundation.util.BaseDialogFragment;
import com.bumptech.glide.Glide;
import com.lanrifen.business.common.activity.CarPlateGetActivity;
import com.lanrifen.business.common.activity.RoadAssistanceActivity;
import com.lanrifen.business.common.model.BannerConfig07DataBean;
import com.lanrifen.business.common.model.CarHomeBean;
import com.lanrifen.business.common.model.CarUseMenuListModel;
import com.lanrifen.business.common.model.PowerPlateIntent;
import com.lanrifen.business.power.activity.OneKeyPowerMainActivity;
import com.lanrifen.business.power.activity.PowerOrderDetailActivity;
import com.lanrifen.common.bean.CarG05ActBean;
import com.lanrifen.common.bean.JumpUrlContentBean;
import com.lanrifen.common.bean.JumpUrlParamBean;
import com.lanrifen.common.bean.LocalNavigationMessage;
import com.lanrifen.common.bean.ScreenEnum;
import com.lanrifen.common.burypoint.BuryPointUtil;
import com.lanrifen.common.communication.CustomServiceUtils;
import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.common.router.LocalPageNavigationHandler;
import com.lanrifen.common.router.LocalPageNavigationHandlerV2;
import com.lanrifen.common.utils.AppConfigUtils;
import com.lanrifen.common.utils.CarSPUtil;
import com.lanrifen.common.utils.ColorPicUtils;
import com.lanrifen.common.utils.PermissionTipRxTransformer;
import com.lanrifen.common.utils.json.JsonUtils;
import com.lanrifen.commonservice.car.car_maintenance.wrap.CarMaintenanceWrapService;
import com.lanrifen.commonservice.car.model.PowerSimpleInfo;
import com.lanrifen.commonservice.login.wrap.LoginWrapService;
import com.lanrifen.commonservice.rn.wrap.ReactNativeWrapService;
import com.lanrifen.commonui.JsonUtil;
import com.lanrifen.commonui.dialog.DialogUtil;
import com.lanrifen.commonui.layout.AutoWrapLineLayout;
import com.lanrifen.commonui.qmui.layout.QMUILinearLayout;
import com.lanrifen.commonui.refresh.DefaultClassicsHeader;
import com.lanrifen.commonui.richtext.easytext.widget.EasyTextView;
import com.lanrifen.commonui.textview.Spanny;
import com.lanrifen.commonui.widget.CustomToast;
import com.lanrifen.commonui.widget.LoadingButton;
import com.rentafen.car_maintenance.R;
import com.rentafen.car_maintenance.data.LogTraceTag;
import com.rentafen.car_maintenance.data.ui.CarControlItemType;
import com.rentafen.car_maintenance.helper.LogUploadHelper;
import com.rentafen.car_maintenance.presenter.TelematicsMianPresenter;
import com.rentafen.car_maintenance.telematics007.BlePinCodeRegsterManager;
import com.rentafen.car_maintenance.telematics007.BleStateRegsterManager;
import com.rentafen.car_maintenance.telematics007.ClsUtils;
import com.rentafen.car_maintenance.telematics007.MegaApiManagerKit;
import com.rentafen.car_maintenance.telematics007.NoticeUtils;
import com.rentafen.car_maintenance.telematics007.VehicleDialogUtil;
import com.rentafen.car_maintenance.telematics007.activity.ActivateVirtualKeyActivity;
import com.rentafen.car_maintenance.telematics007.activity.BleConnectActivity;
import com.rentafen.car_maintenance.telematics007.activity.CarUnitedAssistantSettingActivity;
import com.rentafen.car_maintenance.telematics007.activity.CloudAlbumActivity;
import com.rentafen.car_maintenance.telematics007.activity.DalvirenSecurityGuardsActivity;
import com.rentafen.car_maintenance.telematics007.activity.DalvirenSecurityLiveActivity;
import com.rentafen.car_maintenance.telematics007.activity.SearchVehicleMapActivity;
import com.rentafen.car_maintenance.telematics007.activity.SelectCarActivity;
import com.rentafen.car_maintenance.telematics007.activity.VirtualKeyManagementActivity;
import com.rentafen.car_maintenance.telematics007.callback.AppRemoteControlCallback;
import com.rentafen.car_maintenance.telematics007.callback.AppRemoteControlNeedPincodeCallback;
import com.rentafen.car_maintenance.telematics007.callback.FragmentCallback;
import com.rentafen.car_maintenance.telematics007.callback.OperationDialogCallback;
import com.rentafen.car_maintenance.telematics007.dialog.CockpitOperationDialog;
import com.rentafen.car_maintenance.telematics007.iview.ITelematicsMaintView;
import com.rentafen.car_maintenance.telematics007.model.CarGuide;
import com.rentafen.car_maintenance.telematics007.model.MainSeatBean;
import com.rentafen.car_maintenance.telematics007.model.PageComponentConfigModel;
import com.rentafen.car_maintenance.telematics007.services.WidgetService;
import com.rentafen.car_maintenance.telematics007.view.TelematicsButtonView;
import com.rentafen.car_maintenance.telematics007.view.TelematicsOperationView;
import com.rentafen.car_maintenance.utils.CarRouteUtils;
import com.rentafen.car_maintenance.view.wiget.Car07BannerView;
import com.rentafen.toolkit.AntiClickUtils;
import com.rentafen.toolkit.app.VibrateHelp;
import com.rentafen.toolkit.extension.PermissionExtensionKt;
import com.rentafen.toolkit.network.NetWorkUtil;
import com.rentafen.toolkit.router.ARouterManager;
import com.rentafen.toolkit.rx.RxTaskCallBack;
import com.rentafen.toolkit.rx.RxTaskScheduler;
import com.rentafen.toolkit.rx.RxTimerUtil;
import com.rentafen.toolkit.screen.DpPxUtil;
import com.rentafen.toolkit.theme.DayNightManager;
import com.rentafen.toolkit.time.TimeUtils;
import com.rentafen.toolkit.utils.TimeAsyncManager;
import com.google.gson.JsonObject;
import com.dalviren.map.api.IMapUtil;
import com.dalviren.map.api.model.HLatLng;
import com.dalviren.map.base.MapUtilsProxy;
import com.pribenia.megasdk.api.auth.MegaVehicleAuthManager;
import com.pribenia.megasdk.api.auth.callback.MegaVehicleAuthManagerCallback;
import com.pribenia.megasdk.api.common.callback.MegaException;
import com.pribenia.megasdk.api.common.callback.MegaNormalCallback;
import com.pribenia.megasdk.api.common.callback.MegaResponseCallback;
import com.pribenia.megasdk.api.vehicle.MegaBleControlManager;
import com.pribenia.megasdk.api.vehicle.MegaVehicle;
import com.pribenia.megasdk.api.vehicle.MegaVirtualKeyManager;
import com.pribenia.megasdk.api.vehicle.ble.BleAction;
import com.pribenia.megasdk.api.vehicle.ble.BleState;
import com.pribenia.megasdk.api.vehicle.ble.MegaBleDevice;
import com.pribenia.megasdk.api.vehicle.callback.MegaVehicleCallback;
import com.pribenia.megasdk.api.vehicle.callback.MegaVehicleStatusCallback;
import com.pribenia.megasdk.api.vehicle.constant.OperationType;
import com.pribenia.megasdk.api.vehicle.constant.WindowType;
import com.pribenia.megasdk.api.vehicle.entity.MegaVehicleConfiguration;
import com.pribenia.megasdk.api.vehicle.entity.MegaVehicleInfo;
import com.pribenia.megasdk.api.vehicle.entity.MegaVehicleStatus;
import com.pribenia.megasdk.api.vehicle.entity.QueryAuthorizationInfo;
import com.pribenia.megasdk.api.vehicle.entity.control.WarningEvent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mars.xlog.Log;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import q.rorbin.badgeview.QBadgeView;

/**
 * Acts as the presenter's view (ITelematicsMaintView), so presenter results come back through the
 * onXxx and getXxxSuccess methods below. Its onClick dispatches on view id for the header, alert,
 * charge, BLE and entrance views. FragmentCallback and OperationDialogCallback let the cockpit
 * dialog and the host call onRefreshStatus and onConfigBle.
 */
public class TelematicsMainFragment extends BaseDetailFragment<TelematicsMianPresenter>
        implements ITelematicsMaintView, FragmentCallback, OperationDialogCallback, View.OnClickListener {
    /**
     * Evaluates to "xyz" followed by the simple class name. Several status-dump logs in
     * onMegaVehicleStatusUpdate use the literal "TelematicsMainFragment" instead, so filtering on
     * this tag does not catch them.
     */
    public static final String TAG = "xyz" + TelematicsMainFragment.class.getSimpleName();
    public TextView tvTopBarTitle;
    public TelematicsOperationView windows;
    public TelematicsOperationView trunk;
    public TelematicsOperationView louver;
    public TelematicsOperationView lockUnlock;
    public EasyTextView tvBleNotice;
    public TelematicsOperationView airConditionAndSeat;
    public TextView tvAlertMsg;
    public LoadingButton bleLoading;
    public QBadgeView securityMaxBadgeView;
    public String rescuePhone;
    public ImageView ivMore;
    public TextView tvSecurityAlarm;

    public ImageView ivCarGuide;
    //初始为关闭状态
    public boolean isWindownClosed;
    /**
     * Copied from windowStatus.isSunRoofClosed(). clickSunroof sends OPEN when it is true and
     * CLOSE when it is false.
     */
    public boolean isSunRoofClosed;
    public boolean tailgateClosed;//尾门
    /**
     * True when socStatus.chargerLockStatus equals 1. While it is false, operaCharger returns at
     * once and the unlock button is left INVISIBLE.
     */
    public boolean isChargePlugLock;

    /**
     * Colour code of the current vehicle, taken from its info in refreshCarData. showMainPic looks
     * up the car images by this value.
     */
    public String mCurVehicleMtco;

    public TextView tvEstimateChargeTime, tvChargeCurrent, tvChargePower;
    public View beforeChargeStart;
    public View chargingInfo;
    public TextView chargingInfoTitle;
    public LoadingButton tvStopChargeLoading;

    public TextView tvRemainingRange, tvDisChargeBatteryPresent;

    public LottieAnimationView lottieBatteryBeat;

    public LottieAnimationView lottieDisChargeBattery;
    /**
     * Loaded synchronously from assets in initData. If loading throws, they stay null, which is
     * why updateChargeState checks each one before calling setComposition.
     */
    public LottieComposition chargingCop, normalCop;//电池动画

    public TextView blePareCode;

    public View lBluetoothBanner;
    public View tvBluetoothStatus;
    public LinearLayout energyLinearLayout;

    public TextView bleStateTest;

    public Car07BannerView car07BannerView;//广告位
    public TextView tvVehicleState;
    public View chargingStatusView;
    /**
     * Compared against guardSetting.guardStatus. Only this value makes the security button, badge
     * and warning query active.
     */
    public static final String DALVIREN_SECURITY_ENABLE = "1";
    //车辆控制接口
    public MegaVehicle mMegaVehicle;
    /**
     * Latest full status from polling or a one-off fetch, and null until the first one arrives.
     * Click handlers such as clickWindow, clickTail and go2SearchMap do nothing while it is null.
     */
    public MegaVehicleStatus mMegaVehicleStatus;
    //车辆配置信息
    public MegaVehicleConfiguration mMegaVehicleConfig;
    /**
     * updateChargeState sets it to 1 while chargeState is 1 and resets it to 0 in every other
     * case, including a status that lacks soc or exterior data.
     */
    public int mOldChargeStatus = 0;

    public ImageView carBgImage;

    public SmartRefreshLayout smartRefreshLayout;

    /**
     * The four callbacks below are built once in initCallback and reused. A PIN retry hands the
     * same object back to the SDK, so the first attempt and the retry report through the same
     * handlers.
     */
    public AppRemoteControlNeedPincodeCallback unlockDoorCallback;//车门锁
    public AppRemoteControlNeedPincodeCallback unLockLuggageDoorCallback;//尾门
    public AppRemoteControlNeedPincodeCallback openWindowCallback;
    public AppRemoteControlNeedPincodeCallback openLouver;

    /**
     * Null until getBLeControlManager's callback succeeds. While it is null, clickLock falls back
     * to remote control, and bLeCheckState, scanBleDevice and connectDevice return early.
     */
    public MegaBleControlManager mBLeControlManager;
    /**
     * Last pairing code delivered by blePinCodeCallback. It is only logged as present or absent
     * when a scan starts.
     */
    public String mPareCode = "";
    public float PTRRESISTANCE = 2.0f;
    /**
     * True when doorStatus.vehicleLockStatus equals 1. bleOperateCar also flips it itself after a
     * Bluetooth command, so it can run ahead of the next polled status.
     */
    public boolean carLockStatus;
    /**
     * When false, initView skips the pull-to-refresh setup, and onRefreshing never calls
     * finishRefresh.
     */
    public boolean refreshable = true;
    /**
     * Derived from the vehicle configuration's operation switches in
     * getCurrentMegaVehicleForDalviren. Both are passed to CockpitOperationDialog when it is first
     * created.
     */
    public boolean isSupportCopilot = false, isSupportMainSeat = false;
    public boolean lock = false;

    public TelematicsButtonView serviceBtn, cloudAlbum, shop, wd, serviceRight, zxkf, shzf, carOwnerQA, afterSalesBtn;
    public AutoWrapLineLayout serviceCareFree;
    /**
     * Set by onCheckChargingPileIsOpen. initEnergyCarefree appends the one-key power button only
     * while it is true.
     */
    public Boolean isOpenEnergy = false;
    /**
     * Number of warning events with status "occurring" found by the last getDalvirenSecurityRedDot
     * call. It is reset to 0 at the start of every callback.
     */
    public int occurringCount = 0;
    /**
     * Event type of the newest occurring warning, or empty. configSecurityAlarmMsg picks its text
     * from it, and tapping the alarm opens the live page only when it is non-empty.
     */
    public String warnEventType = "";

    /**
     * Grant type of the current authorization, or empty when the vehicle has no authId.
     * "guest_auth" hides the security features, and the settings page receives whether it equals
     * "family_auth".
     */
    public String currentGrantTpe = "";
    /**
     * Cached reference to the cockpit dialog. A fragment found by tag in the activity takes
     * priority, so a dialog restored by the FragmentManager is reused rather than duplicated.
     */
    public CockpitOperationDialog mCockpitOperationDialog = null;
    /**
     * VIN the fragment last set up managers and configuration for. It starts empty, so the first
     * vehicle seen always triggers that setup, and later calls with the same VIN skip it.
     */
    public String mVin = "";

    /**
     * Created and registered with the vehicle only the first time. Repeated visibility changes
     * therefore start and stop the polling service without adding another listener.
     */
    public MegaVehicleStatusCallback megaVehicleStatusCallback = null;
    public NotificationManager mNM;

    public TelematicsButtonView btnSecurityMax;
    /**
     * Guard status from the vehicle configuration. getDalvirenSecurityRedDot queries warnings only
     * when it equals DALVIREN_SECURITY_ENABLE.
     */
    public String guardStatus;
    /**
     * Ordered list of service buttons, rebuilt from scratch by refreshServiceBtn on each call.
     */
    public List<View> mServiceBtnList = new ArrayList<>();
    /**
     * Tag stored on tvAlertMsg while the certification notice is shown. configAlertMsg also uses
     * -1 for no network and 0 for guest authorization, and onClick branches on these three values.
     */
    public int certificationTag = 100;

    public CarG05ActBean mCarG05Act;

    //手机钥匙管理器
    public MegaVirtualKeyManager mVirtualKeyManager;
    //车辆授权管理器
    public MegaVehicleAuthManager mVehicleAuthManger;
    //所选车辆授权详情信息
    public QueryAuthorizationInfo mVehtcleAuthInfo;
    //当前车辆信息
    public MegaVehicleInfo mCurrentMegaVehicleInfo;
    //配对码回调
    public MegaResponseCallback<String> blePinCodeCallback = new MegaResponseCallback<String>() {
        @Override
        public void done(String s, MegaException e) {
            // Stores the code, then on the UI thread shows it and copies it to the clipboard;
            // copyTxt also shows a toast. When blePareCode is not bound yet, the UI step is
            // skipped but mPareCode is still updated.
            Log.i(TAG, "配对码已获取: " + !TextUtils.isEmpty(s));
            mPareCode = s;
            //更新配对码
            RxTaskScheduler.postUiTask(new RxTaskCallBack<Boolean>() {
                @Override
                public Boolean doWork() {
                    if (blePareCode == null) {
                        return true;
                    }
                    blePareCode.setText("配对代码: " + s);
                    copyTxt(s);
                    return true;
                }
            });
        }
    };
    /**
     * Timestamp of the last SCANNING log line, used to write at most one such line per 60,000 ms.
     */
    public long previous = 0;
    /**
     * Receives BLE state changes fanned out by BleStateRegsterManager. Each branch below handles
     * one state; the debug text and the log step run for every non-null state.
     */
    public MegaResponseCallback<BleState> bleStateCallback = new MegaResponseCallback<BleState>() {
        @Override
        public void done(BleState bleState, MegaException e) {
            if (bleState != null && bleState.getDescription() == BleState.BONDING.getDescription()) { //等待配对时检查配对界面是否在前台
                isBleConnectActShow();
            }
            // READY means a usable link, so the banner is hidden and any pairing code still shown
            // is cleared.
            if (bleState != null && bleState.getDescription() == BleState.READY.getDescription()) { //已就绪
                bleBanner(true);
                //清空配对码
                RxTaskScheduler.postUiTask(new RxTaskCallBack<Boolean>() {
                    @Override
                    public Boolean doWork() {
                        if (blePareCode == null) {
                            return true;
                        }
                        blePareCode.setText(
                                ""
                        );
                        return true;
                    }
                });
            }
            if (bleState != null && bleState.getDescription() == BleState.BONDED.getDescription()) { //已绑定
                //清空配对码
                RxTaskScheduler.postUiTask(new RxTaskCallBack<Boolean>() {
                    @Override
                    public Boolean doWork() {
                        if (blePareCode == null) {
                            return true;
                        }
                        blePareCode.setText(
                                ""
                        );
                        return true;
                    }
                });
            }

            // On DISCONNECTED the spinner stops and the code is cleared. The banner follows the
            // manager's own readiness, and it shows when no manager exists yet.
            if (bleState != null && bleState.getDescription() == BleState.DISCONNECTED.getDescription()) {
                RxTaskScheduler.postUiTask(new RxTaskCallBack<Boolean>() {
                    @Override
                    public Boolean doWork() {
                        bleLoading.stopAnim();
                        blePareCode.setText("");
                        if (mBLeControlManager == null) {
                            //无蓝牙管理器时显示蓝牙提示条
                            bleBanner(false);
                        } else {
                            bleBanner(mBLeControlManager.isDeviceReady());
                        }
                        return true;
                    }
                });
            }
            // Always mirrors the state name into bleStateTest, even though initView hides that
            // view.
            RxTaskScheduler.postUiTask(new RxTaskCallBack<Boolean>() {
                @Override
                public Boolean doWork() {
                    if (bleState != null) {
                        bleStateTest.setText(bleState.getDescription());
                    }
                    return true;
                }
            });
            // Example: scanning callbacks at 0 s, 30 s and 61 s log at 0 s and 61 s only, because
            // the 30 s one is 30,000 ms after the last log, below 60,000.
            if (bleState != null && bleState.getDescription() == BleState.SCANNING.getDescription()) {
                //扫描状态回调频繁，间隔超过一分钟才打印
                long timestamp = TimeUtils.getCurTimestamp();
                if (timestamp - previous >= 1000 * 60) {
                    previous = timestamp;
                    Log.e(TAG, "bleState : " + bleState.getDescription());
                }
            } else if (bleState != null) {
                Log.e(TAG, "bleState : " + bleState.getDescription());
            }
        }
    };

    /**
     * Takes no arguments; all state is loaded later through the lifecycle hooks.
     */
    public static TelematicsMainFragment newInstance() {
        TelematicsMainFragment fragment = new TelematicsMainFragment();
        return fragment;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_telematics_main;
    }

    /**
     * Binds the views, sets up pull-to-refresh, and builds the dynamic tile and button groups.
     * Status updates, callbacks and presenter results later use these fields without null checks,
     * so this must run before any of them.
     */
    @Override
    public void initView() {
        tvEstimateChargeTime = findViewById(R.id.tvEstimateChargeTime);
        tvChargeCurrent = findViewById(R.id.tvChargeCurrent);
        tvChargePower = findViewById(R.id.tvChargePower);
        beforeChargeStart = findViewById(R.id.beforeChargeStart);
        chargingInfo = findViewById(R.id.chargingInfo);
        chargingInfoTitle = findViewById(R.id.chargingInfoTitle);
        tvStopChargeLoading = findClickView(R.id.tvStopChargeLoading);
        tvAlertMsg = findClickView(R.id.tvAlertMsg);
        tvSecurityAlarm = findClickView(R.id.tvSecurityAlarm);
        tvTopBarTitle = findClickView(R.id.tvTopBarTitle);
        chargingStatusView = findViewById(R.id.chargingStatusView);
        carBgImage = findViewById(R.id.carBgImage);
        tvDisChargeBatteryPresent = findViewById(R.id.tvDisChargeBatteryPresent);
        tvRemainingRange = findViewById(R.id.tvRemainingRange);
        tvVehicleState = findClickView(R.id.tvVehicleState);
        blePareCode = findViewById(R.id.blePareCode);
        tvBleNotice = findClickView(R.id.tvBleNotice);
        bleLoading = findViewById(R.id.bleLoading);
        bleStateTest = findViewById(R.id.bleStateTest);
        lBluetoothBanner = findViewById(R.id.lBluetoothBanner);
        tvBluetoothStatus = findViewById(R.id.tvBluetoothStatus);
        lottieDisChargeBattery = findViewById(R.id.lottieDisChargeBattery);
        lottieBatteryBeat = findViewById(R.id.lottieBatteryBeat);
        ivCarGuide = findViewById(R.id.iv_carGuide);
        ivMore = findViewById(R.id.iv_more);

        car07BannerView = findViewById(R.id.bannerView);


        // Pulling down calls onRefreshStatus. The header colour is set only when the header really
        // is a DefaultClassicsHeader.
        if (refreshable) {
            //下拉刷新
            smartRefreshLayout = findClickView(R.id.smart_refresh_layout);
            smartRefreshLayout.setBackgroundColor(Color.TRANSPARENT);
            DefaultClassicsHeader defaultClassicsHeader = (DefaultClassicsHeader) smartRefreshLayout.getRefreshHeader();
            if (defaultClassicsHeader != null) {
                defaultClassicsHeader.setPrimaryColorId(R.color.car_refresh_header_primary_bg);
            }
            smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    onRefreshStatus();
                }
            });
            smartRefreshLayout.setOnMultiPurposeListener(new OnMultiPurposeListener() {
                @Override
                public void onHeaderMoving(RefreshHeader refreshHeader, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                    // While the header is dragged, it shows when the status was last updated.
                    // lastUpdateTime is multiplied by 1000 before formatting, so a value of 1000
                    // becomes 1,000,000, and 60 * 1000 = 60,000 is passed with it.
                    if (mMegaVehicleStatus != null && mMegaVehicleStatus.metaData != null) {
                        String updateTime = getString(R.string.vehicle_status_update_from, TimeUtils.formatDateTimeEE(mMegaVehicleStatus.metaData.lastUpdateTime * 1000L, 60 * 1000, getContext()));
                        defaultClassicsHeader.setLastUpdateText(updateTime);
                    }
                }

                @Override
                public void onHeaderReleased(RefreshHeader refreshHeader, int headerHeight, int maxDragHeight) {

                }

                @Override
                public void onHeaderStartAnimator(RefreshHeader refreshHeader, int headerHeight, int maxDragHeight) {

                }

                @Override
                public void onHeaderFinish(RefreshHeader refreshHeader, boolean success) {

                }

                @Override
                public void onFooterMoving(RefreshFooter refreshFooter, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {

                }

                @Override
                public void onFooterReleased(RefreshFooter refreshFooter, int footerHeight, int maxDragHeight) {

                }

                @Override
                public void onFooterStartAnimator(RefreshFooter refreshFooter, int footerHeight, int maxDragHeight) {

                }

                @Override
                public void onFooterFinish(RefreshFooter refreshFooter, boolean success) {

                }

                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                }

                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                }

                @Override
                @SuppressLint("RestrictedApi")
                public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

                }
            });
        }

        // Shadow layout: 9 dp corner radius, 5 dp shadow elevation and 0.3 shadow alpha, with a
        // fixed dark green shadow colour.
        QMUILinearLayout shasowLayout = (QMUILinearLayout) findViewById(R.id.shasowLayout);
        shasowLayout.setShadowColor(0xFF195B4C);
        shasowLayout.setRadiusAndShadow(DpPxUtil.dp2px(9), DpPxUtil.dp2px(5), 0.3f);

        // Tiles and button groups are created in code and added to layout containers. Their fields
        // (lockUnlock, windows, serviceBtn and others) exist only after these calls.
        initTelematicsOperation();

        initEnergyCarefree();

        initSafeTravel();

        initServiceCarefree();

        initBleNoticeClickSpan();

        // With BLE disabled, the banner and status row are hidden here. bleBanner returns early in
        // that mode, so they stay hidden.
        if (MegaApiManagerKit.getInstance().isDisableBle()) {
            lBluetoothBanner.setVisibility(View.GONE);
            tvBluetoothStatus.setVisibility(View.GONE);
        }

        bleStateTest.setVisibility(View.GONE);

        // Builds the remote-command callbacks. Any lock, trunk or window command issued before
        // this would pass null callbacks.
        initCallback();

        View tobBgView = findViewById(R.id.tobBgView);
        tobBgView.setBackground(getResources().getDrawable(R.drawable.ac_car_main_bg));
    }

    /**
     * Builds the BLE notice: plain notice text followed by a link-styled suffix coloured with the
     * day/night primary colour. The span's onClick is empty and only removes the underline, so the
     * tutorial opens from the tvBleNotice branch of onClick.
     */
    public final void initBleNoticeClickSpan() {
        Spanny spanny = new Spanny();
        spanny.append(getString(R.string.ble_notices));
        spanny.append(getString(R.string.ble_jinru), new Object[]{
                new ForegroundColorSpan(DayNightManager.getModeColor(currContext, R.color.primary)),
                new ClickableSpan() {
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(@NonNull View view) {
                    }
                }
        });
        tvBleNotice.setText(spanny);
    }

    /**
     * Presenter-driven. The spinner is finished only when loading ended and pull-to-refresh was
     * set up.
     */
    @Override
    public void onRefreshing(boolean refreshing) {
        Log.e(TAG, "onRefreshing：" + refreshing);
        if (!refreshing && refreshable) {
            Log.e(TAG, "refreshComplete：" + refreshing);
            smartRefreshLayout.finishRefresh();
        }
    }

    /**
     * Runs after initView. The auth manager is fetched first because its callback re-runs
     * updateAuthOrVirtalKeyStatus. The battery animations then start looping, the charging-pile
     * switch is queried (its answer rebuilds the energy row), and the first vehicle refresh
     * begins.
     */
    @Override
    public void initData() {
        Log.e(TAG, "initData");
        mNM = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        //获取授权管理器
        getAuthManager();

        tvStopChargeLoading.stopAnim();

        // The heartbeat animation restarts from frame 0 on every loop. The battery animation below
        // instead plays forward and backward in turn.
        lottieBatteryBeat.setRepeatCount(ValueAnimator.INFINITE);
        lottieBatteryBeat.setRepeatMode(ValueAnimator.RESTART);
        lottieBatteryBeat.playAnimation();

        //加载本地电池动画
        try {
            chargingCop = LottieComposition.Factory.fromFileSync(getContext(), "charge_battery.json");
            normalCop = LottieComposition.Factory.fromFileSync(getContext(), "nocharge_battery.json");
        } catch (Exception e) {
            Log.e("xyz", "启动本地电池动画 出错", e);
        }
        lottieDisChargeBattery.setRepeatCount(ValueAnimator.INFINITE);
        lottieDisChargeBattery.setRepeatMode(ValueAnimator.REVERSE);
        // Made visible before any status arrives; updateChargeState later sets its composition and
        // progress.
        lottieDisChargeBattery.setVisibility(View.VISIBLE);
        tvDisChargeBatteryPresent.setVisibility(View.VISIBLE);
        //查询充电桩功能是否开启
        presenter.onCheckChargingPileIsOpen();

        refreshCarData();

    }

    /**
     * This fragment's callbacks are registered with the two singleton managers here and removed in
     * onDestroyView. getBLeControlManager hands the managers' own callbacks to the BLE manager, so
     * events reach this fragment through them.
     */
    @Override
    public void initListener() {
        super.initListener();
        //配对码及蓝牙状态回调
        BlePinCodeRegsterManager.INSTANCE.registerPinCodeReceiver(blePinCodeCallback);
        BleStateRegsterManager.INSTANCE.registerBleStateReceiver(bleStateCallback);
        // Registers the BLE button and the settings icon for onClick; the returned views are not
        // kept.
        findClickView(R.id.bleLoading);
        findClickView(R.id.more_icon_layout);

        // Handles string events from the presenter's bus. Widget actions call the same methods as
        // the on-screen tiles, so they obey the same network and cached-status checks.
        // CONNECTIVITY_CHANGE re-evaluates the alert with the cached status.
        presenter.toObservable(String.class, new Consumer<String>() {
            @Override
            public void accept(String queryCarStatusAction) throws Exception {
                if (queryCarStatusAction.equals("event_refresh_dalviren_security_count")) {
                    getDalvirenSecurityRedDot();
                } else if (queryCarStatusAction.equals("CONNECTIVITY_CHANGE")) {
                    configAlertMsg(mMegaVehicleStatus);
                } else if ("widget_key_action_lock".equals(queryCarStatusAction)) {
                    clickLock();
                } else if ("widget_key_action_ac".equals(queryCarStatusAction)) {
                    showCockpitOperationDialog();
                } else if ("widget_key_action_window".equals(queryCarStatusAction)) {
                    clickWindow();
                } else if ("widget_key_action_sunroof".equals(queryCarStatusAction)) {
                    clickSunroof();
                } else if ("widget_key_action_position".equals(queryCarStatusAction)) {
                    go2SearchMap();
                } else if ("widget_key_action_charger".equals(queryCarStatusAction)) {
                    operaCharger();
                } else if ("widget_key_action_tail".equals(queryCarStatusAction)) {
                    clickTail();
                }

            }
        });
    }

    /**
     * Entry for the BLE connect flow: check the adapter, then readiness, then the phone key, then
     * scan.
     */
    @Override
    public void onConfigBle() {
        checkBleEnable();
    }

    @Override
    public void onClick(View v) {
        // In BLE-disabled mode the BLE button does nothing.
        if (v.getId() == R.id.bleLoading) {
            if (MegaApiManagerKit.getInstance().isDisableBle()) {
                return;
            }
            onConfigBle();
        } else if (v.getId() == R.id.more_icon_layout) {//车辆设置
            // The settings page receives true only when the current grant type is exactly
            // "family_auth".
            CarUnitedAssistantSettingActivity.start(getActivity(), this.currentGrantTpe.equals("family_auth"));

        } else if (v.getId() == R.id.tvBleNotice) {
            //蓝牙连接教程页面
            Intent intent = new Intent();
            intent.putExtra("webview_url", "file:///android_asset/dist/bluetooth-tutorial.html");
            intent.putExtra("webview_title", "蓝牙连接教程");
            ARouterManager.getInstance().startARActivityPble("/community/WebViewActivity", intent);

        } else if (v.getId() == R.id.tvTopBarTitle) {
            SelectCarActivity.start(this, 12345);

        } else if (v.getId() == R.id.tvAlertMsg) {
            // The tag was set by configAlertMsg: -1 opens the no-network help page,
            // certificationTag (100) shows the certification notice, and any other tag (0 for a
            // guest) goes to the phone-key flow.
            if (((int) v.getTag()) == -1) {
                Intent intent = new Intent();
                intent.putExtra("webview_url", "file:///android_asset/dist/no-network.html");
                intent.putExtra("webview_title_first", true);
                intent.putExtra("webview_title", "当前手机无网络");
                ARouterManager.getInstance().startARActivityPble("/community/WebViewActivity", intent);
            } else if (((int) v.getTag()) == certificationTag) {//需要去认证
                DialogUtil.showAlertDialog(((AppCompatActivity) requireActivity()), "请在线下网点完善实名信息，或\n咨询售后专员了解详情。", "", "我知道了", (bundle, which) -> {
                });
            } else {//授权信息
                getVirtualKeyEnableStatus();
            }
        } else if (v.getId() == R.id.tvStopChargeLoading) {
            operaCharger();

        } else if (v.getId() == R.id.tvVehicleState) {
            go2SearchMap();

        } else if (v.getId() == R.id.g05Entrance) {
            // mCarG05Act stays null until onGetG05ActSuccess runs, and g05Entrance returns on
            // null.
            g05Entrance(mCarG05Act);

        } else if (v.getId() == R.id.uspEntrance) {
            //定金权益
            Intent intent = new Intent();
            intent.putExtra("webview_title", "定金权益");
            intent.putExtra("webview_url", "https://static.carbrand.example/linkurl/rights-publicity.html?id=1");
            ARouterManager.getInstance().startARActivityPble("/community/WebViewActivity", intent);
        } else if (v.getId() == R.id.tvSecurityAlarm) {
            // Opens the live security page only when a warning type is currently recorded.
            if (!TextUtils.isEmpty(warnEventType)) {
                DalvirenSecurityLiveActivity.startActivity(currContext, warnEventType, "", "");
            }
        }

    }

    /**
     * Refreshes only when the base class reports the fragment visible, so a hidden tab does not
     * start polling on resume. The service-menu red dot is requested whenever vehicle info exists.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onResume isVisible = " + isVisible);
        if (isVisible) {
            onVisibleUpdate();
        }
        if (mCurrentMegaVehicleInfo != null) {
            presenter.getCarUserMenuRedPoint(mCurrentMegaVehicleInfo.vin);
        }
    }

    /**
     * Visibility and resume both lead to onVisibleUpdate, so both paths load the same data.
     */
    @Override
    public void onVisible() {
        super.onVisible();
        Log.e(TAG, "onVisible ");
        onVisibleUpdate();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Both pause and becoming invisible stop polling and close dialogs, so no status updates
        // arrive while the screen is hidden.
        onInVisibleUpdate();
    }

    @Override
    public void onInVisible() {
        super.onInVisible();
        onInVisibleUpdate();
    }

    /**
     * Dismisses the bottom button dialog and the cockpit dialog, then stops the polling service
     * started in getCurrentMegaVehicleForDalviren.
     */
    public final void onInVisibleUpdate() {
        DialogUtil.dismissBtnDialog((AppCompatActivity) getActivity());

        dismissCockpitOperationDialog((AppCompatActivity) getActivity());

        stopScheduledGetVehicleStatusService();
    }

    /**
     * Reloads the vehicle and starts polling again, then asks the presenter for the orders list
     * (onOrderListSucceed refreshes the title) and the banner config.
     */
    public void onVisibleUpdate() {
        refreshCarData();

        //获取所有订单
        presenter.carOrders();
        presenter.get07BannerConfig();
    }

    /**
     * Stopping before a vehicle exists is a no-op. The SDK result is only logged.
     */
    public final void stopScheduledGetVehicleStatusService() {
        if (mMegaVehicle == null) {
            return;
        }
        mMegaVehicle.stopScheduledGetVehicleStatusService(new MegaNormalCallback() {
            @Override
            public void done(MegaException e) {
                if (e != null) {
                    Log.e(TAG, "停止监听车辆状态失败\n" + e.toString());
                } else {
                    Log.e(TAG, "停止监听车辆状态成功");
                }
            }
        });
    }

    /**
     * Request codes tie back to their callers: 1023 comes from activating the phone key in
     * checkVirtualKeyExist, 1024 from the location settings opened in preScanBleDevice, and 54321
     * from the Bluetooth enable prompt in checkBleEnable. Only RESULT_OK continues each flow.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //激活手机钥匙返回
        if (resultCode == Activity.RESULT_OK && requestCode == 1023) {
            //重试扫描
            preScanBleDevice(true);
        }  //定位设置返回
        else if (resultCode == Activity.RESULT_OK && requestCode == 1024) {
            //定位是否打开
            boolean locationState = ClsUtils.checkGPSIsOpen(getContext());
            // Location is rechecked because the user may return from settings without turning it
            // on. scanBleDevice re-enters preScanBleDevice, which requests the permissions again.
            if (locationState) {
                //前面申请到位置权限了，且定位也开了，自动扫描
                scanBleDevice(true);
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 54321) { //蓝牙已打开，检查蓝牙状态
            bLeCheckState();
        }
    }

    /**
     * Second stage of the refresh, after refreshCarData has selected the vehicle. It stores the
     * vehicle object, sets up per-vehicle managers and configuration only when the VIN changed,
     * then requests album and authorization state. Finally it makes sure the status listener
     * exists and starts periodic polling.
     */
    public void getCurrentMegaVehicleForDalviren() {
        MegaApiManagerKit.getInstance().getCurrentMegaVehicle(new MegaVehicleCallback() {
            @Override
            public void done(MegaVehicle megaVehicle, MegaException e) {
                if (e != null) {
                    Log.e(TAG, "MegaVehicle fail: " + e.toString());
                    return;
                }
                mMegaVehicle = megaVehicle;

                // Example: mVin starts as "", so the first vehicle always passes. Switching to
                // vehicle B refetches, and a later refresh with B again skips the managers and the
                // configuration request.
                if (megaVehicle != null && megaVehicle.getVehicleInfo() != null && !mVin.equals(megaVehicle.getVehicleInfo().vin)) {
                    mVin = megaVehicle.getVehicleInfo().vin;
                    getBLeControlManager();
                    getVirtualKeyManager();
                    MegaApiManagerKit.getInstance().getVehicleManager().getVehicleConfiguration(megaVehicle.getVehicleInfo().vehicleId, new MegaResponseCallback<MegaVehicleConfiguration>() {
                        @Override
                        public void done(MegaVehicleConfiguration megaVehicleConfiguration, MegaException e) {
                            if (e != null) {
                                Log.e(TAG, "MegaVehicleConfiguration fail: " + e.toString());
                                return;
                            }
                            mMegaVehicleConfig = megaVehicleConfiguration;

                            // Seat support from the switches: the co-driver seat counts as
                            // supported unless its heat switch is "2". The main seat is
                            // unsupported only when both its heat and cool switches are "2". For
                            // example, driver heat "2" with cool "1" still gives isSupportMainSeat
                            // true.
                            if (megaVehicleConfiguration.operationSwitch != null) {
                                boolean shortRangeState = "2".equals(megaVehicleConfiguration.operationSwitch.coDriverSeatHeatCtrlSts);
                                boolean longRangeState = "2".equals(megaVehicleConfiguration.operationSwitch.driverSeatHeatCtrlSts);
                                boolean driverSeatHeatCool = "2".equals(megaVehicleConfiguration.operationSwitch.driverSeatCoolCtrlSts);

                                Log.e(TAG, "megaVehicleConfiguration : " + JsonUtils.toJson(megaVehicleConfiguration));
                                if (megaVehicleConfiguration.operationSwitch != null) {
                                    isSupportCopilot = !"2".equals(megaVehicleConfiguration.operationSwitch.coDriverSeatHeatCtrlSts);
                                }
                                if (megaVehicleConfiguration.operationSwitch != null) {
                                    isSupportMainSeat = "2".equals(megaVehicleConfiguration.operationSwitch.driverSeatHeatCtrlSts) && "2".equals(megaVehicleConfiguration.operationSwitch.driverSeatCoolCtrlSts) ? false : true;
                                }
                            }
                            //刷新服务按钮
                            refreshServiceBtn();

                            // checkSecurityGuardOpen must run first: it sets guardStatus, which
                            // getDalvirenSecurityRedDot checks before querying warnings.
                            checkSecurityGuardOpen(megaVehicleConfiguration);
                            getDalvirenSecurityRedDot();

                        }
                    });
                }

                //获取相册状态
                presenter.getCloudAlbumStatus(mVin);

                updateAuthOrVirtalKeyStatus();
                if (megaVehicleStatusCallback == null) {
                    megaVehicleStatusCallback = new MegaVehicleStatusCallback() {
                        @Override
                        public void done(MegaVehicleStatus megaVehicleStatus, MegaException e) {
                            if (e != null) {
                                Log.e(TAG, CarSPUtil.getCurVehicleId() + "addScheduledGetVehicleStatusListener " + e.toString());
                                return;
                            }
                            if (megaVehicleStatus == null) {
                                Log.e(TAG, "megaVehicleStatus is null");
                                return;
                            }

                            //在主线程更新UI
                            RxTaskScheduler.postUiTask(new RxTaskCallBack<Boolean>() {
                                @Override
                                public Boolean doWork() {
                                    onMegaVehicleStatusUpdate(megaVehicleStatus, true);
                                    return true;
                                }
                            });

                        }
                    };
                    // The listener posts each non-null status to the UI thread with
                    // isCompleteRequest true, which keeps an open cockpit dialog from being
                    // overwritten by polled data.
                    mMegaVehicle.addScheduledGetVehicleStatusListener(megaVehicleStatusCallback);
                }

                // Started on every refresh and stopped in onInVisibleUpdate, so polling runs only
                // while the screen is shown.
                mMegaVehicle.startScheduledGetVehicleStatusService(new MegaNormalCallback() {
                    @Override
                    public void done(MegaException e) {
                        if (e != null) {
                            Log.e(TAG, "开启监听车辆状态失败\n" + e.toString());
                            return;
                        }
                        Log.e(TAG, "开启监听车辆状态成功");
                    }
                });
            }
        });
    }

    /**
     * Shows the security button and its badge only when the config flag is on, the vehicle has
     * guard settings, its guard status equals DALVIREN_SECURITY_ENABLE, and the grant type is not
     * "guest_auth". The grant type is read as it stands at call time. The badge's parent container
     * is hidden and shown along with the badge.
     */
    public final void checkSecurityGuardOpen(MegaVehicleConfiguration megaVehicleConfiguration) {
        boolean securityGuardStatus = AppConfigUtils.configIsOpenByKey("f44a3820200811135957");
        Log.e(TAG, "KEY_SECURITY_GUARD = " + securityGuardStatus);
        if (!securityGuardStatus || megaVehicleConfiguration == null || megaVehicleConfiguration.guardSetting == null) {
            btnSecurityMax.setVisibility(View.GONE);
            securityMaxBadgeView.setVisibility(View.GONE);
            ((View) securityMaxBadgeView.getParent()).setVisibility(View.GONE);
            return;
        }
        guardStatus = megaVehicleConfiguration.guardSetting.guardStatus;
        btnSecurityMax.setVisibility(guardStatus.equals(DALVIREN_SECURITY_ENABLE) && !this.currentGrantTpe.equals("guest_auth") ? View.VISIBLE : View.GONE);

        if (guardStatus.equals(DALVIREN_SECURITY_ENABLE) && !this.currentGrantTpe.equals("guest_auth")) {
            securityMaxBadgeView.setVisibility(View.VISIBLE);
            ((View) securityMaxBadgeView.getParent()).setVisibility(View.VISIBLE);
        } else {
            securityMaxBadgeView.setVisibility(View.GONE);
            ((View) securityMaxBadgeView.getParent()).setVisibility(View.GONE);
        }
    }

    /**
     * Called both from getAuthManager's callback and from every vehicle refresh. The lookup
     * therefore runs once both the vehicle and the auth manager exist, whichever arrives last. A
     * successful result updates currentGrantTpe and redraws the alert banner.
     */
    public final void updateAuthOrVirtalKeyStatus() {
        //先清空，避免残留上一辆车的授权信息
        mVehtcleAuthInfo = null;

        if (mMegaVehicle != null) {
            //查询授权详情
            if (mMegaVehicle.getVehicleInfo() == null || TextUtils.isEmpty(mMegaVehicle.getVehicleInfo().authId)) {
                currentGrantTpe = "";
                return;
            }
            // This needs getAuthManager to have finished first. mVehicleAuthManger is only set in
            // that asynchronous callback, which calls this method again once it is set.
            if (mVehicleAuthManger == null) {
                return;
            }
            mVehicleAuthManger.getAuthorizationUserDetail(mMegaVehicle.getVehicleInfo().authId, new MegaResponseCallback<QueryAuthorizationInfo>() {
                @Override
                public void done(QueryAuthorizationInfo info, MegaException e) {
                    if (e != null) {
                        Log.e(TAG, "getAuthorizationUserDetail异常处理:" + e.toString());
                        return;
                    }
                    //授权信息
                    if (info != null) {
                        Log.e(TAG, "authorInfo:" + info.toString());
                        // Only a non-null result changes the grant type. A null result leaves the
                        // previous value but still clears the cached auth info.
                        currentGrantTpe = info.grantType;
                    }
                    mVehtcleAuthInfo = info;
                    configAlertMsg(mMegaVehicleStatus);
                }
            });
        }
    }

    /**
     * Selects the vehicle id saved in preferences, then continues in
     * getCurrentMegaVehicleForDalviren. The banner, title and component steps after the call read
     * whatever mCurrentMegaVehicleInfo holds when this method runs, which the callback may not
     * have updated yet.
     */
    public final void refreshCarData() {
        if (MegaApiManagerKit.getInstance().getVehicleManager() == null) {
            Log.e(TAG, "VehicleManager is null");
            return;
        }

        //设置当前选中的车辆
        MegaApiManagerKit.getInstance().setCurrentMegaVehicle(CarSPUtil.getCurVehicleId(), new MegaVehicleCallback() {
            @Override
            public void done(MegaVehicle megaVehicle, MegaException e) {
                if (e != null) {
                    Log.e(TAG, CarSPUtil.getCurVehicleId() + "设置车辆失败: " + e.toString());
                    return;
                }
                // The widget service is started on every successful selection.
                WidgetService.startSeavice(getContext());

                mCurrentMegaVehicleInfo = MegaApiManagerKit.getInstance().getVehicleManager().getCurrentVehicleInfo();
                if (mCurrentMegaVehicleInfo != null) {
                    mCurVehicleMtco = mCurrentMegaVehicleInfo.color;
                }
                getCurrentMegaVehicleForDalviren();
            }
        });

        //蓝牙检测
        bleBanner(mBLeControlManager != null && mBLeControlManager.isDeviceReady());
        //更新顶部车名
        updateTopBarTitle();
        // The component request needs a VIN, so it is skipped until vehicle info has been loaded
        // once.
        if (mCurrentMegaVehicleInfo != null) {
            //获取车辆组件配置
            presenter.getCarComponent(mCurrentMegaVehicleInfo.vin);
        }

    }

    /**
     * First row: lock, climate/seat and windows. Second row: trunk, sunroof and location. The
     * first five tiles are kept in fields because status updates and command callbacks change
     * their icons and spinners. The location tile is local and opens the map, ignoring rapid
     * repeat taps.
     */
    public final void initTelematicsOperation() {
        LinearLayout l1 = (LinearLayout) findViewById(R.id.telematicsOperation);
        l1.setVisibility(View.VISIBLE);

        lockUnlock = new TelematicsOperationView(getContext(), R.drawable.ac_icon_door_sel, R.drawable.ac_icon_door_nor, "门锁");
        lockUnlock.setOnBtnClickListener(new TelematicsOperationView.OnBtnClickListener() {
            @Override
            public void OnButtonClick(View view) {
                clickLock();
            }
        });
        l1.addView(lockUnlock);

        airConditionAndSeat = new TelematicsOperationView(getContext(), R.drawable.ac_icon_seat_white, "空调", "OFF");
        airConditionAndSeat.setOnBtnClickListener(new TelematicsOperationView.OnBtnClickListener() {
            @Override
            public void OnButtonClick(View view) {
                showCockpitOperationDialog();
            }
        });
        l1.addView(airConditionAndSeat);

        windows = new TelematicsOperationView(getContext(), R.drawable.ac_icon_window_sel, R.drawable.ac_icon_window_nor, "车窗");
        windows.setOnBtnClickListener(new TelematicsOperationView.OnBtnClickListener() {
            @Override
            public void OnButtonClick(View view) {
                clickWindow();
            }
        });
        l1.addView(windows);

        LinearLayout l2 = (LinearLayout) findViewById(R.id.telematicsOperation2);
        l2.setVisibility(View.VISIBLE);

        trunk = new TelematicsOperationView(getContext(), R.drawable.ac_icon_trunk_sel, R.drawable.ac_icon_trunk_nor, "后备箱");
        trunk.setOnBtnClickListener(new TelematicsOperationView.OnBtnClickListener() {
            @Override
            public void OnButtonClick(View view) {
                clickTail();
            }
        });
        l2.addView(trunk);

        louver = new TelematicsOperationView(getContext(), R.drawable.ac_icon_louver_sel, R.drawable.ac_icon_louver_nor, "天窗");
        louver.setOnBtnClickListener(new TelematicsOperationView.OnBtnClickListener() {
            @Override
            public void OnButtonClick(View view) {
                clickSunroof();
            }
        });
        l2.addView(louver);


        TelematicsOperationView location = new TelematicsOperationView(getContext(), R.drawable.ac_vehicle_location, "位置");
        location.setOnBtnClickListener(new TelematicsOperationView.OnBtnClickListener() {
            @Override
            public void OnButtonClick(View view) {
                if (AntiClickUtils.isInvalidClick(view)) return;
                go2SearchMap();
            }
        });
        l2.addView(location);

    }

    /**
     * Toggles the sunroof from the cached state: closed sends OPEN (with a confirmation), open
     * sends CLOSE. Without a cached window status nothing is sent.
     */
    public final void clickSunroof() {
        if (!NetWorkUtil.isAvailable(getActivity())) {
            showToast("当前手机无网络，该功能不可用");
            return;
        }

        if (mMegaVehicleStatus != null && mMegaVehicleStatus.windowStatus != null) {
            isSunRoofClosed = mMegaVehicleStatus.windowStatus.isSunRoofClosed();
            operateWindow(WindowType.ROOF, (isSunRoofClosed ? OperationType.OPEN : OperationType.CLOSE));
        }

    }

    /**
     * Example: front closed but rear open gives isWindownClosed false, so a CLOSE command is sent;
     * only when all windows are closed does a tap open them.
     */
    public final void clickWindow() {
        if (!NetWorkUtil.isAvailable(getContext())) {
            showToast("当前手机无网络，该功能不可用");
            return;
        }
        if (mMegaVehicleStatus != null && mMegaVehicleStatus.windowStatus != null) {
            isWindownClosed = mMegaVehicleStatus.windowStatus.isFrontWinClosed() && mMegaVehicleStatus.windowStatus.isRearWinClosed();
            operateWindow(WindowType.DOOR_WINDOW, isWindownClosed ? OperationType.OPEN : OperationType.CLOSE);
        }
    }

    /**
     * A closed tailgate leads to the confirmed unlock path in clickLuggageDoor, and an open one to
     * the lock path.
     */
    public final void clickTail() {
        if (!NetWorkUtil.isAvailable(getActivity())) {
            showToast("当前手机无网络，该功能不可用");
            return;
        }
        if (mMegaVehicleStatus != null && mMegaVehicleStatus.doorStatus != null) {
            tailgateClosed = mMegaVehicleStatus.doorStatus.isTailGateClosed();
            clickLuggageDoor(tailgateClosed);
        }
    }

    /**
     * Route selection: BLE disabled always uses remote control. When BLE is enabled but not ready,
     * remote control is used whether or not the car reports online. When BLE is ready, unlocking
     * asks for confirmation first, while locking goes straight to bleOperateCar.
     */
    public final void clickLock() {

        if (MegaApiManagerKit.getInstance().isDisableBle()) {//远程控制
            clickVehicleLock(carLockStatus);
            return;
        }

        if (mBLeControlManager == null || !mBLeControlManager.isDeviceReady()) {  //蓝牙未就绪，走远程控制
            if (mMegaVehicleStatus != null && mMegaVehicleStatus.isVehicleConnected()) {//查看车辆是否在线
                //车辆在线，远程控制
                clickVehicleLock(carLockStatus);
            } else {
                //车辆不在线，仍尝试远程控制
                Log.e(TAG, "mMegaVehicleStatus = " + mMegaVehicleStatus);
                Log.e(TAG, "当前车辆不在线，无法链接... ");
                clickVehicleLock(carLockStatus);
            }
        } else {
            //蓝牙控制
            if (carLockStatus) {
                DialogUtil.showBottomBtnDialog(((AppCompatActivity) getActivity()), "立即解锁车辆？", "解锁车辆", new BaseDialogFragment.OnDialogHandleListener() {
                    @Override
                    public void onDialogHandle(Bundle bundle, int which) {
                        bleOperateCar();
                    }
                }, true);
            } else {
                bleOperateCar();
            }
        }


    }

    /**
     * Acts only while the charger plug is locked, and always behind a confirmation dialog that
     * leads to unlockCharger.
     */
    public final void operaCharger() {
        if (!isChargePlugLock) {
            return;
        }
        DialogUtil.showBottomBtnDialog(((AppCompatActivity) getActivity()), "确定解锁充电枪？", "解锁充电枪", "车辆正在慢速充电中，充电枪会被锁住，解锁后即可拔出充电枪。", new BaseDialogFragment.OnDialogHandleListener() {
            @Override
            public void onDialogHandle(Bundle bundle, int which) {
                if (which != DialogInterface.BUTTON_POSITIVE) {
                    unlockCharger();
                }
            }
        }, true);
    }

    /**
     * Once checkDevCert calls back, the map opens at the cached latitude, longitude and heading.
     * With no cached position nothing happens.
     */
    public final void go2SearchMap() {

        MegaApiManagerKit.getInstance().checkDevCert(getActivity(), new MegaNormalCallback() {
            @Override
            public void done(MegaException e) {
                if (mMegaVehicleStatus != null && mMegaVehicleStatus.positionStatus != null) {
                    HLatLng latLng = new HLatLng(mMegaVehicleStatus.positionStatus.latitude, mMegaVehicleStatus.positionStatus.longitude);
                    SearchVehicleMapActivity.start(getActivity(), latLng, mMegaVehicleStatus.positionStatus.heading);
                }
            }
        });

    }

    /**
     * @param gone true 时隐藏蓝牙提示条，显示蓝牙已连接状态
     */
    public final void bleBanner(boolean gone) {

        // Work is posted to the UI thread because this is called from SDK and BLE callbacks. In
        // BLE-disabled mode it returns, leaving the views as initView set them.
        if (MegaApiManagerKit.getInstance().isDisableBle()) {
            return;
        }

        RxTaskScheduler.postUiTask(new RxTaskCallBack<Boolean>() {
            @Override
            public Boolean doWork() {
                if (lBluetoothBanner == null) {
                    return true;
                }
                if (gone) {
                    lBluetoothBanner.setVisibility(View.GONE);
                    tvBluetoothStatus.setVisibility(View.VISIBLE);
                } else {
                    lBluetoothBanner.setVisibility(View.VISIBLE);
                    tvBluetoothStatus.setVisibility(View.GONE);
                }
                return true;
            }
        });
    }

    //更新顶部车名，多车时可切换
    public final void updateTopBarTitle() {
        // With more than one vehicle the title becomes tappable, the arrow shows, and names longer
        // than 10 characters are cut. For example, a 14-character name becomes its first 10
        // characters plus "...". With one vehicle the full name shows and tapping is disabled.
        final String carTitle = MegaApiManagerKit.getInstance().getCarName(getContext(), mCurrentMegaVehicleInfo);
        if (presenter.getAllSize() > 1) {
            tvTopBarTitle.setEnabled(true);
            ivMore.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(carTitle) && carTitle.length() > 10) {
                tvTopBarTitle.setText(carTitle.substring(0, 10) + "...");
            } else {
                tvTopBarTitle.setText(carTitle);
            }
        } else {
            tvTopBarTitle.setEnabled(false);
            ivMore.setVisibility(View.GONE);
            tvTopBarTitle.setText(carTitle);
        }
    }

    @Override
    public void onHttpError(int errorType, String errorMsg) {
        showToast(errorMsg);
    }

    @Override
    public void onHttpNetworkError(String errorMsg) {
        showToast(errorMsg);
    }

    /**
     * Reads the rescue number from the "configValue" key of the response; a response without that
     * key keeps the previous number.
     */
    @Override
    public void onHttpDataGet(Object obj) {
        smartRefreshLayout.finishRefresh();
        JsonObject phone = JsonUtil.fromJson(obj, JsonObject.class);
        if (phone.has("configValue")) {
            rescuePhone = phone.get("configValue").getAsString();
        }
    }

    /**
     * Runs after the data step: a known rescue number offers a call, and otherwise the road
     * assistance page opens.
     */
    @Override
    public void onHttpCompleted() {
        if (!TextUtils.isEmpty(rescuePhone)) {
            showRoadAssistanceCallDialog();
        } else {
            RoadAssistanceActivity.start(getActivity());
        }
    }

    @Override
    public void onHttpEmptySuccess(String method) {

    }

    @Override
    public void onStatusLoading() {

    }

    /**
     * Button 1 requests CALL_PHONE (with a rationale tip) and dials the rescue number when it is
     * granted. Button 0 opens the road assistance page instead.
     */
    public final void showRoadAssistanceCallDialog() {
        DialogUtil.show2LineAlertDialog((AppCompatActivity) getActivity(), "是否呼叫救援？", 0, rescuePhone, "取消", "呼叫", (bundle, which) -> {
            if (which == 1) {
                new RxPermissions(getActivity()).request(Manifest.permission.CALL_PHONE).compose(PermissionTipRxTransformer.tips("我们需要此权限以便为您提供相关电话服务。", Manifest.permission.CALL_PHONE)).subscribe(granted -> {
                    if (granted) {
                        String tel = "tel:" + rescuePhone;
                        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse(tel)));
                        BuryPointUtil.buryPoint(14302);
                    } else {
                        showToast(com.lanrifen.commonui.R.string.activity_toast_no_permission_tib);
                    }
                });
            } else if (which == 0) {
                RoadAssistanceActivity.start(getActivity());
            }

        });

    }

    /**
     * Builds the phone key, security guard and rescue buttons. The badge is bound to the security
     * button here; checkSecurityGuardOpen and getDalvirenSecurityRedDot later show, hide and count
     * it.
     */
    public final void initSafeTravel() {
        LinearLayout safeTravel = (LinearLayout) findViewById(R.id.safeTravel);
        TelematicsButtonView virtualKey = new TelematicsButtonView(getContext(), R.drawable.ac_icon_key_108, "手机钥匙");
        virtualKey.setmOnBtnClickListener(new TelematicsButtonView.OnBtnClickListener() {
            @Override
            public void OnButtonClick(View view) {
                //判断激活与否
                getVirtualKeyEnableStatus();
            }
        });
        safeTravel.addView(virtualKey);

        btnSecurityMax = new TelematicsButtonView(getContext(), R.drawable.ac_icon_aq_108, "安全卫士");
        btnSecurityMax.setmOnBtnClickListener(new TelematicsButtonView.OnBtnClickListener() {
            @Override
            public void OnButtonClick(View view) {
                // Passes an empty VIN when no vehicle info is loaded yet.
                String vin = mCurrentMegaVehicleInfo != null ? mCurrentMegaVehicleInfo.vin : "";
                DalvirenSecurityGuardsActivity.start(getActivity(), vin);

            }
        });
        safeTravel.addView(btnSecurityMax);
        securityMaxBadgeView = new QBadgeView(currContext);
        securityMaxBadgeView.bindTarget(btnSecurityMax);

        TelematicsButtonView roadRescue = new TelematicsButtonView(getContext(), R.drawable.ac_icon_jy_108, "一键救援");
        roadRescue.setmOnBtnClickListener(new TelematicsButtonView.OnBtnClickListener() {
            @Override
            public void OnButtonClick(View view) {

                //记录按钮位次
                BuryPointUtil.buryPoint(14301);
                ARouterManager.getInstance().startARActivity("/car/OneClickRescueActivity");
            }
        });
        safeTravel.addView(roadRescue);
    }

    /**
     * Rebuilt every time the charging-pile switch arrives, so old children are removed first to
     * avoid duplicates. For example, when the switch is true the row holds map, pile and power;
     * when it is false, only map and pile.
     */
    public final void initEnergyCarefree() {
        if (energyLinearLayout != null && energyLinearLayout.getChildCount() > 0) {
            energyLinearLayout.removeAllViews();
        }
        energyLinearLayout = (LinearLayout) findViewById(R.id.energyCarefree);

        TelematicsButtonView energyMap = new TelematicsButtonView(getContext(), R.drawable.ac_icon_map_108, "充电地图");
        energyMap.setmOnBtnClickListener(clickedView -> {
            //跳转到充电地图
            CarMaintenanceWrapService.getInstance().goNewElectricityWay(null, false);
        });
        energyLinearLayout.addView(energyMap);


        TelematicsButtonView mChargePileBtn = new TelematicsButtonView(getContext(), R.drawable.ac_icon_cdz_108, "我的充电桩");
        mChargePileBtn.setmOnBtnClickListener(clickedView -> {
            CarRouteUtils.route(CarControlItemType.T3_I_CHARGE_PILE);
        });
        energyLinearLayout.addView(mChargePileBtn);

        TelematicsButtonView powerBtn = new TelematicsButtonView(getContext(), R.drawable.ac_icon_jd_108, "一键加电");
        // Shows a loading dialog and asks the presenter to check eligibility.
        // onPrePowerCheckComplete dismisses the dialog, and onPrePowerCheckSuccess routes the
        // result. Without vehicle info the tap does nothing.
        powerBtn.setmOnBtnClickListener(clickedView -> {
            if (AntiClickUtils.isInvalidClick(clickedView)) return;
            //有当前车辆时才能一键加电
            if (mCurrentMegaVehicleInfo != null) {
                String vin = mCurrentMegaVehicleInfo.vin;
                //加载框
                DialogUtil.showLoadingDialog((BaseActivity) getActivity());
                presenter.onPrePowerCheck(vin);
            }
        });
        if (isOpenEnergy) {
            energyLinearLayout.addView(powerBtn);
        }
    }

    /**
     * Creates every service button and adds a first layout. This runs from initView, before
     * vehicle info exists, so the owner-only manual is not added yet; refreshServiceBtn later
     * replaces the whole layout.
     */
    public final void initServiceCarefree() {
        serviceCareFree = (AutoWrapLineLayout) findViewById(R.id.serviceCarefree);
        afterSalesBtn = new TelematicsButtonView(getContext(), R.drawable.ac_icon_wb_108, "预约维保");
        afterSalesBtn.setmOnBtnClickListener(new TelematicsButtonView.OnBtnClickListener() {
            @Override
            public void OnButtonClick(View view) {
                CarRouteUtils.route(CarControlItemType.T3_MAKE_AN_APPOINTMENT_TO_MAINTENANCE);
                //记录按钮位次
                BuryPointUtil.buryPoint(14101);
            }
        });
        serviceCareFree.addView(afterSalesBtn);

        cloudAlbum = new TelematicsButtonView(getContext(), R.drawable.ac_icon_xc_108, "云相册");
        cloudAlbum.setmOnBtnClickListener(new TelematicsButtonView.OnBtnClickListener() {
            @Override
            public void OnButtonClick(View view) {
                CloudAlbumActivity.start(getActivity());

            }
        });
        serviceCareFree.addView(cloudAlbum);

        serviceBtn = new TelematicsButtonView(getContext(), R.drawable.ac_icon_sc_108, "用户手册");
        serviceBtn.setmOnBtnClickListener(new TelematicsButtonView.OnBtnClickListener() {
            @Override
            public void OnButtonClick(View view) {
                if (getContext() != null) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("vin", mVin);
                    // Opens the user manual screen with the VIN that was last configured.
                    ReactNativeWrapService.getInstance().startRnActivity(ScreenEnum.userManual.getScreenType(), true, params, false);
                }
            }
        });

        if (mCurrentMegaVehicleInfo != null && mCurrentMegaVehicleInfo.isOwner) {
            serviceCareFree.addView(serviceBtn);//仅车主显示用户手册
        }


        shop = new TelematicsButtonView(getContext(), R.drawable.ac_icon_tyd_108, "体验店");
        shop.setmOnBtnClickListener(new TelematicsButtonView.OnBtnClickListener() {
            @Override
            public void OnButtonClick(View view) {
                if (getContext() != null) {
                    LocalPageNavigationHandlerV2.analyzePageUrl("http://localpage.navigation.example?type=70&dsc=线下体验网点", getContext(), false);
                }
            }
        });
        serviceCareFree.addView(shop);

        wd = new TelematicsButtonView(getContext(), R.drawable.ac_icon_wd_108, "服务网点");
        wd.setmOnBtnClickListener(new TelematicsButtonView.OnBtnClickListener() {
            @Override
            public void OnButtonClick(View view) {
                if (getContext() != null) {
                    CarRouteUtils.route(CarControlItemType.T3_SERVICE_OUTLETS);
                }

            }
        });
        serviceCareFree.addView(wd);

        serviceRight = new TelematicsButtonView(getContext(), R.drawable.icon_quanyi, "服务与权益");
        serviceRight.setmOnBtnClickListener(new TelematicsButtonView.OnBtnClickListener() {
            @Override
            public void OnButtonClick(View view) {
                // Passes the car display name and VIN to the rights screen; without vehicle info
                // the tap does nothing.
                if (getContext() != null && mCurrentMegaVehicleInfo != null) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("autoName", MegaApiManagerKit.getInstance().getCarName(getContext(), mCurrentMegaVehicleInfo));
                    params.put("vin", mCurrentMegaVehicleInfo != null ? mCurrentMegaVehicleInfo.vin : "");
                    ReactNativeWrapService.getInstance().startRnActivity(ScreenEnum.right.getScreenType(), false, params, false);
                }
            }
        });
        serviceCareFree.addView(serviceRight);

        zxkf = new TelematicsButtonView(getContext(), R.drawable.ac_icon_kf_108, "在线客服");
        zxkf.setmOnBtnClickListener(new TelematicsButtonView.OnBtnClickListener() {
            @Override
            public void OnButtonClick(View view) {
                if (getContext() != null) {
                    if (AntiClickUtils.isInvalidClick(view))
                        return;
                    CustomServiceUtils.getInstance().openCustomService(getContext());
                }

            }
        });
        serviceCareFree.addView(zxkf);

        shzf = new TelematicsButtonView(getContext(), R.drawable.icon_kefusales_007, "用车云点播");
        shzf.setmOnBtnClickListener(new TelematicsButtonView.OnBtnClickListener() {
            @Override
            public void OnButtonClick(View view) {
                if (getContext() != null) {
                    if (AntiClickUtils.isInvalidClick(view))
                        return;
                    ARouterManager.getInstance().startARActivity("/car/OnLineCustomerListActivity");
                }

            }
        });

        //车主问答
        carOwnerQA = new TelematicsButtonView(getContext(), R.drawable.icon_qa_007, "车主问答");
        carOwnerQA.setmOnBtnClickListener(view -> {
            if (getContext() != null) {
                if (AntiClickUtils.isInvalidClick(view))
                    return;
                LocalPageNavigationHandlerV2.analyzePageUrl("http://localpage.navigation.example?type=98&pageId=1034", getContext(), false);
            }
        });
        serviceCareFree.addView(carOwnerQA);

    }

    /**
     * Button 1 requests CALL_PHONE and dials the fixed service number when granted; the other
     * button only closes the dialog.
     */
    public final void showCallDialog() {
        DialogUtil.showAlertDialog((AppCompatActivity) currContext, "4000000000", "取消", "呼叫", (bundle, which) -> {
            if (which == 1) {
                new RxPermissions(getActivity()).request(Manifest.permission.CALL_PHONE).subscribe(granted -> {
                    if (granted) {
                        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000")));
                        BuryPointUtil.buryPoint(14102);
                    } else {
                        showToast(com.lanrifen.commonui.R.string.activity_toast_no_permission_tib);
                    }
                });

            }
        });


    }

    /**
     * Called by pull-to-refresh and after successful remote commands. It reloads the vehicle and
     * lists, fetches one status right away, and rechecks the charging-pile switch.
     */
    @Override
    public void onRefreshStatus() {
        Log.e(TAG, "MegaVehicle onRefreshStatus");
        onVisibleUpdate();
        getVehicleStatus();
        presenter.onCheckChargingPileIsOpen();
    }

    /**
     * One-off fetch. The refresh spinner is finished on every path, including when no vehicle
     * exists yet. The result is applied with isCompleteRequest false, so an open cockpit dialog is
     * updated too.
     */
    public final void getVehicleStatus() {
        if (mMegaVehicle == null) {
            smartRefreshLayout.finishRefresh();
            Log.e(TAG, "MegaVehicle fail: mMegaVehicle = null");
            return;
        }
        mMegaVehicle.getVehicleStatus(new MegaVehicleStatusCallback() {
            @Override
            public void done(MegaVehicleStatus megaVehicleStatus, MegaException e) {
                smartRefreshLayout.finishRefresh();
                if (e != null) {
                    Log.e(TAG, "getVehicleStatus = " + e.toString());
                    return;
                }
                //在主线程更新UI
                RxTaskScheduler.postUiTask(new RxTaskCallBack<Boolean>() {
                    @Override
                    public Boolean doWork() {
                        onMegaVehicleStatusUpdate(megaVehicleStatus, false);
                        return true;
                    }
                });
            }

        });
    }

    /**
     * Caches the status, then redraws each widget group whose section is present. A missing
     * section leaves that group as it was. The cockpit dialog is updated only for one-off fetches.
     * The security and alert banners are re-evaluated last because they depend on the cached grant
     * type and network state.
     */
    public final void onMegaVehicleStatusUpdate(MegaVehicleStatus megaVehicleStatus, boolean isCompleteRequest) {
        mMegaVehicleStatus = megaVehicleStatus;//缓存所有状态

        Log.i("TelematicsMainFragment", "\t**************************" + hashCode() + "**********************\n");
        Log.i("TelematicsMainFragment", "车辆id：" + JsonUtils.toJson(megaVehicleStatus.vehicleId));
        if (mBLeControlManager != null) {
            bleBanner(mBLeControlManager.isDeviceReady());
            Log.e("TelematicsMainFragment", "** isDeviceReady:" + mBLeControlManager.isDeviceReady());
        }

        Log.e("TelematicsMainFragment", "连接状态：" + JsonUtils.toJson(megaVehicleStatus.connectionStatus));
        Log.e("TelematicsMainFragment", "车辆状态：" + JsonUtils.toJson(megaVehicleStatus.doorStatus));
        Log.e("TelematicsMainFragment", "外部状态：" + JsonUtils.toJson(megaVehicleStatus.exteriorStatus));
        Log.e("TelematicsMainFragment", "车内环境相关状态：" + JsonUtils.toJson(megaVehicleStatus.hvacStatus));
        Log.e("TelematicsMainFragment", "授权状态：" + JsonUtils.toJson(megaVehicleStatus.mixAuthResource));
        Log.e("TelematicsMainFragment", "电源状态：" + JsonUtils.toJson(megaVehicleStatus.socStatus));
        Log.e("TelematicsMainFragment", "车辆位置状态：" + JsonUtils.toJson(megaVehicleStatus.positionStatus));
        Log.e("TelematicsMainFragment", "座椅状态：" + JsonUtils.toJson(megaVehicleStatus.seatStatus));
        Log.e("TelematicsMainFragment", "车窗状态：" + JsonUtils.toJson(megaVehicleStatus.windowStatus));
        Log.e("TelematicsMainFragment", "更新状态：" + JsonUtils.toJson(megaVehicleStatus.metaData));
        Log.i("TelematicsMainFragment", "\t************************************************\n");

        //更新充电状态 UI
        updateChargeState(megaVehicleStatus);

        if (megaVehicleStatus.windowStatus != null) {
            isWindownClosed = mMegaVehicleStatus.windowStatus.isFrontWinClosed() && mMegaVehicleStatus.windowStatus.isRearWinClosed();
            isSunRoofClosed = mMegaVehicleStatus.windowStatus.isSunRoofClosed();
            // Icons receive the open state, which is the inverse of the closed flags.
            windows.updateIvIconView(isWindownClosed ? false : true, "车窗");
            louver.updateIvIconView(isSunRoofClosed ? false : true, "天窗");
        }

        if (megaVehicleStatus.doorStatus != null) {
            // Only vehicleLockStatus equal to 1 counts as locked; any other value shows the tile
            // as unlocked.
            carLockStatus = megaVehicleStatus.doorStatus.vehicleLockStatus == 1;
            lockUnlock.updateIvIconView(carLockStatus ? false : true, "门锁");
            tailgateClosed = mMegaVehicleStatus.doorStatus.isTailGateClosed();
            trunk.updateIvIconView(tailgateClosed ? false : true, "后备箱");
        }

        if (megaVehicleStatus.exteriorStatus != null) { //更新车辆状态
            String[] vehicleStates = getResources().getStringArray(R.array.vehicle_state);
            int tempViewStateIndex = megaVehicleStatus.exteriorStatus.vehicleState;
            // Out-of-range states fall back to the first label. For example, with a four-entry
            // label array a state of 7 shows entry 0, and an offline vehicle also shows entry 0.
            if (tempViewStateIndex < 0 || tempViewStateIndex >= vehicleStates.length) {
                tempViewStateIndex = 0;
            }
            //车辆离线时显示第一项状态
            if (isVehicleNetworkErr(megaVehicleStatus)) {
                tempViewStateIndex = 0;
            }

            // The label is written only inside the geocoder callback. Without a position,
            // tvVehicleState keeps its previous text.
            StringBuilder stringBuilder = new StringBuilder(vehicleStates[tempViewStateIndex]);
            if (megaVehicleStatus.positionStatus != null) {
                //逆地理解析车辆位置
                HLatLng latLng = new HLatLng(megaVehicleStatus.positionStatus.latitude, megaVehicleStatus.positionStatus.longitude);
                MapUtilsProxy.getInstance().reverseGeoParse(MapUtilsProxy.getInstance().convertLatLng(latLng), new IMapUtil.MyOnGetGeoCoderResultListener() {
                    @Override
                    public void positionDes(String des, String errorInfo) {
                        try {
                            if (!TextUtils.isEmpty(des)) {
                                // When an address comes back, the label becomes the state followed
                                // by a small space and the address, and a place icon is added on
                                // the right; otherwise the state is shown alone with no icon.
                                stringBuilder.append(getString(R.string.space_little));
                                stringBuilder.append(des);
                                tvVehicleState.setText(stringBuilder);
                                tvVehicleState.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ac_icon_place_top, 0);
                            } else {
                                tvVehicleState.setText(stringBuilder);
                                tvVehicleState.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }

        if (mCockpitOperationDialog != null && mCockpitOperationDialog.isShowing() && !isCompleteRequest) {
            mCockpitOperationDialog.updateData(megaVehicleStatus);
        }

        updateHvacAndSeatStatus(megaVehicleStatus);

        configSecurityAlarmMsg();
        //更新车辆网络状态及授权
        configAlertMsg(megaVehicleStatus);
    }

    /**
     * Returns true only when a connection section exists and reports not connected; a missing
     * section is not treated as offline.
     */
    public final boolean isVehicleNetworkErr(MegaVehicleStatus megaVehicleStatus) {
        return megaVehicleStatus != null && megaVehicleStatus.connectionStatus != null && !megaVehicleStatus.connectionStatus.connected;
    }

    /**
     * Priority order: a certification need, or no status at all, shows the certification notice;
     * no phone network shows the no-network notice; a guest grant shows the authorized time range;
     * in every other case the banner is hidden. The tag set in each case drives onClick.
     */
    public final void configAlertMsg(MegaVehicleStatus data) {
        if (presenter.needCertification || data == null) {
            tvAlertMsg.setTag(certificationTag);
            tvAlertMsg.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_more, 0);
            tvAlertMsg.setVisibility(View.VISIBLE);
            tvAlertMsg.setText(presenter.certificationDesc);
            return;
        }
        if (NetWorkUtil.isAvailable(getContext())) {//有网络时显示访客授权信息
            if (mVehtcleAuthInfo != null && "guest_auth".equals(mVehtcleAuthInfo.grantType)) {
                currentGrantTpe = mVehtcleAuthInfo.grantType;
                String alertMsg;
                // End time and phone time are compared in seconds. For example, an end time 1000 s
                // earlier than now gives a negative difference, so a page refresh is posted while
                // the time range is still shown.
                long curPhoneTime = TimeAsyncManager.getCurrentTimeMillis() / 1000;
                long timeDiff1 = mVehtcleAuthInfo.endTime - curPhoneTime;//剩余
                if (timeDiff1 < 0) {//授权已过期
                    //设置刷新
                    presenter.post("ORDER_REFRESH_CAR_PAGE");
                }
                alertMsg = getString(R.string.vehicle_space_little, TimeUtils.formatDateTime2(mVehtcleAuthInfo.startTime, mVehtcleAuthInfo.endTime, getContext()));
                tvAlertMsg.setTag(0);
                tvAlertMsg.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_on_common_info, 0, R.drawable.icon_more, 0);
                tvAlertMsg.setVisibility(View.VISIBLE);
                tvAlertMsg.setText(alertMsg);

            } else {
                tvAlertMsg.setVisibility(View.GONE);
            }

        } else {
            tvAlertMsg.setTag(-1);
            tvAlertMsg.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_on_common_info, 0, R.drawable.icon_more, 0);
            tvAlertMsg.setVisibility(View.VISIBLE);
            tvAlertMsg.setText("当前手机无网络");
        }
    }

    /**
     * Guests and an empty warning type hide the alarm. The three known types set their text. Any
     * other non-empty type leaves the view visible with whatever text it already had.
     */
    public final void configSecurityAlarmMsg() {
        if (this.currentGrantTpe.equals("guest_auth")) {//访客隐藏
            tvSecurityAlarm.setVisibility(View.GONE);
            return;
        }

        if (TextUtils.isEmpty(warnEventType)) {
            tvSecurityAlarm.setVisibility(View.GONE);
            return;
        }
        tvSecurityAlarm.setVisibility(View.VISIBLE);
        switch (warnEventType) {
            case "collision_event":
                tvSecurityAlarm.setText(R.string.hcsecurity_crash_des);
                break;
            case "life_detect_event":
                tvSecurityAlarm.setText(R.string.hcsecurity_live_detect_des);
                break;
            case "svt_event":
                tvSecurityAlarm.setText(R.string.hcsecurity_anti_theif_des);
                break;
        }
    }

    /**
     * 获取手机钥匙管理器
     */
    public final void getVirtualKeyManager() {
        mMegaVehicle.getVirtualKeyManager(new MegaResponseCallback<MegaVirtualKeyManager>() {
            @Override
            public void done(MegaVirtualKeyManager megaVirtualKeyManager, MegaException e) {
                if (e != null) {
                    return;
                }
                mVirtualKeyManager = megaVirtualKeyManager;
                //判断网络情况
                if (NetWorkUtil.isAvailable(getActivity())) {
                    // mCurrentMegaVehicleInfo must already be set. refreshCarData sets it before
                    // it calls getCurrentMegaVehicleForDalviren.
                    if (mCurrentMegaVehicleInfo.isOwner) {//车主
                        mVirtualKeyManager.getVirtualKeyEnableStatus(new MegaResponseCallback<Boolean>() {
                            @Override
                            public void done(Boolean aBoolean, MegaException e) {
                                if (e != null) {
                                    Log.e(TAG, "getVirtualKeyEnableStatus 异常处理:" + e.toString());
                                    return;
                                }
                                Log.i(TAG, "getVirtualKeyEnableStatus aBoolean: " + aBoolean);
                                //已激活时，本地无钥匙则向云端获取
                                if (aBoolean) {
                                    if (mBLeControlManager == null) {
                                        getVirtualKey();
                                    } else {
                                        if (mBLeControlManager.isVirtualKeyExist()) {
                                            Log.i(TAG, "车主手机钥匙已存在");
                                        } else {
                                            getVirtualKey();
                                        }
                                    }
                                }
                            }
                        });

                    } else {//不是车主

                        //查询有无钥匙
                        if (mBLeControlManager == null) {
                            getVirtualKey();

                        } else {
                            if (mBLeControlManager.isVirtualKeyExist()) {
                                Log.i(TAG, "被授权人手机钥匙已存在");
                            } else {
                                getVirtualKey();
                            }
                        }
                    }
                }

            }
        });

    }

    /**
     * 获取手机钥匙
     */
    public final void getVirtualKey() {
        // Downloads the phone key with an empty first argument; a failure is only logged and
        // nothing is retried.
        mVirtualKeyManager.getVirtualKey("", new MegaNormalCallback() {
            @Override
            public void done(MegaException e) {
                if (e != null) {
                    Log.e(TAG, "getVirtualKey 异常处理:" + e.toString());
                }
            }
        });
    }

    /**
     * A missing or disabled adapter opens the system enable prompt; its result (request code
     * 54321) continues in bLeCheckState via onActivityResult.
     */
    public final void checkBleEnable() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) { //蓝牙不可用
            Intent mIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(mIntent, 54321);//请求打开蓝牙
        } else {//蓝牙开启

            bLeCheckState();
        }
    }

    /**
     * 授权管理器
     */
    public final void getAuthManager() {
        // The auth manager arrives asynchronously; once stored, the authorization lookup is
        // retried right away.
        MegaApiManagerKit.getMegaApi().getAuthManager(new MegaVehicleAuthManagerCallback() {
            @Override
            public void done(MegaVehicleAuthManager megaVehicleAuthManager, MegaException e) {
                if (e != null) {
                    Log.e(TAG, "getAuthManager=" + e);
                    return;
                }
                mVehicleAuthManger = megaVehicleAuthManager;
                updateAuthOrVirtalKeyStatus();
            }
        });

    }

    /**
     * An owner with an activated key goes to key management, and an owner without one goes to
     * activation. Non-owners open key management in visitor mode. An owner tap does nothing while
     * the key manager is not yet loaded.
     */
    public final void getVirtualKeyEnableStatus() {
        // Nothing happens if no vehicle info has been loaded yet.
        if (mCurrentMegaVehicleInfo == null) {
            return;
        }
        if (mCurrentMegaVehicleInfo.isOwner) {//车主
            if (mVirtualKeyManager == null) {
                Log.e(TAG, "手机钥匙管理器未初始化");
                return;
            }
            mVirtualKeyManager.getVirtualKeyEnableStatus(new MegaResponseCallback<Boolean>() {
                @Override
                public void done(Boolean aBoolean, MegaException e) {
                    if (e != null) {
                        Log.e(TAG, "getVirtualKeyEnableStatus 异常处理:" + e.toString());
                        return;
                    }
                    //true 证明已激活
                    if (aBoolean) {
                        VirtualKeyManagementActivity.startActivity(getActivity());
                    }//未激活
                    else {
                        //去激活
                        ActivateVirtualKeyActivity.start(TelematicsMainFragment.this, 0);
                    }
                }
            });
        } else {//不是车主，以访客身份进入手机钥匙页
            Intent intent = new Intent();
            intent.putExtra("isVistor", true);
            ARouterManager.getInstance().startARActivityPble("/car_maintenance/VirtualKeyManagementActivity", intent);
        }

    }

    /**
     * 更新充电状态
     */
    public final void updateChargeState(MegaVehicleStatus megaVehicleStatus) {
        // Needs both soc and exterior sections; otherwise only the charge flag is reset and the UI
        // stays as it was. A chargeState of 1 means charging. When not charging, both connector
        // statuses at 0 mean no plug, and anything else means plugged in but idle.
        if (megaVehicleStatus != null && megaVehicleStatus.socStatus != null && megaVehicleStatus.exteriorStatus != null) {

            isChargePlugLock = megaVehicleStatus.socStatus.chargerLockStatus == 1;
            //正在充电
            if (megaVehicleStatus.exteriorStatus.chargeState == 1) {
                chargingStatusView.setVisibility(View.VISIBLE);
                beforeChargeStart.setVisibility(View.GONE);
                chargingInfo.setVisibility(View.VISIBLE);
                float chargeLimitSoc = megaVehicleStatus.socStatus.chargeLimitSoc;
                // Example: a charge limit of 80 shows the green "healthy charging" title; a limit
                // of 100 or 45 shows the normal charging title.
                if (chargeLimitSoc >= 50 && chargeLimitSoc < 100) {//充电上限在[50, 100)区间内为健康充电
                    chargingInfoTitle.setText("健康充电中");
                    chargingInfoTitle.setTextColor(getResources().getColor(R.color.text_green));
                    chargingInfoTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_green_lightning, 0, 0, 0);

                } else {//普通充电

                    chargingInfoTitle.setTextColor(getResources().getColor(R.color.contentTitle));
                    chargingInfoTitle.setText("充电中");
                    chargingInfoTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ac_icon_charge_default, 0, 0, 0);

                }
                showMainPic(true);
                lottieBatteryBeat.setVisibility(View.VISIBLE);
                lottieBatteryBeat.playAnimation();
                //切换为充电状态的本地动画
                if (chargingCop != null) {
                    lottieDisChargeBattery.setComposition(chargingCop);
                }

                updateChargingStatus(megaVehicleStatus);

                // The unlock button keeps its space (INVISIBLE rather than GONE) when the plug is
                // not locked, so the layout does not shift.
                if (isChargePlugLock) {
                    tvStopChargeLoading.setVisibility(View.VISIBLE);
                } else {
                    tvStopChargeLoading.setVisibility(View.INVISIBLE);
                }
                mOldChargeStatus = 1;

            } else {
                if (normalCop != null) {
                    lottieDisChargeBattery.setComposition(normalCop);
                }

                mOldChargeStatus = 0;
                // Both connectors must read 0 for the car to count as unplugged; either one
                // non-zero shows the plugged-in card with the idle heartbeat reset to frame 0.
                if (megaVehicleStatus.socStatus.bmsDcConnectorStatus == 0 && megaVehicleStatus.socStatus.vcuPlgConnectorStatus == 0) {
                    //未插枪
                    lottieBatteryBeat.setVisibility(View.GONE);
                    chargingStatusView.setVisibility(View.GONE);

                    showMainPic(false);
                } else {
                    //已插枪未充电
                    showMainPic(true);
                    chargingStatusView.setVisibility(View.VISIBLE);

                    lottieBatteryBeat.setVisibility(View.VISIBLE);
                    lottieBatteryBeat.cancelAnimation();
                    lottieBatteryBeat.setProgress(0);

                    beforeChargeStart.setVisibility(View.VISIBLE);
                    chargingInfo.setVisibility(View.GONE);
                    chargingInfoTitle.setText("已插充电枪");
                    chargingInfoTitle.setTextColor(getResources().getColor(R.color.contentTitle));
                    chargingInfoTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ac_icon_charge_gun, 0, 0, 0);

                    if (isChargePlugLock) {
                        tvStopChargeLoading.setVisibility(View.VISIBLE);//解锁按钮
                    } else {
                        tvStopChargeLoading.setVisibility(View.INVISIBLE);
                    }
                }


            }

            // The battery animation progress is soc / 100, and the text drops the fraction. For
            // example, a soc of 76.8 gives progress 0.768 and the text "76%", with the "%" drawn
            // at 0.66 size.
            lottieDisChargeBattery.setProgress(megaVehicleStatus.socStatus.soc / 100);
            String socPercent = (int) (megaVehicleStatus.socStatus.soc) + "%";
            SpannableString socSpan = new SpannableString(socPercent);
            socSpan.setSpan(new RelativeSizeSpan(0.66f), socSpan.length() - 1, socSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvDisChargeBatteryPresent.setText(socSpan);

            // The range is truncated to an integer and the unit string is appended; the last two
            // characters are drawn at 0.66 size.
            String remaingRang = (int) (megaVehicleStatus.socStatus.remainingRange) + getString(R.string.kilogram);
            SpannableString rangeSpan = new SpannableString(remaingRang);
            rangeSpan.setSpan(new RelativeSizeSpan(0.66f), rangeSpan.length() - 2, rangeSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvRemainingRange.setText(rangeSpan);

        } else {
            mOldChargeStatus = 0;
        }
    }


    /**
     * 根据充电状态切换车辆图片
     *
     * @param isCharging
     */
    public final void showMainPic(boolean isCharging) {
        // Picks the normal or charging car image for the vehicle colour, with a matching local
        // drawable as placeholder and error image.
        String mtco = mCurVehicleMtco;
        String carEndPic = ColorPicUtils.getColoPicByMtco(mtco).getPic_1();
        int carEndPlacolder = R.drawable.ac_pic_car_nor;
        if (isCharging) {
            carEndPlacolder = R.drawable.pic_charge_green_black;
            carEndPic = ColorPicUtils.getColoPicByMtco(mtco).getPic_2();

        }
        GlideApp.with(carBgImage)
                .load(carEndPic)
                .placeholder(carEndPlacolder)
                .error(carEndPlacolder)
                .into(carBgImage);
    }

    /**
     * The title depends on how many vehicles the presenter knows, so it is redrawn once the orders
     * list arrives.
     */
    @Override
    public void onOrderListSucceed() {
        updateTopBarTitle();
    }

    /**
     * 获取蓝牙控制
     */
    public final void getBLeControlManager() {

        // Stores the manager and shares it with MegaApiManagerKit. The pin-code and state
        // receivers are registered before the BLE-disabled check, so they are set even in that
        // mode. The auto-scan only runs when every permission is already granted and location is
        // on; it never prompts, and because it passes false it will not connect to an unpaired
        // device.
        mMegaVehicle.getBLeControlManager(new MegaResponseCallback<MegaBleControlManager>() {
            @Override
            public void done(MegaBleControlManager megaBleControlManager, MegaException e) {
                if (e != null) {
                    Log.e(TAG, "MegaBleControlManager: " + e.toString());
                    return;
                }

                mBLeControlManager = megaBleControlManager;
                MegaApiManagerKit.getInstance().setBleControlManager(megaBleControlManager);

                //注册蓝牙配对码和状态监听
                mBLeControlManager.registerPinCodeReceiver(BlePinCodeRegsterManager.INSTANCE.getPinCodeCallback());
                mBLeControlManager.registerBleStateReceiver(BleStateRegsterManager.INSTANCE.getBleStateCallback());

                if (MegaApiManagerKit.getInstance().isDisableBle()) {
                    return;
                }

                if (megaBleControlManager != null) {
                    Log.e(TAG, "1 isDeviceReady: " + megaBleControlManager.isDeviceReady());
                    bleBanner(megaBleControlManager.isDeviceReady());
                    RxPermissions rxPermissions = new RxPermissions(getActivity());
                    String[] permission;
                    // From Android 12 (API S) on, BLE scan, connect and advertise are runtime
                    // permissions, so they are added to the location and phone-state set.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        permission = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE};
                    } else {
                        permission = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE};
                    }

                    boolean phonePermission = true;
                    for (String p : permission) {
                        if (!rxPermissions.isGranted(p)) {
                            phonePermission = false;
                            break;
                        }
                    }

                    if (phonePermission) {
                        //需要定位开启
                        boolean locationState = ClsUtils.checkGPSIsOpen(getContext());
                        if (locationState) {
                            //定位打开了，自动扫描
                            scanBleDevice(false);
                        }
                    }

                }
            }
        });
    }

    /**
     * An already ready device only produces a toast; otherwise the flow continues with the
     * phone-key check.
     */
    public final void bLeCheckState() {
        if (mBLeControlManager == null) {
            Log.e(TAG, "mBLeControlManager:is null ");
            return;
        }
        Log.e(TAG, "2 isDeviceReady: " + mBLeControlManager.isDeviceReady());
        if (mBLeControlManager.isDeviceReady()) {
            showToast("蓝牙已连接");
        } else {
            checkVirtualKeyExist();
        }
    }

    /**
     * 判断 有无钥匙
     */
    public final void checkVirtualKeyExist() {
        //判断蓝牙是否存在手机钥匙
        if (mBLeControlManager != null) {
            Log.e(TAG, "手机钥匙是否存在:" + mBLeControlManager.isVirtualKeyExist());
        }

        if (mBLeControlManager != null && mBLeControlManager.isVirtualKeyExist()) {
            preScanBleDevice(true);
        } else {
            //本地无钥匙，请求云端

            if (!NetWorkUtil.isAvailable(getActivity())) {
                if (mBLeControlManager != null && mBLeControlManager.isVirtualKeyExist()) {
                    preScanBleDevice(true);
                } else {
                    NoticeUtils.showNoticeDialog(getActivity(), "手机无网络，无法获取手机钥匙");
                }
                return;
            }
            //是车主
            if (mCurrentMegaVehicleInfo == null || !mCurrentMegaVehicleInfo.isOwner || mVirtualKeyManager == null) {
                Log.e(TAG, "有网络非车主？？");
                return;
            }
            mVirtualKeyManager.getVirtualKeyEnableStatus(new MegaResponseCallback<Boolean>() {
                @Override
                public void done(Boolean aBoolean, MegaException e) {
                    if (e != null) {
                        showToast(e.getMessage());
                        return;
                    }

                    if (aBoolean) {//已激活
                        preScanBleDevice(true);
                    } else {
                        //先检查用户证书，再跳转到激活页面
                        MegaApiManagerKit.getInstance().checkDevCert(getActivity(), new MegaNormalCallback() {
                            @Override
                            public void done(MegaException e) {
                                ActivateVirtualKeyActivity.start(TelematicsMainFragment.this, 1023);
                            }
                        });

                    }
                }
            });
        }
    }

    /**
     * Requests permissions with an explanation tip, then requires location to be on. When it is
     * off, a dialog can open location settings (request code 1024) and scanning resumes in
     * onActivityResult. The flag is passed through to realScanBleDevice as manual mode.
     */
    public final void preScanBleDevice(boolean ispermission) {
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        String[] permission;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permission = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE};
        } else {
            permission = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE};
        }
        rxPermissions.request(permission)
                .compose(PermissionTipRxTransformer.tips("我们需要此权限以便为您进行车辆位置定位和电话服务等。", permission))
                .subscribe((Boolean granted) -> {
                    if (granted) {
                        //需要定位开启
                        boolean locationState = ClsUtils.checkGPSIsOpen(getContext());
                        if (locationState) {
                            realScanBleDevice(ispermission);
                        } else {
                            DialogUtil.showAlertDialog(((AppCompatActivity) getActivity()), "当前手机定位需要打开定位功能。", getContext().getString(R.string.cancel), "前往设置", new BaseDialogFragment.OnDialogHandleListener() {
                                @Override
                                public void onDialogHandle(Bundle bundle, int which) {
                                    if (which == 1) {
                                        //定位设置
                                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                        startActivityForResult(intent, 1024);
                                    }
                                }
                            });
                        }
                    } else {
                        showToast(R.string.activity_toast_no_permission);
                    }
                });
    }

    /**
     * Skips the whole permission flow when no BLE manager exists yet.
     */
    public final void scanBleDevice(boolean isPermission) {
        if (mBLeControlManager == null) {
            return;
        }
        preScanBleDevice(isPermission);
    }

    /**
     * Disconnects any current link, starts the spinner, and arms a 15,000 ms timer (1000 * 5 * 3)
     * that stops the spinner and, in manual mode, asks the user to move closer. The first device
     * found cancels the timer. A paired device always connects, and an unpaired one connects only
     * in manual mode.
     */
    public final void realScanBleDevice(boolean manual) {
        Log.e(TAG, "开始扫描蓝牙: ");
        Log.e(TAG, "已经拿到mPareCode: " + !TextUtils.isEmpty(mPareCode));
        disConnect();
        bleLoading.startAnim();
        //15秒内未扫描到设备则停止
        RxTimerUtil.timer(1000 * 5 * 3, new RxTimerUtil.IRxNext() {
            @Override
            public void doNext(long number) {
                Log.e(TAG, "请靠近车辆再试:");
                bleLoading.stopAnim();
                if (manual) {
                    showToast("请靠近车辆再试");
                }

            }
        });

        mBLeControlManager.scanDevice(new MegaResponseCallback<MegaBleDevice>() {
            @Override
            public void done(MegaBleDevice megaBleDevice, MegaException e) {
                Log.e(TAG, "扫描megaBleDevice: " + megaBleDevice);
                if (e != null) {
                    Log.e(TAG, "scanDevice e=" + e.toString());
                    return;
                }
                if (megaBleDevice == null) {
                    Log.e(TAG, "扫描码mac: " + megaBleDevice);
                    return;
                }
                Log.e(TAG, "扫描码mac: " + megaBleDevice.mac);
                Log.e(TAG, "扫描码isPaired: " + megaBleDevice.isPaired);
                //取消定时器
                RxTimerUtil.cancel();
                if (megaBleDevice.isPaired) { //已配对直接连接
                    Log.e(TAG, "扫描码到: 已经配对，自动连接");
                    connectDevice();
                } else {
                    if (manual) {
                        Log.e(TAG, "扫描码到: 未配对，手动连接");
                        connectDevice();
                    } else {
                        Log.e(TAG, "扫描码到: 未配对，暂未连接");
                    }
                }
            }
        });
    }

    /**
     * 连接蓝牙
     */
    public final void connectDevice() {
        // On success the spinner stops, a toast confirms, and the banner follows the manager's
        // readiness. On failure a log tag is uploaded with the error text and a failure toast is
        // shown.
        if (mBLeControlManager == null) {
            return;
        }
        bleLoading.startAnim();
        mBLeControlManager.connectDevice(true, new MegaNormalCallback() {
            @Override
            public void done(MegaException e) {
                Log.e(TAG, "connectDevice: " + e);
                if (e != null) {
                    Log.e(TAG, "connectDevice e=" + e.toString());
                    //上报连接失败日志
                    LogUploadHelper.triggerTag(LogTraceTag.dalviren007BleConnectError, 1, e.toString());
                    RxTaskScheduler.postUiTask(new RxTaskCallBack<Boolean>() {
                        @Override
                        public Boolean doWork() {
                            bleLoading.stopAnim();
                            showToast("蓝牙连接失败");
                            return true;
                        }
                    });
                    return;
                }
                RxTaskScheduler.postUiTask(new RxTaskCallBack<Boolean>() {
                    @Override
                    public Boolean doWork() {
                        bleLoading.stopAnim();
                        showToast("蓝牙已连接");
                        return true;
                    }
                });
                if (mBLeControlManager != null) {
                    Log.e(TAG, "connectDevice: ok ，ready=" + mBLeControlManager.isDeviceReady());
                    bleBanner(mBLeControlManager.isDeviceReady());
                }
                Log.e(TAG, "connectDevice: ok");

            }
        });

    }

    /**
     * 当前前台页面是否为蓝牙连接页
     *
     * @return
     */
    public final boolean isBleConnectActShow() {
        // Compares only the simple class name of the app's current top activity with
        // BleConnectActivity; with no current activity the result is false.
        Activity activity = AppManager.getAppManager().currentActivity();
        if (activity == null) {
            return false;
        }
        String bleConnectActClsName = BleConnectActivity.class.getSimpleName();
        String topActClsName = activity.getClass().getSimpleName();
        if (TextUtils.equals(bleConnectActClsName, topActClsName)) {
            return true;
        }
        return false;
    }

    /**
     * Closes the loading dialog opened by the power button, whatever the check's outcome.
     */
    @Override
    public void onPrePowerCheckComplete() {
        DialogUtil.dismissLoadingDialog((BaseActivity) getActivity());
    }

    @Override
    public void onCoundAlbumBuy(boolean isShow) {
        //动态刷新服务按钮
        refreshServiceBtn();
    }

    /**
     * Status 5 only shows the message. Other statuses first get the vehicle id, cached position
     * and range added; the range is truncated and then multiplied by 1000, so 123.7 becomes
     * 123000, and a zero range is left unset. Status 1 goes to plate entry, 2 to the power main
     * page and 3 to the order detail.
     */
    @Override
    public void onPrePowerCheckSuccess(PowerSimpleInfo powerInfo, String vin) {

        if (powerInfo.getStatus() == 5) {
            showToast(powerInfo.getMsg());
        } else {
            PowerSimpleInfo simpleInfo = powerInfo;
            String vehicleId = mCurrentMegaVehicleInfo.vehicleId;
            Log.e(TAG, "当前取：vehicleId:" + vehicleId);
            HLatLng latLng = null;
            if (mMegaVehicleStatus.positionStatus != null) {
                latLng = new HLatLng(mMegaVehicleStatus.positionStatus.latitude, mMegaVehicleStatus.positionStatus.longitude);
            }
            if (mMegaVehicleStatus.socStatus != null) {
                float remainingRange = mMegaVehicleStatus.socStatus.remainingRange;
                if ((int) remainingRange > 0) {
                    simpleInfo.setRemainingRange((int) (remainingRange) * 1000);
                }
            }

            simpleInfo.setPosition(latLng);
            simpleInfo.setVehicleId(vehicleId);
            simpleInfo.setVin(vin);
            if (simpleInfo.getStatus() == 1) {
                PowerPlateIntent plateIntent = new PowerPlateIntent();
                plateIntent.setCarVin(vin);
                plateIntent.setCarMaintenance(false);
                plateIntent.setCarModel(simpleInfo.getCarModel());
                plateIntent.setPowerInfo(simpleInfo);
                PermissionExtensionKt.requestLocationPermission(getActivity(), () -> {
                    CarPlateGetActivity.startActivity(getActivity(), plateIntent, 0);
                    return null;
                });

            } else if (simpleInfo.getStatus() == 2) {
                PermissionExtensionKt.requestLocationPermission(getActivity(), () -> {
                    OneKeyPowerMainActivity.start(currContext, simpleInfo);
                    return null;
                });
            } else if (simpleInfo.getStatus() == 3) {
                //跳转到订单详情
                String orderId = simpleInfo.getOrderId();
                Intent intent = new Intent();
                intent.putExtra("orderid", orderId);
                PowerOrderDetailActivity.start(getActivity(), orderId);
            }
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the BLE scan timeout timer so it cannot fire after the fragment is gone.
        RxTimerUtil.cancel();
    }

    /**
     * 断开连接
     */
    public final void disConnect() {
        mBLeControlManager.disconnect(new MegaNormalCallback() {
            @Override
            public void done(MegaException e) {
                Log.i(TAG, "disconnect: " + e);
                RxTaskScheduler.postUiTask(new RxTaskCallBack<Boolean>() {
                    @Override
                    public Boolean doWork() {
                        blePareCode.setText("");
                        return true;
                    }
                });
            }
        });
    }

    /**
     * Counts occurring warnings and records the type of the newest one, then updates the badge and
     * alarm banner and posts a warn or safe event. When the guard is off, the user is a guest, or
     * no vehicle exists, it resets to the safe state without querying.
     */
    public final void getDalvirenSecurityRedDot() {

        Log.i(TAG, "getDalvirenSecurityRedDot guardStatus: " + this.guardStatus);
        Log.i(TAG, "getDalvirenSecurityRedDot:currentGrantTpe= " + this.currentGrantTpe);
        if (mMegaVehicle != null && DALVIREN_SECURITY_ENABLE.equals(this.guardStatus) && !this.currentGrantTpe.equals("guest_auth")) {
            mMegaVehicle.getCurrentWarningEvents(new MegaResponseCallback<List<WarningEvent>>() {
                // Belongs to this callback instance, which is created on every call, so the
                // newest-time search starts at 0 each time.
                public double newwestTime = 0;
                @Override
                public void done(List<WarningEvent> warningEvents, MegaException e) {
                    occurringCount = 0;
                    if (warningEvents == null || warningEvents.size() == 0) {
                        warnEventType = "";
                        tvSecurityAlarm.setVisibility(View.GONE);
                        securityMaxBadgeView.setBadgeNumber(0);
                        securityMaxBadgeView.setVisibility(View.GONE);
                        presenter.post("dalviren_security_safe");
                        return;
                    }
                    for (WarningEvent warningEvent :
                            warningEvents) {
                        if (warningEvent.status.equals("occurring")) { //统计进行中的告警数，并记录最新一条的类型
                            occurringCount++;
                            // Example: occurring events with sample times "100" (collision_event)
                            // and "250" (svt_event), plus an ended one at "300", give a count of 2
                            // and the type svt_event; the ended event is ignored.
                            double tempTime = Double.parseDouble(warningEvent.sampleTime);
                            if (newwestTime == 0) {
                                newwestTime = tempTime;
                                warnEventType = warningEvent.eventType;
                                continue;
                            }
                            if (tempTime > newwestTime) {
                                newwestTime = tempTime;
                                warnEventType = warningEvent.eventType;
                            }
                        }

                    }
                    if (occurringCount > 0) {
                        securityMaxBadgeView.setVisibility(View.VISIBLE);
                        securityMaxBadgeView.setBadgeNumber(occurringCount);
                        presenter.post("dalviren_security_warn");

                        configSecurityAlarmMsg();//更新警报信息ui
                    } else {
                        securityMaxBadgeView.setVisibility(View.GONE);
                        tvSecurityAlarm.setVisibility(View.GONE);
                        warnEventType = "";
                        presenter.post("dalviren_security_safe");

                    }
                }
            });

        } else {
            securityMaxBadgeView.setVisibility(View.GONE);
            presenter.post("dalviren_security_safe");
            tvSecurityAlarm.setVisibility(View.GONE);
            warnEventType = "";
        }
    }

    /**
     * Removes the two receivers registered in initListener, so a destroyed view no longer gets
     * pairing or state updates.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BlePinCodeRegsterManager.INSTANCE.removePinCodeReceiver(blePinCodeCallback);
        BleStateRegsterManager.INSTANCE.removeBleStateReceiver(bleStateCallback);
    }

    /**
     * Requires network. It reuses a cockpit dialog the activity already holds under the class-name
     * tag, otherwise creates one with the current vehicle, status and seat support flags, and
     * shows it only when it is not already showing.
     */
    public void showCockpitOperationDialog() {
        if (!NetWorkUtil.isAvailable(this.getContext())) {
            showToast("当前手机无网络，该功能不可用");
            return;
        }

        Fragment fragment = this.getActivity().getSupportFragmentManager().findFragmentByTag(CockpitOperationDialog.class.getSimpleName());
        if (fragment != null) {
            mCockpitOperationDialog = (CockpitOperationDialog) fragment;
        } else {
            mCockpitOperationDialog = CockpitOperationDialog.newInstance(mMegaVehicle, mMegaVehicleStatus, isSupportMainSeat, isSupportCopilot, null, this);
        }
        if (!mCockpitOperationDialog.isShowing()) {
            mCockpitOperationDialog.show(this.getActivity().getSupportFragmentManager(), CockpitOperationDialog.class.getSimpleName());
        }
    }

    /**
     * Looks up the dialog by the same tag used in showCockpitOperationDialog and dismisses it only
     * if it is showing. Both supported dialog base classes are checked; a fragment of any other
     * type is left alone.
     */
    public static void dismissCockpitOperationDialog(AppCompatActivity fragmentActivity) {
        if (fragmentActivity == null) {
            return;
        }
        FragmentManager fm = fragmentActivity.getSupportFragmentManager();
        if (fm == null) {
            return;
        }
        Fragment dialog = fm.findFragmentByTag(CockpitOperationDialog.class.getSimpleName());
        if (dialog != null){
            if (dialog instanceof BaseDialogFragment){
                BaseDialogFragment baseDialogFragment = ((BaseDialogFragment) dialog);
                if (baseDialogFragment.isShowing()){
                    baseDialogFragment.dismiss();
                }
            }else if (dialog instanceof BaseAlertDialogFragment){
                BaseAlertDialogFragment baseDialogFragment = (BaseAlertDialogFragment) dialog;
                if (baseDialogFragment.isShowing()){
                    baseDialogFragment.dismiss();
                }
            }
        }
    }

    /**
     * Debug builds treat every user as owner, which unlocks the owner-only service buttons.
     */
    public final boolean isVehicleOwner(MegaVehicleInfo megaVehicleInfo) {
        //调试模式时都视为车主
        if (AppConfigUtils.isDevelopDebugMode()) {
            return true;
        }
        return megaVehicleInfo != null && megaVehicleInfo.isOwner;
    }

    //重新排列服务按钮
    public final void refreshServiceBtn() {
        serviceCareFree.removeAllViews();
        mServiceBtnList.clear();
        if (mCurrentMegaVehicleInfo == null) return;
        if (isVehicleOwner(mCurrentMegaVehicleInfo)) {
            //仅车主显示预约维保和用户手册
            mServiceBtnList.add(afterSalesBtn);
            mServiceBtnList.add(serviceBtn);
        }
        //云相册开关开启且为车主时显示
        if (AppConfigUtils.configIsOpenByKey("b7efb420200824154051") && isMegaAlbumOpen(mMegaVehicleConfig)) {
            if (isVehicleOwner(mCurrentMegaVehicleInfo)) {
                mServiceBtnList.add(cloudAlbum);
            }
        }

        // Requesting the red dot here lets getCarUseMenuListSuccess badge the manual button after
        // each rebuild.
        presenter.getCarUserMenuRedPoint(mCurrentMegaVehicleInfo.vin);
        mServiceBtnList.add(shop);
        mServiceBtnList.add(wd);
        if (isVehicleOwner(mCurrentMegaVehicleInfo)) {
            mServiceBtnList.add(serviceRight);
        }
        mServiceBtnList.add(zxkf);
        if (isVehicleOwner(mCurrentMegaVehicleInfo)) {
            mServiceBtnList.add(carOwnerQA);
        }
        for (final View view : mServiceBtnList) {
            serviceCareFree.addView(view);
        }

    }

    /**
     * Debug mode always counts as open. Otherwise it reads the mMegaVehicleConfig field rather
     * than its argument, and is true only when media settings exist and cloudAlbumStatus is not
     * "2".
     */
    public final boolean isMegaAlbumOpen(MegaVehicleConfiguration megaVehicleConfiguration) {
        boolean isOn = false;
        if (AppConfigUtils.isDevelopDebugMode()) {
            isOn = true;
        } else {
            if (mMegaVehicleConfig != null && mMegaVehicleConfig.mediaSetting != null && !mMegaVehicleConfig.mediaSetting.cloudAlbumStatus.equals("2")) {
                //为2时关闭，其他开启
                return true;
            }
        }
        return isOn;
    }

    /**
     * Puts the pairing code on the clipboard as plain text and confirms with a toast.
     */
    public void copyTxt(String pareCode) {
        ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(
                Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("text", pareCode);
        cmb.setPrimaryClip(mClipData);
        showToast("已复制配对代码");
    }

    /**
     * Without network only a hint toast is shown. A locked car asks for confirmation, then sends
     * unlock with an empty PIN through the shared unlock callback, which may ask for a PIN. An
     * unlocked car is locked right away, and a successful lock triggers a full refresh.
     */
    public final void clickVehicleLock(boolean isLocked) {
        if (!NetWorkUtil.isAvailable(getContext())) {
            showToast("当前手机无网络，可使用蓝牙解锁车辆");
            return;
        } else {
            if (isLocked) {

                DialogUtil.showBottomBtnDialog(((AppCompatActivity) getActivity()), "立即解锁车辆？", "解锁车辆", new BaseDialogFragment.OnDialogHandleListener() {
                    @Override
                    public void onDialogHandle(Bundle bundle, int which) {
                        if (mMegaVehicle != null) {
                            mMegaVehicle.unlockNormalDoor("", unlockDoorCallback);
                        }
                    }
                }, true);
            } else {
                if (mMegaVehicle != null) {
                    mMegaVehicle.lockNormalDoor(new AppRemoteControlCallback() {
                        @Override
                        public void onRunning() {
                            lockUnlock.showLoading(!isLocked);
                        }

                        @Override
                        public void onFailure(MegaException e, String message) {
                            Log.e(TAG, "MegaException :" + e);
                            lockUnlock.stopLoading(!isLocked);
                            showCammonErrDialog(message);

                        }

                        @Override
                        public void onTimeOut() {
                            lockUnlock.stopLoading(!isLocked);
                        }

                        @Override
                        public void onSuccess() {
                            lockUnlock.stopLoading(isLocked);
                            showToast("车辆已上锁");
                            onRefreshStatus();
                        }
                    });
                }
            }
        }

    }


    /**
     * requireActivity throws when the fragment is detached; the exception is caught so a late
     * failure callback does not crash.
     */
    public final void showCammonErrDialog(String message) {
        try {
            NoticeUtils.showNoticeDialog(requireActivity(), message);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * In each callback, onNeedPincode stops the spinner, asks for a PIN, and resends the same
     * command with that PIN and the same callback, so the retry reports through these handlers. An
     * empty PIN only shows a toast.
     */
    public final void initCallback() {
        unlockDoorCallback = new AppRemoteControlNeedPincodeCallback() {
            @Override
            public void onRunning() {
                lockUnlock.showLoading(!carLockStatus);
            }

            @Override
            public void onFailure(MegaException e, String message) {
                Log.e(TAG, "失败执行逻辑..." + e);
                lockUnlock.stopLoading(!carLockStatus);
                showCammonErrDialog(message);
            }

            @Override
            public void onNeedPincode() {
                lockUnlock.stopLoading(!carLockStatus);
                VehicleDialogUtil.showPinCodeDialog(((BaseActivity) getActivity()), new VehicleDialogUtil.OnPinCodeCallback() {
                    @Override
                    public void done(String pinCode, MegaException e) {
                        if (e != null) {
                            Log.e(TAG, "done..." + e);
                            return;
                        }
                        if (TextUtils.isEmpty(pinCode)) {
                            showToast("PinCode不能为空");
                        } else {
                            if (mMegaVehicle != null) {
                                mMegaVehicle.unlockNormalDoor(pinCode, unlockDoorCallback);
                            }
                        }
                    }
                });
            }


            @Override
            public void onTimeOut() {
                lockUnlock.stopLoading(!carLockStatus);
                Log.e(TAG, "提示命令执行超时...");
            }

            @Override
            public void onSuccess() {
                lockUnlock.stopLoading(carLockStatus);
                try {
                    VibrateHelp.vSimple(getContext());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                CustomToast.showToast(getContext(), "车辆已解锁");
                onRefreshStatus();
            }
        };
        // Used only for opening the trunk. A successful open fetches a fresh status rather than
        // flipping tailgateClosed locally.
        unLockLuggageDoorCallback = new AppRemoteControlNeedPincodeCallback() {
            @Override
            public void onRunning() {
                Log.e(TAG, "执行过程中...");
                trunk.showLoading(!tailgateClosed);
            }

            @Override
            public void onFailure(MegaException e, String message) {
                Log.e(TAG, "执行失败 e=" + e);
                trunk.stopLoading(!tailgateClosed);
                showCammonErrDialog(message);

            }

            @Override
            public void onNeedPincode() {
                trunk.stopLoading(!tailgateClosed);
                VehicleDialogUtil.showPinCodeDialog(((AppCompatActivity) getActivity()), new VehicleDialogUtil.OnPinCodeCallback() {
                    @Override
                    public void done(String pinCode, MegaException e) {
                        if (e != null) {
                            Log.e(TAG, "done..." + e);
                            return;
                        }
                        if (TextUtils.isEmpty(pinCode)) {
                            showToast("PinCode不能为空");
                        } else {
                            mMegaVehicle.unLockLuggageDoor(pinCode, unLockLuggageDoorCallback);
                        }
                    }
                });

            }

            @Override
            public void onTimeOut() {
                trunk.stopLoading(!tailgateClosed);
                Log.e(TAG, "提示命令执行超时...");
                showToast("操作执行超时");
            }

            @Override
            public void onSuccess() {
                Log.e(TAG, "成功执行逻辑...");
                trunk.stopLoading(tailgateClosed);
                getVehicleStatus();
                VibrateHelp.vSimple(getContext());
                CustomToast.showToast(getActivity(), "后备箱已开");
            }
        };

        // The PIN retry always resends DOOR_WINDOW with OPEN, which matches the only caller, the
        // open branch of operateWindow.
        openWindowCallback = new AppRemoteControlNeedPincodeCallback() {
            @Override
            public void onRunning() {
                Log.e(TAG, "执行过程中...");
                windows.showLoading(!isWindownClosed);
            }

            @Override
            public void onFailure(MegaException e, String message) {
                windows.stopLoading(!isWindownClosed);
                Log.e(TAG, "执行失败 e=" + e);
                showCammonErrDialog(message);
            }

            @Override
            public void onNeedPincode() {
                windows.stopLoading(!isWindownClosed);
                VehicleDialogUtil.showPinCodeDialog(((AppCompatActivity) getActivity()), new VehicleDialogUtil.OnPinCodeCallback() {
                    @Override
                    public void done(String pinCode, MegaException e) {
                        if (e != null) {
                            Log.e(TAG, "done..." + e);
                            return;
                        }
                        if (TextUtils.isEmpty(pinCode)) {
                            showToast("PinCode不能为空");
                        } else {

                            mMegaVehicle.operateWindow(pinCode, WindowType.DOOR_WINDOW, OperationType.OPEN, openWindowCallback);
                        }
                    }
                });

            }

            @Override
            public void onTimeOut() {
                windows.stopLoading(!isWindownClosed);
                showToast("操作执行超时");
                Log.e(TAG, "提示命令执行超时...");
            }

            @Override
            public void onSuccess() {
                windows.stopLoading(isWindownClosed);
                Log.e(TAG, "成功执行逻辑...");
                try {
                    VibrateHelp.vSimple(getContext());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                CustomToast.showToast(getActivity(), "车窗已开");
                getVehicleStatus();
            }

        };

        // The PIN retry always resends ROOF with OPEN, matching the sunroof-open branch of
        // operateWindow.
        openLouver = new AppRemoteControlNeedPincodeCallback() {
            @Override
            public void onRunning() {
                Log.e(TAG, "执行过程中...");
                louver.showLoading(!isSunRoofClosed);
            }

            @Override
            public void onFailure(MegaException e, String message) {
                Log.e(TAG, "执行失败 e=" + e);
                louver.stopLoading(!isSunRoofClosed);
                showCammonErrDialog(message);
            }

            @Override
            public void onNeedPincode() {
                louver.stopLoading(!isSunRoofClosed);
                VehicleDialogUtil.showPinCodeDialog(((AppCompatActivity) getActivity()), new VehicleDialogUtil.OnPinCodeCallback() {
                    @Override
                    public void done(String pinCode, MegaException e) {
                        if (e != null) {
                            Log.e(TAG, "done..." + e);
                            return;
                        }
                        if (TextUtils.isEmpty(pinCode)) {
                            showToast("PinCode不能为空");
                        } else {
                            mMegaVehicle.operateWindow(pinCode, WindowType.ROOF, OperationType.OPEN, openLouver);
                        }
                    }
                });

            }

            @Override
            public void onTimeOut() {
                louver.stopLoading(!isSunRoofClosed);
                showToast("操作执行超时");
                Log.e(TAG, "提示命令执行超时...");
            }

            @Override
            public void onSuccess() {
                louver.stopLoading(isSunRoofClosed);
                Log.e(TAG, "成功执行逻辑...");
                VibrateHelp.vSimple(getContext());
                CustomToast.showToast(getActivity(), "天窗已开");
                getVehicleStatus();
            }
        };

    }

    /**
     * Sends UNLOCK_DOORS when the cached state is locked, otherwise LOCK_DOORS, with the tile
     * spinner running. Trace: locked true, success, flag becomes false, the spinner stops, the
     * icon shows open, the phone vibrates and "unlocked" is shown. Any error other than 1001033
     * leaves the flag unchanged and shows the SDK message.
     */
    public final void bleOperateCar() {
        lockUnlock.showLoading(!carLockStatus);
        Log.e(TAG, "carLockStatus= " + carLockStatus);
        mBLeControlManager.operateCar(carLockStatus ? BleAction.UNLOCK_DOORS : BleAction.LOCK_DOORS, new MegaNormalCallback() {
            @Override
            public void done(MegaException e) {
                // The lock flag is flipped before the UI task runs when the command took effect.
                // The branches below therefore read carLockStatus as the current lock state.
                if (e == null || e.getErrorCode() == 1001033) {
                    carLockStatus = !carLockStatus;
                }
                RxTaskScheduler.postUiTask(new RxTaskCallBack<Boolean>() {
                    @Override
                    public Boolean doWork() {
                        lockUnlock.stopLoading(!carLockStatus);
                        if (e != null) {
                            Log.e(TAG, "ble operateCar:" + e.toString());
                            if (e.getErrorCode() == 1001033) {
                                lockUnlock.updateIvIconView(!carLockStatus, "门锁");
                                if (!carLockStatus) {
                                    VibrateHelp.vSimple(getContext());
                                    CustomToast.showToast(getActivity(), "车辆已解锁");
                                } else {

                                    showToast("车辆已上锁," + e.getMessage());
                                }
                            } else {
                                if (!TextUtils.isEmpty(e.getMessage())) {
                                    NoticeUtils.showNoticeDialog(getActivity(), e.getMessage());
                                }
                                lockUnlock.updateIvIconView(!carLockStatus, "门锁");
                            }
                        } else {
                            Log.e(TAG, "ble operateCar: ok");
                            lockUnlock.updateIvIconView(!carLockStatus, "门锁");
                            if (!carLockStatus) {
                                VibrateHelp.vSimple(getContext());
                            }
                            CustomToast.showToast(getActivity(), carLockStatus ? "车辆已上锁" : "车辆已解锁");
                        }
                        return true;
                    }
                });
            }

        });
    }

    //远程开关后备箱
    public final void clickLuggageDoor(boolean isTailgateClosed) {
        // Opening asks for confirmation and goes through the PIN-capable callback. Closing sends
        // lock at once with an inline callback that fetches a fresh status on success.
        if (isTailgateClosed) {
            DialogUtil.showBottomBtnDialog(((AppCompatActivity) getActivity()), "立即打开后备箱", "打开后备箱", new BaseDialogFragment.OnDialogHandleListener() {
                @Override
                public void onDialogHandle(Bundle bundle, int which) {
                    mMegaVehicle.unLockLuggageDoor("", unLockLuggageDoorCallback);
                }
            }, true);

        } else {
            mMegaVehicle.lockLuggageDoor(new AppRemoteControlCallback() {
                @Override
                public void onRunning() {
                    trunk.showLoading(!tailgateClosed);
                }

                @Override
                public void onFailure(MegaException e, String message) {
                    Log.e(TAG, "执行失败 e=" + e);
                    trunk.stopLoading(!tailgateClosed);
                    showCammonErrDialog(message);
                }

                @Override
                public void onTimeOut() {
                    trunk.stopLoading(!tailgateClosed);
                    showToast("操作执行超时");
                }

                @Override
                public void onSuccess() {
                    trunk.stopLoading(tailgateClosed);
                    getVehicleStatus();
                    CustomToast.showToast(getActivity(), "后备箱已关");

                }
            });
        }

    }

    /**
     * @param windType    操作模式
     * @param operateType 操作内容
     */
    public final void operateWindow(WindowType windType, OperationType operateType) {

        // Open commands need confirmation and start with an empty PIN through the PIN-capable
        // callbacks. Close commands are sent at once with a null PIN, and their spinner and toast
        // are chosen by window type.
        if (operateType == OperationType.OPEN) {
            String msg;
            String btnTitle;
            if (WindowType.ROOF.equals(windType)) {
                btnTitle = "打开天窗";
                msg = "立即打开天窗？";
            } else {
                btnTitle = "打开车窗";
                msg = "立即打开车窗？";
            }
            DialogUtil.showBottomBtnDialog(((AppCompatActivity) getActivity()), msg, btnTitle, new BaseDialogFragment.OnDialogHandleListener() {
                @Override
                public void onDialogHandle(Bundle bundle, int which) {
                    if (WindowType.ROOF.equals(windType)) {
                        mMegaVehicle.operateWindow("", windType, operateType, openLouver);
                    } else {
                        mMegaVehicle.operateWindow("", windType, operateType, openWindowCallback);
                    }

                }
            }, true);

        } else {
            mMegaVehicle.operateWindow(null, windType, operateType, new AppRemoteControlCallback() {
                @Override
                public void onRunning() {
                    Log.e(TAG, "执行过程中...");
                    if (WindowType.ROOF.equals(windType)) {
                        louver.showLoading(!isSunRoofClosed);
                    } else {
                        windows.showLoading(!isWindownClosed);
                    }
                }

                @Override
                public void onFailure(MegaException e, String message) {
                    Log.e(TAG, "执行失败 e=" + e);
                    if (WindowType.ROOF.equals(windType)) {
                        louver.stopLoading(!isSunRoofClosed);
                    } else {
                        windows.stopLoading(!isWindownClosed);
                    }
                    showCammonErrDialog(message);
                }

                @Override
                public void onTimeOut() {
                    if (WindowType.ROOF.equals(windType)) {
                        louver.stopLoading(!isSunRoofClosed);
                    } else {
                        windows.stopLoading(!isWindownClosed);
                    }
                    showToast("操作执行超时");
                    Log.e(TAG, "提示命令执行超时...");
                }

                @Override
                public void onSuccess() {
                    Log.e(TAG, "成功执行逻辑...");
                    if (WindowType.ROOF.equals(windType)) {
                        louver.stopLoading(isSunRoofClosed);
                    } else {
                        windows.stopLoading(isWindownClosed);
                    }
                    if (WindowType.ROOF.equals(windType)) {
                        CustomToast.showToast(getActivity(), "天窗已关");
                    } else {
                        CustomToast.showToast(getActivity(), "车窗已关");
                    }
                    getVehicleStatus();
                }
            });
        }

    }

    /**
     * The climate tile is on when either the AC or the main seat is on. Label examples: target 16
     * shows "Lo", 33 shows "Hi", and 22.5 is formatted through the temperature string. When the AC
     * is off, the label is "LLL" if the main seat is on and "OFF" otherwise.
     */
    public void updateHvacAndSeatStatus(MegaVehicleStatus megaVehicleStatus) {
        boolean airConditionerOn = false;
        boolean mainSeatIsOpen = false;
        String showIvBtnName = "";
        if (megaVehicleStatus.hvacStatus != null) {
            airConditionerOn = megaVehicleStatus.hvacStatus.airConditionerOn;
            float targetTemperature = megaVehicleStatus.hvacStatus.targetTemperature;
            if (targetTemperature <= 18) {
                showIvBtnName = "Lo";
            } else if (targetTemperature >= 32) {
                showIvBtnName = "Hi";
            } else {
                showIvBtnName = getResources().getString(R.string.temperature, targetTemperature + "");
            }
        }

        if (megaVehicleStatus.seatStatus != null) {
            MainSeatBean mainSeatBean = MainSeatBean.newBuilder().convert(megaVehicleStatus.seatStatus).build();
            mainSeatIsOpen = mainSeatBean.isOpen();
        }

        if (!airConditionerOn) { //空调不开时，显示座椅状态
            showIvBtnName = (mainSeatIsOpen ? "LLL" : "OFF");
        }

        airConditionAndSeat.updateIvIconView(airConditionerOn || mainSeatIsOpen, "空调", showIvBtnName);
    }

    //解锁充电枪
    public final void unlockCharger() {

        if (mMegaVehicle != null) {
            mMegaVehicle.unlockCharger(new AppRemoteControlCallback() {
                @Override
                public void onRunning() {
                    tvStopChargeLoading.startAnim();
                }

                @Override
                public void onFailure(MegaException e, String message) {
                    tvStopChargeLoading.stopAnim();
                    NoticeUtils.showNoticeDialog(getActivity(), message);
                }

                @Override
                public void onTimeOut() {
                    tvStopChargeLoading.stopAnim();
                }

                @Override
                public void onSuccess() {
                    Log.e(TAG, "成功执行逻辑...");
                    tvStopChargeLoading.setVisibility(View.INVISIBLE);
                    tvStopChargeLoading.stopAnim();
                    CustomToast.showToast(getContext(), "充电枪已解锁");
                    onRefreshStatus();
                }
            });
        }
    }

    /**
     * A showStatus of 1 puts a "1" badge on the user manual button; any other value hides it, as a
     * failed request does.
     */
    @Override
    public void getCarUseMenuListSuccess(CarUseMenuListModel carUseMenuListModel) {
        if (carUseMenuListModel.getShowStatus() == 1) {
            serviceBtn.setBadgeView("1");
            serviceBtn.setBadgeViewVisible();
        } else {
            serviceBtn.setBadgeViewGone();
        }
    }

    @Override
    public void getCarUseMenuListFailed() {
        serviceBtn.setBadgeViewGone();
    }

    @Override
    public void onGetG05ActSuccess(CarG05ActBean carG05Act) {
        this.mCarG05Act = carG05Act;
    }

    /**
     * Stores the switch and rebuilds the energy row so the power button appears or disappears.
     */
    @Override
    public void onCheckChargingPileIsOpen(Boolean openValue) {
        this.isOpenEnergy = openValue;
        initEnergyCarefree();
    }

    /**
     * Passing null forces the certification branch of configAlertMsg.
     */
    @Override
    public void showCertification() {
        //需要去认证
        configAlertMsg(null);
    }

    public final void initComponent() {
    }

    /**
     * For each "carGuide" component it loads the card image and sets a tap handler. The handler
     * builds a navigation message from the jump type, the URL and each name/param pair. When
     * several carGuide entries exist, the last one's image and handler win.
     */
    @Override
    public void getCarComponentSuccess(PageComponentConfigModel configModel) {
        //处理 carGuide 组件
        if (configModel.getComponentList() == null) {
            return;
        }
        for (int i = 0; i < configModel.getComponentList().size(); i++) {
            String componentType = configModel.getComponentList().get(i).getBaseConfig().getComponentType();
            if (componentType.equals("carGuide")) {

                //根据配置加载卡片
                CarGuide carGuide = configModel.getComponentList().get(i).getFillContent().getCarGuide();
                Glide.with(this)
                        .load(carGuide.getImageUrl())
                        .into(ivCarGuide);
                ivCarGuide.setOnClickListener(v -> {
                    //组装跳转参数
                    LocalNavigationMessage message = new LocalNavigationMessage();
                    message.setType(carGuide.getJumpUrl().getJumpUrlContent().getType());
                    JumpUrlContentBean jumpUrlContent = carGuide.getJumpUrl().getJumpUrlContent();
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("url", jumpUrlContent.getUrl());
                    if (jumpUrlContent.getJumpUrlParam() != null) {
                        for (int j = 0; j < jumpUrlContent.getJumpUrlParam().size(); j++) {
                            JumpUrlParamBean jumpUrlParamBean = jumpUrlContent.getJumpUrlParam().get(j);
                            jsonObject.addProperty(jumpUrlParamBean.getName(), jumpUrlParamBean.getParam());
                        }
                    }
                    message.setContent(jsonObject);
                    LocalPageNavigationHandler.handleMessage(currContext, message);
                });
            }
        }
    }

    @Override
    public void onGetCarHomeImgUrlSuccess(CarHomeBean imgUrl) {

    }

    /**
     * Hands the banner list straight to the banner view.
     */
    @Override
    public void get07BannerConfigSuccess(List<BannerConfig07DataBean> _07BannerConfigList) {
        car07BannerView.updateView(_07BannerConfigList);

    }

    /**
     * Current is charge power divided by input voltage: DC voltage when chargerType is 3, AC
     * voltage otherwise, and 0 when that voltage is not positive. Example: 7000 at 220 AC volts
     * gives 31.8, shown as "31安"; power 7000 / 1000 shows "7千瓦". An estimate of 90 minutes shows
     * "1.5小时", and 45 shows "45分钟".
     */
    public final void updateChargingStatus(MegaVehicleStatus megaVehicleStatus) {
        float chargeCurrent = 0.0f;
        if (megaVehicleStatus.socStatus != null) {
            //充电电流 = 充电功率 / 输入电压，chargerType 为 3 时取直流电压
            if (megaVehicleStatus.socStatus.chargerType == 3) {//直流
                if (megaVehicleStatus.socStatus.dcInVolt > 0) {
                    chargeCurrent = megaVehicleStatus.socStatus.chargePower / megaVehicleStatus.socStatus.dcInVolt;
                }

            } else {
                if (megaVehicleStatus.socStatus.acInVolt > 0) {
                    chargeCurrent = megaVehicleStatus.socStatus.chargePower / megaVehicleStatus.socStatus.acInVolt;
                }
            }

            if (tvChargeCurrent != null) {
                SpannableString socSpan = new SpannableString((int) chargeCurrent + "安");
                socSpan.setSpan(new RelativeSizeSpan(0.66f), socSpan.length() - 1, socSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvChargeCurrent.setText(socSpan);
            }

            if (tvChargePower != null) {
                SpannableString rangeSpan = new SpannableString((int) (megaVehicleStatus.socStatus.chargePower / 1000) + "千瓦");
                rangeSpan.setSpan(new RelativeSizeSpan(0.66f), rangeSpan.length() - 2, rangeSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvChargePower.setText(rangeSpan);
            }

            //预计剩余充电时间
            long estimateChargeTime = megaVehicleStatus.socStatus.estimateChargeTime;
            //单位分钟
            String estimateChargeTimeStr = estimateChargeTime >= 60 ? String.format("%.1f小时", estimateChargeTime / 60f) : String.format("%d分钟", estimateChargeTime);

            SpannableString spannableString = new SpannableString(estimateChargeTimeStr);
            spannableString.setSpan(new RelativeSizeSpan(0.66f), spannableString.length() - 2, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            if (tvEstimateChargeTime != null) {
                tvEstimateChargeTime.setText(spannableString);
            }
        }
    }

    // 快速入口
    public void g05Entrance(CarG05ActBean bean) {
        android.util.Log.d(TAG, "g05Entrance: " + bean);
        if (null == bean) {
            return;
        }

        if (bean.getActivityStatus() == 1) {
            if (!UserInfoManager.getInstance().isLogin()) {
                LoginWrapService.getInstance().goLand4Activity(null);
            } else {
                ARouterManager.getInstance().startARActivity("/business/Z03CarModActivity");
            }

        }
    }


}

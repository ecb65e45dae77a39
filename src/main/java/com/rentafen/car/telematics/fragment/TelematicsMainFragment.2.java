/*
 * Drives the main vehicle-control screen. initView binds the widgets, pull-to-refresh and the
 * button groups, and initData starts the battery animations and asks the presenter to load.
 * initData relies on views bound in initView, so it must run after it. initVehicleList fetches the
 * vehicle list, picks the cached car id or falls back to the first entry, stores that choice and
 * selects that vehicle. loadAuthManager looks up authorization details for the current vehicle's
 * authId and then reapplies the stored vehicle status. String events from the presenter's stream
 * send widget actions and connectivity changes to matching handlers.
 */
package com.rentafen.car.telematics.fragment;

import android.app.NotificationManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.bigkoo.imageloader.GlideImageView;
import com.bigkoo.katafoundation.fragment.BaseDetailFragment;
import com.lanrifen.common.utils.CarCacheUtils;
import com.lanrifen.commonui.qmui.layout.QMUILinearLayout;
import com.lanrifen.commonui.refresh.DefaultClassicsHeader;
import com.lanrifen.commonui.richtext.easytext.widget.EasyTextView;
import com.lanrifen.commonui.widget.LoadingButton;
import com.rentafen.car.ColorRes;
import com.rentafen.car.DrawableRes;
import com.rentafen.car.LayoutRes;
import com.rentafen.car.StringRes;
import com.rentafen.car.ViewIds;
import com.rentafen.car.telematics.BleStateCallbackHolder;
import com.rentafen.car.telematics.PinCodeCallbackHolder;
import com.rentafen.car.telematics.TelematicsManager;
import com.rentafen.car.telematics.callback.StatusCallback;
import com.rentafen.car.telematics.callback.VehicleListCallback;
import com.rentafen.car.telematics.callback.VehicleStatusListener;
import com.rentafen.car.telematics.dialog.CockpitOperationDialog;
import com.rentafen.car.telematics.iview.TelematicsView;
import com.rentafen.car.telematics.json.JsonUtils;
import com.rentafen.car.telematics.presenter.TelematicsPresenter;
import com.rentafen.car.telematics.services.WidgetService;
import com.rentafen.car.telematics.view.TelematicsButtonView;
import com.rentafen.car.telematics.view.TelematicsOperationView;
import com.rentafen.toolkit.screen.ScreenUtils;
import com.rentafen.toolkit.theme.ThemeUtils;
import com.rentafen.toolkit.time.TimeUtils;
import com.pribenia.megasdk.api.auth.MegaVehicleAuthManager;
import com.pribenia.megasdk.api.common.callback.MegaException;
import com.pribenia.megasdk.api.common.callback.MegaResponseCallback;
import com.pribenia.megasdk.api.vehicle.MegaVehicle;
import com.pribenia.megasdk.api.vehicle.callback.MegaVehicleCallback;
import com.pribenia.megasdk.api.vehicle.entity.MegaVehicleInfo;
import com.pribenia.megasdk.api.vehicle.entity.QueryAuthorizationInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mars.xlog.Log;

import io.reactivex.functions.Consumer;
import java.util.List;

/**
 * Acts as the presenter's view, as the status and vehicle-status callback target, and as its own
 * click listener, so results from the presenter and the telematics layer all arrive in this one
 * instance.
 */
public class TelematicsMainFragment extends BaseDetailFragment<TelematicsPresenter>
        implements TelematicsView, StatusCallback, VehicleStatusListener, View.OnClickListener {

    /**
     * The "xyz" prefix matches the bare "xyz" tag used when the battery animation fails to load,
     * so this screen's log lines can be filtered together.
     */
    public static final String TAG = "xyz" + TelematicsMainFragment.class.getSimpleName();
    public String vin = "";
    public String vehicleId;
    public TextView topBarTitle;
    /**
     * Read once in initView; when false, refreshLayout is never bound and stays null.
     */
    public boolean refreshEnabled = true;
    public TextView nameTextView;

    /**
     * loadAuthManager sets this to null before each lookup, so it holds nothing from an earlier
     * query while a request is in flight.
     */
    public QueryAuthorizationInfo authorizationInfo;
    public TextView bleStatusText;
    public GlideImageView carPhotoView;
    public TextView securityAlarmText;
    public EasyTextView bleNoticeText;
    public TextView blePairCodeText;
    public boolean tailGateClosed;
    public boolean sunRoofClosed;

    public TextView chargeTimeText;
    public TextView chargeCurrentText;
    public TextView chargePowerText;

    public TextView dischargeBatteryText;
    public LottieAnimationView chargeGunAnimationView;
    public LottieAnimationView batteryBeatAnimation;
    /**
     * Both compositions are read synchronously from asset files in initData and stay null if that
     * read throws.
     */
    public LottieComposition chargingAnimation;
    public LottieComposition chargeGunAnimation;
    public TextView bleStateTestText;

    public TelematicsOperationView operationView;
    public TelematicsOperationView secondOperationView;
    public TelematicsOperationView thirdOperationView;
    public TelematicsButtonView controlButtonView;
    public TelematicsButtonView onlineServiceButton;
    public TelematicsButtonView cloudAlbumButton;
    public ImageView carBgImage;
    public TextView vehicleStateText;

    public View chargingIconView;
    public View beforeChargeStartView;
    public LoadingButton loadingButton;
    public SmartRefreshLayout refreshLayout;
    public GlideImageView activityImage;
    public TextView alertMessageText;

    /**
     * Reset to empty by loadAuthManager when the current vehicle has no authId; it is left
     * unchanged when there is no vehicle at all.
     */
    public String authType = "";

    public View chargeIconContainer;
    public MegaVehicle vehicle;
    public MegaVehicleAuthManager authManager;
    /**
     * Source of the label that updateTopBarTitle shows; it is set from the vehicle manager after a
     * vehicle is selected.
     */
    public MegaVehicleInfo vehicleInfo;

    public LoadingButton loadingButton2;
    public View bluetoothBanner, bluetoothStatusView;

    public CockpitOperationDialog cockpitDialog = null;
    public String carColor = "";
    public boolean dataLoaded = false;

    @Override
    public int getLayoutResID() {
        return LayoutRes.fragment_telematics_main;
    }

    @Override
    public void initView() {
        // Kept local because it is used only at the end of initView, to pick the day or night
        // background.
        View tobBgView = (View) this.findViewById(ViewIds.tobBgView);
        this.chargeTimeText = (TextView) this.findViewById(ViewIds.tvEstimateChargeTime);
        this.chargeCurrentText = (TextView) this.findViewById(ViewIds.tvChargeCurrent);
        this.chargePowerText = (TextView) this.findViewById(ViewIds.tvChargePower);
        this.beforeChargeStartView = this.findViewById(ViewIds.beforeChargeStart);
        this.chargingIconView = this.findViewById(ViewIds.chargingInfo);
        this.bleStatusText = (TextView) this.findViewById(ViewIds.chargingInfoTitle);
        this.loadingButton = (LoadingButton) this.findClickView(ViewIds.tvStopChargeLoading);
        this.carPhotoView = (GlideImageView) this.findClickView(ViewIds.uspEntrance);
        this.activityImage = (GlideImageView) this.findClickView(ViewIds.g05Entrance);
        this.alertMessageText = (TextView) this.findClickView(ViewIds.tvAlertMsg);
        this.securityAlarmText = (TextView) this.findClickView(ViewIds.tvSecurityAlarm);
        this.topBarTitle = (TextView) this.findClickView(ViewIds.tvTopBarTitle);
        this.chargeIconContainer = this.findViewById(ViewIds.chargingStatusView);
        this.carBgImage = (ImageView) this.findViewById(ViewIds.carBgImage);
        this.dischargeBatteryText = (TextView) this.findViewById(ViewIds.tvDisChargeBatteryPresent);
        this.nameTextView = (TextView) this.findViewById(ViewIds.tvRemainingRange);
        this.vehicleStateText = (TextView) this.findClickView(ViewIds.tvVehicleState);
        this.blePairCodeText = (TextView) this.findViewById(ViewIds.blePareCode);
        this.bleNoticeText = (EasyTextView) this.findClickView(ViewIds.tvBleNotice);
        this.loadingButton2 = (LoadingButton) this.findViewById(ViewIds.bleLoading);
        this.bleStateTestText = (TextView) this.findViewById(ViewIds.bleStateTest);
        this.bluetoothBanner = this.findViewById(ViewIds.lBluetoothBanner);
        this.bluetoothStatusView = this.findViewById(ViewIds.tvBluetoothStatus);
        this.chargeGunAnimationView = (LottieAnimationView) this.findViewById(ViewIds.lottieDisChargeBattery);
        this.batteryBeatAnimation = (LottieAnimationView) this.findViewById(ViewIds.lottieBatteryBeat);
        // 刷新
        if (this.refreshEnabled) {
            // The refresh layout is looked up only inside this branch, so any later use must allow
            // for refreshEnabled being false.
            this.refreshLayout = (SmartRefreshLayout) this.findClickView(ViewIds.smart_refresh_layout);
            // A color value of 0 is fully transparent in Android's ARGB ints, so the screen behind
            // shows through the refresh area.
            this.refreshLayout.setBackgroundColor(0);
            // The header may be absent, so its primary color is set only when the cast result is
            // non-null.
            final DefaultClassicsHeader refreshHeader = (DefaultClassicsHeader) this.refreshLayout.getRefreshHeader();
            if (refreshHeader != null) {
                refreshHeader.setPrimaryColorId(ColorRes.car_refresh_header_primary_bg);
            }
            // Pulling down to refresh calls onRefreshStatus; this listener, not the multi-purpose
            // one, is what starts a reload.
            this.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(final RefreshLayout refreshLayout) {
                    TelematicsMainFragment.this.onRefreshStatus();
                }
            });
            // Of the overridden callbacks, only onHeaderMoving does any work; it refreshes the
            // header's last-updated caption while the header is dragged.
            this.refreshLayout.setOnMultiPurposeListener(new OnMultiPurposeListener() {
                @Override
                public void onHeaderMoving(final RefreshHeader header, final boolean isDragging, final float percent,
                        final int offset, final int headerHeight, final int maxDragHeight) {
                    // Both the status and its metaData must be present, because lastUpdateTime is
                    // read from metaData; with no status, the caption keeps its previous text.
                    if (TelematicsMainFragment.getVehicleStatus(TelematicsMainFragment.this) != null
                            && TelematicsMainFragment.getVehicleStatus(TelematicsMainFragment.this).metaData != null) {
                        TelematicsMainFragment fragment = TelematicsMainFragment.this;
                        // lastUpdateTime is multiplied by 1000L, turning seconds into milliseconds
                        // in long arithmetic: a value of 3,000,000 becomes 3,000,000,000, which is
                        // past int's limit of about 2.1 billion and would wrap without the L.
                        String updateText = fragment.getString(StringRes.vehicle_status_update_from,
                                TimeUtils.formatRelativeTime(
                                        TelematicsMainFragment.getVehicleStatus(fragment).metaData.lastUpdateTime * 1000L,
                                        60000, TelematicsMainFragment.this.getContext()));
                        refreshHeader.setLastUpdateText(updateText);
                    }
                }

                @Override
                public void a(final RefreshFooter footer, final int footerHeight, final int maxDragHeight) {
                }

                @Override
                public void onFooterFinish(final RefreshFooter footer, final boolean success) {
                }

                @Override
                public void onFooterMoving(final RefreshFooter footer, final boolean isDragging, final float percent,
                        final int offset, final int footerHeight, final int maxDragHeight) {
                }

                @Override
                public void a(final RefreshHeader header, final int headerHeight, final int maxDragHeight) {
                }

                @Override
                public void onHeaderFinish(final RefreshHeader header, final boolean success) {
                }

                @Override
                public void onLoadMore(final RefreshLayout refreshLayout) {
                }

                @Override
                public void onStateChanged(final RefreshLayout refreshLayout, final RefreshState oldState,
                        final RefreshState newState) {
                }

                @Override
                public void b(final RefreshFooter footer, final int footerHeight, final int maxDragHeight) {
                }

                @Override
                public void b(final RefreshHeader header, final int headerHeight, final int maxDragHeight) {
                }

                @Override
                public void onRefresh(final RefreshLayout refreshLayout) {
                }
            });
        }
        // The card gets a 9dp corner radius, 5dp shadow elevation and 0.3 shadow alpha, each dp
        // value converted to pixels first.
        final QMUILinearLayout qmuiLinearLayout = (QMUILinearLayout) this.findViewById(ViewIds.shasowLayout);
        qmuiLinearLayout.setShadowColor(-15115444);
        qmuiLinearLayout.setRadiusAndShadow(ScreenUtils.dp2px(9.0f), ScreenUtils.dp2px(5.0f), 0.3f);
        this.initOperationViews();
        this.addChargingButtons();
        this.addSafetyButtons();
        this.initButtons();
        this.initAlbumButton();
        // 蓝牙
        if (TelematicsManager.getInstance().isBluetoothEnabled()) {
            this.bluetoothBanner.setVisibility(View.GONE);
            this.bluetoothStatusView.setVisibility(View.GONE);
        }
        // The BLE test label is hidden every time, whatever the Bluetooth state.
        this.bleStateTestText.setVisibility(View.GONE);

        this.initCallbacks();

        // The top background drawable follows the current night-mode setting at the moment the
        // view is built.
        if (ThemeUtils.isNightMode(getContext())) {
            tobBgView.setBackground(getResources().getDrawable(DrawableRes.ac_car_main_bg_night));
        } else {
            tobBgView.setBackground(getResources().getDrawable(DrawableRes.ac_car_main_bg));
        }
    }

    @Override
    public void initData() {
        // Logged at error level although it is only a trace, so it appears even with low-priority
        // logging filtered out.
        Log.e(TAG, "initData");
        final NotificationManager manager = (NotificationManager) this.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Page state is set before the animations start and before the presenter is asked to load
        // at the end of this method.
        this.initPageState();

        this.loadingButton.stopLoading();
        // A repeat count of -1 is Lottie's infinite setting and mode 1 is restart, so the battery
        // beat loops from the start each time.
        this.batteryBeatAnimation.setRepeatCount(-1);
        this.batteryBeatAnimation.setRepeatMode(1);
        this.batteryBeatAnimation.i();
        // Both files are parsed on the calling thread; if either read fails, the error is logged
        // and setup continues with the composition left null.
        try {
            this.chargingAnimation = LottieComposition.Factory.fromFileSync(this.getContext(), "charge_battery.json");
            this.chargeGunAnimation = LottieComposition.Factory.fromFileSync(this.getContext(), "nocharge_battery.json");
        } catch (Exception e) {
            Log.e("xyz", "启动本地电池动画 出错", e);
        }
        // Mode 2 is reverse, so the charge-gun animation plays forward then backward without end;
        // this view and its text are shown here, and loading is handed to the presenter once setup
        // is done.
        this.chargeGunAnimationView.setRepeatCount(-1);
        this.chargeGunAnimationView.setRepeatMode(2);
        this.chargeGunAnimationView.setVisibility(View.VISIBLE);
        this.dischargeBatteryText.setVisibility(View.VISIBLE);

        ((TelematicsPresenter) this.presenter).loadData();
    }

    /**
     * Runs only when a vehicle is set and its info carries a non-empty authId; the lookup is
     * asynchronous and reports back through the callback below.
     */
    public final void loadAuthManager() {
        this.authorizationInfo = null;
        // With no vehicle, nothing else happens: no request is sent and authType is not touched.
        if (this.vehicle != null) {
            if (this.vehicle.getVehicleInfo() != null && !TextUtils.isEmpty(this.vehicle.getVehicleInfo().authId)) {
                this.authManager.getAuthorizationUserDetail(this.vehicle.getVehicleInfo().authId, new MegaResponseCallback<QueryAuthorizationInfo>() {
                    @Override
                    public void done(final QueryAuthorizationInfo authorInfo, final MegaException e) {
                        // On error, the method logs and returns before reapplying status, so
                        // authorizationInfo stays null from the reset above.
                        if (e != null) {
                            Log.e(TelematicsMainFragment.getLogTag(), "getAuthorizationUserDetail异常处理:" + e.toString());
                            return;
                        }
                        // grantType is passed to setOrderNo only for a non-null result, yet
                        // setAuthorizationInfo below runs either way and may store null.
                        if (authorInfo != null) {
                            Log.e(TelematicsMainFragment.getLogTag(), "authorInfo:" + authorInfo.toString());
                            TelematicsMainFragment.setOrderNo(TelematicsMainFragment.this, authorInfo.grantType);
                        }
                        TelematicsMainFragment.setAuthorizationInfo(TelematicsMainFragment.this, authorInfo);
                        TelematicsMainFragment fragment = TelematicsMainFragment.this;
                        // The stored vehicle status is applied again so the screen reflects the
                        // new authorization result.
                        TelematicsMainFragment.applyVehicleStatus(fragment, TelematicsMainFragment.getVehicleStatus(fragment));
                    }
                });
            } else {
                // A vehicle without an authId sends no lookup and clears authType to empty.
                this.authType = "";
            }
        }
    }

    @Override
    public void initListener() {
        // The base class listeners are set up first, then this screen's receivers and click
        // targets.
        super.initListener();
        // The PIN-code and BLE-state receivers are registered with process-wide holder singletons.
        PinCodeCallbackHolder.INSTANCE.registerPinCodeReceiver(pinCodeReceiver);
        BleStateCallbackHolder.INSTANCE.registerBleStateReceiver(bleStateReceiver);
        // The returned views are discarded; these calls are made only for what findClickView does
        // to each view.
        this.findClickView(ViewIds.bleLoading);
        this.findClickView(ViewIds.more_icon_layout);
        ((TelematicsPresenter) this.presenter).toObservable(String.class, new Consumer<String>() {
            @Override
            public void accept(final String s) throws Exception {
                // Events are matched by exact string; a string that matches no branch is ignored.
                if (s.equals("event_refresh_dalviren_security_count")) {
                    TelematicsMainFragment.refreshSecurityCount(TelematicsMainFragment.this);
                } else if (s.equals("CONNECTIVITY_CHANGE")) {
                    TelematicsMainFragment fragment = TelematicsMainFragment.this;
                    TelematicsMainFragment.applyVehicleStatus(fragment, TelematicsMainFragment.getVehicleStatus(fragment));
                } else if ("widget_key_action_lock".equals(s)) {
                    TelematicsMainFragment.toggleCarLockFromWidget(TelematicsMainFragment.this);
                } else if ("widget_key_action_ac".equals(s)) {
                    // The air-conditioning widget action opens the cockpit dialog instead of
                    // toggling something directly.
                    TelematicsMainFragment.this.showCockpitOperationDialog();
                } else if ("widget_key_action_window".equals(s)) {
                    TelematicsMainFragment.toggleWindowsFromWidget(TelematicsMainFragment.this);
                } else if ("widget_key_action_sunroof".equals(s)) {
                    TelematicsMainFragment.toggleSunRoofFromWidget(TelematicsMainFragment.this);
                } else if ("widget_key_action_position".equals(s)) {
                    TelematicsMainFragment.locateVehicleFromWidget(TelematicsMainFragment.this);
                } else if ("widget_key_action_charger".equals(s)) {
                    TelematicsMainFragment.toggleChargingFromWidget(TelematicsMainFragment.this);
                } else if ("widget_key_action_tail".equals(s)) {
                    TelematicsMainFragment.toggleTailGateFromWidget(TelematicsMainFragment.this);
                }
            }
        });
    }

    /**
     * Needs the telematics vehicle manager; without it, the method logs and returns without
     * requesting the list.
     */
    public final void initVehicleList() {
        if (TelematicsManager.getInstance().getVehicleManager() == null) {
            Log.e(TAG, "VehicleManager is null");
            return;
        }
        Log.e(TAG, "initVehicleList");
        TelematicsManager.getInstance().requestVehicleList(new VehicleListCallback() {
            @Override
            public void onSuccess(List<MegaVehicleInfo> list) {
                // The received list is stored before the selection logic, which reads it back
                // through getVehicleInfoList.
                TelematicsMainFragment.setVehicleInfoList(TelematicsMainFragment.this, list);
                Log.e(TelematicsMainFragment.getLogTag(), "initVehicleList size: " + list.size());
                String currentCarIds = CarCacheUtils.getCurrentCarId();
                Log.e(TelematicsMainFragment.getLogTag(), "currentCarId  本地缓存车辆Id: " + currentCarIds);
                // 本地缓存的车辆不在列表中时，默认选择第一辆车
                if (!TextUtils.isEmpty(currentCarIds)) {
                    boolean contain = false;
                    for (int i = 0; i < TelematicsMainFragment.getVehicleInfoList(TelematicsMainFragment.this).size(); i++) {
                        if (currentCarIds.equals(((MegaVehicleInfo) TelematicsMainFragment.getVehicleInfoList(TelematicsMainFragment.this).get(i)).vehicleId)) {
                            contain = true;
                            break;
                        }
                    }
                    if (!contain) {
                        currentCarIds = ((MegaVehicleInfo) TelematicsMainFragment.getVehicleInfoList(TelematicsMainFragment.this).get(0)).vehicleId;
                    }
                } else {
                    currentCarIds = ((MegaVehicleInfo) TelematicsMainFragment.getVehicleInfoList(TelematicsMainFragment.this).get(0)).vehicleId;
                }
                // The chosen id is written back even when it is unchanged, so the cache always
                // names a vehicle from the latest list.
                CarCacheUtils.setCurrentCarId(currentCarIds);
                Log.e(TelematicsMainFragment.getLogTag(), "currentCarId 车辆Id: " + currentCarIds);
                // Selection is asynchronous: the presenter, lock-view and state calls after it run
                // at once, not after done. Only on success are the widget service started, the
                // current vehicle info read, the color copied when that info is non-null, and
                // loadVehicle called.
                TelematicsManager.getInstance().selectVehicle(currentCarIds, new MegaVehicleCallback() {
                    @Override
                    public void done(final MegaVehicle vehicle, final MegaException error) {
                        if (error != null) {
                            Log.e(TelematicsMainFragment.getLogTag(), "设置车辆失败: " + error.toString());
                        } else {
                            WidgetService.start(TelematicsMainFragment.this.getContext());
                            TelematicsMainFragment.setVehicleInfo(TelematicsMainFragment.this,
                                    TelematicsManager.getInstance().getVehicleManager().getCurrentVehicleInfo());
                            if (TelematicsMainFragment.getVehicleInfo(TelematicsMainFragment.this) != null) {
                                TelematicsMainFragment fragment = TelematicsMainFragment.this;
                                TelematicsMainFragment.setCarColor(fragment, TelematicsMainFragment.getVehicleInfo(fragment).color);
                            }
                            TelematicsMainFragment.this.loadVehicle();
                        }
                    }
                });
                ((TelematicsPresenter) TelematicsMainFragment.getPresenter(TelematicsMainFragment.this))
                        .setControllableVehicleSize(TelematicsMainFragment.getVehicleInfoList(TelematicsMainFragment.this).size());
                TelematicsMainFragment fragment = TelematicsMainFragment.this;
                // setLockView receives true only when the BLE control manager exists and reports
                // its device ready; a missing manager counts as false.
                TelematicsMainFragment.setLockView(fragment, TelematicsMainFragment.getBleControlManager(fragment) != null
                        && TelematicsMainFragment.getBleControlManager(fragment).isDeviceReady());
                TelematicsMainFragment.refreshVehicleState(TelematicsMainFragment.this);
            }

            @Override
            public void onFailure(final MegaException megaException) {
                Log.e(TelematicsMainFragment.getLogTag(), "没有车辆或获取车辆列表失败: " + JsonUtils.toJson(megaException));
                // Only error code 1000050 reapplies the stored status; every other failure, or a
                // null exception, is just logged.
                if (megaException != null && megaException.errorCode == 1000050) {
                    TelematicsMainFragment fragment = TelematicsMainFragment.this;
                    TelematicsMainFragment.applyVehicleStatus(fragment, TelematicsMainFragment.getVehicleStatus(fragment));
                }
            }
        });
    }

    /**
     * Shows the vehicle label in the top bar; the title works as a switcher only when the
     * presenter's getAllSize() exceeds one.
     */
    public final void updateTopBarTitle() {
        String vehicleModel = TelematicsManager.getInstance().getVehicleLabel(getContext(), vehicleInfo);
        // In that case the title is enabled with a trailing triangle icon, and labels over 10
        // characters are cut: a 14-character label becomes its first 10 characters plus "...", 13
        // in all, while a label of exactly 10 is kept as is.
        if (presenter.getAllSize() > 1) {
            topBarTitle.setEnabled(true);
            topBarTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableRes.conmon_icon_trigon, 0);
            if (!TextUtils.isEmpty(vehicleModel) && (vehicleModel.length() > 10)) {
                vehicleModel = vehicleModel.substring(0, 10) + "...";
            }
        } else {
            // With one entry or none, the title is disabled, the icon is cleared and the label is
            // shown untruncated.
            topBarTitle.setEnabled(false);
            topBarTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        topBarTitle.setText(vehicleModel);
    }
}

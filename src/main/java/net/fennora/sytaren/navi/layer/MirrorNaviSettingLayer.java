/*
 * Shows a navigation settings panel over the map and links each control to the shared navigation
 * settings, in three steps. onCreate binds the views, shows or hides rows from the page-type
 * argument and the vehicle type, and seeds the controls from the stored car or motorcycle
 * settings. The registered NavigationDataCallback then pushes settings into the onUpdate methods,
 * which detach a control's listener while they set it, so a refresh does not echo back as a user
 * change. Map style, broadcast mode and traffic changes are written at once, but route strategy,
 * restrictions, plate number and engine size are only held in fields and committed in onDestroy.
 * Voice phrases reach mvwSuccess and are replayed as clicks on the same controls.
 */
package net.fennora.sytaren.navi.layer;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.common.base.ConnectType;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.mirror.DialogFactory;
import net.fennora.sytaren.common.base.mirror.Layer;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.base.mirror.MapBaseLayer;
import net.fennora.sytaren.common.base.mirror.MirrorStandardDialog;
import net.fennora.sytaren.common.base.mirror.anim.Anim;
import net.fennora.sytaren.common.base.mirror.anim.TranslateAnim;
import net.fennora.sytaren.common.database.dao.SettingsDao;
import net.fennora.sytaren.common.entity.MotoPathStrategy;
import net.fennora.sytaren.common.entity.PathStrategy;
import net.fennora.sytaren.common.eventbus.EventCenter;
import net.fennora.sytaren.common.inter.StandardOnActionListener;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.config.KeyConfig;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.navi.database.dao.UserDestinationsDao;
import net.fennora.sytaren.navi.database.model.Destination;
import net.fennora.sytaren.navi.driver.bean.NavigationCompleteData;
import net.fennora.sytaren.navi.layer.driver.MirrorSearchDriver;
import net.fennora.sytaren.navi.layer.view.CarModeCheckedTextView;
import net.fennora.sytaren.navi.layer.view.CheckedImageView;
import net.fennora.sytaren.navi.manager.MapEventManager;
import net.fennora.sytaren.navi.presenter.CarSettings;
import net.fennora.sytaren.navi.presenter.MotoSettings;
import net.fennora.sytaren.navi.presenter.NaviDataManager;
import net.fennora.sytaren.navi.presenter.NavigationSetting;
import net.fennora.sytaren.navi.presenter.inter.callback.NavigationDataCallback;
import net.fennora.sytaren.navi.state.ActionFrom;
import net.fennora.sytaren.navi.state.CarType;
import net.fennora.sytaren.navi.view.RouteStrategySelectedView;
import net.fennora.sytaren.sdk_communication.PXCForCar;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.speech.DestinationUpdateEntity;
import net.fennora.sytaren.speech.IProcessInterceptor;
import net.fennora.sytaren.speech.inter.ITxzController;
import net.fennora.sytaren.speech.inter.IVoiceController;
import net.fennora.sytaren.speech.presenter.MVWPresenter;
import net.fennora.sytaren.speech.presenter.VoicePresenter;
import net.fennora.sytaren.speech.presenter.VoiceStateProxy;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.theme.ThemeMode;
import net.fennora.sytaren.utils.Accounts;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.OrientationManager;
import net.fennora.sytaren.utils.SpUtil;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

/**
 * Settings layer that also takes voice commands; the runnables and listener set through its
 * setters must be in place before onCreate and onDestroy run, because both read them.
 */
public class MirrorNaviSettingLayer extends MapBaseLayer implements IVoiceController {
    /**
     * Arguments key for the page type read in onCreate and in onPxcConnected; its value is
     * expected to be one of the TYPE_ constants below.
     */
    public static final String KEY_PAGE_TYPE = "KEY_PAGE_TYPE";
    public static final int TYPE_FOLLOW = 1; // 跟车
    /**
     * Page type for the route-planning screen; applyPageType hides strategy, broadcast, car mode,
     * way point, auto cruise and traffic rows and leaves map style and restrictions.
     */
    public static final int TYPE_ROUTER = 2;
    /**
     * Page type for active navigation, the only type that shows the strategy, broadcast, car mode,
     * way point and traffic rows.
     */
    public static final int TYPE_NAVI = 3; // 正常导航

    /**
     * The car preference strategy is loaded once in onCreate and copied into carRouteStrategy;
     * after that it is not changed by this layer.
     */
    @NonNull
    private final PathStrategy carPathStrategy = new PathStrategy(); // 偏好设置中的策略
    @NonNull
    private final MotoPathStrategy motoPathStrategy = new MotoPathStrategy(); // 偏好设置中的策略
    /**
     * The car strategy that onDestroy commits; it starts as a copy of the preference and is then
     * replaced by strategy-view changes or by setCarRoute.
     */
    @NonNull
    private final PathStrategy carRouteStrategy = new PathStrategy(); // 车辆规划时的策略
    /**
     * Motorcycle counterpart of carRouteStrategy, committed in onDestroy only when carType is
     * MOTO.
     */
    @NonNull
    private final MotoPathStrategy motoRouteStrategy = new MotoPathStrategy(); // 车辆规划时的策略

    /**
     * Defaults to GASOLINE_CAR when the layer gets no arguments; otherwise onCreate converts the
     * KEY_CAR_TYPE argument, and the value picks the car, motorcycle or bicycle branch in onCreate
     * and onDestroy.
     */
    private CarType carType = CarType.GASOLINE_CAR;
    /// 地图样式 - 标题
    private TextView mapModeTitle;
    /// 地图样式 - 白天
    private CarModeCheckedTextView mapDay;
    /// 地图样式 - 夜间
    private CarModeCheckedTextView mapNight;
    /// 地图样式 - 自动
    private CarModeCheckedTextView mapAuto;

    /// 播报方式 - 标题
    private TextView broadcastTitle;
    /// 播报方式 - 详细
    private CarModeCheckedTextView broadcastDetail;
    /// 播报方式 - 简洁
    private CarModeCheckedTextView broadcastConcise;
    /// 播报方式 - 静音
    private CarModeCheckedTextView broadcastMute;

    /// 途经点 - 标题
    private TextView addWayPointText;
    /// 途经点 - 图标
    private ImageView addWayPointMore;
    /// 实时路况
    private View trafficView;
    /**
     * Real-time traffic switch; its listener is attached only by onUpdateTraffic, so taps before
     * the first settings push are not written anywhere.
     */
    private CheckedImageView trafficSwitch;
    private TextView trafficTitle;
    /// 禁行限制 - 选择
    private CheckedImageView restrictionsSwitch;
    /// 禁行限制 - 标题
    private TextView restrictionsTitle;
    /// 禁行限制 - 车牌号
    private TextView addCarNumberText;
    /// 禁行限制 - 车牌号
    private ImageView addCarNumberMore;
    /// 禁行限制 - 车牌号文字
    private TextView carNumberText;

    /// 禁行限制 - Car Number
    private String carNumber;
    /**
     * Engine size sent to and returned from the plate-number screen and committed for motorcycles
     * in onDestroy; 0 when the result bundle carries no value.
     */
    private int motorcycleCC;
    /// 车辆模式 - Car Head Up
    private CarModeCheckedTextView headUpCheck;
    /// 车辆模式 - Car North Up
    private CarModeCheckedTextView northUpCheck;
    /// 车辆模式 - 标题
    private TextView carModeTitle;
    // 策略设置
    private RouteStrategySelectedView strategySelectedView;
    // 地图-标题布局
    private ConstraintLayout mapModeLayout;
    // 播报-标题布局
    private ConstraintLayout broadcastLayout;
    // 途经点-标题布局
    private ConstraintLayout addWayPointLayout;
    // 禁行限制-标题布局
    private ConstraintLayout restrictionsLayout;
    // 车辆模式-标题布局
    private ConstraintLayout carModeLayout;
    // 自动巡航-标题布局
    private ConstraintLayout autoCruiseLayout;
    // 微信发送目的地-标题布局
    private ConstraintLayout wechatSendLayout;
    /// 自动巡航 - switch
    private CheckedImageView autoCruiseSwitch;
    /// 自动巡航 - 标题
    private TextView autoCruiseTitle;
    /// 禁行限制 - 车牌号布局
    private ConstraintLayout addCarNumberLayout;
    /// 微信发送目的地 -文字
    private TextView wechatSendText;
    /// 微信发送目的地 -图标
    private ImageView wechatSendIcon;
    /// 微信发送目的地 -小红点
    private View redDot;
    /**
     * Null until the user toggles auto cruise, then holds the user's choice so that
     * onUpdateAutoCruise ignores later pushes that disagree with it.
     */
    private Boolean autoCruiseChecked;
    /**
     * Null until the user toggles restrictions; once set, onUpdateRestrictions keeps the user's
     * choice against conflicting pushes in the same way.
     */
    private Boolean restrictionsChecked;
    private ScrollView scrollView;
    private LinearLayout naviSettingLayout;
    /**
     * Called through a Runnable built in onDestroy, with addWayPointPending as its argument, after
     * the route settings have been handed to NaviDataManager.
     */
    @Nullable
    private AgainPlanRunnable<Boolean> againPlanRunnable;
    /**
     * Set to true only by a tap on the add-way-point row, so onDestroy can tell the caller that
     * the panel closed to add a way point rather than to go back.
     */
    private boolean addWayPointPending;
    /**
     * Runs once on the first add-way-point tap and is then cleared; whether it is null also
     * decides, in applyPageType, if the add-way-point text and arrow are shown.
     */
    @Nullable
    private Runnable addWayPointRunnable;
    // 家和公司
    private ConstraintLayout homeCompanyLayout;
    private TextView homeCompanyTitle;
    private ImageView homeCompanyIcon;
    private ConstraintLayout homeAddressLayout;
    private TextView homeAddressTitle;
    private TextView homeAddressText;
    private ImageView homeAddressIcon;
    private ConstraintLayout companyAddressLayout;
    private TextView companyAddressTitle;
    private TextView companyAddressText;
    private ImageView companyAddressIcon;

    /**
     * 回到上个界面之前是否做一些事情
     */
    public interface AgainPlanRunnable<T> {

        /**
         * Receives whether the panel closed through the add-way-point row (true) or any other way
         * (false).
         */
        void run(T restrictions);
    }

    // 家和公司地址点击事件
    private final OnSingleClickListener clickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            // A home or company row opens search only when nothing is stored for it; a row that
            // already has an address does nothing here, and its icon deletes it instead.
            if (R.id.cl_home_address == v.getId()) {
                if (homeDestination == null) {
                    openSearch(0);
                }
            } else if (R.id.cl_company_address == v.getId()) {
                if (companyDestination == null) {
                    openSearch(1);
                }
            } else if (R.id.cl_home_and_company_address == v.getId()) {
                // The combined header opens the common-info editor with editInfo set to navi, and
                // this layer stays open.
                Bundle bundle = new Bundle();
                bundle.putString("editInfo", "navi");
                ActivityBridge.getImpl().toCommonInfoLayer(bundle);
            }
        }

        // Opens the search screen on the map layer's top driver with Type 7 and search_type 0 for
        // home or 1 for company, then closes this panel; if the map layer or its driver is absent,
        // nothing happens and the panel stays.
        private void openSearch(int type) {
            Layer amapLayer = LayerManager.get().findLayerByTag("AMapLayer");
            if (amapLayer instanceof AMapLayer) {
                MirrorMapDriver topDriver = ((AMapLayer) amapLayer).getTopDriver();
                if (topDriver != null && topDriver.getDriverManager() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("Type", 7);
                    bundle.putInt("search_type", type);
                    // Request code 1 identifies this search to the driver manager; it is a
                    // different channel from the layer result handled in onLayerResult.
                    topDriver.getDriverManager().startForResult(new MirrorSearchDriver(), bundle, 1);
                    finish();
                }
            }
        }
    };
    /**
     * Stored home destination, refreshed by loadDestinations; null means no home address is set,
     * which switches the row icon to the enter arrow and lets a row tap open search.
     */
    @Nullable
    private Destination homeDestination;
    @Nullable
    private Destination companyDestination;

    /**
     * Handles the icons at the end of the home and company rows by asking for confirmation and
     * then deleting that stored address.
     */
    private final OnSingleClickListener destinationClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            // Index 0 is home and 1 is company, the same indexes used by UserDestinationsDao and
            // by the search_type in openSearch; any other view yields -1 and is ignored.
            int index;
            if (v.getId() == R.id.iv_home_address) {
                index = 0;
            } else if (v.getId() == R.id.iv_company_address) {
                index = 1;
            } else {
                index = -1;
            }
            if (index == -1) {
                return;
            }
            // No dialog is shown, and nothing is deleted, when the factory returns null.
            MirrorStandardDialog dialog = DialogFactory.createDialog(MirrorStandardDialog.class);
            if (dialog != null) {
                dialog.setTitle(null);
                dialog.setContent(R.string.are_you_sure_delete);
                dialog.setActionListener(new StandardOnActionListener() {
                    @Override
                    public void onEnterClick() {
                        // After deletion an update with index, -1 and an empty string is posted
                        // under event code 1100 for home or 1101 for company, and the rows are
                        // reloaded so that the text and icon switch to the not-set state.
                        UserDestinationsDao.get().delete(getContext(), index);
                        DestinationUpdateEntity entity = new DestinationUpdateEntity(index, -1, "");
                        EventCenter<DestinationUpdateEntity> eventCenter = new EventCenter<>(index == 0 ? 1100 : 1101, entity);
                        EventBus.getDefault().post(eventCenter);
                        loadDestinations();
                    }
                });
                dialog.show();
            }
        }
    };

    /**
     * Portrait only: shrinks the scroll view to its content so that a short settings list sits at
     * the bottom of the screen instead of filling it.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            int heightRoot = getView().getHeight();
            int height = naviSettingLayout.getHeight();
            // The threshold is 60 percent of the root height; for example, with a root of 1000 px
            // and content of 500 px, 500 is below 600, so the scroll view becomes 500 px high,
            // full width and bottom-aligned, while content of 700 px leaves the layout as it was.
            if (height < heightRoot * 0.6) {
                // Width 0 together with start and end constraints on the parent makes the view
                // stretch across the parent under ConstraintLayout rules.
                ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(scrollView.getLayoutParams());
                layoutParams.width = 0;
                layoutParams.height = height;
                layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
                layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
                scrollView.setLayoutParams(layoutParams);
            }
        }
    };

    /// Navigation data callback
    @NonNull
    private final NavigationDataCallback navigationCallback = new NavigationDataCallback() {

        // Settings pushes from NaviDataManager are routed to the layer's own onUpdateNaviSetting,
        // which refreshes every related control.
        @Override
        public void onUpdateNaviSetting(@NonNull NavigationSetting setting) {
            L.d(TAG(), "onUpdateNaviSetting() setting: " + setting);
            MirrorNaviSettingLayer.this.onUpdateNaviSetting(setting);
        }

        @Override
        public void onNavigationComplete(NavigationCompleteData data) {
            if (data != null) {
                // The layer stack is replaced with a fresh map layer only when navigation ends
                // without follow-on navigation data; a null data object changes nothing.
                if (null == data.getAgainNaviData()) {
                    LayerManager.get().replaceAll(new AMapLayer());
                }
            }
        }
    };
    /// Auto cruise state callback
    @NonNull
    private final CheckedImageView.OnCheckedChangedListener autoCruiseListener = new CheckedImageView.OnCheckedChangedListener() {

        @Override
        public void onCheckedChanged(CheckedImageView view) {
            // Records the user's choice so that later pushes cannot overwrite it; the value is
            // committed to car settings in onDestroy.
            autoCruiseChecked = view.isChecked();
        }
    };
    /// Traffic state callback
    @NonNull
    private final CheckedImageView.OnCheckedChangedListener trafficListener = new CheckedImageView.OnCheckedChangedListener() {
        @Override
        public void onCheckedChanged(CheckedImageView view) {
            // Traffic is written at once on each toggle, unlike restrictions, which wait for
            // onDestroy.
            NaviDataManager.get().setNavTrafficOpen(view.isChecked());
        }

    };

    /// 禁行限制 - 选中监听
    @NonNull
    private final CheckedImageView.OnCheckedChangedListener restrictionsListener = new CheckedImageView.OnCheckedChangedListener() {

        @Override
        public void onCheckedChanged(CheckedImageView view) {
            // The plate-number row is shown only while restrictions are on; when it opens, the
            // scroll to the bottom is posted so that it runs after the new row has been laid out.
            addCarNumberLayout.setVisibility(view.isChecked() ? View.VISIBLE : View.GONE);
            restrictionsChecked = view.isChecked();
            if (restrictionsChecked) {
                scrollView.post(() -> scrollView.fullScroll(View.FOCUS_DOWN));
            }
        }
    };

    /// Broadcast mode state listener
    @NonNull
    private final CarModeCheckedTextView.OnCheckedChangedListener broadcastListener = new CarModeCheckedTextView.OnCheckedChangedListener() {

        @Override
        public void onCheckedChanged(@NonNull CarModeCheckedTextView view) {
            // The three broadcast buttons behave like radio buttons: checking one unchecks the
            // other two and stores 1 for detailed, 2 for concise or 0 for mute, while unchecking
            // events do nothing.
            if (view.isChecked()) {
                if (view.getId() == R.id.iv_broadcast_detail) {
                    broadcastConcise.setChecked(false);
                    broadcastMute.setChecked(false);
                    NaviDataManager.get().setBroadcastMode(1, ActionFrom.FROM_CLICK);
                } else if (view.getId() == R.id.iv_broadcast_concise) {
                    broadcastDetail.setChecked(false);
                    broadcastMute.setChecked(false);
                    NaviDataManager.get().setBroadcastMode(2, ActionFrom.FROM_CLICK);
                } else if (view.getId() == R.id.iv_broadcast_mute) {
                    broadcastDetail.setChecked(false);
                    broadcastConcise.setChecked(false);
                    NaviDataManager.get().setBroadcastMode(0, ActionFrom.FROM_CLICK);
                }
            }
        }
    };

    /// Car mode state listener
    @NonNull
    private final CarModeCheckedTextView.OnCheckedChangedListener carModeListener = new CarModeCheckedTextView.OnCheckedChangedListener() {

        @Override
        public void onCheckedChanged(@NonNull CarModeCheckedTextView view) {
            // Head-up and north-up are exclusive; checking one unchecks the other and reports true
            // for head-up or false for north-up to carModeActionListener, which this layer does
            // not store itself.
            if (view.getId() == R.id.tv_car_headup) {
                if (view.isChecked()) {
                    northUpCheck.setChecked(false);
                    if (carModeActionListener != null) {
                        carModeActionListener.onCarModeClick(true);
                    }
                }
            } else if (view.getId() == R.id.tv_north_up) {
                if (view.isChecked()) {
                    headUpCheck.setChecked(false);
                    if (carModeActionListener != null) {
                        carModeActionListener.onCarModeClick(false);
                    }
                }
            }
        }
    };

    /// 地图样式模式监听
    @NonNull
    private final CarModeCheckedTextView.OnCheckedChangedListener mapModeListener = new CarModeCheckedTextView.OnCheckedChangedListener() {

        @Override
        public void onCheckedChanged(@NonNull CarModeCheckedTextView view) {
            // Radio behaviour for the map style: checking day, night or auto unchecks the other
            // two and writes LIGHT, DARK or AUTO to NaviDataManager.
            if (view.getId() == R.id.iv_map_day) {
                if (view.isChecked()) {
                    mapNight.setChecked(false);
                    mapAuto.setChecked(false);
                    NaviDataManager.get().setMapMode(ThemeMode.LIGHT);
                }
            } else if (view.getId() == R.id.iv_map_night) {
                if (view.isChecked()) {
                    mapDay.setChecked(false);
                    mapAuto.setChecked(false);
                    NaviDataManager.get().setMapMode(ThemeMode.DARK);
                }
            } else if (view.getId() == R.id.iv_map_auto) {
                if (view.isChecked()) {
                    mapDay.setChecked(false);
                    mapNight.setChecked(false);
                    NaviDataManager.get().setMapMode(ThemeMode.AUTO);
                }
            }
        }
    };
    @Nullable
    private OnCarModeActionListener carModeActionListener;

    /**
     * Fixed tag, also returned as the statistics name.
     */
    @Override
    public String TAG() {
        return "MirrorNaviSettingLayer";
    }

    @Override
    public String[] getBizTypes() {
        return new String[]{"navigation_setting"};
    }

    @Override
    @NotNull
    public String getStatFriendlyName() {
        return TAG();
    }

    @Override
    public boolean goneTop() {
        return false;
    }

    @Override
    public boolean useThemeListenerBySelf() {
        return true;
    }

    @Nullable
    @Override
    public Anim getEnterAnim() {
        // The panel slides in from the offset computed for the current orientation to its resting
        // place in 220 ms.
        PointF slideDistance = computeSlideOffset();
        //noinspection SuspiciousNameCombination
        Anim anim = new TranslateAnim(slideDistance.x, 0, slideDistance.y, 0, 220);
        anim.setAnimListener(new Anim.AnimListener() {

            public boolean shadowShown = false;

            @Override
            public void onUpdate(float percent) {
                super.onUpdate(percent);
                // The shadow background is set once, when the animation is at least 99 percent
                // done; the flag stops later updates from setting it again.
                if (percent >= 0.99f) {
                    if (!shadowShown) {
                        shadowShown = true;
                        getView().setBackgroundResource(R.drawable.map_layer_shadow);
                    }
                }
            }
        });
        return anim;
    }

    @Nullable
    @Override
    public Anim getExitAnim() {
        // The exit animation moves the panel back to the same offset the enter animation starts
        // from.
        PointF slideDistance = computeSlideOffset();
        //noinspection SuspiciousNameCombination
        Anim anim = new TranslateAnim(0, slideDistance.x, 0, slideDistance.y, 220);
        anim.setAnimListener(new Anim.AnimListener() {

            @Override
            public void onStart() {
                super.onStart();
                // The shadow is removed as soon as the exit starts, so it does not slide out with
                // the panel.
                getView().setBackgroundColor(Color.TRANSPARENT);
            }
        });
        return anim;
    }

    @Override
    public int getLayoutId() {
        // Landscape and portrait use different layouts; only the portrait one gets the global
        // layout listener that shrinks the scroll view.
        return OrientationManager.get().isLand(getContext()) ? R.layout.layer_mirror_navi_setting_land : R.layout.layer_mirror_navi_setting_port;
    }

    /**
     * Order matters here: views are bound first, then listeners, then the page type, then the
     * vehicle-type branch, because both later steps change row visibility and the branch can hide
     * rows that the page type showed.
     */
    @Override
    public void onCreate(@NonNull View rootView) {
        super.onCreate(rootView);
        scrollView = (ScrollView) rootView.findViewById(R.id.scroll_view);
        mapModeLayout = (ConstraintLayout) rootView.findViewById(R.id.cl_map_mode);
        broadcastLayout = (ConstraintLayout) rootView.findViewById(R.id.cl_broadcast);
        addWayPointLayout = (ConstraintLayout) rootView.findViewById(R.id.cl_add_way_point);
        restrictionsLayout = (ConstraintLayout) rootView.findViewById(R.id.cl_restrictions);
        carModeLayout = (ConstraintLayout) rootView.findViewById(R.id.cl_car_mode);
        autoCruiseLayout = (ConstraintLayout) rootView.findViewById(R.id.cl_auto_cruise);
        wechatSendLayout = (ConstraintLayout) rootView.findViewById(R.id.cl_wechat_send_destination);
        strategySelectedView = (RouteStrategySelectedView) rootView.findViewById(R.id.cl_strategy);
        mapModeTitle = (TextView) rootView.findViewById(R.id.tv_map_mode_title);
        mapDay = (CarModeCheckedTextView) rootView.findViewById(R.id.iv_map_day);
        mapNight = (CarModeCheckedTextView) rootView.findViewById(R.id.iv_map_night);
        mapAuto = (CarModeCheckedTextView) rootView.findViewById(R.id.iv_map_auto);
        broadcastTitle = (TextView) rootView.findViewById(R.id.tv_broadcast_title);
        broadcastDetail = (CarModeCheckedTextView) rootView.findViewById(R.id.iv_broadcast_detail);
        broadcastConcise = (CarModeCheckedTextView) rootView.findViewById(R.id.iv_broadcast_concise);
        broadcastMute = (CarModeCheckedTextView) rootView.findViewById(R.id.iv_broadcast_mute);
        addWayPointText = (TextView) rootView.findViewById(R.id.tv_add_way_point);
        addWayPointMore = (ImageView) rootView.findViewById(R.id.iv_add_way_point_more);
        trafficView = rootView.findViewById(R.id.cl_traffic);
        trafficTitle = rootView.findViewById(R.id.tv_traffic_title);
        trafficSwitch = rootView.findViewById(R.id.iv_traffic);
        restrictionsTitle = (TextView) rootView.findViewById(R.id.tv_restrictions_title);
        restrictionsSwitch = (CheckedImageView) rootView.findViewById(R.id.iv_restrictions);
        addCarNumberText = (TextView) rootView.findViewById(R.id.tv_add_car_number);
        addCarNumberMore = (ImageView) rootView.findViewById(R.id.iv_add_car_number_more);
        carNumberText = (TextView) rootView.findViewById(R.id.tv_car_number);
        wechatSendText = (TextView) rootView.findViewById(R.id.tv_wechat_send_destination);
        wechatSendIcon = (ImageView) rootView.findViewById(R.id.iv_wechat_send_destination);
        redDot = rootView.findViewById(R.id.v_red_dot);
        carModeTitle = (TextView) rootView.findViewById(R.id.tv_car_mode_title);
        headUpCheck = (CarModeCheckedTextView) rootView.findViewById(R.id.tv_car_headup);
        northUpCheck = (CarModeCheckedTextView) rootView.findViewById(R.id.tv_north_up);
        autoCruiseTitle = (TextView) rootView.findViewById(R.id.tv_auto_cruise_title);
        autoCruiseSwitch = (CheckedImageView) rootView.findViewById(R.id.iv_auto_cruise);
        naviSettingLayout = (LinearLayout) rootView.findViewById(R.id.ll_navi_setting);
        homeCompanyLayout = (ConstraintLayout) rootView.findViewById(R.id.cl_home_and_company_address);
        homeCompanyTitle = (TextView) rootView.findViewById(R.id.tv_home_and_company_address_title);
        homeCompanyIcon = (ImageView) rootView.findViewById(R.id.iv_home_and_company_address);
        homeAddressLayout = (ConstraintLayout) rootView.findViewById(R.id.cl_home_address);
        homeAddressTitle = (TextView) rootView.findViewById(R.id.tv_home_address_title);
        homeAddressText = (TextView) rootView.findViewById(R.id.tv_iv_home_address);
        homeAddressIcon = (ImageView) rootView.findViewById(R.id.iv_home_address);
        companyAddressLayout = (ConstraintLayout) rootView.findViewById(R.id.cl_company_address);
        companyAddressTitle = (TextView) rootView.findViewById(R.id.tv_company_address_title);
        companyAddressText = (TextView) rootView.findViewById(R.id.tv_iv_company_address);
        companyAddressIcon = (ImageView) rootView.findViewById(R.id.iv_company_address);
        // A tap on the root outside the settings content acts as a mirror back press.
        rootView.setOnClickListener(new OnSingleClickListener() {

            @Override
            public void onSingleClick(View v) {
                LayerManager.get().pressMirrorBack();
            }

        });
        addWayPointText.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // While a route is being planned the tap only shows a toast, so no way point can
                // be added mid-planning.
                if (NaviDataManager.get().isPlaning()) {
                    MToast.show(MainApplication.getInstance().getString(R.string.speech_is_route_planing));
                    return;
                }
                // The flag is set before finish so that onDestroy can pass it to
                // againPlanRunnable; the runnable is then run once and cleared, which makes a
                // second tap do nothing further.
                addWayPointPending = true;
                finish();
                if (addWayPointRunnable != null) {
                    addWayPointRunnable.run();
                    addWayPointRunnable = null;
                }
            }
        });
        wechatSendLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Any active voice session is ended first, and the red-dot flag is stored so that
                // onResume hides the dot from then on.
                if (VoicePresenter.getPresenter().isAlive()) {
                    VoiceStateProxy.get().destroyVoice();
                }
                SpUtil.put(getContext(), "sp_wechat_send_location_red_dot", true);
                // With an empty account token a login request is posted instead of opening the
                // guide layer.
                if (TextUtils.isEmpty(Accounts.getToken(getContext()))) {
                    EventBus.getDefault().post("event_need_user_login");
                } else {
                    LayerManager.get().add(new WechatSendLocationGuideLayer());
                }
            }
        });
        addCarNumberLayout = (ConstraintLayout) rootView.findViewById(R.id.cl_add_car_number);
        // Opens the plate-number screen with the current vehicle type, plate and engine size; its
        // result returns through onLayerResult with request code 1.
        addCarNumberLayout.setOnClickListener(new OnSingleClickListener() {

            @Override
            public void onSingleClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("KEY_CAR_TYPE", carType.type());
                bundle.putString("KEY_CAR_NUMBER", carNumber);
                bundle.putInt("KEY_MOTORCYCLE_CC", motorcycleCC);
                LayerManager.get().startForResult(new NavigationLineSettingLayer(), bundle, 1);
            }
        });
        // Strategy view changes only update the route strategy held here; they are committed in
        // onDestroy.
        strategySelectedView.setOnCarStrategyChangedListener(pathStrategy -> {
            carRouteStrategy.set(pathStrategy);
            return null;
        });
        strategySelectedView.setOnMotoStrategyChangedListener(pathStrategy -> {
            motoRouteStrategy.set(pathStrategy);
            return null;
        });
        homeCompanyLayout.setOnClickListener(clickListener);
        homeAddressLayout.setOnClickListener(clickListener);
        companyAddressLayout.setOnClickListener(clickListener);
        homeAddressIcon.setOnClickListener(destinationClickListener);
        companyAddressIcon.setOnClickListener(destinationClickListener);
        // Both registrations are undone in onDestroy; the data callback starts the settings pushes
        // handled by onUpdateNaviSetting.
        ThemeManager.get().addMapThemeChangeListener(this);
        NaviDataManager.get().registerDataCallback(navigationCallback);
        // Apply page configurations
        final Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing KEY_PAGE_TYPE reads as 0, which matches no page type, so only the common
            // visibility rules at the end of applyPageType apply.
            applyPageType(bundle.getInt(KEY_PAGE_TYPE));
            carType = CarType.convert(bundle.getString("KEY_CAR_TYPE", CarType.GASOLINE_CAR.type()));
        }
        // Home and company rows are filled before any settings push arrives.
        loadDestinations();
        // The motorcycle branch loads the motorcycle strategy into both the preference and the
        // route copy, then takes the plate and engine size; the strategy view is filled only if
        // the page type left it visible.
        if (carType == CarType.MOTO) {
            final MotoSettings settings = NaviDataManager.setting().getMotoSettings();
            final MotoPathStrategy motoPathStrategy = settings.getPathStrategy();
            L.d(TAG(), String.format("onCreate moto pathStrategy:%s", motoPathStrategy));
            this.motoPathStrategy.set(motoPathStrategy);
            this.motoRouteStrategy.set(this.motoPathStrategy);
            this.carNumber = settings.carNumber();
            this.motorcycleCC = settings.getMotorcycleCC();
            if (strategySelectedView.getVisibility() == View.VISIBLE) {
                strategySelectedView.setMotoPathStrategy(motoPathStrategy);
            }
            // Restrictions and plate are shown from stored settings; onUpdateRestrictions also
            // attaches the restrictions listener, so the switch does not react to user taps before
            // this point.
            onUpdateRestrictions(settings.isRestrictions());
            onUpdateCarNumber(settings.carNumber());
            // 摩托 播报关
            broadcastLayout.setVisibility(View.GONE);
        } else if (carType == CarType.BICYCLE) {
            // 骑行
            strategySelectedView.setVisibility(View.GONE);
            // Bicycles get no strategy, traffic, restrictions, plate or broadcast rows, and
            // onDestroy commits nothing for them.
            trafficView.setVisibility(View.GONE);
            restrictionsLayout.setVisibility(View.GONE);
            addCarNumberLayout.setVisibility(View.GONE);
            // 骑行 播报关
            broadcastLayout.setVisibility(View.GONE);
        } else {
            // Car branch, which covers every type other than MOTO and BICYCLE: the stored car
            // strategy seeds both copies and the stored plate is shown.
            final CarSettings settings = NaviDataManager.setting().getCarSettings();
            final PathStrategy pathStrategy = settings.getPathStrategy();
            L.d(TAG(), String.format("onCreate car pathStrategy:%s", pathStrategy));
            this.carPathStrategy.set(pathStrategy);
            this.carRouteStrategy.set(this.carPathStrategy);
            this.carNumber = settings.carNumber();
            if (strategySelectedView.getVisibility() == View.VISIBLE) {
                strategySelectedView.setCarPathStrategy(pathStrategy);
            }
            onUpdateRestrictions(settings.isRestrictions());
            onUpdateCarNumber(settings.carNumber());
        }
        // The shrink-to-content listener is added only in portrait, but onDestroy removes it in
        // either orientation.
        if (!OrientationManager.get().isLand(getContext())) {
            naviSettingLayout.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        }
    }

    /**
     * Commits the pending route changes when the panel closes: motorcycle settings for MOTO, car
     * settings for other types except BICYCLE.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ThemeManager.get().removeMapThemeChangeListener(this);
        NaviDataManager.get().unRegisterDataCallback(navigationCallback);
        MVWPresenter.getInstance().updatePageDomain();
        naviSettingLayout.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        // The again-plan callback is wrapped so that NaviDataManager runs it with the
        // add-way-point flag; it stays null when no callback was set.
        Runnable agairPlanRunnable = null;
        if (againPlanRunnable != null) {
            agairPlanRunnable = () -> againPlanRunnable.run(addWayPointPending);
        }
        // Restrictions are taken from the switch state, not from restrictionsChecked, so the
        // current switch value is always committed even if the user never touched it.
        boolean restrictions = restrictionsSwitch.isChecked();
        if (carType == CarType.MOTO) {
            L.d(TAG(), String.format("onDestroy() moto pathStrategy:%s,restrictions:%s,carNumber:%s,motorcycleCC:%s", motoRouteStrategy, restrictions, carNumber, motorcycleCC));
            NaviDataManager.get().updateMotoAgainRouteSetting(motoRouteStrategy, restrictions, carNumber, motorcycleCC, agairPlanRunnable);
        } else if (carType != CarType.BICYCLE) {
            final CarSettings settings = NaviDataManager.setting().getCarSettings();
            // Auto cruise is written straight into the car settings object before the route
            // update; motorcycles skip it.
            settings.setAutoAimless(autoCruiseSwitch.isChecked());
            L.d(TAG(), String.format("onDestroy() car pathStrategy:%s,restrictions:%s,carNumber:%s", carRouteStrategy, restrictions, carNumber));
            NaviDataManager.get().updateAgainRouteSetting(carRouteStrategy, restrictions, carNumber, agairPlanRunnable);
        }
    }

    @Override
    public void onLayerResult(int requestCode, int resultCode, @Nullable Bundle bundle) {
        // Request code 1 is the plate-number screen; only an OK result with a bundle updates the
        // plate and engine size.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                if (bundle != null) {
                    // The stored plate is the province part followed by the number part, each
                    // defaulting to an empty string, so a bundle with neither key gives an empty
                    // plate that shows as not set.
                    carNumber = bundle.getString("KEY_CAR_NUMBER_PROVINCE", "") + bundle.getString("KEY_CAR_NUMBER", "");
                    motorcycleCC = bundle.getInt("KEY_MOTO_MOTORCYCLE_CC", 0);
                    onUpdateCarNumber(carNumber);
                }
            }
        }
    }


    @Override
    public void onPostCreate() {
        super.onPostCreate();
        // The refresh runs after creation so that its NavigationDataCallback push finds all views
        // bound.
        NaviDataManager.get().refreshNavigationSetting();
    }

    /**
     * Reapplies the page type when the connection state changes, but only for a Ni product,
     * because applyPageType hides auto cruise for Ni connections.
     */
    public void onPxcConnected(boolean isConnect) {
        L.d(TAG(), " onPxcConnected() --->> isConnect = " + isConnect);
        PXCForCar pxcForCar = PXCService.getInstance(getContext()).getPXCForCar();
        if (pxcForCar.isNiProduct()) {
            final Bundle bundle = getArguments();
            if (bundle != null) {
                applyPageType(bundle.getInt(KEY_PAGE_TYPE));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The red dot stays hidden once the dot flag has been stored by a tap on the row, and it
        // is always hidden when Config.isFord() is true.
        MVWPresenter.getInstance().updatePageDomain();
        // check send wechat location red dot.
        if (SpUtil.getBoolean(getContext(), "sp_wechat_send_location_red_dot", false) || Config.isFord()) {
            redDot.setVisibility(View.GONE);
        } else {
            redDot.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onThemeChanged(Theme theme) {
        // Recolours every control from the new theme; the home and company icons again depend on
        // whether an address is stored, matching loadDestinations.
        scrollView.setBackgroundColor(theme.color(R.color.c_popup_bg));
        strategySelectedView.onThemeChanged(theme);

        mapModeTitle.setTextColor(theme.color(R.color.c_t1));
        mapDay.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_navi_checked_button));// 地图-白天
        mapNight.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_navi_checked_button));// 地图-夜间
        mapAuto.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_navi_checked_button));// 地图-自动
        mapDay.setTextColor(theme.colorStateList(R.color.theme_color_navi_setting_title_text));
        mapNight.setTextColor(theme.colorStateList(R.color.theme_color_navi_setting_title_text));
        mapAuto.setTextColor(theme.colorStateList(R.color.theme_color_navi_setting_title_text));

        broadcastTitle.setTextColor(theme.color(R.color.c_t1));
        broadcastDetail.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_navi_checked_button));// 播报-详细
        broadcastConcise.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_navi_checked_button));// 播报-简洁
        broadcastMute.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_navi_checked_button));// 播报-静音
        broadcastDetail.setTextColor(theme.colorStateList(R.color.theme_color_navi_setting_title_text));
        broadcastConcise.setTextColor(theme.colorStateList(R.color.theme_color_navi_setting_title_text));
        broadcastMute.setTextColor(theme.colorStateList(R.color.theme_color_navi_setting_title_text));

        // 实时路况
        trafficTitle.setTextColor(theme.color(R.color.c_t1));
        trafficSwitch.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_ic_switch));

        restrictionsTitle.setTextColor(theme.color(R.color.c_t1));
        restrictionsSwitch.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_ic_switch));
        addCarNumberText.setTextColor(theme.color(R.color.c_t1));
        addCarNumberMore.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_common_list_ic_enter));
        carNumberText.setTextColor(theme.color(R.color.c_t2));

        carModeTitle.setTextColor(theme.color(R.color.c_t1));
        headUpCheck.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_navi_checked_button));
        northUpCheck.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_navi_checked_button));
        headUpCheck.setTextColor(theme.colorStateList(R.color.theme_color_navi_setting_title_text));
        northUpCheck.setTextColor(theme.colorStateList(R.color.theme_color_navi_setting_title_text));

        addWayPointText.setTextColor(theme.color(R.color.c_t1));
        addWayPointMore.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_common_list_ic_enter));

        autoCruiseTitle.setTextColor(theme.color(R.color.c_t1));
        autoCruiseSwitch.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_ic_switch));

        wechatSendText.setTextColor(theme.color(R.color.c_t1));
        wechatSendIcon.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_common_list_ic_enter));

        homeCompanyTitle.setTextColor(theme.color(R.color.c_t1));
        homeCompanyIcon.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_common_list_ic_enter));
        homeAddressTitle.setTextColor(theme.color(R.color.c_t1));
        homeAddressText.setTextColor(theme.color(R.color.c_t2));
        homeAddressIcon.setImageDrawable(theme.drawable(getContext(), homeDestination != null ? R.drawable.theme_ivi_personal_ic_delete : R.drawable.theme_ivi_common_list_ic_enter));
        companyAddressTitle.setTextColor(theme.color(R.color.c_t1));
        companyAddressText.setTextColor(theme.color(R.color.c_t2));
        companyAddressIcon.setImageDrawable(theme.drawable(getContext(), companyDestination != null ? R.drawable.theme_ivi_personal_ic_delete : R.drawable.theme_ivi_common_list_ic_enter));
    }

    @Override
    public void onThemeModeChanged(@NonNull ThemeMode mode) {
        // Map theme mode changes coming from the theme manager only re-check the map style buttons
        // and are not written back.
        onUpdateMapMode(mode);
    }

    /**
     * Skips the push when the user has already chosen a different value; for example, if the user
     * switched auto cruise off, a push of true returns early, while a push of false still applies.
     */
    public void onUpdateAutoCruise(boolean checked) {
        if (autoCruiseChecked != null && autoCruiseChecked != checked) {
            return;
        }
        autoCruiseSwitch.setChecked(checked);
        // The listener is attached after setChecked, so the first programmatic change does not
        // count as a user choice.
        autoCruiseSwitch.setOnCheckedChangedListener(autoCruiseListener);
    }

    /**
     * Both listeners are detached before the checks change, so an update from settings does not
     * report a car-mode click back to carModeActionListener.
     */
    public void onUpdateCarMode(boolean headUp) {
        if (headUp) {
            headUpCheck.setOnCheckedChangedListener(null);
            northUpCheck.setOnCheckedChangedListener(null);
            headUpCheck.setChecked(true);
            northUpCheck.setChecked(false);
            headUpCheck.setOnCheckedChangedListener(carModeListener);
            northUpCheck.setOnCheckedChangedListener(carModeListener);
        } else {
            northUpCheck.setOnCheckedChangedListener(null);
            headUpCheck.setOnCheckedChangedListener(null);
            northUpCheck.setChecked(true);
            headUpCheck.setChecked(false);
            northUpCheck.setOnCheckedChangedListener(carModeListener);
            headUpCheck.setOnCheckedChangedListener(carModeListener);
        }
    }

    /**
     * Null or empty shows the not-set text; any other value is shown as it is.
     */
    public void onUpdateCarNumber(@Nullable String carNumber) {
        if (carNumber != null && carNumber.length() > 0) {
            carNumberText.setText(carNumber);
        } else {
            carNumberText.setText(R.string.value_not_set);
        }
    }

    /**
     * Listeners are detached while the buttons change, so applying a pushed mode does not write
     * the same mode back to NaviDataManager.
     */
    public void onUpdateMapMode(@NonNull ThemeMode mode) {
        mapDay.setOnCheckedChangedListener(null);
        mapNight.setOnCheckedChangedListener(null);
        mapAuto.setOnCheckedChangedListener(null);
        switch (mode) {
            case LIGHT:
                mapDay.setChecked(true);
                mapNight.setChecked(false);
                mapAuto.setChecked(false);
                break;
            case DARK:
                mapNight.setChecked(true);
                mapDay.setChecked(false);
                mapAuto.setChecked(false);
                break;
            case AUTO:
                mapAuto.setChecked(true);
                mapDay.setChecked(false);
                mapNight.setChecked(false);
                break;
        }
        mapDay.setOnCheckedChangedListener(mapModeListener);
        mapNight.setOnCheckedChangedListener(mapModeListener);
        mapAuto.setOnCheckedChangedListener(mapModeListener);
    }

    /**
     * Applies a full settings push: map mode, broadcast mode, car mode, auto cruise and the stored
     * navigation traffic flag, each with listeners detached or attached after the change.
     */
    public void onUpdateNaviSetting(@NonNull NavigationSetting setting) {
        final ThemeMode mode = setting.getMapMode();
        onUpdateMapMode(mode);
        broadcastDetail.setOnCheckedChangedListener(null);
        broadcastConcise.setOnCheckedChangedListener(null);
        broadcastMute.setOnCheckedChangedListener(null);
        // Only the matching button is checked; a value outside 0 to 2 leaves all three as they
        // were, and the listeners are reattached in either case.
        final int broadcastMode = setting.broadcastMode();
        // 0 静音, 1 详细, 2 简洁
        switch (broadcastMode) {
            case 0:
                broadcastMute.setChecked(true);
                break;
            case 1:
                broadcastDetail.setChecked(true);
                break;
            case 2:
                broadcastConcise.setChecked(true);
                break;
        }
        broadcastDetail.setOnCheckedChangedListener(broadcastListener);
        broadcastConcise.setOnCheckedChangedListener(broadcastListener);
        broadcastMute.setOnCheckedChangedListener(broadcastListener);
        onUpdateCarMode(setting.isHeadUp());
        onUpdateAutoCruise(setting.autoAimless());
        onUpdateTraffic(SettingsDao.getInstance(getContext()).queryCurrentNaviTraffic(getContext()));
    }

    /**
     * Same rule as onUpdateAutoCruise: once the user has toggled restrictions, a push with the
     * other value is ignored; otherwise the switch and the plate row follow the pushed value.
     */
    public void onUpdateRestrictions(boolean restrictions) {
        if (restrictionsChecked != null && restrictionsChecked != restrictions) {
            return;
        }
        restrictionsSwitch.setChecked(restrictions);
        restrictionsSwitch.setOnCheckedChangedListener(restrictionsListener);
        addCarNumberLayout.setVisibility(restrictionsSwitch.isChecked() ? View.VISIBLE : View.GONE);
    }

    /**
     * Always applies the pushed value; the listener is attached after the change, so the update is
     * not written back.
     */
    public void onUpdateTraffic(boolean open) {
        trafficSwitch.setChecked(open);
        trafficSwitch.setOnCheckedChangedListener(trafficListener);
    }

    /**
     * Must be set before the layer is destroyed to be called.
     */
    public void setAgainPlanRunnable(@Nullable AgainPlanRunnable<Boolean> runnable) {
        this.againPlanRunnable = runnable;
    }

    public void setCarModeActionListener(@Nullable OnCarModeActionListener carModeActionListener) {
        this.carModeActionListener = carModeActionListener;
    }

    /**
     * @param pathStrategy 汽车规划路线
     */
    public void setCarRoute(PathStrategy pathStrategy) {
        // Lets the caller overwrite the car route strategy; the last value set before onDestroy is
        // the one committed.
        this.carRouteStrategy.set(pathStrategy);
    }

    /**
     * Must be set before onCreate for the add-way-point text and arrow to show, because
     * applyPageType checks it then.
     */
    public void setClickAddWayPointRunnable(@Nullable Runnable runnable) {
        this.addWayPointRunnable = runnable;
    }

    /**
     * @param pathStrategy 摩托规划路线
     */
    public void setMotoRoute(MotoPathStrategy pathStrategy) {
        this.motoRouteStrategy.set(pathStrategy);
    }

    /**
     * Reads the home (index 0) and company (index 1) entries, clears a field whose entry is gone,
     * then sets each row's text to the address or the not-set string and its icon to delete or
     * enter.
     */
    private void loadDestinations() {
        Context context = getContext();
        Destination userDestination = UserDestinationsDao.get().queryItem(context, 0);
        if (userDestination != null) {
            homeDestination = userDestination;
        } else {
            homeAddressText.setText(getContext().getString(R.string.im_destination_not_setting));
            if (homeDestination != null) {
                homeDestination = null;
            }
        }

        userDestination = UserDestinationsDao.get().queryItem(context, 1);
        if (userDestination != null) {
            companyDestination = userDestination;
        } else {
            companyAddressText.setText(getContext().getString(R.string.im_destination_not_setting));
            if (companyDestination != null) {
                companyDestination = null;
            }
        }
        if (homeDestination != null) {
            homeAddressText.setText(homeDestination.getDest_address());
        }
        if (companyDestination != null) {
            companyAddressText.setText(companyDestination.getDest_address());
        }
        final Theme theme = ThemeManager.get().getTheme();
        homeAddressIcon.setImageDrawable(theme.drawable(getContext(), homeDestination != null ? R.drawable.theme_ivi_personal_ic_delete : R.drawable.theme_ivi_common_list_ic_enter));
        companyAddressIcon.setImageDrawable(theme.drawable(getContext(), companyDestination != null ? R.drawable.theme_ivi_personal_ic_delete : R.drawable.theme_ivi_common_list_ic_enter));
    }

    /**
     * Sets row visibility for the page type first, then applies the rules that hold for every
     * type: the add-way-point runnable, the LHU and motorcycle checks, and the auto cruise support
     * checks, which can only hide rows.
     */
    private void applyPageType(int type) {
        PXCForCar pxcForCar = PXCService.getInstance(getContext()).getPXCForCar();
        switch (type) {
            case TYPE_FOLLOW: {
                homeCompanyLayout.setVisibility(View.VISIBLE);
                strategySelectedView.setVisibility(View.GONE);
                mapModeLayout.setVisibility(View.VISIBLE);
                broadcastLayout.setVisibility(View.GONE);
                carModeLayout.setVisibility(View.GONE);
                restrictionsLayout.setVisibility(View.VISIBLE);
                addWayPointLayout.setVisibility(View.GONE);
                // In follow mode auto cruise shows only for a GASOLINE_CAR that is not connected
                // as a Ni product and only when KeyConfig supports it; the final check below can
                // still hide it.
                if (NaviDataManager.setting().getCurrentCarType() != CarType.GASOLINE_CAR) {
                    autoCruiseLayout.setVisibility(View.GONE);
                } else if (pxcForCar.isConnecting() && pxcForCar.isNiProduct()) {
                    autoCruiseLayout.setVisibility(View.GONE);
                } else {
                    autoCruiseLayout.setVisibility(KeyConfig.get().supportAutoCruise() ? View.VISIBLE : View.GONE);
                }
                // The send-destination row needs KeyConfig support and is hidden when
                // Config.isLHU() or Config.isFord() is true.
                if ((!Config.isLHU() && !Config.isFord()) && KeyConfig.get().supportWechatSendDestination()) {
                    wechatSendLayout.setVisibility(View.VISIBLE);
                } else {
                    wechatSendLayout.setVisibility(View.GONE);
                }
                trafficView.setVisibility(View.GONE);
                break;
            }
            case TYPE_ROUTER: {
                strategySelectedView.setVisibility(View.GONE);
                mapModeLayout.setVisibility(View.VISIBLE);
                broadcastLayout.setVisibility(View.GONE);
                carModeLayout.setVisibility(View.GONE);
                restrictionsLayout.setVisibility(View.VISIBLE);
                addWayPointLayout.setVisibility(View.GONE);
                autoCruiseLayout.setVisibility(View.GONE);
                wechatSendLayout.setVisibility(View.GONE);
                trafficView.setVisibility(View.GONE);
                break;
            }
            case TYPE_NAVI: {
                strategySelectedView.setVisibility(View.VISIBLE);
                mapModeLayout.setVisibility(View.VISIBLE);
                broadcastLayout.setVisibility(View.VISIBLE);
                carModeLayout.setVisibility(View.VISIBLE);
                restrictionsLayout.setVisibility(View.VISIBLE);
                addWayPointLayout.setVisibility(View.VISIBLE);
                autoCruiseLayout.setVisibility(View.GONE);
                wechatSendLayout.setVisibility(View.GONE);
                trafficView.setVisibility(View.VISIBLE);
                break;
            }
        }
        if (addWayPointRunnable != null) {
            addWayPointText.setVisibility(View.VISIBLE);
            addWayPointMore.setVisibility(View.VISIBLE);
        } else {
            addWayPointText.setVisibility(View.GONE);
            addWayPointMore.setVisibility(View.GONE);
        }
        // When Config.isLHU() is true the restriction title, switch and plate text are hidden, and
        // mvwSuccess refuses the restriction voice commands.
        if (Config.isLHU()) {
            restrictionsTitle.setVisibility(View.GONE);
            restrictionsSwitch.setVisibility(View.GONE);
            carNumberText.setVisibility(View.GONE);
        }
        if ((Config.isMotorGy() || Config.isMotoOrEasyRide()) && !NaviDataManager.get().getNavigationSetting().supportMotoDriver()) {
            restrictionsLayout.setVisibility(View.GONE);
        }
        // The connection type saved in preferences, defaulting to STANDARD, decides whether auto
        // cruise is hidden as a Ni connection, along with the SDK auto-aimless flag.
        int recordConnectType = SpUtil.getInt(getContext(), "KEY_RECORD_CONNECT_TYPE", ConnectType.STANDARD.value());
        ConnectType connectType = ConnectType.convertType(recordConnectType);
        if (!KeyConfig.sdkConfig().supportAutoAimless() || connectType == ConnectType.NI) {
            autoCruiseLayout.setVisibility(View.GONE);
        }
    }

    @NonNull
    private PointF computeSlideOffset() {
        PointF distance = new PointF();
        Rect rect = getContainerSize();
        int width = rect.width();
        int height = rect.height();
        boolean land = OrientationManager.get().isLand(getContext());
        distance.x = land ? Math.max(width, height) : 0;
        distance.y = land ? 0 : Math.max(width, height);
        return distance;
    }

    @Override

    public List<String> getMvwWords() {
        // Phrases for the head-up and north-up modes, the four strategy toggles, map style and
        // broadcast mode; mvwSuccess also accepts phrases that are not listed here, such as
        // traffic, paging and close.
        return Arrays.asList("2D模式",
                "3D模式",
                "车头向上",
                "北向上",
                "正北向上",
                "正北朝上",
                "车头朝上",
                "北朝上",
                "开启躲避拥堵",
                "关闭躲避拥堵",
                "开启避免收费",
                "关闭避免收费",
                "开启不走高速",
                "关闭不走高速",
                "开启高速优先",
                "关闭高速优先",
                "白天模式",
                "夜间模式",
                "夜晚模式",
                "自动模式",
                "详细模式",
                "简洁模式",
                "静音模式");
    }

    /**
     * Matches 完成 alone, or 列表 or 设置 with an optional leading 收起 or 关闭; for example, 关闭设置 and plain
     * 设置 both match because matches() tests the whole string.
     */
    private static final Pattern DONE_OR_CLOSE_PATTERN = Pattern.compile("(((完成))|((收起)|(关闭))?((列表)|(设置)))");
    private static final Pattern AUTO_MODE_PATTERN = Pattern.compile("自动模式");
    private static final Pattern DAY_MODE_PATTERN = Pattern.compile("白天模式");
    private static final Pattern NIGHT_MODE_PATTERN = Pattern.compile("((夜晚)|(夜间))(模式)");
    private static final Pattern OPEN_TRAFFIC_PATTERN = Pattern.compile("打开(实时)?路况");
    private static final Pattern CLOSE_TRAFFIC_PATTERN = Pattern.compile("关闭(实时)?路况");
    private static final Pattern OPEN_AVOID_HIGHWAY_PATTERN = Pattern.compile("开启不走高速");
    private static final Pattern OPEN_HIGHWAY_PRIORITY_PATTERN = Pattern.compile("开启高速优先");
    private static final Pattern OPEN_AVOID_TOLL_PATTERN = Pattern.compile("开启避免收费");
    private static final Pattern OPEN_AVOID_CONGESTION_PATTERN = Pattern.compile("开启躲避拥堵");
    private static final Pattern NO_HIGHWAY_PATTERN = Pattern.compile("不走高速");
    private static final Pattern HIGHWAY_PRIORITY_PATTERN = Pattern.compile("高速优先");
    private static final Pattern AVOID_TOLL_PATTERN = Pattern.compile("避免收费");
    private static final Pattern AVOID_CONGESTION_PATTERN = Pattern.compile("躲避拥堵");
    private static final Pattern CLOSE_NO_HIGHWAY_PATTERN = Pattern.compile("关闭不走高速");
    private static final Pattern CLOSE_HIGHWAY_PRIORITY_PATTERN = Pattern.compile("(关闭高速优先)");
    private static final Pattern CLOSE_AVOID_TOLL_PATTERN = Pattern.compile("(关闭避免收费)");
    private static final Pattern CLOSE_AVOID_CONGESTION_PATTERN = Pattern.compile("(关闭躲避拥堵)");
    private static final Pattern OPEN_SMALL_CAR_LIMIT_PATTERN = Pattern.compile("(打开小客车避开限行)");
    private static final Pattern CLOSE_SMALL_CAR_LIMIT_PATTERN = Pattern.compile("(关闭小客车避开限行)");
    /**
     * Case-insensitive so that 3D模式 from the word list also matches the lowercase 3d in the
     * pattern; the north-up pattern treats 2D模式 the same way and makes the leading 正 optional.
     */
    private static final Pattern HEAD_UP_PATTERN = Pattern.compile("(车头((向)|(朝))上)|(3d模式)", Pattern.CASE_INSENSITIVE);
    private static final Pattern NORTH_UP_PATTERN = Pattern.compile("(正?北((向)|(朝))上)|(2d模式)", Pattern.CASE_INSENSITIVE);
    private static final Pattern PREV_PAGE_PATTERN = Pattern.compile("(上一页)");
    private static final Pattern NEXT_PAGE_PATTERN = Pattern.compile("(下一页)");
    private static final Pattern CONCISE_MODE_PATTERN = Pattern.compile("简洁模式");
    private static final Pattern DETAIL_MODE_PATTERN = Pattern.compile("详细模式");
    private static final Pattern MUTE_MODE_PATTERN = Pattern.compile("静音模式");

    /**
     * Each test uses matches(), so a phrase must equal a whole pattern; a bare strategy phrase
     * therefore never collides with its 开启 or 关闭 form, and returning false tells the caller the
     * phrase was not handled.
     */
    @Override
    public boolean mvwSuccess(String msg, IProcessInterceptor interceptor) {
        L.d(TAG(), "asrControl TxzShowingObject text == " + msg);
        if (DONE_OR_CLOSE_PATTERN.matcher(msg).matches() || ITxzController.BACK.matcher(msg).matches()) {
            // UI actions are posted to the view's message queue, so they run on the main thread
            // after the current work.
            scrollView.post(() -> LayerManager.get().onBackPressed());
        } else if (AUTO_MODE_PATTERN.matcher(msg).matches()) {
            mapAuto.post(() -> mapAuto.performClick());
        } else if (DAY_MODE_PATTERN.matcher(msg).matches()) {
            mapDay.post(() -> mapDay.performClick());
        } else if (NIGHT_MODE_PATTERN.matcher(msg).matches()) {
            mapNight.post(() -> mapNight.performClick());
        } else if (OPEN_TRAFFIC_PATTERN.matcher(msg).matches()) {

            // Traffic commands check the current map traffic state first and fire the change only
            // when it differs, but return true either way so that the phrase counts as handled.
            SettingsDao settingsDao = SettingsDao.getInstance(getContext());
            boolean currentTraffic = settingsDao.queryCurrentTraffic(getContext());
            if (!currentTraffic) {
                MapEventManager.get().onSpeechMapTraffic(true);
            }
            return true;
        } else if (CLOSE_TRAFFIC_PATTERN.matcher(msg).matches()) {

            SettingsDao settingsDao = SettingsDao.getInstance(getContext());
            boolean currentTraffic = settingsDao.queryCurrentTraffic(getContext());
            if (currentTraffic) {
                MapEventManager.get().onSpeechMapTraffic(false);
            }
            return true;
        } else if (OPEN_AVOID_HIGHWAY_PATTERN.matcher(msg).matches()) {
            // The strategy commands pass true for the 开启 form, false for the 关闭 form and null for
            // the bare phrase.
            strategySelectedView.performCarAvoidHighSpeedClick(true);
        } else if (NO_HIGHWAY_PATTERN.matcher(msg).matches()) {
            strategySelectedView.performCarAvoidHighSpeedClick(null);
        } else if (CLOSE_NO_HIGHWAY_PATTERN.matcher(msg).matches()) {
            strategySelectedView.performCarAvoidHighSpeedClick(false);
        } else if (OPEN_HIGHWAY_PRIORITY_PATTERN.matcher(msg).matches()) {
            strategySelectedView.performCarPriorityHighSpeedClick(true);
        } else if (HIGHWAY_PRIORITY_PATTERN.matcher(msg).matches()) {
            strategySelectedView.performCarPriorityHighSpeedClick(null);
        } else if (CLOSE_HIGHWAY_PRIORITY_PATTERN.matcher(msg).matches()) {
            strategySelectedView.performCarPriorityHighSpeedClick(false);
        } else if (OPEN_AVOID_TOLL_PATTERN.matcher(msg).matches()) {
            strategySelectedView.performCarAvoidCostClick(true);
        } else if (AVOID_TOLL_PATTERN.matcher(msg).matches()) {
            strategySelectedView.performCarAvoidCostClick(null);
        } else if (CLOSE_AVOID_TOLL_PATTERN.matcher(msg).matches()) {
            strategySelectedView.performCarAvoidCostClick(false);
        } else if (OPEN_AVOID_CONGESTION_PATTERN.matcher(msg).matches()) {
            strategySelectedView.performCarAvoidCongestionClick(true);
        } else if (AVOID_CONGESTION_PATTERN.matcher(msg).matches()) {
            strategySelectedView.performCarAvoidCongestionClick(null);
        } else if (CLOSE_AVOID_CONGESTION_PATTERN.matcher(msg).matches()) {
            strategySelectedView.performCarAvoidCongestionClick(false);
        } else if (OPEN_SMALL_CAR_LIMIT_PATTERN.matcher(msg).matches()) {
            // Restriction commands are refused when Config.isLHU() is true, where the switch is
            // hidden; otherwise the switch is clicked only if its state must change, which runs
            // the restrictions listener just like a tap.
            if (Config.isLHU()) {
                return false;
            }
            if (!restrictionsSwitch.isChecked()) {
                restrictionsSwitch.post(() -> restrictionsSwitch.performClick());
            }
        } else if (CLOSE_SMALL_CAR_LIMIT_PATTERN.matcher(msg).matches()) {
            if (Config.isLHU()) {
                return false;
            }
            if (restrictionsSwitch.isChecked()) {
                restrictionsSwitch.post(() -> restrictionsSwitch.performClick());
            }
        } else if (HEAD_UP_PATTERN.matcher(msg).matches()) {
            // Clicks only when the mode is not already active, so repeating the phrase cannot
            // uncheck it.
            if (!headUpCheck.isChecked()) {
                Runnable runnable = () -> headUpCheck.performClick();
                CBThreadPoolExecutor.runOnMainThread(runnable);
            }
        } else if (NORTH_UP_PATTERN.matcher(msg).matches()) {
            if (!northUpCheck.isChecked()) {
                Runnable runnable = () -> northUpCheck.performClick();
                CBThreadPoolExecutor.runOnMainThread(runnable);
            }
        } else if (NEXT_PAGE_PATTERN.matcher(msg).matches()) {
            // Paging scrolls the whole list to its bottom or top rather than by a single screen.
            scrollView.post(() -> scrollView.fullScroll(View.FOCUS_DOWN));
        } else if (PREV_PAGE_PATTERN.matcher(msg).matches()) {
            scrollView.post(() -> scrollView.fullScroll(View.FOCUS_UP));
        } else if (DETAIL_MODE_PATTERN.matcher(msg).matches()) {
            broadcastDetail.post(() -> broadcastDetail.performClick());
        } else if (CONCISE_MODE_PATTERN.matcher(msg).matches()) {
            broadcastConcise.post(() -> broadcastConcise.performClick());
        } else if (MUTE_MODE_PATTERN.matcher(msg).matches()) {
            broadcastMute.post(() -> broadcastMute.performClick());
        } else {
            // ignore if never got matched
            return false;
        }
        return true;
    }

    /**
     * Gets true when the user checks head-up and false when north-up is checked; pushes applied by
     * onUpdateCarMode do not call it.
     */
    public interface OnCarModeActionListener {

        void onCarModeClick(boolean isHeadUp);
    }
}

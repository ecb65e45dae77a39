/*
 * Draws the portrait navigation overlay on top of the map and sends both touch and voice commands
 * to one OnActionListener. Navigation callbacks for turn info, lanes, cameras, speed, traffic,
 * road status, GPS satellites and junction images update the child views directly. Some of that
 * state (the satellite count and the parallel or elevated road status) is kept in view tags, so
 * onThemeChanged can redraw it without a new update. The layout switches between a complex and a
 * concise arrangement by editing one cloned ConstraintSet. Each arrangement is split further by
 * whether a junction is showing and whether the screen counts as safe-area portrait. Voice results
 * reach mvwSuccess, which mostly replays taps on the matching buttons, so spoken and touched
 * commands share one path.
 */
package net.fennora.sytaren.navi.layer;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.amap.api.navi.enums.AMapNaviParallelRoadStatus;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AMapTrafficStatus;
import com.amap.api.navi.view.DriveWayView;
import com.amap.api.navi.view.MirrorDriverWayView;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import net.fennora.sytaren.common.CustomMadeManager;
import net.fennora.sytaren.common.database.dao.SettingsDao;
import net.fennora.sytaren.common.view.BatteryView;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.config.KeyConfig;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.navi.driver.view.i.IMapModeView;
import net.fennora.sytaren.navi.helper.bean.ImMessage;
import net.fennora.sytaren.navi.inter.IVirtualNaviView;
import net.fennora.sytaren.navi.inter.OnSpeechGlobeAction;
import net.fennora.sytaren.navi.layer.view.CrossDrawable;
import net.fennora.sytaren.navi.layer.view.MirrorNaviExitPortView;
import net.fennora.sytaren.navi.layer.view.MirrorNaviInfoPortView;
import net.fennora.sytaren.navi.layer.view.MirrorServerView;
import net.fennora.sytaren.navi.layer.view.MirrorSpeedView;
import net.fennora.sytaren.navi.layer.view.MirrorTalkieNotifyView;
import net.fennora.sytaren.navi.layer.view.NaviOverspeedView;
import net.fennora.sytaren.navi.layer.view.TrafficStatusBar;
import net.fennora.sytaren.navi.manager.TxzMapTools;
import net.fennora.sytaren.navi.presenter.NaviDataManager;
import net.fennora.sytaren.navi.presenter.NavigationInfo;
import net.fennora.sytaren.navi.presenter.NavigationSetting;
import net.fennora.sytaren.navi.utils.MapUtil;
import net.fennora.sytaren.speech.IProcessInterceptor;
import net.fennora.sytaren.speech.inter.IVoiceController;
import net.fennora.sytaren.speech.presenter.MVWPresenter;
import net.fennora.sytaren.speech.presenter.TTSPresenter;
import net.fennora.sytaren.theme.OnThemeChangedListener;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.theme.ThemeMode;
import net.fennora.sytaren.theme.ThemeSetting;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.DimenUtil;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.NetUtils;
import net.fennora.sytaren.utils.OrientationManager;
import net.fennora.sytaren.view.TimeView;

/**
 * Commands that go through actionListener do nothing until setActionListener has been called. Each
 * forward checks the listener for null first, and the voice commands that replay a button click
 * pass through that same check.
 */
public class VirtualNaviViewPort extends IMapModeView implements IVirtualNaviView, OnThemeChangedListener,
        OnSpeechGlobeAction, IVoiceController {

    /**
     * Each voice pattern is tested with Matcher.matches(), so the whole recognized text must equal
     * one alternative. A longer sentence that contains a command phrase does not match.
     * BACK_RECOVER and HEAD_UP are public; the other patterns are private.
     */
    public static final Pattern BACK_RECOVER = Pattern.compile("(回自车)|(返回((当前)|(车辆)|(自车))位置)|((退出)|(取消))移图");
    private static final Pattern settingPattern = Pattern.compile("((打开)|(我的)|(导航))?(设置)");
    public static final Pattern HEAD_UP = Pattern.compile("(车头[向朝]上)|((地图|(切换)(到)?)?3D(模式|视图)(显示)?)|(三维视图(显示)?)");
    private static final Pattern northUpPattern = Pattern.compile("(正?北[向朝]上)|((地图|(切换)(到)?)?2D(模式|视图)(显示)?)|(二维视图(显示)?)");
    private static final Pattern trafficOpenPattern = Pattern.compile("打开(实时)?路况");
    private static final Pattern trafficClosePattern = Pattern.compile("关闭(实时)?路况");
    /**
     * stopPattern accepts a single verb with nothing after it. stopNaviPattern accepts one of
     * three verbs, optionally followed by the navigation word. mvwSuccess tests both together, and
     * both lead to the same exit click.
     */
    private static final Pattern stopPattern = Pattern.compile("((停止)|(退出)|(取消)|(关闭))");
    private static final Pattern exitPreviewPattern = Pattern.compile("((退出)|(取消))((预览)|(查看全程))");
    private static final Pattern previewPattern = Pattern.compile("(全览小窗)|((预览)|(查看)全程)|(航线预览)");
    private static final Pattern switchLanePattern = Pattern.compile("(切换路线)|(换条路)|(删除路线)");
    private static final Pattern zoomInPattern = Pattern.compile("放大地图");
    private static final Pattern zoomOutPattern = Pattern.compile("缩小地图");
    private static final Pattern autoModePattern = Pattern.compile("自动模式");
    private static final Pattern lightModePattern = Pattern.compile("白天模式");
    private static final Pattern darkModePattern = Pattern.compile("夜间模式");
    private static final Pattern remainTimePattern = Pattern.compile("还有多久");
    private static final Pattern remainDistancePattern = Pattern.compile("还有多远");
    /**
     * mvwSuccess checks broadcastOnPattern before broadcastOffPattern, but matching is
     * whole-string, so no phrase matches both. The phrase that cancels mute matches only the first
     * pattern, and the bare mute phrase matches only the second.
     */
    private static final Pattern broadcastOnPattern = Pattern.compile("(((取消)|(关闭))(静音模式))|(打开语音播报)|(语音播报)");
    private static final Pattern broadcastOffPattern = Pattern.compile("(关闭语音播报)|(静音模式)");
    private static final Pattern refreshPattern = Pattern.compile("刷新");
    private static final Pattern continueNaviPattern = Pattern.compile("继续导航");
    private static final Pattern stopNaviPattern = Pattern.compile("((停止)|(取消)|(结束))(导航)?");



    /**
     * All constraint changes are made on constraintSet and pushed with applyTo(rootLayout). The
     * set is cloned from the inflated layout once, so each later connect() builds on the edits
     * made before it, not on the layout XML.
     */
    private final ConstraintLayout rootLayout;
    private final ConstraintSet constraintSet;
    private final ImageView gpsSignalIcon;
    private final TextView gpsSignalText;
    private final BatteryView batteryView;
    private final TimeView timeView;
    private final MirrorNaviInfoPortView naviInfoPort;
    private final MirrorNaviExitPortView naviExitPort;
    private final ImageView nextCrossIcon;
    private final TextView nextCrossDistance;
    private final TextView nextRoadName;
    private final TextView surplusDistanceTime;
    private final ImageView speakIcon;
    private final TextView exitText;
    private final TextView settingText;
    private final View serverAreaContainer;
    private final MirrorServerView serverAreaView;
    private final ImageView crossEnlargeIcon;
    private final MirrorSpeedView speedView;
    private final NaviOverspeedView overspeedView;
    private final MirrorDriverWayView driverWayView;
    private final View complexContainer;
    private final ImageView backHomeIcon;
    private final ImageView zoomInIcon;
    private final ImageView zoomOutIcon;
    private final ImageView replanIcon;
    private final ImageView broadcastIcon;
    private final View conciseContainer;
    private final TrafficStatusBar trafficBar;
    private final ImageView previewIcon;
    private final ImageView parallelRoadIcon;
    private final ImageView elevatedRoadIcon;
    private final TextView currentRoadNameText;
    private final TextView continueText;
    private final View notifyContainer;
    private final MirrorTalkieNotifyView talkieNotifyView;

    /**
     * Both are set once, by the first global layout of driverWayView, and stay 0 until then.
     * onShowLaneInfo reads them to size each lane.
     */
    private float laneWidth;
    private int maxLaneCount;

    /**
     * True while a junction is shown, either as a bitmap or as a model. replaceComplex and
     * replaceConcise branch on it.
     */
    private boolean showingCross;
    /**
     * True after onJoinRoom and false after onNoInRoom. In concise mode with no junction, and when
     * Config.isSdk() is false, the speak icon is visible only while this is true.
     */
    private boolean inRoom;

    /**
     * Receives every button action. It can be null, and every call site checks for that.
     */
    private OnActionListener actionListener;
    /**
     * -1 until a setting update or a broadcast tap sets it. 0 is mute and 1 is detailed, as the
     * log labels on click show; any other value is logged as concise.
     */
    private int broadcastMode = -1;
    /**
     * The mode to restore when leaving mute. It is read from the navigation setting at the moment
     * of muting, and stays -1 if the button has never muted.
     */
    private int lastBroadcastMode = -1;

    public VirtualNaviViewPort(Context context) {
        this(context, null);
    }

    public VirtualNaviViewPort(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the layout into this view, looks up every child view, wires the click handlers and
     * sets the first visibility of several controls. Some of those choices depend on the context
     * and on SDK and custom configuration read here, so they are fixed at construction.
     */
    public VirtualNaviViewPort(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.layout_virtual_navi_port, this);
        rootLayout = (ConstraintLayout) findViewById(R.id.root);
        constraintSet = new ConstraintSet();
        // Clone before any edit. Both the guideline ratio below and every later connect() call
        // work on this copy.
        constraintSet.clone(rootLayout);
        float ratio = MirrorBaseDriver.getNaviCardRatio(rootLayout.getContext());
        // A ratio of -1 from getNaviCardRatio means there is none, and the guideline keeps the
        // percent set in the XML.
        if (ratio != -1) {
            constraintSet.setGuidelinePercent(R.id.port_percent_30, ratio);
            constraintSet.applyTo(rootLayout);
        }
        gpsSignalIcon = (ImageView) findViewById(R.id.iv_gps_signal);
        gpsSignalText = (TextView) findViewById(R.id.tv_gps_signal);
        batteryView = (BatteryView) findViewById(R.id.battery_view);
        timeView = (TimeView) findViewById(R.id.time_view);
        naviInfoPort = (MirrorNaviInfoPortView) findViewById(R.id.navi_info_port);
        naviExitPort = (MirrorNaviExitPortView) findViewById(R.id.navi_exit_port);
        nextCrossIcon = (ImageView) findViewById(R.id.iv_next_cross_icon);
        nextCrossDistance = (TextView) findViewById(R.id.tv_next_cross_distance);
        nextRoadName = (TextView) findViewById(R.id.tv_next_road_name);
        surplusDistanceTime = (TextView) findViewById(R.id.tv_surplus_distance_time);
        speakIcon = (ImageView) findViewById(R.id.iv_speak);
        exitText = (TextView) findViewById(R.id.tv_exit);
        settingText = (TextView) findViewById(R.id.tv_setting);
        serverAreaContainer = findViewById(R.id.server_are_container);
        serverAreaView = (MirrorServerView) findViewById(R.id.server_are_view);
        crossEnlargeIcon = (ImageView) findViewById(R.id.iv_cross_enlarge);
        speedView = (MirrorSpeedView) findViewById(R.id.speed_view);
        // Hidden when vehicle speed display is not supported. Every speedView update in this class
        // repeats the same check before touching it.
        if (!KeyConfig.sdkConfig().supportDisplayVehicleSpeed()) speedView.setVisibility(GONE);
        overspeedView = (NaviOverspeedView) findViewById(R.id.navi_overspeed);
        driverWayView = (MirrorDriverWayView) findViewById(R.id.driver_way);
        driverWayView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call, so the lane metrics come from the
                // first laid-out width only. Later size changes do not update them.
                driverWayView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Example at density 2: 54 dp is 108 px, and 108 / 1.54 is about 70.1 px per lane.
                // A 700 px wide lane strip then gives maxLaneCount 9, since 700 / 70.1 = 9.98 is
                // truncated.
                laneWidth = driverWayView.getWidth();
                // How many lanes fit at the default lane size
                maxLaneCount = (int) (laneWidth / (DimenUtil.dp2Pixel(getContext(), 54) / 1.54f));
                L.d("VirtualNaviViewPort", "maxLaneCount = " + maxLaneCount);
            }
        });
        ImageView driverWayIcon = (ImageView) findViewById(R.id.img_driver_way);

        complexContainer = findViewById(R.id.ll_complex_container);
        backHomeIcon = (ImageView) complexContainer.findViewById(R.id.iv_back_home);
        zoomInIcon = (ImageView) complexContainer.findViewById(R.id.iv_zoomin);
        zoomOutIcon = (ImageView) complexContainer.findViewById(R.id.iv_zoomout);
        replanIcon = (ImageView) complexContainer.findViewById(R.id.iv_replan);
        broadcastIcon = (ImageView) complexContainer.findViewById(R.id.iv_broadcast);

        conciseContainer = findViewById(R.id.ll_concise_container);
        trafficBar = (TrafficStatusBar) conciseContainer.findViewById(R.id.traffic_progress_bar);
        previewIcon = (ImageView) conciseContainer.findViewById(R.id.iv_preview);
        parallelRoadIcon = (ImageView) conciseContainer.findViewById(R.id.iv_switch_parallel_road);
        elevatedRoadIcon = (ImageView) conciseContainer.findViewById(R.id.iv_switch_elevated_road);
        currentRoadNameText = (TextView) findViewById(R.id.tv_current_road_name);
        continueText = (TextView) findViewById(R.id.tv_continue);
        notifyContainer = findViewById(R.id.notify_view_container);
        talkieNotifyView = (MirrorTalkieNotifyView) findViewById(R.id.notify_view);
        // Each button uses OnSingleClickListener and forwards to actionListener only when one is
        // set.
        speakIcon.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (actionListener != null) {
                    actionListener.onReqSpeakClick(false);
                }
            }
        });
        exitText.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (actionListener != null) {
                    actionListener.onStopNaviClick();
                }
            }
        });
        settingText.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (actionListener != null) {
                    actionListener.onSettingClick();
                }
            }
        });
        backHomeIcon.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (actionListener != null) {
                    actionListener.onBackHomeClick();
                }
            }
        });
        // The two zoom icons pass 0 to OnSingleClickListener. The other buttons use its
        // no-argument constructor.
        zoomInIcon.setOnClickListener(new OnSingleClickListener(0) {
            @Override
            public void onSingleClick(View v) {
                if (actionListener != null) {
                    actionListener.onZoomInClick();
                }
            }
        });
        zoomOutIcon.setOnClickListener(new OnSingleClickListener(0) {
            @Override
            public void onSingleClick(View v) {
                if (actionListener != null) {
                    actionListener.onZoomOutClick();
                }
            }
        });
        replanIcon.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (actionListener != null) {
                    actionListener.onRePlanClick();
                }
            }
        });
        broadcastIcon.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The mode changes only when a listener exists, so a tap with no listener leaves
                // broadcastMode and lastBroadcastMode as they were.
                if (actionListener != null) {
                    // Toggle between mute (0) and the mode used before muting
                    if (broadcastMode == 0) {
                        // With nothing saved (-1), unmuting falls back to 1. Example: the setting
                        // reads 2, so a tap mutes and saves 2, and the next tap restores 2 and
                        // sends it to the listener.
                        broadcastMode = (lastBroadcastMode == -1) ? 1 : lastBroadcastMode;
                    } else {
                        // The saved value comes from the stored navigation setting, not from the
                        // broadcastMode field.
                        lastBroadcastMode = NaviDataManager.get().getNavigationSetting().broadcastMode();
                        broadcastMode = 0;
                    }
                    actionListener.onSettingBroadcast(broadcastMode);
                    String readMode = broadcastMode == 1 ? "BROADCAST_TYPE_DETAIL" : broadcastMode == 0 ? "BROADCAST_TYPE_MUTE" : "BROADCAST_TYPE_CONCISE";
                    Log.e("vBroadcast", "mode= " + readMode);
                    // The icon is redrawn right after the change, so it matches the new mode
                    // before any setting update comes back.
                    refreshBroadcastIcon();
                }
            }
        });
        previewIcon.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (actionListener != null) {
                    actionListener.onPreviewClick(false);
                }
            }
        });
        parallelRoadIcon.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (actionListener != null) {
                    // The tag holds the status last passed to notifyParallelRoad. A missing tag,
                    // or one of another type, is sent as null.
                    Object status = parallelRoadIcon.getTag();
                    actionListener.onSwitchParallelRoadClick(status instanceof AMapNaviParallelRoadStatus ? (AMapNaviParallelRoadStatus) status : null);
                }
            }
        });
        elevatedRoadIcon.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (actionListener != null) {
                    Object status = elevatedRoadIcon.getTag();
                    actionListener.onSwitchElevatedRoadClick(status instanceof AMapNaviParallelRoadStatus ? (AMapNaviParallelRoadStatus) status : null);
                }
            }
        });
        continueText.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                L.d("VirtualNaviViewPort", "continue button click: " + actionListener);
                if (actionListener != null) {
                    actionListener.onContinueNaviClick();
                }
            }
        });

        // This tap bypasses actionListener and asks NaviDataManager directly to read the
        // navigation info.
        findViewById(R.id.view_hud_info).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                NaviDataManager.get().readNaviInfo();
            }
        });
        // Order matters here. The moto-home check below runs after this one, so it can turn the
        // back-home icon on even when the custom config hid it.
        if (CustomMadeManager.config().showNaviBackHome(context)) {
            backHomeIcon.setVisibility(VISIBLE);
        } else {
            backHomeIcon.setVisibility(GONE);
        }
        previewIcon.setVisibility(View.GONE);
        naviExitPort.findViewById(R.id.tv_exit).setVisibility(View.GONE);
        naviExitPort.findViewById(R.id.tv_setting).setVisibility(View.GONE);
        naviExitPort.findViewById(R.id.line_begin).setVisibility(View.GONE);
        naviExitPort.findViewById(R.id.line_end).setVisibility(View.GONE);
        if (KeyConfig.sdkConfig().supportMotoHome()) {
            backHomeIcon.setVisibility(VISIBLE);
        }
        // In an Activity context both zoom icons are hidden. The voice zoom commands still call
        // performClick on them, and performClick runs the listener whatever the view's visibility.
        if (getContext() instanceof Activity) {
            zoomOutIcon.setVisibility(View.GONE);
            zoomInIcon.setVisibility(View.GONE);
        }
        // The traffic bar is hidden for the bicycle navigation type and shown otherwise.
        trafficBar.setVisibility(NaviDataManager.setting().isBicycleType() ? GONE : VISIBLE);

    }

    @NonNull
    @Override
    public String getStatFriendlyName() {
        // A fixed name, returned whatever the current mode or state.
        return "VirtualNaviViewPort";
    }

    @Override
    public int getRlHeight() {
        return 0;
    }

    @Override
    public String[] getBizTypes() {
        // A new array is built on each call with the same two business types.
        return new String[]{"navigation_guide", "navigation_moving"};
    }

    /**
     * Copies the broadcast mode from the settings and redraws the icon. Apart from the button,
     * this is the only way broadcastMode leaves -1.
     */
    public void onUpdateNaviSetting(@NonNull NavigationSetting setting) {
        broadcastMode = setting.broadcastMode();
        refreshBroadcastIcon();
    }

    @Override
    public void onServiceAreaUpdate(@Nullable AMapServiceAreaInfo[] serviceAreaInfos) {
        if (serverAreaView != null) {
            serverAreaView.onServiceAreaUpdate(serviceAreaInfos);
        }
    }

    /**
     * The overspeed view gets camera data in every configuration. The speed view gets it only when
     * vehicle speed display is supported.
     */
    @Override
    public void updateSpeedCamera(@Nullable AMapNaviCameraInfo[] aMapNaviCameraInfos) {
        if (KeyConfig.sdkConfig().supportDisplayVehicleSpeed()) {
            speedView.updateSpeedCamera(aMapNaviCameraInfos);
        }
        overspeedView.updateSpeedCamera(aMapNaviCameraInfos);
    }

    @Override
    public void updateIntervalCameraInfo(AMapNaviCameraInfo aMapNaviCameraInfo, AMapNaviCameraInfo aMapNaviCameraInfo2, int increaseDistance) {
        if (KeyConfig.sdkConfig().supportDisplayVehicleSpeed()) {
            speedView.updateIntervalCameraInfo(aMapNaviCameraInfo, aMapNaviCameraInfo2, increaseDistance);
        }
    }

    @Override
    public void onUpdateTraffic(int routeId, int trafficStatusIndex, List<AMapTrafficStatus> trafficStatuses) {
        // The route id, the index and the status list are passed straight through to the traffic
        // bar.
        trafficBar.update(routeId, trafficStatusIndex, trafficStatuses);
    }

    public void setTrafficEnabled(boolean enable) {
    }

    /**
     * The same status object is tagged on both icons. Each updater reads its own flag from it, and
     * the result survives theme changes because onThemeChanged re-runs both updaters.
     */
    public void notifyParallelRoad(@Nullable AMapNaviParallelRoadStatus status) {
        parallelRoadIcon.setTag(status);
        updateParallelRoadIcon();
        elevatedRoadIcon.setTag(status);
        updateElevatedRoadIcon();
    }

    /**
     * A closed GPS is stored as 0 satellites, which updateGpsSignal shows as weak.
     */
    @Override
    public void onGpsClose() {
        gpsSignalText.setTag(0);
        updateGpsSignal();
    }

    /**
     * The count is kept in gpsSignalText's tag so that a later theme change can redraw the signal
     * without a new satellite update.
     */
    @Override
    public void onUpdateSatellites(int satellites) {
        gpsSignalText.setTag(satellites);
        updateGpsSignal();
        if (KeyConfig.sdkConfig().supportDisplayVehicleSpeed()) {
            speedView.updateSatellites(satellites);
        }
    }

    @Override
    public double getViewWidth() {
        return getWidth();
    }

    /**
     * getWidth() / 2 is integer division done before widening to double, so an odd width rounds
     * down: 701 px gives 350.0.
     */
    @Override
    public double getHudWidth() {
        return getWidth() / 2;
    }

    /**
     * Arrays.asList returns a fixed-size list backed by a new array on each call, so callers
     * cannot add or remove words.
     */
    @Override
    public List<String> getMvwWords() {
        return Arrays.asList("继续导航", "全览", "躲避拥堵", "避免收费", "不走高速", "高速优先",
                "导航设置", "打开设置", "静音模式", "语音播报", "还有多久", "前方怎么走", "2D模式", "3D模式",
                "白天模式", "夜间模式", "夜晚模式", "自动模式", "切换路线", "换条路", "停止导航", "打开实时路况",
                "关闭实时路况", "回到当前位置", "回到自车位置", "退出移图", "取消移图", "正北向上", "正北朝上",
                "我的公司", "我要去公司", "回公司", "我要回家", "我的家", "目的地搜索", "收藏这里", "去这里");
    }

    /**
     * Returns true when the utterance is consumed and false so that other handlers can try it. The
     * branches are tried in order and the first whole-string match wins. Commands that mirror a
     * button post performClick on it, which defers the action to the view's message queue and runs
     * the same handler as a tap, listener check included. Map theme changes and the spoken trip
     * summary run at once instead.
     */
    @Override
    public boolean mvwSuccess(String asr, IProcessInterceptor iProcessInterceptor) {
        Context context = getContext();
        L.d("VirtualNaviViewPort", "text = " + asr);
        // Stop and cancel phrases are checked first and go through exitText, the same path as
        // tapping exit.
        if (stopPattern.matcher(asr).matches() || stopNaviPattern.matcher(asr).matches()) {
            post(exitText::performClick);
            return true;
        } else if (BACK_RECOVER.matcher(asr).matches() || exitPreviewPattern.matcher(asr).matches()
                || continueNaviPattern.matcher(asr).matches()) {
            post(continueText::performClick);
            return true;
        } else if (HEAD_UP.matcher(asr).matches()) {
            post(this::onSpeechSettingLayerCarHeadUp);
            return true;
        } else if (northUpPattern.matcher(asr).matches()) {
            post(this::onSpeechSettingLayerCarNorthUp);
            return true;
        } else if (trafficOpenPattern.matcher(asr).matches()) {
            post(() -> onSpeechTraffic(true));
            return true;
        } else if (trafficClosePattern.matcher(asr).matches()) {
            post(() -> onSpeechTraffic(false));
            return true;
        } else if (previewPattern.matcher(asr).matches()) {
            post(this::onSpeechPreview);
            return true;
        } else if (zoomInPattern.matcher(asr).matches()) {
            post(zoomInIcon::performClick);
            return true;
        } else if (zoomOutPattern.matcher(asr).matches()) {
            post(zoomOutIcon::performClick);
            return true;
        } else if (lightModePattern.matcher(asr).matches()) {
            ThemeSetting.setMapMode(context, ThemeMode.LIGHT);
            return true;
        } else if (darkModePattern.matcher(asr).matches()) {
            ThemeSetting.setMapMode(context, ThemeMode.DARK);
            return true;
        } else if (autoModePattern.matcher(asr).matches()) {
            ThemeSetting.setMapMode(context, ThemeMode.AUTO);
            return true;
        } else if (remainDistancePattern.matcher(asr).matches()) {
            // The distance question and the time question both speak the same preview text from
            // NaviDataManager.
            String naviInfo = NaviDataManager.get().getPreviewTTS();
            TTSPresenter.getPresenter(context).directionSpeak(naviInfo);
            return true;
        } else if (remainTimePattern.matcher(asr).matches()) {
            String naviInfo = NaviDataManager.get().getPreviewTTS();
            TTSPresenter.getPresenter(context).directionSpeak(naviInfo);
            return true;
        } else if (switchLanePattern.matcher(asr).matches()) {
            // Without a network the command is still reported as handled, but nothing is spoken or
            // requested.
            if (NetUtils.isOpenNetWork(getContext())) {
                String msg = context.getString(R.string.find_results_as_follow);
                TTSPresenter.getPresenter(context).directionSpeak(msg);
                TxzMapTools.getInstance(context).doAction(66);
            }
            return true;
        } else if (settingPattern.matcher(asr).matches()) {
            settingText.post(settingText::performClick);
            return true;
        } else if (broadcastOnPattern.matcher(asr).matches()) {
            // This only acts from mute (0). Any other mode, including -1, counts as already
            // audible, so the command is consumed with no click. The click then restores
            // lastBroadcastMode, or 1 if none was saved.
            if (broadcastMode != 0) {
                return true;
            }
            broadcastIcon.post(broadcastIcon::performClick);
            return true;
        } else if (broadcastOffPattern.matcher(asr).matches()) {
            // "Broadcast off" only clicks from detailed or concise mode. Mute (0) and the unknown
            // state (-1) are left unchanged.
            if (broadcastMode == 0 || broadcastMode == -1) {
                return true;
            }
            broadcastIcon.post(broadcastIcon::performClick);
            return true;
        } else if (refreshPattern.matcher(asr).matches()) {
            replanIcon.post(replanIcon::performClick);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Copies the junction bitmap into a new bitmap the size of crossEnlargeIcon, stretching it
     * through Canvas.drawBitmap with source and destination rects. The icon must already be laid
     * out with a non-zero size, because Bitmap.createBitmap rejects zero dimensions. Example: a
     * 400x300 source drawn into a 600x450 icon is scaled by 1.5 both ways. A source with another
     * aspect ratio is distorted, and FIT_XY keeps it that way.
     */
    @Override
    public void onShowCross(@NonNull Bitmap bitmap) {
        L.ps("VirtualNaviViewPort", "onShowCross :  ");
        showingCross = true;
        Rect originalRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        Rect destRect = new Rect(0, 0, crossEnlargeIcon.getWidth(), crossEnlargeIcon.getHeight());
        Bitmap destBitmap = Bitmap.createBitmap(destRect.width(), destRect.height(), bitmap.getConfig());
        Canvas rectCanvas = new Canvas(destBitmap);
        rectCanvas.drawBitmap(bitmap, originalRect, destRect, null);
        crossEnlargeIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        crossEnlargeIcon.setVisibility(VISIBLE);
        // In safe-area portrait the bitmap is wrapped in a CrossDrawable together with a 6 dp
        // value converted to pixels. Elsewhere the plain bitmap is set.
        if (OrientationManager.get().isSafeAreaPort(getContext())) {
            crossEnlargeIcon.setImageDrawable(new CrossDrawable(destBitmap, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics())));
        } else {
            crossEnlargeIcon.setImageBitmap(destBitmap);
        }
        if (naviInfoPort != null) {
            naviInfoPort.onShowCross();
        }
        // showingCross is set above, before resumeMode, because replaceComplex and replaceConcise
        // branch on it. The lane strip is then anchored to the junction container.
        resumeMode();
        layoutDriverWayAboveCross();
    }

    /**
     * Without naviInfoPort, the next-turn icon, the distance, the road name and the remaining-trip
     * text are filled in here. A null icon or a null span leaves the previous content in place.
     * With naviInfoPort, the info goes to it and to naviExitPort instead. The current road name is
     * set in both cases.
     */
    @Override
    public void onUpdateNaviInfo(@NonNull NavigationInfo naviInfo) {
        if (naviInfoPort == null) {
            Bitmap bitmap = naviInfo.getRoadCrossIcon(getContext());
            if (bitmap != null) {
                nextCrossIcon.setImageBitmap(bitmap);
            }
            SpannableStringBuilder crossDistanceSpan = buildCrossDistance(getContext(), naviInfo.getCurStepRetainDistance());
            if (crossDistanceSpan != null) {
                nextCrossDistance.setText(crossDistanceSpan);
            }
            nextRoadName.setText(naviInfo.getNextRoadName());
            SpannableStringBuilder remainInfoSpan = buildRetainDistance(getContext(), naviInfo.getRetainAllDistance(), naviInfo.getRetainAllTime());
            if (remainInfoSpan != null) {
                surplusDistanceTime.setText(remainInfoSpan);
            }
        } else {
            naviInfoPort.onUpdateNaviInfo(naviInfo);
            if (naviExitPort != null) {
                naviExitPort.onUpdateNaviInfo(naviInfo);
            }
        }
        currentRoadNameText.setText(naviInfo.getCurrentRoadName());
    }

    @Override
    public void onSpeechRePlan() {
        if (actionListener != null) {
            actionListener.onRePlanClick();
        }
    }

    @Override
    public void onSpeechStopNavigationClick() {
        if (actionListener != null) {
            actionListener.onStopNaviClick();
        }
    }

    @Override
    public void onSpeechPreview() {
        if (actionListener != null) {
            actionListener.onPreviewClick(false);
        }
    }

    /**
     * Re-applies the current mode after the room state changes. replaceConcise reads inRoom to
     * decide whether the speak icon is shown.
     */
    public void onJoinRoom() {
        inRoom = true;
        resumeMode();
    }

    public void onNoInRoom() {
        inRoom = false;
        resumeMode();
    }

    public void onUpdateRoomMessage(@NonNull ImMessage message) {
        talkieNotifyView.onUpdateRoomMessage(message);
    }

    @Override
    public void onSpeechSettingLayerCarHeadUp() {
        if (actionListener != null) {
            actionListener.onCarModeClick(true);
        }
    }

    @Override
    public void onSpeechSettingLayerCarNorthUp() {
        if (actionListener != null) {
            actionListener.onCarModeClick(false);
        }
    }

    /**
     * Forwards only when the requested state differs from the traffic setting stored in
     * SettingsDao. So asking to open traffic while it is already open does nothing, even though
     * mvwSuccess reports the phrase as handled.
     */
    @Override
    public void onSpeechTraffic(boolean open) {
        if (actionListener != null) {
            if (open != SettingsDao.getInstance(getContext()).queryCurrentNaviTraffic(getContext())) {
                actionListener.onTrafficClick();
            }
        }
    }

    /**
     * A car-mode value of true selects the concise layout, and false selects the complex one.
     */
    public void onUpdateCarMode(boolean isCarMode) {
        if (isCarMode) {
            replaceMode(Mode.CONCISE);
        } else {
            replaceMode(Mode.COMPLEX);
        }
    }

    @Override
    public void onUpdateSpeed(float speed) {
        if (KeyConfig.sdkConfig().supportDisplayVehicleSpeed()) {
            speedView.updateSpeed(speed);
        }
        // The overspeed view gets every speed update. The speed view gets it only when vehicle
        // speed display is supported.
        overspeedView.updateSpeed(speed);
    }

    @Override
    public void onContinueNavi() {
        if (actionListener != null) {
            actionListener.onContinueNaviClick();
        }
    }

    /**
     * When there are fewer lanes than maxLaneCount, each lane is a fixed 36 x 54 dp. Otherwise the
     * lanes share laneWidth: each is laneWidth / laneCount minus 1 dp wide and 1.5 times that
     * high. Example at density 2 with laneWidth 700: 10 lanes give 700 / 10 - 2 = 68 px wide and
     * 102 px high. A null lane info does nothing. Until the first layout both metrics are 0, so
     * the shared-width branch is taken.
     */
    @Override
    public void onShowLaneInfo(AMapLaneInfo aMapLaneInfo) {
        if (aMapLaneInfo != null) {
            int driverViewWidth;
            int driverViewHeight;
            if (maxLaneCount > aMapLaneInfo.laneCount) {
                driverViewHeight = (int) DimenUtil.dp2Pixel(getContext(), 54);
                driverViewWidth = (int) DimenUtil.dp2Pixel(getContext(), 36);
            } else {
                driverViewWidth = (int) (laneWidth / aMapLaneInfo.laneCount - DimenUtil.dp2Pixel(getContext(), 1));
                driverViewHeight = (int) (driverViewWidth * 1.5f);
            }
            L.d("VirtualNaviViewPort", "count = " + aMapLaneInfo.laneCount + ", width = " + driverViewWidth + ", height = " + driverViewHeight);
            driverWayView.setDriverViewParams(driverViewWidth, driverViewHeight, aMapLaneInfo.laneCount);
            driverWayView.loadDriveWayBitmap(aMapLaneInfo);
            // bringToFront draws the lane strip above siblings that overlap it in the
            // ConstraintLayout.
            driverWayView.bringToFront();
            driverWayView.setVisibility(VISIBLE);
        }
    }

    /**
     * The child views are removed so that the next lane info loads onto an empty strip. INVISIBLE
     * rather than GONE keeps the view's space in the layout.
     */
    @Override
    public void onHideLaneInfo() {
        driverWayView.removeAllViews();
        driverWayView.setVisibility(INVISIBLE);
    }

    /**
     * Complex layout. With a junction shown in safe-area portrait, the road name starts at the 30
     * percent guideline and the trip info, exit, setting, service area and both button panels are
     * hidden. With a junction shown elsewhere, the speed view and the lane strip hang below the
     * junction container. Without a junction, the earlier anchors come back and the complex panel
     * is shown. The notify container is hidden in every branch.
     */
    @Override
    public void replaceComplex() {
        L.d("VirtualNaviViewPort", "replaceComplex, onShowCross: " + showingCross);
        if (showingCross) {
            if (OrientationManager.get().isSafeAreaPort(getContext())) {
                constraintSet.connect(R.id.tv_current_road_name, ConstraintSet.LEFT, R.id.port_percent_30, ConstraintSet.LEFT);
                constraintSet.applyTo(rootLayout);
                surplusDistanceTime.setVisibility(INVISIBLE);
                exitText.setVisibility(GONE);
                settingText.setVisibility(GONE);
                serverAreaView.setVisibility(GONE);
                conciseContainer.setVisibility(GONE);
                complexContainer.setVisibility(GONE);
            } else {
                constraintSet.connect(R.id.speed_view, ConstraintSet.TOP, R.id.fl_cross_enlarge_container, ConstraintSet.BOTTOM);
                constraintSet.connect(R.id.driver_way, ConstraintSet.TOP, R.id.fl_cross_enlarge_container, ConstraintSet.BOTTOM);
                constraintSet.applyTo(rootLayout);
            }
            // These run after either junction branch, so the service area, both panels and the
            // speak icon are hidden while a junction is shown.
            serverAreaContainer.setVisibility(View.GONE);
            conciseContainer.setVisibility(GONE);
            complexContainer.setVisibility(GONE);
            speakIcon.setVisibility(View.GONE);
            currentRoadNameText.setVisibility(VISIBLE);
        } else {
            if (OrientationManager.get().isSafeAreaPort(getContext())) {
                constraintSet.connect(R.id.tv_current_road_name, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
                constraintSet.applyTo(rootLayout);
                surplusDistanceTime.setVisibility(VISIBLE);
                exitText.setVisibility(VISIBLE);
                settingText.setVisibility(VISIBLE);
                complexContainer.setVisibility(VISIBLE);
                conciseContainer.setVisibility(GONE);
                currentRoadNameText.setVisibility(GONE);
                continueText.setVisibility(VISIBLE);
            } else {
                constraintSet.connect(R.id.speed_view, ConstraintSet.TOP, R.id.cv_top_hud, ConstraintSet.BOTTOM);
                constraintSet.connect(R.id.driver_way, ConstraintSet.TOP, R.id.cv_top_hud, ConstraintSet.BOTTOM);
                constraintSet.applyTo(rootLayout);
                complexContainer.setVisibility(VISIBLE);
                conciseContainer.setVisibility(GONE);
                if (naviExitPort != null) {
                    naviExitPort.setVisibility(VISIBLE);
                    naviExitPort.replaceComplex();
                }
                currentRoadNameText.setVisibility(VISIBLE);
            }
            // The speak icon stays hidden in complex mode even without a junction. Only
            // replaceConcise shows it.
            serverAreaContainer.setVisibility(View.VISIBLE);
            speakIcon.setVisibility(View.GONE);
        }
        notifyContainer.setVisibility(GONE);
        // Runs after every layout switch in both modes, so MVWPresenter updates its page domain
        // once the visible controls have changed.
        MVWPresenter.getInstance().updatePageDomain();
    }

    /**
     * Concise layout. The safe-area split is the reverse of replaceComplex: in safe-area portrait
     * the speed view and lanes are re-anchored, while other screens move the road name and hide
     * trip info, exit and setting. Without a junction, the concise panel is shown, the complex
     * panel becomes INVISIBLE (keeping its space), and the notify container appears.
     */
    @Override
    public void replaceConcise() {
        L.d("VirtualNaviViewPort", "replaceConcise, onShowCross: " + showingCross);
        if (showingCross) {
            if (OrientationManager.get().isSafeAreaPort(getContext())) {
                constraintSet.connect(R.id.speed_view, ConstraintSet.TOP, R.id.fl_cross_enlarge_container, ConstraintSet.BOTTOM);
                constraintSet.connect(R.id.driver_way, ConstraintSet.TOP, R.id.fl_cross_enlarge_container, ConstraintSet.BOTTOM);
                constraintSet.applyTo(rootLayout);
            } else {
                constraintSet.connect(R.id.tv_current_road_name, ConstraintSet.LEFT, R.id.port_percent_30, ConstraintSet.LEFT);
                constraintSet.applyTo(rootLayout);
                surplusDistanceTime.setVisibility(INVISIBLE);
                exitText.setVisibility(GONE);
                settingText.setVisibility(GONE);
            }
            serverAreaContainer.setVisibility(GONE);
            conciseContainer.setVisibility(GONE);
            complexContainer.setVisibility(GONE);
            notifyContainer.setVisibility(GONE);
            speakIcon.setVisibility(View.GONE);
            currentRoadNameText.setVisibility(VISIBLE);
        } else {
            if (OrientationManager.get().isSafeAreaPort(getContext())) {
                constraintSet.connect(R.id.speed_view, ConstraintSet.TOP, R.id.cv_top_hud, ConstraintSet.BOTTOM);
                constraintSet.connect(R.id.driver_way, ConstraintSet.TOP, R.id.cv_top_hud, ConstraintSet.BOTTOM);
                constraintSet.applyTo(rootLayout);
                complexContainer.setVisibility(INVISIBLE);
                conciseContainer.setVisibility(VISIBLE);
                if (naviExitPort != null) {
                    naviExitPort.setVisibility(VISIBLE);
                    naviExitPort.replaceConcise();
                }
            } else {
                constraintSet.connect(R.id.tv_current_road_name, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
                constraintSet.applyTo(rootLayout);
                surplusDistanceTime.setVisibility(VISIBLE);
                exitText.setVisibility(GONE);
                settingText.setVisibility(GONE);
                complexContainer.setVisibility(INVISIBLE);
                conciseContainer.setVisibility(VISIBLE);
                continueText.setVisibility(GONE);
                currentRoadNameText.setVisibility(VISIBLE);
            }
            serverAreaContainer.setVisibility(View.VISIBLE);
            notifyContainer.setVisibility(VISIBLE);
            // The SDK build keeps the speak icon hidden. Otherwise it follows inRoom.
            if (Config.isSdk()) {
                speakIcon.setVisibility(GONE);
            } else {
                speakIcon.setVisibility(inRoom ? VISIBLE : GONE);
            }
        }
        MVWPresenter.getInstance().updatePageDomain();
    }

    @Override
    public void onDestroy() {
        // Only the service area view is told to release itself. The other child views are left as
        // they are.
        serverAreaView.onRemove();
    }

    /**
     * A model-rendered junction gets the same state change as onShowCross, but no bitmap is drawn
     * here. The overload that takes a bitmap sets the image separately and does not touch
     * showingCross.
     */
    @Override
    public void onShowModelCross() {
        showingCross = true;
        if (naviInfoPort != null) {
            naviInfoPort.onShowCross();
        }
        resumeMode();
        layoutDriverWayAboveCross();
    }

    @Override
    public void onHideModelCross() {
        showingCross = false;
        if (naviInfoPort != null) {
            naviInfoPort.onHideCross();
        }
        resumeMode();
        layoutDriverWayBelowHud();
    }

    /**
     * Only sets the image and its visibility. The layout and the mode are left to
     * onShowModelCross().
     */
    public void onShowModelCross(Bitmap bitmap) {
        L.d("VirtualNaviViewPort", "onShowModelCross : bitmap ");
        crossEnlargeIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        crossEnlargeIcon.setVisibility(VISIBLE);
        crossEnlargeIcon.setImageBitmap(bitmap);
    }

    @Override
    public void setNoneHudParams() {

    }

    @Override
    public int getNextCrossIconEnLargeHeight() {
        return crossEnlargeIcon.getHeight();
    }

    /**
     * Clears the image with a transparent drawable instead of hiding the view. It then re-applies
     * the mode without the junction and moves the lane strip back under the top HUD.
     */
    @Override
    public void onHideCross() {
        showingCross = false;
        crossEnlargeIcon.setImageResource(R.drawable.transparent);
        if (naviInfoPort != null) {
            naviInfoPort.onHideCross();
        }
        resumeMode();
        layoutDriverWayBelowHud();
    }

    public void setActionListener(OnActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Flag 0 hides the icon, and flags 1 and 2 choose the main-road or side-road drawable from the
     * current map theme. Any other non-zero flag leaves the icon visible with the drawable it
     * already had. A missing tag, or a tag of another type, hides it.
     */
    private void updateParallelRoadIcon() {
        Object status = parallelRoadIcon.getTag();
        if (status instanceof AMapNaviParallelRoadStatus) {
            int statusFlag = ((AMapNaviParallelRoadStatus) status).getmParallelRoadStatusFlag();
            if (statusFlag == 0) {
                parallelRoadIcon.setVisibility(GONE);
            } else {
                parallelRoadIcon.setVisibility(VISIBLE);
                if (statusFlag == 1) {
                    parallelRoadIcon.setImageDrawable(ThemeManager.get().getMapTheme().drawable(getContext(), R.drawable.theme_ivi_map_ic_mainroad));
                } else if (statusFlag == 2) {
                    parallelRoadIcon.setImageDrawable(ThemeManager.get().getMapTheme().drawable(getContext(), R.drawable.theme_ivi_map_ic_side));
                }
            }
        } else {
            parallelRoadIcon.setVisibility(GONE);
        }
    }

    /**
     * Same rules as updateParallelRoadIcon, but on the elevated flag, choosing the on-bridge or
     * under-bridge drawable.
     */
    private void updateElevatedRoadIcon() {
        Object status = elevatedRoadIcon.getTag();
        if (status instanceof AMapNaviParallelRoadStatus) {
            int statusFlag = ((AMapNaviParallelRoadStatus) status).getmElevatedRoadStatusFlag();
            if (statusFlag == 0) {
                elevatedRoadIcon.setVisibility(GONE);
            } else {
                elevatedRoadIcon.setVisibility(VISIBLE);
                if (statusFlag == 1) {
                    elevatedRoadIcon.setImageDrawable(ThemeManager.get().getMapTheme().drawable(getContext(), R.drawable.theme_ivi_map_ic_onbridge));
                } else if (statusFlag == 2) {
                    elevatedRoadIcon.setImageDrawable(ThemeManager.get().getMapTheme().drawable(getContext(), R.drawable.theme_ivi_map_ic_underbridge));
                }
            }
        } else {
            elevatedRoadIcon.setVisibility(GONE);
        }
    }

    /**
     * Builds new params from the current ones, centres the lane strip horizontally, and hangs it
     * 10 dp below cv_top_hud at 56 dp high. It is the counterpart of layoutDriverWayAboveCross,
     * which aligns the strip's bottom to the junction container instead.
     */
    private void layoutDriverWayBelowHud() {
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(driverWayView.getLayoutParams());
        layoutParams.leftToLeft = ConstraintSet.PARENT_ID;
        layoutParams.rightToRight = ConstraintSet.PARENT_ID;
        layoutParams.topToBottom = R.id.cv_top_hud;
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = DimenUtil.dp2PixelSize(getContext(), 56);
        layoutParams.topMargin = DimenUtil.dp2PixelSize(getContext(), 10);
        driverWayView.setLayoutParams(layoutParams);
    }

    /**
     * Called after onShowCross and onShowModelCross, so the lane strip sits on the bottom edge of
     * the junction container at the same 56 dp height.
     */
    private void layoutDriverWayAboveCross() {
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(driverWayView.getLayoutParams());
        layoutParams.leftToLeft = ConstraintSet.PARENT_ID;
        layoutParams.rightToRight = ConstraintSet.PARENT_ID;
        layoutParams.bottomToBottom = R.id.fl_cross_enlarge_container;
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = DimenUtil.dp2PixelSize(getContext(), 56);
        layoutParams.topMargin = DimenUtil.dp2PixelSize(getContext(), 10);
        driverWayView.setLayoutParams(layoutParams);
    }

    /**
     * Reads the satellite count from the tag; without an Integer tag nothing changes. Four or more
     * satellites show strong at the larger t_3 size, and fewer show weak at t_2. The text colours
     * and the strong icon come from the forced dark theme whatever the map theme is, while the
     * weak icon is a fixed resource.
     */
    private void updateGpsSignal() {
        Object gpsSignal = gpsSignalText.getTag();
        if (gpsSignal instanceof Integer) {
            Theme theme = ThemeManager.get().forceGetDarkTheme();
            if ((int) gpsSignal >= 4) {
                gpsSignalText.setText(R.string.strong);
                gpsSignalText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.t_3));
                gpsSignalText.setTextColor(theme.color(R.color.c_t14));
                gpsSignalIcon.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_map_ic_gps));
            } else {
                gpsSignalText.setText(R.string.weak);
                gpsSignalText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.t_2));
                gpsSignalText.setTextColor(theme.color(R.color.c_navy_w));
                gpsSignalIcon.setImageResource(R.drawable.theme_ivi_map_ic_gps_red);
            }
        }
    }

    /**
     * -1 leaves the current icon in place. 0 shows the silence drawable, and any other mode shows
     * the broadcast drawable, both from the current map theme.
     */
    private void refreshBroadcastIcon() {
        if (broadcastMode != -1) {
            if (broadcastMode == 0) {
                broadcastIcon.setImageDrawable(ThemeManager.get().getMapTheme().drawable(getContext(), R.drawable.theme_ivi_map_ic_silence));
            } else {
                broadcastIcon.setImageDrawable(ThemeManager.get().getMapTheme().drawable(getContext(), R.drawable.theme_ivi_map_ic_broadcast));
            }
        }
    }

    /**
     * Splits the formatted distance on '/' into a number part and a unit part. The number is bold
     * at t_10, the unit is normal at t_1 with a leading space, and both are white. For example,
     * the text "1.2/km" becomes a large bold "1.2" followed by a small " km". Returns null when
     * there is no '/', so the caller keeps its old text.
     */
    @Nullable
    public SpannableStringBuilder buildCrossDistance(@NonNull Context context, int dis) {
        String text = MapUtil.getFormatNaviDistance(context, dis);
        if (text.contains("/")) {
            String[] array = text.split("/");
            SpannableStringBuilder styledText = new SpannableStringBuilder();
            SpannableString beforeStr = new SpannableString(array[0]);
            TextAppearanceSpan appearanceSpan = new TextAppearanceSpan(null, Typeface.BOLD, getDimenPixelSize(R.dimen.t_10), ColorStateList.valueOf(Color.WHITE), null);
            beforeStr.setSpan(appearanceSpan, 0, beforeStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            styledText.append(beforeStr);
            SpannableString afterStr = new SpannableString(" " + array[1]);
            TextAppearanceSpan appearanceSpan2 = new TextAppearanceSpan(null, Typeface.NORMAL, getDimenPixelSize(R.dimen.t_1), ColorStateList.valueOf(Color.WHITE), null);
            afterStr.setSpan(appearanceSpan2, 0, afterStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            styledText.append(afterStr);
            return styledText;
        } else {
            return null;
        }
    }

    /**
     * Returns null if either formatted part is empty. The distance and the time are joined by two
     * spaces. A time that splits on '-' into exactly two pieces has both appended with nothing
     * between them, so the '-' is dropped. For example, "1/h-20/min" is shown as "1h20min".
     */
    @Nullable
    public SpannableStringBuilder buildRetainDistance(@NonNull Context context, int dis, int time) {
        String disText = MapUtil.getFormatNaviDistance(context, dis);
        String timeText = MapUtil.getCarNaviFormatTime(context, time, true);
        if (TextUtils.isEmpty(disText) || TextUtils.isEmpty(timeText)) {
            return null;
        }
        SpannableStringBuilder styledText = new SpannableStringBuilder();
        styledText.append(buildStyledText(disText));
        styledText.append("  ");
        String[] array = timeText.split("-");
        if (array.length == 2) {
            styledText.append(buildStyledText(array[0]));
            styledText.append(buildStyledText(array[1]));
        } else {
            styledText.append(buildStyledText(timeText));
        }
        return styledText;
    }

    /**
     * Every piece gets the same white, normal, t_1 span. Splitting on '/' therefore only removes
     * the slash and does not change the styling.
     */
    @NonNull
    private SpannableStringBuilder buildStyledText(@NonNull String text) {
        SpannableStringBuilder styledText = new SpannableStringBuilder();
        if (text.contains("/")) {
            String[] array = text.split("/");
            SpannableString beforeStr = new SpannableString(array[0]);
            TextAppearanceSpan appearanceSpan = new TextAppearanceSpan(null, Typeface.NORMAL, getDimenPixelSize(R.dimen.t_1), ColorStateList.valueOf(Color.WHITE), null);
            beforeStr.setSpan(appearanceSpan, 0, beforeStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            styledText.append(beforeStr);
            SpannableString afterStr = new SpannableString(array[1]);
            TextAppearanceSpan appearanceSpan2 = new TextAppearanceSpan(null, Typeface.NORMAL, getDimenPixelSize(R.dimen.t_1), ColorStateList.valueOf(Color.WHITE), null);
            afterStr.setSpan(appearanceSpan2, 0, afterStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            styledText.append(afterStr);
        } else {
            SpannableString spannableString = new SpannableString(text);
            TextAppearanceSpan appearanceSpan = new TextAppearanceSpan(null, Typeface.NORMAL, getDimenPixelSize(R.dimen.t_1), ColorStateList.valueOf(Color.WHITE), null);
            spannableString.setSpan(appearanceSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            styledText.append(spannableString);
        }
        return styledText;
    }

    /**
     * Converts a dimension resource to whole pixels using the resources of the current context,
     * for the text sizes of the spans above.
     */
    private int getDimenPixelSize(@DimenRes int dimenId) {
        return getContext().getResources().getDimensionPixelSize(dimenId);
    }

    /**
     * Turns the junction icon's on-screen visible rect into coordinates relative to the parent
     * view. If the parent is not a View, parentArea stays empty and the screen coordinates are
     * returned unchanged. Example: an icon at (100,200)-(400,500) in a parent whose top-left is at
     * (0,80) gives (100,120)-(400,420).
     */
    @Override
    @NonNull
    public Rect getCrossArea() {
        Rect area = new Rect();
        Rect parentArea = new Rect();
        crossEnlargeIcon.getGlobalVisibleRect(area);
        ViewParent viewParent = getParent();
        if (getParent() instanceof View) {
            ((View) viewParent).getGlobalVisibleRect(parentArea);
        }
        L.e("VirtualNaviViewPort", "getCrossArea: area = " + area + ", root = " + parentArea);
        int width = area.width();
        int height = area.height();
        int left = area.left - parentArea.left;
        int top = area.top - parentArea.top;
        area.set(left, top, left + width, top + height);
        L.e("VirtualNaviViewPort", "modify: area = " + area);
        return area;
    }

    /**
     * Re-runs the tag-driven updaters first, so the GPS and road icons pick up the new theme from
     * their stored state. It then re-skins the static icons and texts, passes the theme to the
     * child views, and finally redraws the broadcast icon for the current mode.
     */
    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        updateGpsSignal();
        updateParallelRoadIcon();
        updateElevatedRoadIcon();
        backHomeIcon.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_map_ic_back_home));
        zoomInIcon.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_map_ic_enlarge));
        zoomOutIcon.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_map_ic_lessen));
        replanIcon.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_map_ic_refresh));
        previewIcon.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_map_ic_viewall));
        currentRoadNameText.setTextColor(theme.color(R.color.c_t1));
        currentRoadNameText.setBackground(theme.drawable(getContext(), R.drawable.theme_ivi_map_bg_card7));
        timeView.setTextColor(theme.color(R.color.c_t14));
        batteryView.setBatteryColor(theme.color(R.color.c_t14));
        continueText.setTextColor(theme.color(R.color.c_t14));
        continueText.setBackground(theme.drawable(getContext(), R.drawable.theme_ivi_map_bg_card8));
        exitText.setBackground(theme.drawable(getContext(), R.drawable.theme_ivi_map_ic_exit));
        settingText.setBackground(theme.drawable(getContext(), R.drawable.theme_ivi_map_ic_setting));
        speakIcon.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_map_ic_talk));
        talkieNotifyView.onThemeChanged(theme);
        if (naviExitPort != null) {
            naviExitPort.onThemeChanged(theme);
        }
        refreshBroadcastIcon();
    }

    /**
     * Callbacks for every user action on the overlay. Voice commands arrive through the same
     * methods.
     */
    public interface OnActionListener {

        void onSwitchParallelRoadClick(@Nullable AMapNaviParallelRoadStatus status);

        void onSwitchElevatedRoadClick(@Nullable AMapNaviParallelRoadStatus status);

        void onBackHomeClick();

        void onZoomInClick();

        void onZoomOutClick();

        void onRePlanClick();

        /**
         * This view always passes false.
         */
        void onReqSpeakClick(boolean cancelMute);

        /**
         * This view always passes false, from both the tap and the voice preview.
         */
        void onPreviewClick(boolean force);

        void onSettingClick();

        void onStopNaviClick();

        void onTrafficClick();

        void onCarModeClick(boolean isCarHead);

        void onContinueNaviClick();

        /**
         * Receives 0 when muting, or the restored mode (lastBroadcastMode, or 1) when unmuting.
         */
        void onSettingBroadcast(int mode);
    }

}

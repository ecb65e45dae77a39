/*
 * Shows the in-navigation overlay for a driving map: it inflates a portrait layout of turn info,
 * speed and cameras, lanes, service areas, remaining data and two control panels, and forwards
 * taps, speech commands and setting-layer actions to the one OnActionListener the host sets. The
 * host pushes navigation data in through the on... and update... methods, and each is routed to
 * the child view that shows it. Two flags are shared across methods: crossVisible, set by the
 * cross show/hide methods, and inRoom, set by the room methods. replaceComplex and replaceConcise
 * read both flags to choose which bottom controls are visible. The setting and POI layers come
 * from ViewStubs inflated 600 ms and 1200 ms after construction, so every call that touches them
 * null-checks first and does nothing until then.
 */
package net.fennora.sytaren.navi.fragment.navi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.navi.enums.AMapNaviParallelRoadStatus;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AMapTrafficStatus;
import com.amap.api.navi.view.DriveWayView;

import java.util.List;

import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.ImDispatcher;
import net.fennora.sytaren.common.entity.PathStrategy;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.im.bean.IRoom;
import net.fennora.sytaren.im.bean.IRoomSnapshot;
import net.fennora.sytaren.im.bean.IUser;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.navi.database.model.SearchAddress;
import net.fennora.sytaren.navi.driver.bean.RoomDestination;
import net.fennora.sytaren.navi.driver.view.child.NavigationInfoView;
import net.fennora.sytaren.navi.driver.view.common.MapPoiDisplayView;
import net.fennora.sytaren.navi.driver.view.i.IMapModeView;
import net.fennora.sytaren.navi.helper.bean.ImMessage;
import net.fennora.sytaren.navi.inter.OnSpeechGlobeAction;
import net.fennora.sytaren.navi.presenter.NaviDataManager;
import net.fennora.sytaren.navi.presenter.NavigationInfo;
import net.fennora.sytaren.navi.presenter.NavigationSetting;
import net.fennora.sytaren.navi.state.NavigationPage;
import net.fennora.sytaren.navi.state.NavigationStopType;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.theme.ThemeMode;

import org.jetbrains.annotations.NotNull;

/**
 * 导航模式
 */
public class NavigationView extends IMapModeView implements OnSpeechGlobeAction {
    public static final String TAG = NavigationView.class.getSimpleName();

    /**
     * Kept for the delayed setting-layer inflation, which casts it to BaseActivity.
     */
    private Context context;
    // 导航信息
    private NavigationInfoView navigationInfoView;
    // 路口放大图
    private ImageView crossEnlargeView;
    // 车速
    private SpeedView speedView;
    // 车道线
    private FrameLayout driveWayContainer;
    /**
     * Created in code rather than taken from the layout, and added to driveWayContainer during
     * initViews.
     */
    private DriveWayView driveWayView;
    // 服务区
    private ServerAreaView serverAreaView;
    // 麦克风
    private NaviSpeakView speakView;
    // 剩余数据
    private SurplusDataView surplusDataView;
    // 退出导航
    private ExitNavigateView exitNavigateView;
    // 复杂导航模式
    private ComplexControlView complexControlView;
    // 简化导航模式
    private ConciseControlView conciseControlView;
    // 继续导航
    private FrameLayout continueNavigateParent;
    /**
     * Its text comes from onUpdateNaviInfo and its colours from onThemeChanged.
     */
    private TextView currentRoadNameView;
    private TextView continueNavigateView;
    /**
     * The latest parallel-road status is stored as this view's tag. updateSwitchRoadView and
     * switchRoadClickListener read it back from there.
     */
    private ImageView switchRoadView;
    // 自由对讲对讲开启时的提示
    private NaviTalkieNotificationView speakingNotificationView;
    // 自由对讲中房间新用户上线时的提示
    private NaviTalkieNotificationView onlineNotificationView;
    // 自由对讲等对讲的设置
    private ViewStub settingContainer;
    /**
     * Stays null until the 600 ms delayed inflation of settingContainer, so every use of it is
     * null-checked.
     */
    private NavigationSettingNewView settingLayerView;
    private ViewStub poiDisplayContainer;
    /**
     * Stays null until the 1200 ms delayed inflation of poiDisplayContainer.
     */
    private MapPoiDisplayView poiDisplayView;
    // 回调
    private OnActionListener actionListener;
    // crossVisible 是正在显示路口放大图或者模型图的时候的标志位。 用来处理底部控件的显示和隐藏
    private boolean crossVisible;
    // 已加入房间
    private boolean inRoom;

    /**
     * Delegates with null attributes, and that constructor in turn delegates with style 0, so
     * initViews runs exactly once per instance.
     */
    public NavigationView(@NonNull final Context context) {
        this(context, null);
    }

    public NavigationView(@NonNull final Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Field initializers such as settingListener run after super returns and before initViews, so
     * the listener fields are already set when bindListeners uses them.
     */
    public NavigationView(@NonNull final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Runs during construction, before the host can call setActionListener. The delayed tasks
     * below therefore notify the host only if it sets its listener within the delay.
     */
    private void initViews(@NonNull final Context context) {
        this.context = context;
        // Inflates the portrait layout with this view as its parent, so the findViewById calls
        // below search that layout.
        inflate(context, R.layout.view_navigation_port, this);

        navigationInfoView = (NavigationInfoView) findViewById(R.id.navigation_info_view);
        crossEnlargeView = (ImageView) findViewById(R.id.cross_enlarge_new_view);
        speedView = (SpeedView) findViewById(R.id.speed_view);
        driveWayContainer = findViewById(R.id.drive_way_container);
        // Uses getContext(), which is the same context the constructor received.
        driveWayView = new DriveWayView(getContext());
        driveWayContainer.addView(driveWayView);
        serverAreaView = (ServerAreaView) findViewById(R.id.server_are_view);
        speakView = (NaviSpeakView) findViewById(R.id.speak_view);
        surplusDataView = (SurplusDataView) findViewById(R.id.surplus_data_view);
        exitNavigateView = (ExitNavigateView) findViewById(R.id.exit_navigation_view);
        complexControlView = (ComplexControlView) findViewById(R.id.complex_control_view);
        conciseControlView = (ConciseControlView) findViewById(R.id.concise_control_view);
        continueNavigateParent = findViewById(R.id.tv_continue_navigate_parent);
        currentRoadNameView = (TextView) findViewById(R.id.tv_current_road_name);
        continueNavigateView = (TextView) findViewById(R.id.tv_continue_navigate);
        switchRoadView = findViewById(R.id.iv_switch_road);
        speakingNotificationView = findViewById(R.id.speaking_notification_view);
        onlineNotificationView = findViewById(R.id.online_notification_view);
        settingContainer = findViewById(R.id.fl_setting_container);
        poiDisplayContainer = findViewById(R.id.fl_poi_display_container);

        // Must follow all the lookups above, because bindListeners dereferences these fields
        // directly.
        bindListeners();

        // A ViewStub detaches from its parent when it inflates. A non-null parent therefore means
        // it has not been inflated yet, and the check prevents a second inflate.
        postDelayed(() -> {
            if (settingContainer.getParent() != null) {
                settingLayerView = (NavigationSettingNewView) settingContainer.inflate();
                settingLayerView.setActionListener(settingListener);
                // Requires the context to be a BaseActivity, or the cast throws. The display state
                // is read at this moment, so an onEasyConnect call made before inflation is not
                // lost.
                settingLayerView.onEasyConnect(((BaseActivity) context).notVirtualMapModeConnected());
                // Tells the host the setting layer now exists, so it can push state that was
                // dropped while the layer was null.
                if (actionListener != null) {
                    actionListener.onAddSettingLayer();
                }
            }
        }, 600L);
        // The POI layer is inflated later than the setting layer. Until then,
        // onUpdateRoomDestination and dismissLayers skip it.
        postDelayed(() -> {
            if (poiDisplayContainer.getParent() != null) {
                poiDisplayView = (MapPoiDisplayView) poiDisplayContainer.inflate();
                poiDisplayView.setActionListener(mapPoiListener);
                if (actionListener != null) {
                    actionListener.onAddMapPoiLayer();
                }
            }
        }, 1200L);
    }

    /**
     * Wires each child's callbacks to actionListener. Every forward checks for null, so taps
     * before setActionListener are ignored.
     */
    private void bindListeners() {
        exitNavigateView.setActionListener(new ExitNavigateView.OnActionListener() {
            @Override
            public void onContinueNavigateClick() {
                if (actionListener != null) {
                    // Continuing from the exit panel passes an empty tip.
                    actionListener.onContinueNavigationClick("");
                }
            }

            @Override
            public void onExitClick() {
                if (actionListener != null) {
                    // Passes false for byGesture, because this stop comes from a button.
                    actionListener.onStopNavigationClick(false);
                }
            }

            @Override
            public void onSettingClick() {
                // A tap before the setting layer has inflated does nothing.
                if (settingLayerView != null) {
                    settingLayerView.display();
                }
            }
        });
        // These listeners are fields declared further down. They are already initialised here,
        // since field initializers finish before initViews runs.
        speakView.setOnClickListener(microphoneClickListener);
        speakView.setOnLongClickListener(microphoneLongClickListener);
        continueNavigateView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (actionListener != null) {
                    actionListener.onContinueNavigationClick("");
                }
            }
        });
        switchRoadView.setOnClickListener(switchRoadClickListener);
        complexControlView.setActionListener(new ComplexControlView.OnActionListener() {

            @Override
            public void onCarModeClick() {
                if (actionListener != null) {
                    actionListener.onCarModeClick();
                }
            }

            @Override
            public void onTrafficClick(boolean state) {
                if (actionListener != null) {
                    actionListener.onTrafficClick(state);
                }
                if (settingLayerView != null && settingLayerView.navigationLayer() != null) {
                    settingLayerView.navigationLayer().setTrafficEnabled(state);
                }
            }

            @Override
            public void onZoominClick() {
                if (actionListener != null) {
                    actionListener.onZoomInClick();
                }
            }

            @Override
            public void onZoomoutClick() {
                if (actionListener != null) {
                    actionListener.onZoomOutClick();
                }
            }

            @Override
            public void onReplanClick() {
                if (actionListener != null) {
                    // Passes false for onThePath. The same value is used for replanning by speech.
                    actionListener.onRePlanClick(false);
                }
            }

            @Override
            public void onBackHomeClick() {
                if (actionListener != null) {
                    actionListener.onBackHomeClick();
                }
            }
        });
        // The concise panel has a single action, and it opens the route preview.
        conciseControlView.setActionListener(() -> {
            if (actionListener != null) {
                actionListener.onPreviewClick();
            }
        });
        // Only the speaking notification gets a listener. onlineNotificationView is wired to no
        // callback here.
        speakingNotificationView.setActionListener(talkieListener);
    }

    /**
     * Layout for the full control panel. While a cross image is showing, the bottom controls are
     * hidden so they do not cover it; exitNavigateView keeps its current visibility in that case.
     * Otherwise the complex panel, exit panel, service areas and road name are shown, and the
     * concise panel, remaining data and microphone are hidden.
     */
    @Override
    public void replaceComplex() {
        if (crossVisible) {
            complexControlView.setVisibility(INVISIBLE);
            conciseControlView.setVisibility(INVISIBLE);
            continueNavigateView.setVisibility(INVISIBLE);
            serverAreaView.setVisibility(INVISIBLE);
            speakView.setVisibility(INVISIBLE);
            currentRoadNameView.setVisibility(INVISIBLE);
            surplusDataView.setVisibility(INVISIBLE);
        } else {
            complexControlView.setVisibility(VISIBLE);
            exitNavigateView.setVisibility(VISIBLE);
            continueNavigateView.setVisibility(INVISIBLE);
            serverAreaView.setVisibility(VISIBLE);
            currentRoadNameView.setVisibility(VISIBLE);
            conciseControlView.setVisibility(INVISIBLE);
            surplusDataView.setVisibility(INVISIBLE);
            speakView.setVisibility(INVISIBLE);
        }
        // Runs in both branches, so the panels reset their inner state even while they are hidden.
        complexControlView.showReplanView();
        conciseControlView.showPreview();
    }

    /**
     * Layout for the simplified panel. It hides the complex and exit panels and shows the concise
     * panel and remaining data. The microphone appears only when inRoom is set. Example: inRoom
     * true and crossVisible false makes the microphone visible; with crossVisible true it stays
     * hidden whatever inRoom is.
     */
    @Override
    public void replaceConcise() {
        if (crossVisible) {
            complexControlView.setVisibility(INVISIBLE);
            conciseControlView.setVisibility(INVISIBLE);
            continueNavigateView.setVisibility(INVISIBLE);
            serverAreaView.setVisibility(INVISIBLE);
            speakView.setVisibility(INVISIBLE);
            currentRoadNameView.setVisibility(INVISIBLE);
            surplusDataView.setVisibility(INVISIBLE);
        } else {
            complexControlView.setVisibility(INVISIBLE);
            exitNavigateView.setVisibility(INVISIBLE);
            continueNavigateView.setVisibility(INVISIBLE);
            serverAreaView.setVisibility(VISIBLE);
            currentRoadNameView.setVisibility(VISIBLE);
            conciseControlView.setVisibility(VISIBLE);
            surplusDataView.setVisibility(VISIBLE);
            if (inRoom) {
                speakView.setVisibility(VISIBLE);
            } else {
                speakView.setVisibility(INVISIBLE);
            }
        }
        complexControlView.showReplanView();
        conciseControlView.showPreview();
    }

    /**
     * Closes whichever lazy layers have inflated so far. Either one may still be null.
     */
    private void dismissLayers() {
        if (settingLayerView != null) {
            settingLayerView.dismiss();
        }
        if (poiDisplayView != null) {
            poiDisplayView.dismiss();
        }
    }

    public void setActionListener(OnActionListener listener) {
        this.actionListener = listener;
    }

    /**
     * The single channel from this view to its host. Where this class supplies boolean flags such
     * as onThePath or byGesture, it passes false.
     */
    public interface OnActionListener {
        void onCarModeClick();

        void onTrafficClick(boolean newState);

        void onZoomInClick();

        void onZoomOutClick();

        void onPreviewClick();

        void onRePlanClick(boolean onThePath);

        void onStopNavigationClick(boolean byGesture);

        void onContinueNavigationClick(String tip);

        void onBackHomeClick();

        void onPreviewRouteClick(boolean onThePath);

        void onImSettingLayerOfflineActionClick();

        void onImSettingLayerDestinationActionClick();

        void onImSettingLayerSeeAllActionClick();

        void onImSettingLayerRoomSettingActionClick();

        void onImSettingLayerMoreActionClick();

        void onImSettingLayerAddActionClick();

        void onImSettingLayerShareActionClick();

        void onImSettingLayerMuteActionClick(boolean gMute);

        void onImSettingLayerRoomItemClick(IRoomSnapshot room);

        void onAddMemberActionClick();

        void onRoomDestinationClick();

        void onSeeAllMemberClick(String roomId);

        void onSettingLayerRePlanClick();

        void onSettingLayerTrafficClick(boolean newState);

        void onSettingLayerPreviewClick();

        void onSettingLayerMapModeClick(ThemeMode mode);

        void onSettingLayerBroadcastClick(int broadcastMode);

        void onSettingLayerDismiss(PathStrategy pathStrategy);

        void onMicrophoneClick(boolean onThePath);

        void onMicrophoneLongClick(boolean onThePath);

        void onDisplaySpeakingUserCard(IUser user);

        void onMapPoiViewDismiss();

        void onPoiNavigationClick(SearchAddress address);

        void onAddSettingLayer();

        void onAddMapPoiLayer();

        void onSwitchRoadClick(AMapNaviParallelRoadStatus status);
    }

    public void onAddToMap() {
    }

    public void onGpsOpen() {
    }

    public void onGpsClose() {
        navigationInfoView.onGpsClose();
    }

    /**
     * inRoom is set before resumeMode because replaceConcise reads it to decide whether the
     * microphone is shown.
     */
    public void onJoinRoom() {
        this.inRoom = true;
        resumeMode();
        // Room settings are shown only when a current room exists and the setting layer has
        // inflated. A join that arrives before the 600 ms inflation does not show them.
        IRoom room = ImDispatcher.get().getCurrentRoom();
        if (settingLayerView != null && room != null) {
            settingLayerView.showRoomSetting();
        }
    }

    /**
     * Clears the flag so the concise layout hides the microphone again.
     */
    public void onNoInRoom() {
        this.inRoom = false;
        resumeMode();
        if (settingLayerView != null) settingLayerView.hideRoomSetting();
    }

    /**
     * Offers the back press to the setting layer first. Because of short-circuiting, the POI layer
     * is asked only if the setting layer did not consume it. The method returns true when either
     * layer handled the back press.
     */
    public boolean onBackPressed() {
        if ((settingLayerView != null && settingLayerView.onProcessBack())
                || (poiDisplayView != null && poiDisplayView.onProcessBack())) {

            return true;
        }
        return false;
    }

    /**
     * Teardown step. It detaches listeners and notifies children so they stop calling into this
     * view.
     */
    public void onRemove() {
        navigationInfoView.onRemove();

        if (speakingNotificationView != null) {
            speakingNotificationView.setActionListener(null);
            speakingNotificationView.onRemove();
        }
        onlineNotificationView.onRemove();
        if (settingLayerView != null) {
            settingLayerView.onDestroy();
            settingLayerView.setActionListener(null);
        }
        if (poiDisplayView != null) {
            poiDisplayView.setActionListener(null);
        }
        speakView.setOnClickListener(null);
        speakView.setOnLongClickListener(null);
        // Detaches the lane view from any map view it was linked to.
        driveWayView.setAMapNaviView(null);
    }

    /**
     * The flag must change before updateCrossLayoutParams, which branches on it, and before
     * resumeMode, whose layout reads it.
     */
    public void onHideCross() {
        crossVisible = false;
        updateCrossLayoutParams();
        navigationInfoView.onHideCross();
        crossEnlargeView.setVisibility(INVISIBLE);
        resumeMode();
    }

    /**
     * This overload only returns the current crossVisible flag and changes nothing.
     */
    public boolean onShowCross() {
        return crossVisible;
    }

    /**
     * Same sequence as onHideCross, but the flag is set to true and the bitmap is shown.
     */
    public void onShowCross(@NonNull Bitmap bitmap) {
        crossVisible = true;
        updateCrossLayoutParams();
        navigationInfoView.onShowCross();
        crossEnlargeView.setImageBitmap(bitmap);
        // FIT_XY stretches the bitmap to the view's bounds without keeping its aspect ratio.
        crossEnlargeView.setScaleType(ImageView.ScaleType.FIT_XY);
        crossEnlargeView.setVisibility(VISIBLE);
        resumeMode();
    }

    public void onShowLaneInfo(AMapLaneInfo aMapLaneInfo) {
        driveWayView.loadDriveWayBitmap(aMapLaneInfo);
        driveWayView.setVisibility(VISIBLE);
    }

    /**
     * GONE, unlike the INVISIBLE used elsewhere, also frees the lane view's layout space.
     */
    public void onHideLaneInfo() {
        driveWayView.setVisibility(GONE);
    }

    /**
     * Like onHideCross, but for the model cross. It never touches crossEnlargeView, which is used
     * only for the bitmap cross.
     */
    public void onHideModelCross() {
        crossVisible = false;
        updateCrossLayoutParams();
        navigationInfoView.onHideCross();
        resumeMode();
    }

    public void onShowModelCross() {
        crossVisible = true;
        updateCrossLayoutParams();
        navigationInfoView.onShowCross();
        resumeMode();
    }

    /**
     * Applies an externally decided traffic state to both traffic controls. Unlike the tap path,
     * it does not call actionListener.
     */
    public void onTrafficEnabled(boolean isChecked) {
        complexControlView.onTrafficEnabled(isChecked);
        if (settingLayerView != null && settingLayerView.navigationLayer() != null) {
            settingLayerView.navigationLayer().setTrafficEnabled(isChecked);
        }
    }

    /**
     * The satellite count goes to both the info view and the speed view.
     */
    public void onUpdateSatellites(int satellitesNum) {
        navigationInfoView.onUpdateSatellites(satellitesNum);
        speedView.updateSatellites(satellitesNum);
    }

    public void onUpdateSpeed(float speed) {
        speedView.updateSpeed(speed);
    }

    /**
     * One update feeds three views: the guidance info, the remaining data and the road-name label.
     */
    public void onUpdateNaviInfo(@NonNull NavigationInfo info) {
        navigationInfoView.onUpdateNaviInfo(info);
        surplusDataView.onUpdateNaviInfo(info);
        currentRoadNameView.setText(info.getCurrentRoadName());
    }

    /**
     * Destinations that arrive before the POI layer inflates are dropped.
     */
    public void onUpdateRoomDestination(RoomDestination destination) {
        if (poiDisplayView != null) poiDisplayView.onUpdateRoomDestination(destination);
    }

    /**
     * Setting updates are dropped until the setting layer and its navigation layer both exist.
     */
    public void onUpdateNaviSetting(@NonNull NavigationSetting setting) {
        if (settingLayerView != null && settingLayerView.navigationLayer() != null) {
            settingLayerView.navigationLayer().onUpdateNaviSetting(setting);
        }
    }

    public void onUpdatePathStrategy(PathStrategy pathStrategy) {
        if (settingLayerView != null && settingLayerView.navigationLayer() != null) {
            settingLayerView.navigationLayer().onUpdatePathStrategy(pathStrategy);
        }
    }

    public void onUpdateTraffic(int totalLength, int totalTime, List<AMapTrafficStatus> statuses) {
        conciseControlView.onUpdateTraffic(totalLength, totalTime, statuses);
    }

    public void onServiceAreaUpdate(@Nullable AMapServiceAreaInfo[] serviceAreaInfos) {
        if (serverAreaView != null) serverAreaView.onServiceAreaUpdate(serviceAreaInfos);
    }

    public void updateSpeedCamera(@Nullable AMapNaviCameraInfo[] aMapNaviCameras) {
        speedView.updateSpeedCamera(aMapNaviCameras);
    }

    public void updateIntervalCameraInfo(AMapNaviCameraInfo aMapCurrentCameraInfo,
                                         AMapNaviCameraInfo aMapNextCameraInfo, int distanceToCurrentCamera) {
        speedView.updateIntervalCameraInfo(aMapCurrentCameraInfo, aMapNextCameraInfo, distanceToCurrentCamera);
    }

    /**
     * Routes by ordinal, so the mapping depends on the declaration order of the message-type enum.
     * Reordering its constants would send messages to the wrong notification. Ordinals other than
     * 0, 1 and 4 are ignored.
     */
    public void onUpdateRoomMessage(@NonNull ImMessage sendMessage) {
        // 前两种消息类型交给对讲提示，第五种交给上线提示
        int ordinal = sendMessage.getType().ordinal();
        if (ordinal == 0 || ordinal == 1) {
            speakingNotificationView.onUpdateRoomMessage(sendMessage);
        } else if (ordinal == 4) {
            onlineNotificationView.onUpdateRoomMessage(sendMessage);
        }
    }

    /**
     * This and the four talkie updates below are dropped unless the setting layer and its talkie
     * layer exist.
     */
    public void onUpdateRoomId(String id) {
        if (settingLayerView != null && settingLayerView.talkieLayer() != null) {
            settingLayerView.talkieLayer().onUpdateRoomId(id);
        }
    }

    public void onUpdateGMute(boolean isGMute) {
        if (settingLayerView != null && settingLayerView.talkieLayer() != null) {
            settingLayerView.talkieLayer().onUpdateGMute(isGMute);
        }
    }

    public void onUpdateRoomName(String name) {
        if (settingLayerView != null && settingLayerView.talkieLayer() != null) {
            settingLayerView.talkieLayer().onUpdateRoomName(name);
        }
    }

    public void setAllRooms(List<IRoomSnapshot> value) {
        if (settingLayerView != null && settingLayerView.talkieLayer() != null) {
            settingLayerView.talkieLayer().setAllRooms(value);
        }
    }

    public void onUpdateRoomMember(String member) {
        if (settingLayerView != null && settingLayerView.talkieLayer() != null) {
            settingLayerView.talkieLayer().onUpdateRoomMember(member);
        }
    }

    /**
     * Updates the road label directly and hands the theme to each themed child.
     */
    public void onThemeChanged(final @NonNull Theme theme) {
        currentRoadNameView.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_navi_current_road));
        currentRoadNameView.setTextColor(theme.color(R.color.C_SysmodeText_Main2));
        exitNavigateView.onThemeChanged(theme);
        surplusDataView.onThemeChanged(theme);
        complexControlView.onThemeChanged(theme);
        conciseControlView.onThemeChanged(theme);
        speakingNotificationView.onThemeChanged(theme);
        onlineNotificationView.onThemeChanged(theme);
        // The switch-road icon is picked again, but from ThemeManager's map theme rather than the
        // theme passed in.
        updateSwitchRoadView();
    }

    /**
     * A spoken stop goes straight to NaviDataManager with the MAIN_NAVIGATION page and CLICK type.
     * The exit button instead goes through actionListener.onStopNavigationClick.
     */
    @Override
    public void onSpeechStopNavigationClick() {
        NaviDataManager.get().stopNavigation(NavigationPage.MAIN_NAVIGATION, NavigationStopType.CLICK);
    }

    @Override
    public void onContinueNavi() {
        if (actionListener != null) actionListener.onContinueNavigationClick("");
    }

    /**
     * Spoken head-up and north-up both map to the same onCarModeClick, so the host decides the
     * resulting orientation.
     */
    @Override
    public void onSpeechSettingLayerCarHeadUp() {
        if (actionListener != null) actionListener.onCarModeClick();
    }

    @Override
    public void onSpeechSettingLayerCarNorthUp() {
        if (actionListener != null) actionListener.onCarModeClick();
    }

    @Override
    public void onSpeechTraffic(boolean isOpen) {
        if (actionListener != null) actionListener.onTrafficClick(isOpen);
    }

    @Override
    public void onSpeechPreview() {
        if (actionListener != null) actionListener.onPreviewClick();
    }

    @Override
    public void onSpeechRePlan() {
        if (actionListener != null) actionListener.onRePlanClick(false);
    }

    /**
     * Each of the four corner handlers closes the layers and returns false, so the event is not
     * treated as consumed.
     */
    public boolean onLeftDownClick() {
        dismissLayers();
        return false;
    }

    public boolean onLeftUpClick() {
        dismissLayers();
        return false;
    }

    public boolean onRightDownClick() {
        dismissLayers();
        return false;
    }

    public boolean onRightUpClick() {
        dismissLayers();
        return false;
    }

    /**
     * Returns crossEnlargeView's visible area in window coordinates. The boolean result of
     * getGlobalVisibleRect is not checked.
     */
    @NonNull
    public Rect getCrossArea() {
        Rect rect = new Rect();
        crossEnlargeView.getGlobalVisibleRect(rect);
        return rect;
    }

    /**
     * Orientation goes to the complex panel. The inherited replaceMode then selects the concise or
     * complex layout from the flag.
     */
    public void onUpdateCarMode(boolean inConCiseMode, boolean isNorthUp) {
        complexControlView.onUpdateCarMode(isNorthUp);
        if (inConCiseMode) {
            replaceMode(Mode.CONCISE);
        } else {
            replaceMode(Mode.COMPLEX);
        }
    }

    /**
     * Dropped before the setting layer inflates. The inflation task reads the state from the
     * activity itself.
     */
    public void onEasyConnect(boolean isVirtualDisplay) {
        if (settingLayerView != null) {
            settingLayerView.onEasyConnect(isVirtualDisplay);
        }
    }

    /**
     * Forwards setting-layer actions to the host. Most actions close the layer before forwarding.
     * Broadcast, dismiss, continue and mute leave it open.
     */
    @NonNull
    private final NavigationSettingNewView.OnActionListener settingListener = new NavigationSettingNewView.OnActionListener() {
        @Override
        public void onBroadcastClick(int broadcastMode) {
            if (actionListener != null) {
                actionListener.onSettingLayerBroadcastClick(broadcastMode);
            }
        }

        @Override
        public void onDismiss(PathStrategy pathStrategy) {
            if (actionListener != null) {
                actionListener.onSettingLayerDismiss(pathStrategy);
            }
        }

        @Override
        public void onMapModeClick(ThemeMode mode) {
            dismissSettingLayer();
            if (actionListener != null) {
                actionListener.onSettingLayerMapModeClick(mode);
            }
        }

        @Override
        public void onPreviewClick() {
            dismissSettingLayer();
            if (actionListener != null) {
                actionListener.onSettingLayerPreviewClick();
            }
        }

        @Override
        public void onTrafficClick(boolean newState) {
            dismissSettingLayer();
            if (actionListener != null) {
                actionListener.onSettingLayerTrafficClick(newState);
            }
            // Also syncs the complex panel's traffic button after the setting layer changes the
            // state.
            complexControlView.onTrafficEnabled(newState);
        }

        @Override
        public void onRePlanClick() {
            dismissSettingLayer();
            if (actionListener != null) {
                actionListener.onSettingLayerRePlanClick();
            }
        }

        @Override
        public void onContinueClick() {
            if (continueNavigateView != null) {
                // Reuses the continue button's own single-click listener. The post runs it on a
                // later pass of the UI thread's message loop rather than within this callback.
                continueNavigateView.post(() -> continueNavigateView.performClick());
            }
        }

        @Override
        public void onDestinationActionClick() {
            dismissSettingLayer();
            if (actionListener != null) {
                actionListener.onImSettingLayerDestinationActionClick();
            }
        }

        @Override
        public void onAddActionClick() {
            dismissSettingLayer();
            if (actionListener != null) {
                actionListener.onImSettingLayerAddActionClick();
            }
        }

        @Override
        public void onSeeAllActionClick() {
            dismissSettingLayer();
            if (actionListener != null) {
                actionListener.onImSettingLayerSeeAllActionClick();
            }
        }

        @Override
        public void onRoomSettingActionClick() {
            dismissSettingLayer();
            if (actionListener != null) {
                actionListener.onImSettingLayerRoomSettingActionClick();
            }
        }

        @Override
        public void onAddMemberActionClick() {
            dismissSettingLayer();
            if (actionListener != null) {
                actionListener.onAddMemberActionClick();
            }
        }

        @Override
        public void onShareActionClick() {
            dismissSettingLayer();
            if (actionListener != null) {
                actionListener.onImSettingLayerShareActionClick();
            }
        }

        @Override
        public void onMoreActionClick() {
            dismissSettingLayer();
            if (actionListener != null) {
                actionListener.onImSettingLayerMoreActionClick();
            }
        }

        @Override
        public void onMuteActionClick(boolean gMute) {
            if (actionListener != null) {
                actionListener.onImSettingLayerMuteActionClick(gMute);
            }
        }

        @Override
        public void onRoomItemClick(IRoomSnapshot room) {
            dismissSettingLayer();
            if (actionListener != null) {
                actionListener.onImSettingLayerRoomItemClick(room);
            }
        }

        @Override
        public void onOfflineActionClick() {
            dismissSettingLayer();
            if (actionListener != null) {
                actionListener.onImSettingLayerOfflineActionClick();
            }
        }
    };

    /**
     * Public so the host can close the setting layer. It does nothing before inflation.
     */
    public void dismissSettingLayer() {
        if (settingLayerView != null) {
            settingLayerView.dismiss();
        }
    }

    @NonNull
    private final MapPoiDisplayView.OnActionListener mapPoiListener = new MapPoiDisplayView.OnActionListener() {

        @Override
        public void onPoiNavigationClick(@NonNull SearchAddress address, boolean onThePath) {
            if (actionListener != null) {
                actionListener.onPoiNavigationClick(address);
            }
        }

        @Override
        public void onDismiss() {
            if (actionListener != null) {
                actionListener.onMapPoiViewDismiss();
            }
        }
    };

    /**
     * Only the lane container's anchor depends on crossVisible: it aligns its bottom to the cross
     * image while a cross shows, and its top to the speed view otherwise. addRule with 0 clears
     * the opposite rule. The info-view size, the margins and the continue-button rules are the
     * same in both branches.
     */
    private void updateCrossLayoutParams() {
        RelativeLayout.LayoutParams navigationInfoViewParams = (RelativeLayout.LayoutParams) navigationInfoView.getLayoutParams();
        // This local variable shadows the field of the same name, which is why the field is
        // reached through this.
        RelativeLayout.LayoutParams driveWayContainer = (RelativeLayout.LayoutParams) this.driveWayContainer.getLayoutParams();
        RelativeLayout.LayoutParams continueNavigateViewParams = (RelativeLayout.LayoutParams) continueNavigateParent.getLayoutParams();
        if (crossVisible) {
            navigationInfoViewParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            // getDimension returns pixels as a float, and the cast truncates any fractional part.
            navigationInfoViewParams.height = (int) getResources().getDimension(R.dimen.driver_navigation_info_port_height);
            navigationInfoViewParams.leftMargin = 0;
            navigationInfoViewParams.topMargin = 0;

            driveWayContainer.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.cross_enlarge_new_view);
            driveWayContainer.addRule(RelativeLayout.ALIGN_TOP, 0);

            continueNavigateViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            continueNavigateViewParams.addRule(RelativeLayout.ALIGN_LEFT, 0);
        } else {
            navigationInfoViewParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            navigationInfoViewParams.height = (int) getResources().getDimension(R.dimen.driver_navigation_info_port_height);
            navigationInfoViewParams.leftMargin = 0;
            navigationInfoViewParams.topMargin = 0;

            driveWayContainer.addRule(RelativeLayout.ALIGN_BOTTOM, 0);
            driveWayContainer.addRule(RelativeLayout.ALIGN_TOP, R.id.speed_view);

            continueNavigateViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            continueNavigateViewParams.addRule(RelativeLayout.ALIGN_LEFT, 0);
        }
    }

    /**
     * Exposes the same listener instance, so other components can trigger setting actions with the
     * same dismiss-and-forward behaviour.
     */
    @NonNull
    public NavigationSettingNewView.OnActionListener getNavigationSettingViewActionClickListener() {
        return settingListener;
    }

    /**
     * The microphone tap passes false for onThePath.
     */
    @Nullable
    private final OnSingleClickListener microphoneClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (actionListener != null) {
                actionListener.onMicrophoneClick(false);
            }
        }
    };

    /**
     * Returning true consumes the long press, so no ordinary click fires when the finger lifts.
     */
    @Nullable
    private final View.OnLongClickListener microphoneLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            if (actionListener != null) {
                actionListener.onMicrophoneLongClick(false);
            }
            return true;
        }
    };

    /**
     * Lets a tap on the speaking notification open the speaker's user card through the host.
     */
    @Nullable
    private final NaviTalkieNotificationView.OnActionListener talkieListener = new NaviTalkieNotificationView.OnActionListener() {

        @Override
        public void onDisplayUserCard(IUser user) {
            if (actionListener != null) {
                actionListener.onDisplaySpeakingUserCard(user);
            }
        }
    };

    /**
     * The status is stored as the view's tag so the theme refresh and click handler can read it
     * later. A null status makes updateSwitchRoadView hide the button.
     */
    public void notifyParallelRoad(@Nullable AMapNaviParallelRoadStatus aMapNaviParallelRoadStatus) {
        switchRoadView.setTag(aMapNaviParallelRoadStatus);
        updateSwitchRoadView();
    }

    /**
     * Flag 0 hides the button. Flag 1 shows the switch_side drawable, and any other non-zero flag
     * shows switch_main. Example: flag 2 makes the button visible with the main icon. A tag that
     * is not a status also hides it.
     */
    private void updateSwitchRoadView() {
        Object tag = switchRoadView.getTag();
        if (tag instanceof AMapNaviParallelRoadStatus) {
            int mParallelRoadStatusFlag = ((AMapNaviParallelRoadStatus) tag).getmParallelRoadStatusFlag();
            if (mParallelRoadStatusFlag == 0) {
                switchRoadView.setVisibility(INVISIBLE);
            } else {
                switchRoadView.setVisibility(VISIBLE);
                Theme theme = ThemeManager.get().getMapTheme();
                if (mParallelRoadStatusFlag == 1) {
                    switchRoadView.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ic_navi_switch_side));
                } else {
                    switchRoadView.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ic_navi_switch_main));
                }
            }
        } else {
            switchRoadView.setVisibility(INVISIBLE);
        }
    }

    /**
     * Passes the stored status to the host, or null if the tag holds none. Taps are ignored while
     * no listener is set.
     */
    @NotNull
    private final OnSingleClickListener switchRoadClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (actionListener != null) {
                Object tag = switchRoadView.getTag();
                AMapNaviParallelRoadStatus aMapNaviParallelRoadStatus = null;
                if (tag instanceof AMapNaviParallelRoadStatus) {
                    aMapNaviParallelRoadStatus = (AMapNaviParallelRoadStatus) tag;
                }
                actionListener.onSwitchRoadClick(aMapNaviParallelRoadStatus);
            }
        }
    };
}

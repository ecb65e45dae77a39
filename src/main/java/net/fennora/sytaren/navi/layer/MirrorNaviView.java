package net.fennora.sytaren.navi.layer;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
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

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.common.CustomMadeManager;
import net.fennora.sytaren.common.database.dao.SettingsDao;
import net.fennora.sytaren.common.view.BatteryView;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.config.KeyConfig;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.navi.driver.view.i.IMapModeView;
import net.fennora.sytaren.navi.helper.bean.ImMessage;
import net.fennora.sytaren.navi.inter.OnSpeechGlobeAction;
import net.fennora.sytaren.navi.layer.view.CrossDrawable;
import net.fennora.sytaren.navi.layer.view.MirrorNaviExitPortView;
import net.fennora.sytaren.navi.layer.view.MirrorNaviInfoPortView;
import net.fennora.sytaren.navi.layer.view.MirrorServerView;
import net.fennora.sytaren.navi.layer.view.MirrorSpeedView;
import net.fennora.sytaren.navi.layer.view.MirrorTalkieNotifyView;
import net.fennora.sytaren.navi.layer.view.NaviOverspeedView;
import net.fennora.sytaren.navi.layer.view.TrafficStatusBar;
import net.fennora.sytaren.navi.location.LocationProviderProxy;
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
 * Child views are fixed in the constructor. The layout flags (crossShowing, inRoom, broadcastMode)
 * are plain fields that the update callbacks change and the refresh and replace methods read back.
 */
public class MirrorNaviView extends IMapModeView implements OnThemeChangedListener, OnSpeechGlobeAction, IVoiceController {
    /**
     * The constraint set is cloned from the inflated root once. replaceComplex and replaceConcise
     * edit this one set and reapply the whole of it, so a connection they make stays in force
     * until a later call reconnects the same side.
     */
    private final ConstraintLayout rootLayout;
    private final ConstraintSet constraintSet;

    private final ImageView gpsSignalIcon;
    private final TextView gpsSignalText;
    private final BatteryView batteryView;
    private final TimeView timeView;

    private final MirrorNaviInfoPortView naviInfoPortView;
    private final MirrorNaviExitPortView naviExitPortView;

    private final ImageView nextCrossIcon;
    private final TextView nextCrossDistanceText;
    private final TextView nextRoadNameText;
    private final TextView surplusDistanceTimeText;

    private final ImageView speakIcon;
    private final TextView exitText;
    private final TextView settingText;

    private final View serverAreaContainer;
    private final MirrorServerView serverAreaView;

    private final ImageView crossEnlargeIcon;

    private final MirrorSpeedView speedView;
    private final NaviOverspeedView overspeedView;
    private final MirrorDriverWayView driverWayView;   //道路列表
    /**
     * Together with maxLaneCount, this stays 0 until the one-shot global layout listener in the
     * constructor measures driverWayView. onShowLaneInfo reads both values to size each lane
     * image.
     */
    private float laneAreaWidth;    // 车道区域的宽度
    private int maxLaneCount;       // 最大车道数量

    private final View complexContainer;
    private final ImageView backHomeIcon;
    private final ImageView zoomInIcon;
    private final ImageView zoomOutIcon;
    private final ImageView replanIcon;
    private final ImageView broadcastIcon;

    private final View conciseContainer;
    private final TrafficStatusBar trafficStatusBar;
    private final ImageView previewIcon;
    private final ImageView switchParallelRoadIcon;
    private final ImageView switchElevatedRoadIcon;
    private final TextView currentRoadNameText;
    private final TextView continueText;

    private final View notifyViewContainer;
    private final MirrorTalkieNotifyView notifyView;
    private OnActionListener listener;
    /**
     * Set by the junction show and hide callbacks. replaceComplex and replaceConcise read it to
     * choose the layout used while an enlarged junction image is on screen.
     */
    private boolean crossShowing;
    /**
     * Set by onJoinRoom and onNoInRoom. In the concise, no-junction layout it decides whether the
     * talk icon shows, unless Config.isSdk() hides the icon outright.
     */
    private boolean inRoom;
    /**
     * -1 means no mode is known yet. In that state refreshBroadcastIcon leaves the icon alone and
     * the voice "off" keyword does nothing. 0 means mute, and any other value means an unmuted
     * mode.
     */
    private int broadcastMode = -1; //播报模式
    /**
     * The mode that the broadcast button restores on unmute. It stays -1 until the button first
     * mutes, and unmuting while it is still -1 restores mode 1.
     */
    private int savedBroadcastMode = -1; //缓存的播报模式


    /**
     * Copies the junction bitmap into a new bitmap exactly the size of crossEnlargeIcon, so the
     * icon must already be laid out with a nonzero size, since Bitmap.createBitmap rejects zero
     * width or height. For example, a 400x300 source drawn into a 200x150 icon maps src
     * (0,0,400,300) onto dst (0,0,200,150). Landscape wraps the result in a CrossDrawable, passing
     * a 6 dp value converted to pixels; portrait sets the bitmap directly. resumeMode runs last,
     * after crossShowing has changed.
     */
    public void onShowCross(@NonNull Bitmap bitmap) {
        L.ps("MirrorNaviView", "onShowCross :  ");
        this.crossShowing = true;
        Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        Rect dst = new Rect(0, 0, crossEnlargeIcon.getWidth(), crossEnlargeIcon.getHeight());
        Bitmap target = Bitmap.createBitmap(dst.width(), dst.height(), bitmap.getConfig());
        new Canvas(target).drawBitmap(bitmap, src, dst, null);
        crossEnlargeIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        crossEnlargeIcon.setVisibility(VISIBLE);
        if (OrientationManager.get().isLand(getContext())) {
            crossEnlargeIcon.setImageDrawable(new CrossDrawable(target, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics())));
        } else {
            crossEnlargeIcon.setImageBitmap(target);
        }
        if (naviInfoPortView != null) {
            naviInfoPortView.onShowCross();
        }
        resumeMode();
    }

    /**
     * Shows a ready-made bitmap with no rescaling and relies on FIT_XY to stretch it. Unlike
     * onShowCross, it does not notify the portrait info card.
     */
    public void onShowModelCross(Bitmap bitmap) {
        L.d("MirrorNaviView", "onShowModelCross : bitmap ");
        this.crossShowing = true;
        crossEnlargeIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        crossEnlargeIcon.setVisibility(VISIBLE);
        crossEnlargeIcon.setImageBitmap(bitmap);
        resumeMode();
    }

    /**
     * Marks a junction as showing and tells the info card, but leaves the image in
     * crossEnlargeIcon unchanged.
     */
    public void onShowModelCross() {
        this.crossShowing = true;
        if (naviInfoPortView != null) {
            naviInfoPortView.onShowCross();
        }
        resumeMode();
    }

    /**
     * Does the same steps as onHideCross. The image is replaced with a transparent drawable, and
     * the icon's visibility is not changed.
     */
    public void onHideModelCross() {
        this.crossShowing = false;
        crossEnlargeIcon.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (naviInfoPortView != null) {
            naviInfoPortView.onHideCross();
        }
        resumeMode();
    }

    /**
     * A null laneInfo is ignored, which leaves the previous lanes on screen.
     */
    public void onShowLaneInfo(AMapLaneInfo laneInfo) {
        if (laneInfo != null) {
            int width;
            int height;
            // If every lane fits at the fixed 36x54 dp size, that size is used. When the lane
            // count equals maxLaneCount, the shrinking branch below is taken instead.
            if (maxLaneCount > laneInfo.laneCount) {
                width = (int) DimenUtil.dp2Pixel(getContext(), 36);
                height = (int) DimenUtil.dp2Pixel(getContext(), 54);
            } else {
                // Splits the measured width evenly across the lanes, minus 1 dp per lane, and sets
                // height to 1.5 times the width. Example at density 2 with a 300 px area and 5
                // lanes: width = 300/5 - 2 = 58 px, height = 87 px.
                width = (int) (laneAreaWidth / laneInfo.laneCount - DimenUtil.dp2Pixel(getContext(), 1));
                height = (int) (width * 1.5f);
            }
            L.d("MirrorNaviView", "count = " + laneInfo.laneCount + ", width = " + width + ", height = " + height);
            driverWayView.setDriverViewParams(width, height, laneInfo.laneCount);
            driverWayView.loadDriveWayBitmap(laneInfo);
            driverWayView.setVisibility(VISIBLE);
        }
    }

    /**
     * removeAllViews drops the lane images. INVISIBLE, rather than GONE, keeps the view's space in
     * the layout.
     */
    public void onHideLaneInfo() {
        driverWayView.removeAllViews();
        driverWayView.setVisibility(INVISIBLE);
    }

    public void onHideCross() {
        this.crossShowing = false;
        crossEnlargeIcon.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (naviInfoPortView != null) {
            naviInfoPortView.onHideCross();
        }
        resumeMode();
    }

    /**
     * Passes the room message straight to the notify view. Whether it can be seen depends on
     * notifyViewContainer, which only the concise layout shows.
     */
    public void onUpdateRoomMessage(@NonNull ImMessage message) {
        notifyView.onUpdateRoomMessage(message);
    }

    /**
     * Entering a room reapplies the current mode, so the talk icon can appear in the concise
     * layout.
     */
    public void onJoinRoom() {
        this.inRoom = true;
        resumeMode();
    }

    public void onNoInRoom() {
        this.inRoom = false;
        resumeMode();
    }

    /**
     * A null naviInfoPortView means the inflated layout has no info card. In that case the
     * separate cross icon, distance, next-road and remaining views are filled here. Otherwise the
     * card, and the exit card when present, receive the whole NavigationInfo.
     */
    public void onUpdateNaviInfo(@NonNull NavigationInfo naviInfo) {
        if (naviInfoPortView == null) {
            Bitmap naviIcon = naviInfo.getRoadCrossIcon(getContext());
            // A null icon, or a null built text below, keeps the previous value on screen rather
            // than clearing it.
            if (naviIcon != null) {
                nextCrossIcon.setImageBitmap(naviIcon);
            }
            CharSequence builder = buildCrossDistance(getContext(), naviInfo.getCurStepRetainDistance());
            if (builder != null) {
                nextCrossDistanceText.setText(builder);
            }
            nextRoadNameText.setText(naviInfo.getNextRoadName());
            // Landscape uses the plain-text remaining string; other orientations use the styled
            // spannable version.
            if (OrientationManager.get().isLand(getContext())) {
                String result = buildRetainDistanceWithLand(getContext(), naviInfo.getRetainAllDistance(), naviInfo.getRetainAllTime());
                if (result != null) {
                    surplusDistanceTimeText.setText(result);
                }
            } else {
                CharSequence sequence = buildRetainDistance(getContext(), naviInfo.getRetainAllDistance(), naviInfo.getRetainAllTime());
                if (sequence != null) {
                    surplusDistanceTimeText.setText(sequence);
                }
            }
        } else {
            naviInfoPortView.onUpdateNaviInfo(naviInfo);
            if (naviExitPortView != null) {
                naviExitPortView.onUpdateNaviInfo(naviInfo);
            }
        }
        // The current road name is updated whether or not the info card exists.
        currentRoadNameText.setText(naviInfo.getCurrentRoadName());
    }

    /**
     * Head-up selects the concise mode; north-up selects the complex one.
     */
    public void onUpdateCarMode(boolean carHeadUp) {
        if (carHeadUp) {
            replaceMode(Mode.CONCISE);
        } else {
            replaceMode(Mode.COMPLEX);
        }
    }

    /**
     * Complex layout. While a junction image shows, most controls are hidden to leave room for it.
     * Otherwise the full control column and the service-area panel are shown. Both paths hide the
     * notify container and talk icon.
     */
    @Override
    public void replaceComplex() {
        L.d("MirrorNaviView", "replaceComplex, onShowCross: " + crossShowing);
        if (crossShowing) {
            if (OrientationManager.get().isLand(getContext())) {
                // With a junction in landscape, the current road name starts at the
                // port_percent_30 guideline (which the constructor may have moved to the navi card
                // ratio). The side panels are hidden. INVISIBLE on the remaining text keeps its
                // row height.
                constraintSet.connect(R.id.tv_current_road_name, ConstraintSet.LEFT, R.id.port_percent_30, ConstraintSet.LEFT);
                constraintSet.applyTo(rootLayout);
                surplusDistanceTimeText.setVisibility(INVISIBLE);
                exitText.setVisibility(GONE);
                settingText.setVisibility(GONE);
                serverAreaView.setVisibility(GONE);
                conciseContainer.setVisibility(GONE);
                complexContainer.setVisibility(GONE);
            } else {
                // In portrait, the speed and lane views are anchored below the junction container
                // instead of the info card.
                constraintSet.connect(R.id.speed_view, ConstraintSet.TOP, R.id.fl_cross_enlarge_container, ConstraintSet.BOTTOM);
                constraintSet.connect(R.id.driver_way, ConstraintSet.TOP, R.id.fl_cross_enlarge_container, ConstraintSet.BOTTOM);
                constraintSet.applyTo(rootLayout);
                naviExitPortView.setVisibility(GONE);
            }
            serverAreaContainer.setVisibility(GONE);
            conciseContainer.setVisibility(GONE);
            complexContainer.setVisibility(GONE);
            speakIcon.setVisibility(GONE);
            currentRoadNameText.setVisibility(VISIBLE);
        } else {
            if (OrientationManager.get().isLand(getContext())) {
                // Without a junction, the road name goes back to the parent's left edge, the exit,
                // setting and continue controls are shown, and the road name itself is hidden in
                // landscape.
                constraintSet.connect(R.id.tv_current_road_name, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
                constraintSet.applyTo(rootLayout);
                surplusDistanceTimeText.setVisibility(VISIBLE);
                exitText.setVisibility(VISIBLE);
                settingText.setVisibility(VISIBLE);
                complexContainer.setVisibility(VISIBLE);
                conciseContainer.setVisibility(GONE);
                currentRoadNameText.setVisibility(GONE);
                continueText.setVisibility(VISIBLE);
            } else {
                // Portrait puts the speed and lane views back under the info card and switches the
                // exit card to its complex form.
                constraintSet.connect(R.id.speed_view, ConstraintSet.TOP, R.id.navi_info_port, ConstraintSet.BOTTOM);
                constraintSet.connect(R.id.driver_way, ConstraintSet.TOP, R.id.navi_info_port, ConstraintSet.BOTTOM);
                constraintSet.applyTo(rootLayout);
                complexContainer.setVisibility(VISIBLE);
                conciseContainer.setVisibility(GONE);
                if (naviExitPortView != null) {
                    naviExitPortView.setVisibility(VISIBLE);
                    naviExitPortView.replaceComplex();
                }
                currentRoadNameText.setVisibility(VISIBLE);
            }
            serverAreaContainer.setVisibility(VISIBLE);
            speakIcon.setVisibility(GONE);
        }
        // The notify container is hidden in the complex layout whether or not a junction shows.
        notifyViewContainer.setVisibility(GONE);
        // Called at the end of every layout switch, after all visibility changes have been
        // applied.
        MVWPresenter.getInstance().updatePageDomain();
    }

    /**
     * Concise layout. It differs from replaceComplex in four ways: the complex container becomes
     * INVISIBLE so it still takes space, the notify container shows when no junction is up, exit
     * and setting are hidden in landscape, and the talk icon follows the SDK config and inRoom.
     */
    @Override
    public void replaceConcise() {
        L.d("MirrorNaviView", "replaceConcise, onShowCross: " + crossShowing);
        if (crossShowing) {
            if (OrientationManager.get().isLand(getContext())) {
                constraintSet.connect(R.id.tv_current_road_name, ConstraintSet.LEFT, R.id.port_percent_30, ConstraintSet.LEFT);
                constraintSet.applyTo(rootLayout);
                surplusDistanceTimeText.setVisibility(INVISIBLE);
                exitText.setVisibility(GONE);
                settingText.setVisibility(GONE);
            } else {
                constraintSet.connect(R.id.speed_view, ConstraintSet.TOP, R.id.fl_cross_enlarge_container, ConstraintSet.BOTTOM);
                constraintSet.connect(R.id.driver_way, ConstraintSet.TOP, R.id.fl_cross_enlarge_container, ConstraintSet.BOTTOM);
                constraintSet.applyTo(rootLayout);
                naviExitPortView.setVisibility(GONE);
            }
            serverAreaContainer.setVisibility(GONE);
            conciseContainer.setVisibility(GONE);
            complexContainer.setVisibility(GONE);
            notifyViewContainer.setVisibility(GONE);
            speakIcon.setVisibility(GONE);
            currentRoadNameText.setVisibility(VISIBLE);
        } else {
            if (OrientationManager.get().isLand(getContext())) {
                constraintSet.connect(R.id.tv_current_road_name, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
                constraintSet.applyTo(rootLayout);
                surplusDistanceTimeText.setVisibility(VISIBLE);
                exitText.setVisibility(GONE);
                settingText.setVisibility(GONE);
                complexContainer.setVisibility(INVISIBLE);
                conciseContainer.setVisibility(VISIBLE);
                continueText.setVisibility(GONE);
                currentRoadNameText.setVisibility(VISIBLE);
            } else {
                constraintSet.connect(R.id.speed_view, ConstraintSet.TOP, R.id.navi_info_port, ConstraintSet.BOTTOM);
                constraintSet.connect(R.id.driver_way, ConstraintSet.TOP, R.id.navi_info_port, ConstraintSet.BOTTOM);
                constraintSet.applyTo(rootLayout);
                complexContainer.setVisibility(INVISIBLE);
                conciseContainer.setVisibility(VISIBLE);
                if (naviExitPortView != null) {
                    naviExitPortView.setVisibility(VISIBLE);
                    naviExitPortView.replaceConcise();
                }
            }
            serverAreaContainer.setVisibility(VISIBLE);
            notifyViewContainer.setVisibility(VISIBLE);
            // In SDK builds the talk icon never shows. Otherwise it shows only while in a room.
            if (Config.isSdk()) {
                speakIcon.setVisibility(GONE);
            } else {
                speakIcon.setVisibility(inRoom ? VISIBLE : GONE);
            }
        }
        MVWPresenter.getInstance().updatePageDomain();
    }

    /**
     * Both the speed readout and the overspeed view receive every speed sample.
     */
    public void onUpdateSpeed(float speed) {
        speedView.updateSpeed(speed);
        overspeedView.updateSpeed(speed);
    }

    /**
     * The camera array may be null and is passed on unchanged to both views.
     */
    public void updateSpeedCamera(@Nullable AMapNaviCameraInfo[] camerInfos) {
        speedView.updateSpeedCamera(camerInfos);
        overspeedView.updateSpeedCamera(camerInfos);
    }

    public void updateIntervalCameraInfo(AMapNaviCameraInfo cameraInfo, AMapNaviCameraInfo cameraInfoNext, int totalDistance) {
        speedView.updateIntervalCameraInfo(cameraInfo, cameraInfoNext, totalDistance);
    }

    /**
     * Tags 0 satellites so that refreshGpsSignal draws the weak-signal state.
     */
    public void onGpsClose() {
        gpsSignalText.setTag(0);
        refreshGpsSignal();
    }

    /**
     * A report of 0 while the location proxy still holds at least 4 satellites is treated as a
     * brief drop. The proxy's count stays on screen, and satelliteRefreshTask is scheduled to show
     * 0 after 1100 ms. Any other report cancels that pending task and shows the reported count.
     * Example: 0 arrives with the proxy at 6, so "strong" shows, then "weak" 1.1 s later, unless 7
     * arrives first.
     */
    public void onUpdateSatellites(int satellites) {
        if (satellites == 0 && LocationProviderProxy.get().getmSatellites() >= 4) {
            LocationProviderProxy.get().setmCacheSatellites(LocationProviderProxy.get().getmSatellites());
            speedView.updateSatellites(LocationProviderProxy.get().getmSatellites());
            gpsSignalText.setTag(LocationProviderProxy.get().getmSatellites());
            refreshGpsSignal();
            CBThreadPoolExecutor.runOnMainThread(satelliteRefreshTask, 1100);
        } else {
            LocationProviderProxy.get().setmCacheSatellites(satellites);
            speedView.updateSatellites(satellites);
            CBThreadPoolExecutor.removeOnMainDelayRunnable(satelliteRefreshTask);
            gpsSignalText.setTag(satellites);
            refreshGpsSignal();
        }
    }

    /**
     * Updates are dropped while the bar is hidden, which the constructor arranges for bicycle
     * navigation.
     */
    public void onUpdateTraffic(int state, int runLeft, List<AMapTrafficStatus> aMapTrafficStatuses) {
        if (trafficStatusBar.getVisibility() == VISIBLE) {
            trafficStatusBar.update(state, runLeft, aMapTrafficStatuses);
        }
    }

    /**
     * Stores the setting's mode as the known state, so the voice on/off branches and the button
     * can act on it, then repaints the icon.
     */
    public void onUpdateNaviSetting(@NonNull NavigationSetting setting) {
        broadcastMode = setting.broadcastMode();
        refreshBroadcastIcon();
    }

    @Override
    public void onContinueNavi() {
        if (listener != null) {
            listener.onContinueNaviClick();
        }
    }

    /**
     * Names the two business types this view reports. A new array is returned on each call.
     */
    @Override
    public String[] getBizTypes() {
        return new String[]{"navigation_guide", "navigation_moving"};
    }

    public void setActionListener(OnActionListener actionListener) {
        this.listener = actionListener;
    }

    /**
     * The GPS, parallel and elevated icons redraw from their view tags, so they only change once
     * those tags have been set. Time, battery, continue, exit and setting are restyled only in
     * landscape.
     */
    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        refreshGpsSignal();
        refreshParallelRoadIcon();
        refreshElevatedRoadIcon();

        backHomeIcon.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_map_ic_back_home));
        zoomInIcon.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_map_ic_enlarge));
        zoomOutIcon.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_map_ic_lessen));
        replanIcon.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_map_ic_refresh));
        previewIcon.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_map_ic_viewall));

        currentRoadNameText.setTextColor(theme.color(R.color.c_t1));
        currentRoadNameText.setBackground(theme.drawable(getContext(), R.drawable.theme_ivi_map_bg_card7));
        if (OrientationManager.get().isLand(getContext())) {
            timeView.setTextColor(theme.color(R.color.c_t1));
            batteryView.setBatteryColor(theme.color(R.color.c_t1));
            continueText.setTextColor(theme.color(R.color.c_t14));
            continueText.setBackground(theme.drawable(getContext(), R.drawable.theme_ivi_map_bg_card8));
            exitText.setBackground(theme.drawable(getContext(), R.drawable.theme_ivi_map_ic_exit));
            settingText.setBackground(theme.drawable(getContext(), R.drawable.theme_ivi_map_ic_setting));
        }


        speakIcon.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_map_ic_talk));

        notifyView.onThemeChanged(theme);

        if (naviExitPortView != null) {
            naviExitPortView.onThemeChanged(theme);
        }
        // Repainted last with the new theme. The icon stays unchanged while broadcastMode is -1.
        refreshBroadcastIcon();
    }

    public MirrorNaviView(Context context) {
        this(context, null);
    }

    public MirrorNaviView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the layout chosen by orientation into this view, so every findViewById below
     * searches that layout. Views absent from it come back null, which the naviInfoPortView and
     * naviExitPortView checks elsewhere allow for.
     */
    public MirrorNaviView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, OrientationManager.get().isLand(getContext()) ?
                R.layout.layout_mirror_navi_land : R.layout.layout_mirror_navi_port, this);
        rootLayout = findViewById(R.id.root);
        constraintSet = new ConstraintSet();
        // The set is cloned before the guideline change, so later applyTo calls keep the adjusted
        // percent.
        constraintSet.clone(rootLayout);
        // A ratio of -1 keeps the guideline percent from the layout file.
        float naviRatio = MirrorBaseDriver.getNaviCardRatio(rootLayout.getContext());
        if (naviRatio != -1) {
            constraintSet.setGuidelinePercent(R.id.port_percent_30, naviRatio);
            constraintSet.applyTo(rootLayout);
        }
        gpsSignalIcon = findViewById(R.id.iv_gps_signal);
        gpsSignalText = findViewById(R.id.tv_gps_signal);
        batteryView = findViewById(R.id.battery_view);
        timeView = findViewById(R.id.time_view);

        naviInfoPortView = findViewById(R.id.navi_info_port);
        naviExitPortView = findViewById(R.id.navi_exit_port);

        nextCrossIcon = findViewById(R.id.iv_next_cross_icon);
        nextCrossDistanceText = findViewById(R.id.tv_next_cross_distance);
        nextRoadNameText = findViewById(R.id.tv_next_road_name);
        surplusDistanceTimeText = findViewById(R.id.tv_surplus_distance_time);

        speakIcon = findViewById(R.id.iv_speak);
        exitText = findViewById(R.id.tv_exit);
        settingText = findViewById(R.id.tv_setting);

        serverAreaContainer = findViewById(R.id.server_are_container);
        serverAreaView = findViewById(R.id.server_are_view);

        crossEnlargeIcon = findViewById(R.id.iv_cross_enlarge);

        speedView = findViewById(R.id.speed_view);
        overspeedView = findViewById(R.id.navi_overspeed);
        driverWayView = findViewById(R.id.driver_way);
        ImageView imgDriverWay = findViewById(R.id.img_driver_way);

        // The control icons are looked up inside their containers, so they hide and show along
        // with them.
        complexContainer = findViewById(R.id.ll_complex_container);
        backHomeIcon = complexContainer.findViewById(R.id.iv_back_home);
        zoomInIcon = complexContainer.findViewById(R.id.iv_zoomin);
        zoomOutIcon = complexContainer.findViewById(R.id.iv_zoomout);
        replanIcon = complexContainer.findViewById(R.id.iv_replan);
        broadcastIcon = complexContainer.findViewById(R.id.iv_broadcast);

        conciseContainer = findViewById(R.id.ll_concise_container);
        trafficStatusBar = conciseContainer.findViewById(R.id.traffic_progress_bar);
        previewIcon = conciseContainer.findViewById(R.id.iv_preview);
        switchParallelRoadIcon = conciseContainer.findViewById(R.id.iv_switch_parallel_road);
        switchElevatedRoadIcon = conciseContainer.findViewById(R.id.iv_switch_elevated_road);
        currentRoadNameText = findViewById(R.id.tv_current_road_name);
        continueText = findViewById(R.id.tv_continue);

        notifyViewContainer = findViewById(R.id.notify_view_container);
        notifyView = findViewById(R.id.notify_view);

        // Each click handler checks listener at click time, so taps made before setActionListener
        // do nothing.
        speakIcon.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (listener != null) {
                    listener.onReqSpeakClick(false);
                }
            }
        });
        exitText.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (listener != null) {
                    listener.onStopNaviClick();
                }
            }
        });
        settingText.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (listener != null) {
                    listener.onSettingClick();
                }
            }
        });
        backHomeIcon.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (listener != null) {
                    listener.onBackHomeClick();
                }
            }
        });

        zoomInIcon.setOnClickListener(new OnSingleClickListener(0) {
            @Override
            public void onSingleClick(View v) {
                if (listener != null) {
                    listener.onZoomInClick();
                }
            }
        });

        zoomOutIcon.setOnClickListener(new OnSingleClickListener(0) {
            @Override
            public void onSingleClick(View v) {
                if (listener != null) {
                    listener.onZoomOutClick();
                }
            }
        });

        replanIcon.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (listener != null) {
                    listener.onRePlanClick();
                }
            }
        });

        // 播报按钮，切换播报模式
        broadcastIcon.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (null != listener) {
                    //1-详细，0-静音
                    if (MirrorNaviView.this.broadcastMode == 0)
                        MirrorNaviView.this.broadcastMode = MirrorNaviView.this.savedBroadcastMode == -1 ? 1 : MirrorNaviView.this.savedBroadcastMode;
                    else {
                        // The mode to restore is read from the navigation settings, not from
                        // this.broadcastMode. Example: in mode 1, a click saves the settings mode
                        // (say 1) and mutes to 0, and the next click restores 1.
                        MirrorNaviView.this.savedBroadcastMode = NaviDataManager.get().getNavigationSetting().broadcastMode();
                        MirrorNaviView.this.broadcastMode = 0;
                    }
                    // The listener receives the new mode before the icon is repainted.
                    listener.onSettingBroadcast(MirrorNaviView.this.broadcastMode);
                    // Log label: 1 is detail, 0 is mute, and any other value is logged as concise.
                    Log.e("vBroadcast", "mode= " + (MirrorNaviView.this.broadcastMode == 1 ? "BROADCAST_TYPE_DETAIL" : (MirrorNaviView.this.broadcastMode == 0 ? "BROADCAST_TYPE_MUTE" : "BROADCAST_TYPE_CONCISE")));
                    refreshBroadcastIcon();
                }
            }
        });


        continueText.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                L.d("MirrorNaviView", "continue button click: " + listener);
                if (null != listener) {
                    listener.onContinueNaviClick();
                }
            }
        });

        previewIcon.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (null != listener) {
                    listener.onPreviewClick(false);
                }
            }
        });

        switchParallelRoadIcon.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (null != listener) {
                    // The status comes from the tag set by notifyParallelRoad. A missing tag, or
                    // one of another type, is sent as null.
                    Object tag = switchParallelRoadIcon.getTag();
                    AMapNaviParallelRoadStatus roadStatus = null;
                    if (tag instanceof AMapNaviParallelRoadStatus) {
                        roadStatus = (AMapNaviParallelRoadStatus) tag;
                    }
                    listener.onSwitchParallelRoadClick(roadStatus);
                }
            }
        });
        switchElevatedRoadIcon.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (null != listener) {
                    Object tag = switchElevatedRoadIcon.getTag();
                    AMapNaviParallelRoadStatus roadStatus = null;
                    if (tag instanceof AMapNaviParallelRoadStatus) {
                        roadStatus = (AMapNaviParallelRoadStatus) tag;
                    }
                    listener.onSwitchElevatedRoadClick(roadStatus);
                }
            }
        });

        // Tapping the HUD info area calls NaviDataManager.readNaviInfo directly, without going
        // through the listener.
        findViewById(R.id.view_hud_info).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                NaviDataManager.get().readNaviInfo();
            }
        });

        // The customization config decides first; supportMotoHome can then force the button
        // visible even when that config hid it.
        if (CustomMadeManager.config().showNaviBackHome(context)) {
            backHomeIcon.setVisibility(VISIBLE);
        } else {
            backHomeIcon.setVisibility(GONE);
        }
        if (KeyConfig.sdkConfig().supportMotoHome()) {
            backHomeIcon.setVisibility(VISIBLE);
        }
        // The zoom buttons are hidden whenever the view is hosted directly in an Activity context.
        if (getContext() instanceof Activity) {
            zoomOutIcon.setVisibility(GONE);
            zoomInIcon.setVisibility(GONE);
        }
        // The bar's visibility is fixed here, and onUpdateTraffic checks it before each update.
        trafficStatusBar.setVisibility(NaviDataManager.setting().isBicycleType() ? GONE : VISIBLE);
        driverWayView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so the lane capacity is measured only on the
                // first layout pass.
                driverWayView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                //计算出车道总共能显示的数量
                laneAreaWidth = driverWayView.getWidth();
                // Divides the width by 54 dp / 1.54, roughly 35 dp per lane. Example at density 2
                // with a 300 px area: 300 / (108 / 1.54) = 300 / 70.1, truncated to 4 lanes.
                maxLaneCount = (int) (laneAreaWidth / (DimenUtil.dp2Pixel(getContext(), 54) / 1.54f));
                L.d("MirrorNaviView", "maxLaneCount = " + maxLaneCount);
            }
        });
    }

    /**
     * Returns the junction icon's hit rectangle in its parent's coordinates. An unlaid-out icon
     * gives an empty rectangle.
     */
    @NonNull
    public Rect getCrossArea() {
        Rect rect = new Rect();
        crossEnlargeIcon.getHitRect(rect);
        return rect;
    }

    /**
     * The wake-up words offered while this view is active. A new fixed-size list is built on each
     * call.
     */
    @Override
    public List<String> getMvwWords() {
        return Arrays.asList("继续导航", "全览", "躲避拥堵", "避免收费", "不走高速", "高速优先", "导航设置", "打开设置", "静音模式", "语音播报", "还有多久", "前方怎么走",
                "2D模式", "3D模式", "白天模式", "夜间模式", "夜晚模式", "自动模式", "切换路线", "换条路", "停止导航", "打开实时路况", "关闭实时路况",
                "回到当前位置", "回到自车位置", "退出移图", "取消移图", "正北向上", "正北朝上", "我的公司", "我要去公司", "回公司", "我要回家", "我的家",
                "目的地搜索", "收藏这里", "去这里"
        );
    }

    /**
     * Tests the keyword against the patterns in a fixed order and handles only the first match.
     * Each pattern must match the whole keyword. Returning true marks the keyword as handled, and
     * false lets other handlers try.
     */
    @Override
    public boolean mvwSuccess(String keyword, IProcessInterceptor processInterceptor) {
        Context context = this.getContext();
        L.d("MirrorNaviView", "text = " + keyword);
        if (STOP_NAVI.matcher(keyword).matches() || END_NAVI.matcher(keyword).matches()) {
            // The click is posted, so it runs from the view's message queue after this method has
            // returned true.
            post(exitText::performClick);
            return true;
        }
        if (BACK_RECOVER.matcher(keyword).matches() || EXIT_PREVIEW.matcher(keyword).matches() || CONTINUE_NAVI.matcher(keyword).matches()) {
            post(continueText::performClick);
            return true;
        }
        if (HEAD_UP.matcher(keyword).matches()) {
            post(this::onSpeechSettingLayerCarHeadUp);
            return true;
        }
        if (NORTH_UP.matcher(keyword).matches()) {
            post(this::onSpeechSettingLayerCarNorthUp);
            return true;
        }
        if (TRAFFIC_ON.matcher(keyword).matches()) {
            post(() -> onSpeechTraffic(true));
            return true;
        }
        if (TRAFFIC_OFF.matcher(keyword).matches()) {
            post(() -> onSpeechTraffic(false));
            return true;
        }
        if (PREVIEW.matcher(keyword).matches()) {
            post(this::onSpeechPreview);
            return true;
        }
        if (ZOOM_IN.matcher(keyword).matches()) {
            post(zoomInIcon::performClick);
            return true;
        }
        if (ZOOM_OUT.matcher(keyword).matches()) {
            post(zoomOutIcon::performClick);
            return true;
        }

        // Theme mode changes are applied at once, not posted.
        if (DAY_MODE.matcher(keyword).matches()) {
            ThemeSetting.setMapMode(context, ThemeMode.LIGHT);
            return true;
        }
        if (NIGHT_MODE.matcher(keyword).matches()) {
            ThemeSetting.setMapMode(context, ThemeMode.DARK);
            return true;
        }

        if (AUTO_MODE.matcher(keyword).matches()) {
            ThemeSetting.setMapMode(context, ThemeMode.AUTO);
            return true;
        }

        // The remaining-distance and remaining-time keywords both speak the same preview text.
        if (REMAINING_DISTANCE.matcher(keyword).matches()) {
            String string = NaviDataManager.get().getPreviewTTS();
            TTSPresenter.getPresenter(context).directionSpeak(string);
            return true;
        }
        if (REMAINING_TIME.matcher(keyword).matches()) {
            String string = NaviDataManager.get().getPreviewTTS();
            TTSPresenter.getPresenter(context).directionSpeak(string);
            return true;
        }
        // Consumed even with the network off; in that case nothing is spoken and no action is
        // sent.
        if (SWITCH_ROAD.matcher(keyword).matches()) {
            if (NetUtils.isOpenNetWork(getContext())) {
                String string = context.getString(R.string.find_results_as_follow);
                TTSPresenter.getPresenter(context).directionSpeak(string);
                TxzMapTools.getInstance(context).doAction(66);
            }
            return true;
        }

        if (SETTINGS.matcher(keyword).matches()) {
            settingText.post(settingText::performClick);
            return true;
        }
        if (BROADCAST_ON.matcher(keyword).matches()) {
            // "On" acts only when muted and "off" only when in a known unmuted mode, because
            // the click toggles between mute and the other modes.
            if (broadcastMode == 0) {
                broadcastIcon.post(broadcastIcon::performClick);
            }
            return true;
        }
        if (BROADCAST_OFF.matcher(keyword).matches()) {
            // A mode of -1 (still unknown) is left alone, the same as mute.
            if (broadcastMode != 0 && broadcastMode != -1) {
                broadcastIcon.post(broadcastIcon::performClick);
            }
            return true;
        }
        if (REFRESH.matcher(keyword).matches()) {
            replanIcon.post(replanIcon::performClick);
            return true;
        }

        return false;
    }

    @Override
    public void onSpeechSettingLayerCarHeadUp() {
        if (null != listener) {
            listener.onCarModeClick(true);
        }
    }

    @Override
    public void onSpeechSettingLayerCarNorthUp() {
        if (null != listener) {
            listener.onCarModeClick(false);
        }
    }

    /**
     * The no-argument onTrafficClick is sent only when the requested state differs from the one
     * stored in SettingsDao. Asking for the current state does nothing, and so does any request
     * while no listener is set.
     */
    @Override
    public void onSpeechTraffic(boolean on) {
        boolean needClick = false;
        if(null != listener) {
            boolean isTraffic = SettingsDao.getInstance(getContext()).queryCurrentNaviTraffic(getContext());
            if(on != isTraffic) {
                needClick = true;
            }
        }
       if(needClick) {
           listener.onTrafficClick();
       }
    }

    @Override
    public void onSpeechPreview() {
        if (null != listener) {
            listener.onPreviewClick(false);
        }
    }

    @Override
    public void onSpeechRePlan() {
        if (listener != null) {
            listener.onRePlanClick();
        }
    }

    @Override
    public void onSpeechStopNavigationClick() {
        if (null != listener) {
            listener.onStopNaviClick();
        }
    }

    @NonNull
    @Override
    public String getStatFriendlyName() {
        return "MirrorNaviView";
    }

    public void setTrafficEnabled(boolean enabled) {
    }

    /**
     * Cancels a pending satellite refresh so it cannot update views after destruction.
     */
    public void onDestroy() {
        serverAreaView.onRemove();
        CBThreadPoolExecutor.removeOnMainDelayRunnable(satelliteRefreshTask);
    }


    public void onServiceAreaUpdate(@Nullable AMapServiceAreaInfo[] serviceAreaInfoArr) {
        if (this.serverAreaView != null) {
            this.serverAreaView.onServiceAreaUpdate(serviceAreaInfoArr);
        }
    }

    /**
     * The same status object is tagged on both icons; each refresh method reads a different flag
     * from it. A null status hides both icons.
     */
    public void notifyParallelRoad(@Nullable AMapNaviParallelRoadStatus parallelRoadStatus) {
        switchParallelRoadIcon.setTag(parallelRoadStatus);
        refreshParallelRoadIcon();
        switchElevatedRoadIcon.setTag(parallelRoadStatus);
        refreshElevatedRoadIcon();
    }

    /**
     * Callbacks for user and voice actions. Each is called on the thread that handles the click or
     * the posted voice action.
     */
    public interface OnActionListener {
        void onStopNaviClick();

        void onPreviewClick(boolean showToast);

        void onCarModeClick(boolean northUp);

        void onTrafficClick();

        void onSettingClick();

        void onZoomInClick();

        void onZoomOutClick();

        void onReqSpeakClick(boolean showToast);

        void onRePlanClick();

        void onSwitchParallelRoadClick(@Nullable AMapNaviParallelRoadStatus parallelRoadStatus);

        void onSwitchElevatedRoadClick(@Nullable AMapNaviParallelRoadStatus parallelRoadStatus);

        void onContinueNaviClick();

        void onBackHomeClick();

        void onSettingBroadcast(int broadcastMode);
    }

    /**
     * Does nothing until an Integer tag has been set. At 4 or more satellites it shows "strong"
     * with the t_3 size; below 4 it shows "weak" with the t_2 size.
     */
    private void refreshGpsSignal() {
        Object tag = gpsSignalText.getTag();
        if (tag instanceof Integer) {
            int satellite = (int) tag;
            Theme theme = ThemeManager.get().getMapTheme();
            if (satellite >= 4) {
                gpsSignalText.setText(R.string.strong);
                gpsSignalText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.t_3));
                // In portrait the strong-state colors and icon always come from the dark theme,
                // whatever the map theme is.
                if (OrientationManager.get().isPort(getContext())) {
                    theme = ThemeManager.get().forceGetDarkTheme();
                }
                gpsSignalText.setTextColor(theme.color(R.color.c_t1));
                gpsSignalIcon.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_map_ic_gps));
            } else {
                gpsSignalText.setText(R.string.weak);
                gpsSignalText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.t_2));
                gpsSignalText.setTextColor(theme.color(R.color.c_navy_w));
                // The weak-state icon is a fixed resource, not a theme drawable, so it looks the
                // same in every theme.
                gpsSignalIcon.setImageResource(R.drawable.theme_ivi_map_ic_gps_red);
            }
        }
    }

    /**
     * Only mode 0 shows the silence icon. Every other known mode shows the broadcast icon.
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
     * Flag 0 hides the icon, 1 and 2 choose between two images, and any other nonzero flag shows
     * the icon with its previous image.
     */
    private void refreshParallelRoadIcon() {
        Object tag = switchParallelRoadIcon.getTag();
        if (tag instanceof AMapNaviParallelRoadStatus) {
            int flag = ((AMapNaviParallelRoadStatus) tag).getmParallelRoadStatusFlag();
            if (flag == 0) {
                switchParallelRoadIcon.setVisibility(GONE);
            } else {
                switchParallelRoadIcon.setVisibility(VISIBLE);
                if (flag == 1) {
                    switchParallelRoadIcon.setImageDrawable(ThemeManager.get().getMapTheme().drawable(getContext(), R.drawable.theme_ivi_map_ic_mainroad));
                } else if (flag == 2) {
                    switchParallelRoadIcon.setImageDrawable(ThemeManager.get().getMapTheme().drawable(getContext(), R.drawable.theme_ivi_map_ic_side));
                }
            }
        } else {
            switchParallelRoadIcon.setVisibility(GONE);
        }
    }

    /**
     * Same scheme as refreshParallelRoadIcon, but driven by the elevated-road flag and the bridge
     * images.
     */
    private void refreshElevatedRoadIcon() {
        Object tag = switchElevatedRoadIcon.getTag();
        if (tag instanceof AMapNaviParallelRoadStatus) {
            int flag = ((AMapNaviParallelRoadStatus) tag).getmElevatedRoadStatusFlag();
            if (flag == 0) {
                switchElevatedRoadIcon.setVisibility(GONE);
            } else {
                switchElevatedRoadIcon.setVisibility(VISIBLE);
                if (flag == 1) {
                    switchElevatedRoadIcon.setImageDrawable(ThemeManager.get().getMapTheme().drawable(getContext(), R.drawable.theme_ivi_map_ic_onbridge));
                } else if (flag == 2) {
                    switchElevatedRoadIcon.setImageDrawable(ThemeManager.get().getMapTheme().drawable(getContext(), R.drawable.theme_ivi_map_ic_underbridge));
                }
            }
        } else {
            switchElevatedRoadIcon.setVisibility(GONE);
        }
    }


    /**
     * Splits the formatted distance at "/": "A/B" becomes a bold t_10 "A" followed by " B" in t_1,
     * both white. Without a slash it returns null, and onUpdateNaviInfo then keeps the old text.
     */
    @Nullable
    public SpannableStringBuilder buildCrossDistance(@NonNull Context context, int distance) {
        String crossRangeStr = MapUtil.getFormatNaviDistance(context, distance);
        if (crossRangeStr.contains("/")) {
            String[] array = crossRangeStr.split("/");
            SpannableStringBuilder builder = new SpannableStringBuilder();
            SpannableString discountStr = new SpannableString(array[0]);
            discountStr.setSpan(new TextAppearanceSpan(null, Typeface.BOLD, getDimensionPixel(R.dimen.t_10), ColorStateList.valueOf(Color.WHITE), null), 0, discountStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(discountStr);

            SpannableString discountStr1 = new SpannableString(" " + array[1]);
            discountStr1.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, getDimensionPixel(R.dimen.t_1), ColorStateList.valueOf(Color.WHITE), null), 0, discountStr1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(discountStr1);
            return builder;
        }
        return null;
    }

    /**
     * Joins the first two slash-separated parts with nothing between them, so "A/B" becomes "AB".
     * Text without a slash is returned as it is.
     */
    @NonNull
    private String removeSlash(@NonNull String originText) {
        StringBuilder builder = new StringBuilder();
        if (originText.contains("/")) {
            String[] array = originText.split("/");
            builder.append(array[0]).append(array[1]);
        } else {
            builder.append(originText);
        }
        return builder.toString();
    }

    /**
     * Styles each part in t_1 white and drops the slash, so "A/B" becomes "AB" with two equally
     * styled spans.
     */
    @NonNull
    private SpannableStringBuilder buildSpannableText(@NonNull String originText) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (originText.contains("/")) {
            String[] array = originText.split("/");
            SpannableString discountStr = new SpannableString(array[0]);
            discountStr.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, getDimensionPixel(R.dimen.t_1), ColorStateList.valueOf(Color.WHITE), null), 0, discountStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(discountStr);
            SpannableString discountStr1 = new SpannableString(array[1]);
            discountStr1.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, getDimensionPixel(R.dimen.t_1), ColorStateList.valueOf(Color.WHITE), null), 0, discountStr1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(discountStr1);
        } else {
            SpannableString discountStr = new SpannableString(originText);
            discountStr.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, getDimensionPixel(R.dimen.t_1), ColorStateList.valueOf(Color.WHITE), null), 0, discountStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(discountStr);
        }
        return builder;
    }

    /**
     * Returns null when either the distance or the time string is empty. Otherwise it builds the
     * distance, two spaces, then the time.
     */
    @Nullable
    public SpannableStringBuilder buildRetainDistance(@NonNull Context context, int distance, int time) {
        String surplusStr = MapUtil.getFormatNaviDistance(context, distance);
        String timeStr = MapUtil.getCarNaviFormatTime(context, time, true);
        if (!TextUtils.isEmpty(surplusStr) && !TextUtils.isEmpty(timeStr)) {
            SpannableStringBuilder retainbuilder = new SpannableStringBuilder();
            retainbuilder.append(buildSpannableText(surplusStr));
            retainbuilder.append("  ");
            // A time of the form "A-B" is split into two pieces and joined without the dash. Any
            // other count of pieces keeps the whole time string.
            String[] array = timeStr.split("-");
            if (array.length == 2) {
                retainbuilder.append(buildSpannableText(array[0]));
                retainbuilder.append(buildSpannableText(array[1]));
            } else {
                retainbuilder.append(buildSpannableText(timeStr));
            }
            return retainbuilder;
        }
        return null;
    }

    /**
     * Plain-text landscape version of buildRetainDistance. It uses three spaces between parts, and
     * removeSlash in place of the spans.
     */
    @Nullable
    public String buildRetainDistanceWithLand(@NonNull Context context, int distance, int time) {
        String surplusStr = MapUtil.getFormatNaviDistance(context, distance);
        String timeStr = MapUtil.getCarNaviFormatTime(context, time, true);
        if (!TextUtils.isEmpty(surplusStr) && !TextUtils.isEmpty(timeStr)) {
            StringBuilder retainbuilder = new StringBuilder();
            retainbuilder.append(removeSlash(surplusStr));
            retainbuilder.append("   ");
            String[] array = timeStr.split("-");
            if (array.length == 2) {
                retainbuilder.append(removeSlash(array[0]));
                retainbuilder.append(removeSlash(array[1]));
            } else {
                retainbuilder.append(removeSlash(timeStr));
            }
            return retainbuilder.toString();
        }
        return null;
    }

    /**
     * Converts a dimension resource to whole pixels for the text-size spans.
     */
    private int getDimensionPixel(@DimenRes int resId) {
        return getContext().getResources().getDimensionPixelSize(resId);
    }


    /**
     * Scheduled by onUpdateSatellites after a suspicious zero report; it sets the count to 0 and
     * shows the weak state. A nonzero report or onDestroy removes it.
     */
    private final Runnable satelliteRefreshTask = new Runnable() {
        @Override
        public void run() {
            gpsSignalText.setTag(0);
            refreshGpsSignal();
        }
    };

    /**
     * Every pattern is used with matches(), so it must match the whole keyword. Where two patterns
     * overlap, the one tested earlier in mvwSuccess wins.
     */
    public static final Pattern BACK_RECOVER = Pattern.compile("(回自车)|(返回((当前)|(车辆)|(自车))位置)|((退出)|(取消))移图");
    /**
     * An optional prefix from three alternatives, followed by a fixed word.
     */
    private static final Pattern SETTINGS = Pattern.compile("((打开)|(我的)|(导航))?(设置)");
    /**
     * Three alternatives, the middle one accepting an optional prefix and the "3D" token followed
     * by one of two suffixes.
     */
    public static final Pattern HEAD_UP = Pattern.compile("(车头[向朝]上)|((地图|(切换)(到)?)?3D(模式|视图)(显示)?)|(三维视图(显示)?)");
    private static final Pattern NORTH_UP = Pattern.compile("(正?北[向朝]上)|((地图|(切换)(到)?)?2D(模式|视图)(显示)?)|(二维视图(显示)?)");
    private static final Pattern TRAFFIC_ON = Pattern.compile("打开(实时)?路况");
    private static final Pattern TRAFFIC_OFF = Pattern.compile("关闭(实时)?路况");
    /**
     * Only a bare verb from four alternatives matches; longer phrases fall through to END_NAVI or
     * other patterns.
     */
    private static final Pattern STOP_NAVI = Pattern.compile("((停止)|(退出)|(取消)|(关闭))");
    private static final Pattern EXIT_PREVIEW = Pattern.compile("((退出)|(取消))((预览)|(查看全程))");
    private static final Pattern PREVIEW = Pattern.compile("(全览小窗)|((预览)|(查看)全程)|(航线预览)");
    private static final Pattern SWITCH_ROAD = Pattern.compile("(切换路线)|(换条路)|(删除路线)");
    private static final Pattern ZOOM_IN = Pattern.compile("放大地图");
    private static final Pattern ZOOM_OUT = Pattern.compile("缩小地图");
    private static final Pattern AUTO_MODE = Pattern.compile("自动模式");

    private static final Pattern DAY_MODE = Pattern.compile("白天模式");
    private static final Pattern NIGHT_MODE = Pattern.compile("夜间模式");
    private static final Pattern REMAINING_TIME = Pattern.compile("还有多久");
    private static final Pattern REMAINING_DISTANCE = Pattern.compile("还有多远");
    /**
     * Checked before BROADCAST_OFF in mvwSuccess, so a keyword matching both is handled as "on".
     */
    private static final Pattern BROADCAST_ON = Pattern.compile("(((取消)|(关闭))(静音模式))|(打开语音播报)|(语音播报)");
    private static final Pattern BROADCAST_OFF = Pattern.compile("(关闭语音播报)|(静音模式)");
    private static final Pattern REFRESH = Pattern.compile("刷新");
    private static final Pattern CONTINUE_NAVI = Pattern.compile("继续导航");
    /**
     * One of three verbs with an optional fixed suffix; tested together with STOP_NAVI at the
     * start of mvwSuccess.
     */
    private static final Pattern END_NAVI = Pattern.compile("((停止)|(取消)|(结束))(导航)?");
}

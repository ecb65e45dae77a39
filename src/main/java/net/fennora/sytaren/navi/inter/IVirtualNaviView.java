package net.fennora.sytaren.navi.inter;

import android.graphics.Bitmap;
import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AMapTrafficStatus;

import java.util.List;

import net.fennora.sytaren.navi.presenter.NavigationInfo;
import net.fennora.sytaren.theme.Theme;

/**
 * View contract for navigation display, covering cross images, lanes, traffic, cameras, service
 * areas, speed and HUD layout.
 */
public interface IVirtualNaviView {

    void setNoneHudParams();

    /**
     * Optional hook; implementations that do not lay out for a HUD can keep this empty default.
     */
    default void setHudParams(int hudRealWidth, int hudRealHeight, int totalWidth, int totalHeight,
                              int heightMargin, int lineSpace, int iconHeight) {

    }

    /**
     * set bitmap of cross data
     *
     * @param info cross data
     */
    void onShowCross(Bitmap info);

    /**
     * cancel cross in navi state
     */
    void onHideCross();

    /**
     * Shows or hides the model-based cross view, separate from the bitmap cross in onShowCross.
     */
    void onShowModelCross();

    void onHideModelCross();

    /**
     * set bitmap for show lane
     *
     * @param info lane data
     */
    void onShowLaneInfo(AMapLaneInfo info);

    /**
     * hide lane information
     */
    void onHideLaneInfo();

    /**
     * set traffic status
     *
     * @param startIndex          start traffic index data
     * @param endIndex            end traffic index data
     * @param trafficStatusBeanes traffic status of little road
     */
    void onUpdateTraffic(int startIndex, int endIndex, List<AMapTrafficStatus> trafficStatusBeanes);

    /**
     * update speed information on camera
     *
     * @param aMapNaviCameraInfos camera info
     */
    void updateSpeedCamera(@Nullable AMapNaviCameraInfo[] aMapNaviCameraInfos);

    /**
     * update camera info
     *
     * @param firCameraInfo  first camera
     * @param nextCameraInfo second camera
     * @param segmentRemain  remain distance
     */
    void updateIntervalCameraInfo(AMapNaviCameraInfo firCameraInfo,
                                  AMapNaviCameraInfo nextCameraInfo, int segmentRemain);

    /**
     * 设置当前道路service信息数据，只有在当前道路存在服务区时才有数据
     */
    void onServiceAreaUpdate(@Nullable AMapServiceAreaInfo[] aMapServiceAreaInfos);

    /**
     * update current speed of location
     *
     * @param speed current speed
     */
    void onUpdateSpeed(float speed);

    /**
     * navi by gps signal off
     */
    void onGpsClose();

    /**
     * Applies the new theme to the view.
     */
    void onThemeChanged(@NonNull Theme theme);

    /**
     * Receives the current satellite count, for example to show GPS signal quality.
     */
    void onUpdateSatellites(int satellites);

    /**
     * Receives the latest navigation state; never called with null.
     */
    void onUpdateNaviInfo(@NonNull NavigationInfo info);

    /**
     * Releases what the view holds; the view is not used after this.
     */
    void onDestroy();

    /**
     * Height of the enlarged next-cross icon, used when laying out the cross image.
     */
    int getNextCrossIconEnLargeHeight();

    /**
     * Screen area given to the cross image.
     */
    Rect getCrossArea();

    /**
     * View width and HUD width, returned as double for layout maths.
     */
    double getViewWidth();

    double getHudWidth();

    int getRlHeight();

}

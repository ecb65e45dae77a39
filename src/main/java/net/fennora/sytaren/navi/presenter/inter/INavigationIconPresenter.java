/*
 * Declares the presenter that draws and moves the car icon on a TextureMapView during navigation.
 * It covers zoom and tilt presets, head-up or north-up orientation, car lock, crossing show and
 * hide, and Activity resume and pause. Implementations receive per-update position, angle,
 * remaining distance and speed limit through onNavigationInfoUpdate.
 */
package net.fennora.sytaren.navi.presenter.inter;

import androidx.annotation.Nullable;

import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;

import net.fennora.sytaren.navi.state.NavigationPage;

public interface INavigationIconPresenter {

    String TAG = INavigationIconPresenter.class.getSimpleName();

    /**
     * 默认缩放等级
     */
    float DEFAULT_ZOOM = 15.0f;
    /**
     * Crossing zoom presets, one for each level from 16 to 19 above DEFAULT_ZOOM.
     */
    float CROSS_ZOOM_16 = 16.0f;
    float CROSS_ZOOM_17 = 17.0f;
    float CROSS_ZOOM_18 = 18.0f;
    float CROSS_ZOOM_19 = 19.0f;

    int DEFAULT_VALUE = 10;
    float DEFAULT_TILE = 40.0f;
    /**
     * Each ratio is half the one for the level below: 2.0576 at 16, 1.0288 at 17, 0.5144 at 18 and
     * 0.2572 at 19.
     */
    float PIXEL_RATIO_ZOOM_19 = 0.2572f;
    float PIXEL_RATIO_ZOOM_18 = 0.5144f;
    float PIXEL_RATIO_ZOOM_17 = 1.0288f;
    float PIXEL_RATIO_ZOOM_16 = 2.0576f;

    /**
     * 添加车标到地图
     */
    void onDriverAddToMapView(TextureMapView mapView, NavigationPage page);

    /**
     * 导航信息更新时刷新车标
     */
    void onNavigationInfoUpdate(String remainDistanceStr, LatLng arriveLatLng, float angle, int i, int remainDistance, int speedLimit);

    /**
     * 复位地图倾斜
     */
    void resetTalkBackMapTilt();

    /**
     * 导航结束时复位图标信息
     */
    void onNavigationComplete();

    void onHideCross();

    void onShowCross();

    /**
     * Read and written through setCarLock, so the lock state lives in the implementation.
     */
    boolean isCarLock();

    void setCarLock(boolean isLock);

    /**
     * Reports the state chosen by setHeadUp or setNorthUp.
     */
    boolean isHeadUp();

    /**
     * 设置屏幕方向
     *
     * @param orientation orientation
     */
    void setScreenOrientation(int orientation);

    void setTalkBackMapTilt();

    void clearMarker();

    void onDestroy();

    void setNorthUp();

    void setHeadUp();

    /**
     * 仅设置朝向
     *
     * @param isOrien 当前朝向
     */
    void onlySetOrientation(boolean isOrien);

    /**
     * Null when the implementation has no car position yet.
     */
    @Nullable
    LatLng getCarPoint();

    void setEndPoint(LatLng point);

    void onDriverRemove();

    /**
     * 回收车标图片
     */
    void recycleIconBitmap();

    /**
     * Lifecycle hooks the hosting Activity must forward, in its own resume and pause order.
     */
    void onActivityResume();

    void onActivityPause();
}

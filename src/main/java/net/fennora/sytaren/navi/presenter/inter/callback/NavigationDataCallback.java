/*
 * Base class of do-nothing navigation event hooks: guidance start, finish and completion,
 * per-update route and traffic info, settings, speed, satellites, cameras, junction and lane
 * views, parallel roads, service areas and GPS on or off. Every body is empty, so a subclass
 * overrides only the events it needs and inherits silence for the rest.
 */
package net.fennora.sytaren.navi.presenter.inter.callback;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.maps.AMap;
import com.amap.api.navi.enums.AMapNaviParallelRoadStatus;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapServiceAreaInfo;

import net.fennora.sytaren.common.entity.PathStrategy;
import net.fennora.sytaren.navi.driver.bean.NavigationCompleteData;
import net.fennora.sytaren.navi.presenter.NavigationInfo;
import net.fennora.sytaren.navi.presenter.NavigationPathData;
import net.fennora.sytaren.navi.presenter.NavigationSetting;
import net.fennora.sytaren.navi.presenter.bean.AgainNavigationData;

public class NavigationDataCallback {

    /**
     * pathData may be null, so an override must check it before use.
     */
    public void onNavigationStart(@Nullable NavigationPathData pathData) {

    }

    public void onNavigationFinish( @Nullable AgainNavigationData data) {

    }

    public void onNavigationComplete(NavigationCompleteData data) {

    }

    public void noNavigation() {

    }

    /**
     * Called on each guidance update; only navigationInfo is marked non-null, and the path data
     * and location carry no such marking.
     */
    public void onNaviInfoUpdate(NavigationPathData navigationPathData, AMapNaviLocation location, @NonNull NavigationInfo navigationInfo) {

    }

    public void onTrafficStatusUpdate(NavigationPathData data, @NonNull NavigationInfo info) {

    }

    public void onUpdateNaviSetting(@NonNull NavigationSetting navigationSetting) {

    }

    public void onUpdateSpeed(float speed) {

    }

    public void onUpdateSatellites(int satellites) {

    }

    public void onUpdateCamera(@Nullable AMapNaviCameraInfo[] cameraInfos) {

    }

    public void onUpdateIntervalCameraInfo(AMapNaviCameraInfo cameraInfo, AMapNaviCameraInfo aMapNaviCameraInfo1, int i) {

    }

    public void onShowCross(@Nullable AMapNaviCross cross) {

    }

    public void onHideCross() {

    }

    public void onShowModelCross(Bitmap bitmap) {

    }

    /**
     * Deprecated overload that receives the model cross object instead of a Bitmap; it is empty by
     * default like every other hook.
     */
    @Deprecated
    public void onShowModelCross(@Nullable AMapModelCross amapModelCross) {

    }

    public void onHideModelCross() {

    }

    public void onShowLaneInfo(@Nullable AMapLaneInfo laneInfo) {

    }

    public void onHideLaneInfo() {

    }

    /**
     * status may be null; the default ignores it.
     */
    public void notifyParallelRoad(@Nullable AMapNaviParallelRoadStatus status) {

    }

    /**
     * Returns null unless a subclass supplies its own AMap, so every caller has to handle null.
     */
    @Nullable
    public AMap getVisibleNaviPageAMap() {
        return null;
    }

    public void onUpdatePathStrategy(PathStrategy pathStrategy) {

    }

    /**
     * The array may be null; it is empty by default.
     */
    public void onServiceAreaUpdate(@Nullable AMapServiceAreaInfo[] amapServiceAreaInfos) {

    }

    public void onGpsOpen() {

    }

    public void onGpsClose() {

    }

}

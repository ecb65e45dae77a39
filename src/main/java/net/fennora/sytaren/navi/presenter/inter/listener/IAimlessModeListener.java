package net.fennora.sytaren.navi.presenter.inter.listener;

import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;

/** Listener of the aimless (cruise) mode: location fixes plus the SDK's cruise callbacks. */
public abstract class IAimlessModeListener extends IFollowLocationListener {

    public void onUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] trafficFacilityInfos) {
    }

    public void onUpdateAimlessModeElecCameraInfo(AMapNaviTrafficFacilityInfo[] infos) {
    }

    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo congestionInfo) {
    }

    public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {
    }
}

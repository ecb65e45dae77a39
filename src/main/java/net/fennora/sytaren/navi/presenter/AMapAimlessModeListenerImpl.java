/*
 * Receives the AMap navigation SDK's aimless-mode callbacks for electronic cameras, traffic
 * facilities, congestion and statistics. Each of the four callbacks writes its payload to a
 * verbose log, serialized by AMapNaviListenerImpl's JSON helpers, and then passes the same object
 * unchanged to the INaviDataManager given at construction. The class keeps no state and does no
 * filtering of its own.
 */
package net.fennora.sytaren.navi.presenter;

import androidx.annotation.NonNull;

import com.amap.api.navi.AimlessModeListener;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;

import net.fennora.sytaren.navi.presenter.inter.INaviDataManager;
import net.fennora.sytaren.utils.L;

class AMapAimlessModeListenerImpl implements AimlessModeListener {

    /**
     * The only receiver of every forwarded callback; it is set once in the constructor and never
     * replaced.
     */
    @NonNull
    private final INaviDataManager naviDataManager;


    public AMapAimlessModeListenerImpl(@NonNull INaviDataManager naviDataManager) {
        this.naviDataManager = naviDataManager;
    }

    @Override
    public void onUpdateAimlessModeElecCameraInfo(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos) {
        // Logging runs before forwarding, so the payload is recorded even if the manager's handler
        // throws.
        L.v("AMapAimlessModeListenerImpl", "onUpdateAimlessModeElecCameraInfo() aMapNaviTrafficFacilityInfos: " + AMapNaviListenerImpl.getJsonArray(aMapNaviTrafficFacilityInfos));
        naviDataManager.onUpdateAimlessModeElecCameraInfo(aMapNaviTrafficFacilityInfos);
    }

    @Override
    public void onUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos) {
        L.v("AMapAimlessModeListenerImpl", "onUpdateTrafficFacility() aMapNaviTrafficFacilityInfos: " + AMapNaviListenerImpl.getJsonArray(aMapNaviTrafficFacilityInfos));
        naviDataManager.onUpdateTrafficFacility(aMapNaviTrafficFacilityInfos);
    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {
        // Single-object payloads go through getJsonObject, while the array payloads above go
        // through getJsonArray.
        L.v("AMapAimlessModeListenerImpl", "updateAimlessModeCongestionInfo() aimLessModeCongestionInfo: " + AMapNaviListenerImpl.getJsonObject(aimLessModeCongestionInfo));
        naviDataManager.updateAimlessModeCongestionInfo(aimLessModeCongestionInfo);
    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {
        L.v("AMapAimlessModeListenerImpl", "updateAimlessModeStatistics() aimLessModeStat: " + AMapNaviListenerImpl.getJsonObject(aimLessModeStat));
        naviDataManager.updateAimlessModeStatistics(aimLessModeStat);
    }
}

/*
 * Holds the display data for one planned route. Time and distance are kept both raw and as text
 * formatted by MapUtil, alongside the toll, traffic-light count, traffic statuses, the track
 * points converted to map LatLng, the AMapNaviPath and an optional map overlay. setAllTime and
 * setAllDistance need a Context and update the raw and formatted values together. The other
 * members are plain accessors.
 */
package net.fennora.sytaren.navi.driver.bean;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapTrafficStatus;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.navi.presenter.overlay.AMapRouteOverLay;
import net.fennora.sytaren.navi.utils.MapUtil;

public class RouteData {

    //路线id
    private int routeId = -10001;

    //策略
    private String strategyText;

    private boolean recommend = false;

    //规划使用的时间
    private int allTime;

    //规划的距离
    private int allDistance;

    //格式化后的时间
    private String formatTime;

    //格式化后的距离
    private String formatDistance;

    //收费
    private int tollCost;

    //红绿灯
    private int trafficLightCount;

    private List<AMapTrafficStatus> trafficStatuses;

    private List<LatLng> points;

    private boolean showTrafficLightCount;

    private boolean showTollCost;

    private AMapNaviPath aMapNaviPath;

    /**
     * Stays null until setRouteOverLay supplies an overlay, so callers must null-check the getter.
     */
    @Nullable
    private AMapRouteOverLay routeOverLay;

    private int engineType;

    public int getAllDistance() {
        return allDistance;
    }

    public int getAllTime() {
        return allTime;
    }

    public int getEngineType() {
        return engineType;
    }

    public AMapNaviPath getAMapNaviPath() {
        return aMapNaviPath;
    }

    public String getFormatDistance() {
        return formatDistance;
    }

    public String getFormatTime() {
        return formatTime;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public int getRouteId() {
        return routeId;
    }

    @Nullable
    public AMapRouteOverLay getRouteOverLay() {
        return routeOverLay;
    }

    public String getStrategyText() {
        return strategyText;
    }

    public int getTollCost() {
        return tollCost;
    }

    public int getTrafficLightCount() {
        return trafficLightCount;
    }

    public List<AMapTrafficStatus> getTrafficStatuses() {
        return trafficStatuses;
    }

    public boolean isRecommend() {
        return recommend;
    }

    public boolean isShowTollCost() {
        return showTollCost;
    }

    public boolean isShowTrafficLightCount() {
        return showTrafficLightCount;
    }

    /**
     * Stores the raw distance and immediately derives formatDistance from it, keeping the two
     * consistent. formatDistance is null until this is first called.
     */
    public void setAllDistance(@NonNull Context context, int allDistance) {
        this.allDistance = allDistance;
        formatDistance = MapUtil.getFormatDistance(context, allDistance);
    }

    /**
     * 设置路线使用时间
     * @param allTime 时间
     */
    public void setAllTime(@NonNull Context context, int allTime) {
        this.allTime = allTime;
        // formatTime is recomputed here on every call and is null before the first call.
        formatTime = MapUtil.getFormatUseTime(context, allTime);
    }

    public void setAMapNaviPath(AMapNaviPath aMapNaviPath) {
        this.aMapNaviPath = aMapNaviPath;
    }

    public void setEngineType(int engineType) {
        this.engineType = engineType;
    }

    /**
     * NaviLatLng->LatLng
     * @param blists 轨迹点集合[NaviLatLng]
     */
    public void setPoints(List<NaviLatLng> blists) {
        // A null or empty list leaves points unchanged, whether that is null or an earlier list. A
        // non-empty list replaces points with a fresh list.
        if (blists != null && blists.size() > 0) {
            points = new ArrayList<>();
            for (NaviLatLng latLng: blists) {
                // Copies latitude and longitude into a map LatLng, in input order and one for one:
                // three NaviLatLng in give three LatLng out.
                points.add(new LatLng(latLng.getLatitude(), latLng.getLongitude()));
            }
        }
    }

    public void setRecommend(boolean recommend) {
        this.recommend = recommend;
    }

    public void setRouteId(int routeId) {
        this.routeId = routeId;
    }

    public void setRouteOverLay(@Nullable AMapRouteOverLay routeOverLay) {
        this.routeOverLay = routeOverLay;
    }

    public void setShowTollCost(boolean showTollCost) {
        this.showTollCost = showTollCost;
    }

    public void setShowTrafficLightCount(boolean showTrafficLightCount) {
        this.showTrafficLightCount = showTrafficLightCount;
    }

    public void setStrategyText(String strategyText) {
        this.strategyText = strategyText;
    }

    public void setTollCost(int tollCost) {
        this.tollCost = tollCost;
    }

    public void setTrafficLightCount(int trafficLightCount) {
        this.trafficLightCount = trafficLightCount;
    }

    public void setTrafficStatuses(List<AMapTrafficStatus> trafficStatuses) {
        this.trafficStatuses = trafficStatuses;
    }

}

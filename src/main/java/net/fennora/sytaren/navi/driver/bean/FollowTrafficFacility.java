/*
 * Takes a fixed snapshot of one AMap navigation traffic-facility record (position, broadcast type,
 * distance and camera speed limit) for the real-time broadcast monitoring. Values are copied once
 * in the constructor, and the class has no setters.
 */
package net.fennora.sytaren.navi.driver.bean;

import androidx.annotation.NonNull;

import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;

/**
 *
 * 及时播报的监控
 */
public class FollowTrafficFacility {

    private double latitude;  //    纬度    Y
    private double longitude;  //    经度    X
    private int distance;    //距离

    private int type = -1; //播报类型, 默认-1
    private int limitSpeed = 0;//电子眼限速

    /**
     * This is the only constructor, so the field defaults (type -1, limitSpeed 0) are always
     * overwritten here. The SDK's Y coordinate becomes latitude and its X coordinate becomes
     * longitude, matching the field comments.
     */
    public FollowTrafficFacility(@NonNull AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {
        this.latitude = aMapNaviTrafficFacilityInfo.getCoorY();
        this.longitude = aMapNaviTrafficFacilityInfo.getCoorX();
        this.type = aMapNaviTrafficFacilityInfo.getBroadcastType();
        this.distance = aMapNaviTrafficFacilityInfo.getDistance();
        this.limitSpeed = aMapNaviTrafficFacilityInfo.getLimitSpeed();
    }

    public int getDistance() {
        return distance;
    }

    public double getLatitude() {
        return latitude;
    }

    public int getLimitSpeed() {
        return limitSpeed;
    }

    public double getLongitude() {
        return longitude;
    }

    @NonNull
    public LatLng getPoint() {
        // Builds a new LatLng on every call, in latitude-then-longitude order, from the stored
        // copy.
        return new LatLng(latitude, longitude);
    }

    public int getType() {
        return type;
    }

    @NonNull
    @Override
    public String toString() {
        return "FollowTrafficFacility{" +
                "latitude=" + latitude +
                ", longitude=" + longitude +
                ", type=" + type +
                ", distance=" + distance +
                ", limitSpeed=" + limitSpeed +
                '}';
    }
}

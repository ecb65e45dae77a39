/*
 * Holds one position fix plus optional address and status fields, filled from an Android Location,
 * from a LatLng through setPoint, or as a bare status code. The latitude/longitude doubles, point
 * and naviPoint hold the same coordinate in three forms, so a new position should go through
 * setPoint or the Location constructor to keep them matching.
 */
package net.fennora.sytaren.navi.model;

import android.location.Location;

import androidx.annotation.NonNull;

import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.NaviLatLng;

public class LocationInfo {

    public static final int CODE_PRE_QUERY = 1;

    public static final int CODE_SUCCESS = 0;

    public static final int CODE_NETWORK_FAILURE = 404;

    public String address;

    public LatLng point;

    public NaviLatLng naviPoint;

    public double latitude;

    public double longitude;

    public float angle;

    public float speed;

    public String provider;

    public long time;

    public float accuracy;

    public String poiName;

    public String cityCode;

    /**
     * Unlike street and streetNum, which start null, these three start as empty strings.
     */
    public String province = "";

    public String city = "";

    public String district = "";

    public String street;

    public String streetNum;

    public String formatAddress;

    public int code;

    public String errorDescription;

    /**
     * Copies the coordinates out of point and builds a new NaviLatLng, so all three coordinate
     * forms agree afterwards.
     */
    public void setPoint(@NonNull LatLng point) {
        latitude = point.latitude;
        longitude = point.longitude;
        this.point = point;
        naviPoint = new NaviLatLng(latitude, longitude);
    }

    @NonNull
    @Override
    public String toString() {
        return String.format("point:(%s,%s) angle:%s speed:%s provider:%s time:%s", latitude, longitude, angle, speed, provider, time);
    }

    public LocationInfo() {

    }

    /**
     * Copies only the fix data, so code keeps its default of 0, equal to CODE_SUCCESS.
     */
    public LocationInfo(@NonNull Location location) {
        time = location.getTime();
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        point = new LatLng(latitude, longitude);
        naviPoint = new NaviLatLng(latitude, longitude);
        angle = location.getBearing();
        speed = location.getSpeed();
        accuracy = location.getAccuracy();
        provider = location.getProvider();
    }

    /**
     * Status-only result: the coordinates stay 0.0 and point and naviPoint stay null.
     */
    public LocationInfo(int code) {
        this.code = code;
    }

}

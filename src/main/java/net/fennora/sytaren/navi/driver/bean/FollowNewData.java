package net.fennora.sytaren.navi.driver.bean;

import com.amap.api.maps.model.LatLng;

/**
 * A destination shown while following another car: its name, end point, city code, district and
 * the distance (metres) from the current position.
 */
public class FollowNewData {
    private String addressName;
    private LatLng endPoint;
    private String cityCode;
    private String district;
    private float distance;

    public String getAddressName() {
        return addressName;
    }

    public LatLng getEndPoint() {
        return endPoint;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }
}

package net.fennora.sytaren.navi.driver.bean;

import com.amap.api.maps.model.LatLng;

/**
 * The destination of a walkie-talkie room: name, district, its point and the current point.
 */
public class RoomDestination {
    private LatLng currentPoint;
    private String district;
    private String name;
    private LatLng point;

    public LatLng getCurrentPoint() {
        return currentPoint;
    }

    public String getDistrict() {
        return district;
    }

    public String getName() {
        return name;
    }

    public LatLng getPoint() {
        return point;
    }

    public void setCurrentPoint(LatLng currentPoint) {
        this.currentPoint = currentPoint;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPoint(LatLng point) {
        this.point = point;
    }
}

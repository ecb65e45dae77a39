package net.fennora.sytaren.navi.driver.bean;

import com.amap.api.maps.model.LatLng;

/** Place shown by the click-select (preview) screen; roomId is set when it came from a talk room. */
public class ClickSelectDriverData {
    private String address;
    private LatLng point;
    private String roomId;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public LatLng getPoint() {
        return point;
    }

    public void setPoint(LatLng point) {
        this.point = point;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}

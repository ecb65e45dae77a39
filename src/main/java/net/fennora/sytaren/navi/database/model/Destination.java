/*
 * Holds one navigation destination: an order number, a service id, a name, an address and a
 * coordinate kept in two map-library point types. The full constructor and setLocation each build
 * both point objects from the same latitude and longitude, so getLocation and getPoint describe
 * the same place.
 */
package net.fennora.sytaren.navi.database.model;

import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.NaviLatLng;

public class Destination {
    private int orderId;
    private String serviceId;
    private String destName;
    private String destAddress;
    private double latitude;
    private double longitude;
    /**
     * Navigation-SDK form of the coordinate; it is only ever assigned together with point.
     */
    private NaviLatLng location;
    private LatLng point;

    public Destination() {
    }

    public String getDest_address() {
        return destAddress;
    }

    public String getDest_name() {
        return destName;
    }
    public NaviLatLng getLocation() {
        return location;
    }

    public int getOrder_id() {
        return orderId;
    }

    public LatLng getPoint() {
        return point;
    }

    public String getService_id() {
        return serviceId;
    }

    public void setDest_address(String destAddress) {
        this.destAddress = destAddress;
    }

    public void setDest_name(String destName) {
        this.destName = destName;
    }

    /**
     * Replaces both location and point with new objects built from the same pair, so the two
     * getters stay in agreement.
     */
    public void setLocation(double latitude,double longitude) {
        this.location = new NaviLatLng(latitude ,longitude);
        this.point = new LatLng(latitude,longitude);
    }

    public void setOrder_id(int orderId) {
        this.orderId = orderId;
    }

    public void setService_id(String serviceId) {
        this.serviceId = serviceId;
    }


    /**
     * Stores the raw coordinate and derives point and location from it, so an instance built here
     * needs no setLocation call.
     */
    public Destination(int orderId,String serviceId,String destName,String destAddress,double latitude,double longitude) {
        this.orderId = orderId;
        this.serviceId = serviceId;
        this.destName = destName;
        this.destAddress = destAddress;
        this.latitude = latitude;
        this.longitude = longitude;
        this.point = new LatLng(latitude,longitude);
        this.location = new NaviLatLng(this.latitude, this.longitude);
    }
}

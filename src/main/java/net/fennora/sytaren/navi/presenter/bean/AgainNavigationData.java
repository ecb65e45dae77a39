package net.fennora.sytaren.navi.presenter.bean;

import com.amap.api.navi.model.NaviLatLng;

/**
 * What is needed to navigate again: start, end, address, the page it came from and the order.
 */
public class AgainNavigationData {
    private String address;
    private String classFrom;
    private NaviLatLng end;
    private int order_id;
    private NaviLatLng start;

    public String getAddress() {
        return address;
    }

    public String getClassFrom() {
        return classFrom;
    }

    public NaviLatLng getEnd() {
        return end;
    }

    public int getOrder_id() {
        return order_id;
    }

    public NaviLatLng getStart() {
        return start;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setClassFrom(String classFrom) {
        this.classFrom = classFrom;
    }

    public void setEnd(NaviLatLng end) {
        this.end = end;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public void setStart(NaviLatLng start) {
        this.start = start;
    }
}

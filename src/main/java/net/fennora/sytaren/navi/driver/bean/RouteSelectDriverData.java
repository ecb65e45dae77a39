package net.fennora.sytaren.navi.driver.bean;

import androidx.annotation.Nullable;

import com.amap.api.navi.model.NaviLatLng;

import java.util.List;

import net.fennora.sytaren.navi.database.model.SearchAddress;

/** Request of the route-selection screen: start, end, its name, way points and the favourite it came from. */
public class RouteSelectDriverData {
    private NaviLatLng start;
    private NaviLatLng end;
    private String address;
    @Nullable
    private List<NaviLatLng> waysList;
    @Nullable
    private SearchAddress favorite;

    public NaviLatLng getStart() {
        return start;
    }

    public void setStart(NaviLatLng start) {
        this.start = start;
    }

    public NaviLatLng getEnd() {
        return end;
    }

    public void setEnd(NaviLatLng end) {
        this.end = end;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    @Nullable
    public List<NaviLatLng> getWaysList() {
        return waysList;
    }

    public void setWaysList(@Nullable List<NaviLatLng> waysList) {
        this.waysList = waysList;
    }

    @Nullable
    public SearchAddress getFavorite() {
        return favorite;
    }

    public void setFavorite(@Nullable SearchAddress favorite) {
        this.favorite = favorite;
    }
}

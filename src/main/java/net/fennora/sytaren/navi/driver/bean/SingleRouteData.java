/*
 * Holds display data for a single route: raw and MapUtil-formatted distance and time, a strategy
 * value, a road-status bitmap, the roads passed through and a traffic-light count.
 * getFormatWayRoad joins the road names into one dash-separated string for display.
 */
package net.fennora.sytaren.navi.driver.bean;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.util.List;

import net.fennora.sytaren.navi.utils.MapUtil;

public class SingleRouteData {

    private int allDistance;

    private int allTime;

    private String formatTime;

    private String formatDistance;

    private int stragety;

    private Bitmap roadStatus;

    private List<String> wayRoad;

    private int trafficLightSize;

    public int getAllDistance() {
        return allDistance;
    }

    public int getAllTime() {
        return allTime;
    }

    public String getFormatDistance() {
        return formatDistance;
    }

    public String getFormatTime() {
        return formatTime;
    }

    @NonNull
    public String getFormatWayRoad() {
        // wayRoad must have been set through setWayRoad before this is called, because the loop
        // iterates it directly. Each name is appended followed by "-".
        String str = "";
        for (String road : wayRoad) {
            str += road + "-";
        }
        // Drops the trailing dash, so ["A", "B"] builds "A-B-" and returns "A-B". An empty list
        // returns "".
        str = str.length() > 1 ? str.substring(0, str.length() - 1) : str;
        return str;
    }

    public Bitmap getRoadStatus() {
        return roadStatus;
    }

    public int getStragety() {
        return stragety;
    }

    public int getTrafficLightSize() {
        return trafficLightSize;
    }

    /**
     * Stores the raw distance and derives formatDistance from it together.
     */
    public void setAllDistance(@NonNull Context context, int allDistance) {
        this.allDistance = allDistance;
        formatDistance = MapUtil.getFormatDistance(context, allDistance);
    }

    public void setAllTime(@NonNull Context context, int allTime) {
        this.allTime = allTime;
        // Recomputes formatTime from the raw seconds value on each call.
        formatTime = MapUtil.getFormatUseTime(context, allTime);
    }

    public void setRoadStatus(Bitmap roadStatus) {
        this.roadStatus = roadStatus;
    }

    public void setStragety(int stragety) {
        this.stragety = stragety;
    }

    public void setTrafficLightSize(int trafficLightSize) {
        this.trafficLightSize = trafficLightSize;
    }

    public void setWayRoad(List<String> wayRoad) {
        this.wayRoad = wayRoad;
    }

    /**
     * Sets only the raw distance, so formatDistance stays null until setAllDistance is called.
     */
    public SingleRouteData(int allDistance) {
        this.allDistance = allDistance;
    }

    public SingleRouteData() {

    }

}

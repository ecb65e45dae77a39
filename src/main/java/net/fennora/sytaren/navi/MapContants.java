/*
 * Shared constants for map screens: search key, zoom animation time, zoom limits, a nearby radius,
 * the z-order of drawn layers and the destination type codes.
 */
package net.fennora.sytaren.navi;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface MapContants {
    String SEARCH_TYPE = "search_type";
    /**
     * Zoom controller animation length in milliseconds.
     */
    long MAP_ZOOM_CONTROLLER_ANIMATOR_TIME = 200L;
    int MIN_ROUTE_DISTANCE = 200;
    //放大地图级别
    int ZOOM_LEVEL_MAX = 20;
    //缩小地图级别
    int ZOOM_LEVEL_MIN = 3;
    //35公里
    int NEARBY_35_KILOMETRE = 35 * 1000;
    /**
     * Layer z-indices in rising order. The plain route line at -0.1 sits below the traffic line
     * and its arrows at 0, search markers sit at 0.6 to 0.8, and navigation markers, arrow, leader
     * line, camera and icon climb from 1.6 to 2.2.
     */
    float INDEX_NO_TRAFFIC_POLYLINE = -0.1f;
    float INDEX_TRAFFIC_POLYLINE = 0f;
    float INDEX_TRAFFIC_POLYLINE_ARROW = 0f;
    float INDEX_SEARCH_RESULT_BLUE_MARKER = 0.6f;
    float INDEX_SEARCH_RESULT_RED_MARKER = 0.7f;
    float INDEX_SEARCH_RESULT_POI_MARKER = 0.8f;
    float INDEX_MARKER = 1.6f;
    float INDEX_HOME_CURRENT_MARKER = 1.7f;
    float INDEX_NAVIGATION_ARROW = 1.8f;
    float INDEX_LEADER_LINE = 1.9f;
    float INDEX_NAVIGATION_CAMERA = 2.0f;
    float INDEX_NAVIGATION_ICON = 2.2f;

    /**
     * Lets lint check that int parameters take only these destination codes; source retention
     * means the check has no run-time cost.
     */
    @IntDef(value = {DESTINATION_DEFAULT, DESTINATION_HOME, DESTINATION_COMPANY, DESTINATION_MIRROR_NEARBY, DESTINATION_ROOM_END, DESTINATION_FAVORITE, DESTINATION_WAY_POINT})
    @Retention(RetentionPolicy.SOURCE)
    @interface DestinationType {
    }

    /**
     * Codes are not sequential: default is -1, home, company and mirror nearby are 0 to 2,
     * favourite is 7, room end is 8 and way point is 9.
     */
    int DESTINATION_DEFAULT = -1;
    int DESTINATION_HOME = 0;
    int DESTINATION_COMPANY = 1;
    int DESTINATION_MIRROR_NEARBY = 2;
    int DESTINATION_ROOM_END = 8;
    int DESTINATION_FAVORITE = 7;
    int DESTINATION_WAY_POINT = 9;
}

/*
 * Holds shared constants for the map module: the tile cache size, preference keys for the saved
 * location, the initial camera target, zoom limits, the corner points of a limit box and an online
 * tile URL template whose {x}, {y} and {z} placeholders take tile coordinates.
 */
package com.dalviren.map.api.utils;

public class ConstanceUtils {
    public static final int IILE_CACHE_SIZE = 20 * 1024 * 1024;
    public static final String MY_LOCATION = "my_location";
    public static final String KEY_MY_LOCATION_LATITUDE = "my_location_latitude";
    public static final String KEY_MY_LOCATION_LONGITUDE = "my_location_longitude";
    //初始定位屏幕中心点
    public static final double MAP_DEFAULT_LATITUDE = 22.800769;
    public static final double MAP_DEFAULT_LONGITUDE = 113.552817;

    public static final float MAP_ZOOM_DEFAULT = 18;
    public static final int MAP_ZOOM_MIN = 3;
    public static final int MAP_ZOOM_MAX = 20;
    //=========地图限制区域================
    public static final double NORTHEAST_LAT = 19.702548;
    public static final double NORTHEAST_LON = 109.225368;
    public static final double SOUTHWEST_LAT = 19.644205;
    public static final double SOUTHWEST_LON = 109.156306;
    public static final String TILE_ONLINE_URL = "http://api0.map.bdimg.com/customimage/tile?&x={x}&y={y}&z={z}";
}

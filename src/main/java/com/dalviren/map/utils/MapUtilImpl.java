/*
 * Eager singleton IMapUtil that forwards reverse geocoding to MapUtils; convertLatLng returns the
 * HLatLng it is given, unchanged.
 */
package com.dalviren.map.utils;

import com.dalviren.map.api.IMapUtil;
import com.dalviren.map.api.model.HLatLng;

/**
 * description ： 地图工具类实现
 */
public final class MapUtilImpl implements IMapUtil {
    public static final String TAG = "MapUtilImpl";

    public static MapUtilImpl getInstance() {
        return instance;
    }

    /**
     * Created when the class loads, so getInstance never returns null.
     */
    public static final MapUtilImpl instance = new MapUtilImpl();

    @Override
    public void reverseGeoParse(HLatLng latLng, IMapUtil.MyOnGetGeoCoderResultListener listener) {
        MapUtils.reverseGeoParse(latLng, listener);
    }

    @Override
    public HLatLng convertLatLng(HLatLng latLng) {
        return MapUtils.convertHLatLng(latLng);
    }

}

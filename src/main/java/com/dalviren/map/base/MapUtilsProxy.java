/*
 * Forwards reverse geocoding and coordinate conversion to the object from
 * MapUtilImpl.getInstance(), and exposes a shared static instance.
 */
package com.dalviren.map.base;

import com.dalviren.map.api.IMapUtil;
import com.dalviren.map.api.model.HLatLng;
import com.dalviren.map.utils.MapUtilImpl;

/**
 * 地图辅助类工具代理
 */
public class MapUtilsProxy implements IMapUtil {

    public static final MapUtilsProxy instance = new MapUtilsProxy();
    public static MapUtilsProxy getInstance() {
        return instance;
    }
    public IMapUtil configuration;

    public MapUtilsProxy() {
        configuration = MapUtilImpl.getInstance();
    }

    /**
     * Returns nothing, so any result is delivered through the supplied listener by the delegate.
     */
    @Override
    public void reverseGeoParse(HLatLng latLng, MyOnGetGeoCoderResultListener listener) {
        configuration.reverseGeoParse(latLng, listener);
    }

    @Override
    public HLatLng convertLatLng(HLatLng latLng) {
        return configuration.convertLatLng(latLng);
    }
}

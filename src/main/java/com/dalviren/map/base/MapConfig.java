/*
 * Forwards map initialization to the object returned by AMapConfigurationImpl.getInstance(), and
 * offers a shared static instance for callers.
 */
package com.dalviren.map.base;

import android.content.Context;

import com.dalviren.map.api.IMapConfiguration;
import com.dalviren.map.config.AMapConfigurationImpl;

/**
 * 地图配置代理
 */
public class MapConfig implements IMapConfiguration {

    public static final MapConfig instance = new MapConfig();

    public static MapConfig getInstance() {
        return instance;
    }

    /**
     * Set once in the constructor; every call goes to this delegate.
     */
    public IMapConfiguration configuration;
    public MapConfig() {
       configuration = AMapConfigurationImpl.getInstance();
    }

    @Override
    public void initialize(Context context) {
        configuration.initialize(context);
    }
}

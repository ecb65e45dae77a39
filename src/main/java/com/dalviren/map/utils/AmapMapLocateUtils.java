/*
 * Runs one AMap location request per call. requestLocation builds a fresh AMapLocationClient with
 * MapUtils' default options, and the client's callback passes the result to the caller's listener
 * and then stops that client. The utility keeps no state and is reached through a lazily created
 * singleton.
 */
package com.dalviren.map.utils;

import android.content.Context;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;

/**
 * description ： 高德地图定位工具
 */
public class AmapMapLocateUtils{

    /**
     * 定位监听
     */
    public interface MyAmapLocationListener{
        void myLocation(AMapLocation location);
    }

    private AmapMapLocateUtils() {
    }

    public static AmapMapLocateUtils getInstance(){
        return LocationHolder.INSTANCE;
    }

    /**
     * INSTANCE is built when getInstance first touches this holder class, and class initialization
     * makes it a single object.
     */
    public static class LocationHolder{
        public static final AmapMapLocateUtils INSTANCE = new AmapMapLocateUtils();
    }


    /**
     * 请求定位
     */
    public void requestLocation(Context context,MyAmapLocationListener listener) {
        try {
            AMapLocationClient amapClient = new AMapLocationClient(context.getApplicationContext());
            amapClient.setLocationOption(MapUtils.defaultLocationOption());
            amapClient.setLocationListener(location -> {
                if (location.getErrorCode() != 0) {
                    /**
                     * 定位失败
                     */
                    Log.e("AmapMapLocateUtils","定位失败:  "+location.getErrorCode()+","+location.getErrorInfo());
                }
                // 无论成功与否都回调结果，并停止定位
                listener.myLocation(location);
                // The default options ask for updates every 3 seconds, so stopping here means each
                // request delivers only its first result.
                amapClient.stopLocation();
            });
            amapClient.stopLocation();
            amapClient.startLocation(); // 启动定位
        } catch (Exception e) {
            Log.e("AmapMapLocateUtils", "requestLocation: ",e);
            e.printStackTrace();
        }
    }
}

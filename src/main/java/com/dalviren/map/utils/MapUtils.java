/*
 * Static AMap helpers. defaultLocationOption builds the location client settings that
 * AmapMapLocateUtils uses, reverseGeoParse turns a coordinate into a formatted address and a city
 * name through an asynchronous AMap search, and convertHLatLng passes its argument through.
 */
package com.dalviren.map.utils;

import android.util.Log;

import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.dalviren.map.api.IMapUtil;
import com.dalviren.map.api.model.HLatLng;
import com.dalviren.map.config.AMapConfigurationImpl;

/**
 * description ： 地图工具类
 */

public class MapUtils {
    public static final String TAG = "xyz" + MapUtils.class.getCanonicalName();

    // 定位默认配置
    public static AMapLocationClientOption defaultLocationOption() {
        // A new option object is built on each call, so one caller can change it without affecting
        // another.
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.setGpsFirst(false);
        locationOption.setHttpTimeOut(30000);  //设置网络请求超时时间为30秒
        locationOption.setInterval(3000); //设置定位间隔为3秒
        locationOption.setNeedAddress(true); //设置返回逆地理地址信息
        locationOption.setOnceLocation(false); //不使用单次定位
        locationOption.setOnceLocationLatest(false); //不等待wifi刷新
        // setLocationProtocol is static on AMapLocationClientOption, so it sets the protocol for
        // every client in the process, not just for this option object.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP); //设置网络请求的协议为HTTP
        locationOption.setSensorEnable(false); //不使用传感器
        locationOption.setWifiScan(true); //开启wifi扫描
        locationOption.setLocationCacheEnable(true); //使用缓存定位
        locationOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT); //逆地理信息使用默认语言
        return locationOption;
    }


    /**
     * The answer comes later through listener.positionDes, not as a return value; if building the
     * search throws, the exception is printed and the listener is never called.
     */
    public static void reverseGeoParse(HLatLng latLng, IMapUtil.MyOnGetGeoCoderResultListener listener) {
        try {
            //逆编码
            GeocodeSearch geocoderSearch = new GeocodeSearch(AMapConfigurationImpl.getInstance().getContext());
            geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {

                @Override
                public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
                    // Only code 1000 counts as success. Any other code gives the listener two
                    // empty strings, so callers must read empty text as no result.
                    if (rCode == 1000) {
                        String cityName = regeocodeResult.getRegeocodeAddress().getCity();

                        String dpDes = regeocodeResult.getRegeocodeAddress().getFormatAddress();

                        listener.positionDes(dpDes, cityName);

                    } else {
                        Log.e("hyf", "抱歉，未能找到结果!");
                        listener.positionDes("", "");
                    }
                }

                @Override
                public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

                }

            });

            //参数1 ：表示要解析经纬度的lat和lon
            //参数2：解析范围200米
            //参数3：坐标类型
            RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(latLng.latitude
                    , latLng.longitude), 200, "autonavi");
            //异步解析
            geocoderSearch.getFromLocationAsyn(query);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the same instance, with no coordinate conversion.
     */
    public static HLatLng convertHLatLng(HLatLng latLng){
        return latLng;
    }

}

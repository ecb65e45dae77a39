/*
 * Contract for reverse geocoding of a point, with the result delivered through a callback, and for
 * converting one HLatLng between coordinate systems.
 */
package com.dalviren.map.api;

import com.dalviren.map.api.model.HLatLng;

public interface IMapUtil {

    /**
     * 逆地理编码
     *
     * @param point                         坐标点
     * @param myOnGetGeoCoderResultListener 回调
     */
    void reverseGeoParse(HLatLng point, MyOnGetGeoCoderResultListener myOnGetGeoCoderResultListener);

    /**
     * 坐标系转换
     */
    HLatLng convertLatLng(HLatLng sourceLatLng);


    /**
     * Receives one reverse geocoding result as two strings, position and des.
     */
    public interface MyOnGetGeoCoderResultListener {
        void positionDes(String position, String des);
    }

}

/*
 * Wraps an AMapServiceAreaInfo from the navigation SDK. The coordinate and its latitude and
 * longitude are read once, in the constructor. Name, remaining distance and type are read from the
 * wrapped object on every call.
 */
package net.fennora.sytaren.navi.presenter.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.NaviLatLng;

/**
 * AMapServiceAreaInfo封装类。
 */
public class ServiceAreaInfo {

    /**
     * 获取服务区类型 服务区
     */
    public static final int TYPE_SERVER_AREA = 0;
    /**
     * 获取服务区类型 收费站
     */
    public static final int TYPE_TOLL_STATION = 1;
    /**
     * 获取服务区类型 检查站
     */
    public static final int TYPE_CHECK_STATION = 2;

    /**
     * Never null. Every getter except the coordinate ones reads from this object.
     */
    @NonNull
    private AMapServiceAreaInfo serviceAreaInfo;

    /**
     * Null when the SDK object had no coordinate at construction time.
     */
    @Nullable
    private NaviLatLng coordinate;

    /**
     * Stays 0.0 with longitude when coordinate is null, so check getCoordinate to tell a missing
     * position from a real zero.
     */
    private double latitude;

    private double longitude;

    public ServiceAreaInfo(@NonNull AMapServiceAreaInfo serviceAreaInfo) {
        this.serviceAreaInfo = serviceAreaInfo;
        this.coordinate = serviceAreaInfo.getCoordinate();
        if (coordinate != null) {
            this.latitude = coordinate.getLatitude();
            this.longitude = coordinate.getLongitude();
        }
    }

    /**
     * 获取服务区或收费站的坐标信息
     *
     * @return NaviLatLng 服务区或收费站的坐标信息
     */
    @Nullable
    public NaviLatLng getCoordinate() {
        return coordinate;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * 获取服务区或收费站名称
     *
     * @return String 服务区或收费站名称
     */
    public String getName() {
        return serviceAreaInfo.getName();
    }

    /**
     * 获取到服务区或收费站距离
     *
     * @return 到服务区或收费站距离
     */
    public int getRemainDist() {
        return serviceAreaInfo.getRemainDist();
    }

    /**
     * 获取服务区类型为服务区或者收费站或检查站
     *
     * @return 类型为服务区或者收费站或检查站
     */
    public int getType() {
        // Returned as the SDK gives it, with no mapping to the TYPE constants above.
        return serviceAreaInfo.getType();
    }

}

/*
 * Turns re-navigation data into a driver payload and passes it to the map view.
 */
package net.fennora.sytaren.navi.helper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.navi.model.NaviLatLng;

import net.fennora.sytaren.navi.NewMapView;
import net.fennora.sytaren.navi.driver.bean.DriverData;
import net.fennora.sytaren.navi.driver.bean.RouteSelectDriverData;
import net.fennora.sytaren.navi.presenter.bean.AgainNavigationData;

public class SpeechHelper {
    private NewMapView mainView;

    public SpeechHelper(@NonNull NewMapView mainView) {
        this.mainView = mainView;
    }

    /**
     * Null data is ignored. Otherwise start, end and address go into a RouteSelectDriverData,
     * which is wrapped in a DriverData with the order id, the caller's classFrom and a from value
     * of 0. That DriverData is handed to replaceDriver with 5.
     */
    public void onAgainNavigation(@Nullable AgainNavigationData againNavigationData, String classFrom) {
        if (againNavigationData != null) {
            int order_id = againNavigationData.getOrder_id();
            NaviLatLng enLatLngPoint = againNavigationData.getStart();
            NaviLatLng deLatLngPoint = againNavigationData.getEnd();
            String title = againNavigationData.getAddress();
            RouteSelectDriverData data_mapNaviPreJson = new RouteSelectDriverData();
            data_mapNaviPreJson.setStart(enLatLngPoint);
            data_mapNaviPreJson.setEnd(deLatLngPoint);
            data_mapNaviPreJson.setAddress(title);
            DriverData mapNaviPre = new DriverData();
            mapNaviPre.setOrderId(order_id);
            mapNaviPre.setClassFrom(classFrom);
            mapNaviPre.setFrom(0);
            mapNaviPre.setRouteSelectDriverData(data_mapNaviPreJson);
            mainView.replaceDriver(5, mapNaviPre);
        }
    }
}

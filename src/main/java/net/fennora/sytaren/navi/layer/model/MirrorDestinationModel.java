package net.fennora.sytaren.navi.layer.model;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.navi.model.NaviLatLng;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.navi.database.dao.UserHistoryDao;
import net.fennora.sytaren.navi.database.model.SearchAddress;
import net.fennora.sytaren.navi.layer.MirrorBaseDriver;
import net.fennora.sytaren.navi.layer.driver.MirrorRouteDriver;
import net.fennora.sytaren.navi.location.LocationProviderProxy;
import net.fennora.sytaren.navi.model.LocationInfo;
import net.fennora.sytaren.navi.utils.MapUtil;

/**
 * Model of the car-screen destination and search pages: starts route planning to a picked
 * address.
 */
public class MirrorDestinationModel extends MirrorBaseModel {
    /**
     * Destinations this close (metres) to the current location are refused.
     */
    private static final int MIN_ROUTE_PLAN_DISTANCE = 200;

    public MirrorDestinationModel(@Nullable MirrorBaseDriver driver) {
        super(driver);
    }

    /**
     * Opens the route layer from the current location to the address, and records the address in
     * the search history. Refused with a toast without a location fix or when the address is
     * nearby.
     *
     * @param isFavorite whether the address came from the saved addresses (favorites/history)
     */
    public void navigation(@NonNull Context context, @NonNull SearchAddress address, boolean isFavorite) {
        LocationInfo location = LocationProviderProxy.get().getCurrentLocation();
        if (location == null) {
            MToast.show(R.string.current_location_has_failure);
            return;
        }
        NaviLatLng end = address.getExitNaviPoint();
        if (end == null || MapUtil.calculateTowPointDistance(location.naviPoint, end) <= MIN_ROUTE_PLAN_DISTANCE) {
            MToast.show(R.string.destination_is_nearby);
            return;
        }
        CBThreadPoolExecutor.getThreadPoolExecutor().execute(() -> UserHistoryDao.get().addHistory(context, address));
        Bundle args = new Bundle();
        args.putParcelable("ROUTE_START", location.naviPoint);
        args.putParcelable("ROUTE_END", end);
        args.putParcelable("ROUTE_DESTINATION_INFO", address);
        args.putBoolean("KEY_IS_FAVORITE_DATA", isFavorite);
        if (driver != null && driver.getDriverManager() != null) {
            driver.getDriverManager().add(new MirrorRouteDriver(), args);
        }
    }
}

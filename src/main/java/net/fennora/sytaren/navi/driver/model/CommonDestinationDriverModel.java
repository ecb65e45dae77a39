package net.fennora.sytaren.navi.driver.model;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.NaviLatLng;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.navi.database.dao.UserDestinationsDao;
import net.fennora.sytaren.navi.database.dao.UserHistoryDao;
import net.fennora.sytaren.navi.database.model.Destination;
import net.fennora.sytaren.navi.database.model.SearchAddress;
import net.fennora.sytaren.navi.driver.BaseMapDriver;
import net.fennora.sytaren.navi.driver.bean.ClickSelectDriverData;
import net.fennora.sytaren.navi.driver.bean.RouteSelectDriverData;
import net.fennora.sytaren.navi.driver.bean.SearchResultDriverData;
import net.fennora.sytaren.navi.layer.model.MirrorBaseModel;
import net.fennora.sytaren.navi.location.LocationProviderProxy;
import net.fennora.sytaren.navi.model.LocationInfo;
import net.fennora.sytaren.navi.utils.MapUtil;
import net.fennora.sytaren.utils.RxJavaNonNull;

/**
 * Model of the phone map's destination screens: home/company addresses, search history, and the
 * three ways to act on an address (route to it, show it on the map, search its name). "from" is
 * the type of the calling driver, recorded so the next screen can return to it.
 */
public class CommonDestinationDriverModel extends BaseSearchModel {
    private static final int SEARCH_SUCCESS = 1000;

    @NonNull
    protected final BaseMapDriver driver;

    public CommonDestinationDriverModel(@NonNull BaseMapDriver driver) {
        this.driver = driver;
    }

    /** Home is the destination with order id 0. */
    public Observable<RxJavaNonNull<Destination>> getHome(@NonNull Context context) {
        return getDestination(context, 0);
    }

    /** Company is the destination with order id 1. */
    public Observable<RxJavaNonNull<Destination>> getCompany(@NonNull Context context) {
        return getDestination(context, 1);
    }

    private static Observable<RxJavaNonNull<Destination>> getDestination(@NonNull Context context, int orderId) {
        return Observable.fromCallable(() -> new RxJavaNonNull<>(UserDestinationsDao.get().queryItem(context, orderId)))
                .onErrorReturn(throwable -> new RxJavaNonNull<>())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** Search history, newest first. */
    public Observable<RxJavaNonNull<List<SearchAddress>>> getAllHistory(@NonNull Context context) {
        return MirrorBaseModel.getAllHistory(context);
    }

    /**
     * Opens route selection from the current location to the address. Refused with a toast when
     * there is no location fix or the address is within {@link BaseMapDriver#MIN_ROUTE_PLAN_DISTANCE}.
     */
    public void navigationPoi(@NonNull Context context, @NonNull SearchAddress address, int from, boolean addHistory) {
        LocationInfo location = LocationProviderProxy.get().getCurrentLocation();
        if (location == null) {
            CToast.show(R.string.current_location_has_failure);
            return;
        }
        NaviLatLng end = address.getExitNaviPoint();
        if (end == null) {
            CToast.show(R.string.current_location_has_failure);
            return;
        }
        NaviLatLng start = location.naviPoint;
        if (MapUtil.calculateTowPointDistance(start, end) <= BaseMapDriver.MIN_ROUTE_PLAN_DISTANCE) {
            CToast.show(R.string.destination_is_nearby);
            return;
        }
        if (addHistory) {
            addHistory(context, address);
        }
        RouteSelectDriverData data = new RouteSelectDriverData();
        data.setStart(start);
        data.setEnd(end);
        data.setAddress(address.getName());
        data.setFavorite(address);
        if (driver.mDriverData != null) {
            driver.mDriverData.setRouteSelectDriverData(data);
            driver.mDriverData.setFrom(from);
            driver.replaceDriver(BaseMapDriver.DRIVER_ROUTE_SELECT, driver.mDriverData);
        }
    }

    /**
     * Shows the address on the map (click-select screen); an address without a point is searched
     * by its name instead.
     */
    public void displayPoi(@NonNull Context context, @NonNull SearchAddress address, int from, boolean addHistory) {
        NaviLatLng point = address.getExitNaviPoint();
        if (point == null) {
            searchPoiByKeyWord(context, address, from, addHistory);
            return;
        }
        if (addHistory) {
            addHistory(context, address);
        }
        ClickSelectDriverData data = new ClickSelectDriverData();
        data.setAddress(address.getName());
        data.setPoint(new LatLng(point.getLatitude(), point.getLongitude()));
        if (driver.mDriverData != null) {
            driver.mDriverData.setClickSelectDriverData(data);
            driver.mDriverData.setFrom(from);
            driver.replaceDriver(BaseMapDriver.DRIVER_CLICK_SELECT, driver.mDriverData);
        }
    }

    /**
     * Searches the address's name in its city and opens the search result screen; a failed or
     * empty search shows the shared search toast.
     */
    public void searchPoiByKeyWord(@NonNull Context context, @NonNull SearchAddress address, int from, boolean addHistory) {
        String keyword = address.getName();
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        if (addHistory) {
            CBThreadPoolExecutor.getThreadPoolExecutor().execute(() -> UserHistoryDao.get().addHistory(context, keyword));
        }
        MirrorBaseModel.getPoiByKeyWord(context, address).subscribe(result -> {
                    if (result.getCode() != SEARCH_SUCCESS || result.getAddresses() == null || result.getAddresses().isEmpty()) {
                        toastSearchResult(context, result.getCode(), keyword);
                        return;
                    }
                    SearchResultDriverData data = new SearchResultDriverData();
                    data.setKeyWord(keyword);
                    data.setPoiItems(result.getAddresses());
                    if (driver.mDriverData != null) {
                        driver.mDriverData.setSearchResultDriverData(data);
                        driver.mDriverData.setFrom(from);
                        driver.replaceDriver(BaseMapDriver.DRIVER_SEARCH_RESULT, driver.mDriverData);
                    }
                }, throwable -> toastSearchResult(context, -1, keyword));
    }

    private static void addHistory(@NonNull Context context, @NonNull SearchAddress address) {
        CBThreadPoolExecutor.getThreadPoolExecutor().execute(() -> UserHistoryDao.get().addHistory(context, address));
    }
}

/*
 * Links NaviDataManager's navigation events and the current location to an INaviCardUI. create
 * registers naviDataCallback, builds the location helper, and calls refreshState to pick the navi
 * or default layout; destroy unregisters the callback. The UI is held weakly, and each UI update
 * first checks that it is still present. When navigation completes after starting from a
 * gas-station or car-park origin, a nearby search runs. Other origins are handed to
 * MapEventManager to navigate again. searchNearby writes those same classFrom values when it stops
 * an active navigation.
 */
package net.fennora.sytaren.view.home2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviLatLng;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.common.base.MapSwitchManager;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.navi.database.dao.UserDestinationsDao;
import net.fennora.sytaren.navi.database.model.Destination;
import net.fennora.sytaren.navi.driver.bean.NavigationCompleteData;
import net.fennora.sytaren.navi.driver.bean.NearbyBean;
import net.fennora.sytaren.navi.driver.model.BaseSearchModel;
import net.fennora.sytaren.navi.driver.model.NearbyDriverModel;
import net.fennora.sytaren.navi.helper.LbsLocationHelper;
import net.fennora.sytaren.navi.location.LocationProviderProxy;
import net.fennora.sytaren.navi.manager.MapEventManager;
import net.fennora.sytaren.navi.model.LocationInfo;
import net.fennora.sytaren.navi.presenter.NaviDataManager;
import net.fennora.sytaren.navi.presenter.NavigationInfo;
import net.fennora.sytaren.navi.presenter.NavigationPathData;
import net.fennora.sytaren.navi.presenter.bean.AgainNavigationData;
import net.fennora.sytaren.navi.presenter.inter.callback.NavigationDataCallback;
import net.fennora.sytaren.navi.state.NavigationPage;
import net.fennora.sytaren.navi.state.NavigationStopType;
import net.fennora.sytaren.navi.utils.MapUtil;
import net.fennora.sytaren.system.fragment.CommonInformationSettingFragment;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.NetUtils;

public class NaviCardPresenter {
    /**
     * Set only in the constructor; the null checks below stop any method that needs it.
     */
    @Nullable
    private Context context;
    @NonNull
    private WeakReference<INaviCardUI> uiRef;
    private LbsLocationHelper locationHelper;
    @NonNull
    private LbsLocationHelper.Callback locationCallback = new LbsLocationHelper.Callback() {
        @Override
        public void onLbsLocationSuccess(@NonNull final LocationInfo locationInfo) {
            showDefaultUi();
        }
    };
    private NavigationDataCallback naviDataCallback = new NavigationDataCallback() {
        @Override
        public void onNaviInfoUpdate(NavigationPathData pathData, AMapNaviLocation amapLocation, @NonNull NavigationInfo info) {
            INaviCardUI ui = uiRef.get();
            if (ui == null || context == null) return;
            // "/" is stripped from the formatted distance. An empty or null result leaves the
            // previous text, and a null icon or road name likewise keeps the old value.
            String formatDistance = MapUtil.getFormatDistance(context, info.getCurStepRetainDistance());
            if (formatDistance != null && formatDistance.length() > 0) {
                ui.setNextCrossDistance(formatDistance.replace("/", ""));
            }
            Bitmap icon = info.getRoadCrossIcon(context);
            if (icon != null) {
                ui.setNextCrossIcon(icon);
            }
            String nextRoadName = info.getNextRoadName();
            if (nextRoadName != null && nextRoadName.length() > 0) {
                ui.setNextRoadName(nextRoadName);
            }
        }

        @Override
        public void onNavigationFinish(@Nullable AgainNavigationData againNaviData) {
            super.onNavigationFinish(againNaviData);
            showDefaultUi();
        }

        @Override
        public void onNavigationComplete(NavigationCompleteData completeData) {
            super.onNavigationComplete(completeData);
            if (completeData == null) return;
            AgainNavigationData againNaviData = completeData.getAgainNaviData();
            if (againNaviData == null) return;
            String classFrom = againNaviData.getClassFrom();
            // Matched case-insensitively. Both cases search within 35000 m with the same bean
            // values that searchNearby builds.
            if ("ECP_APP_PAGE_NAVI_GAS_STATION".equalsIgnoreCase(classFrom)
                    || "ECP_APP_PAGE_NAVI_CAR_PARK".equalsIgnoreCase(classFrom)) {
                if (context != null) {
                    Resources resources = context.getResources();
                    NearbyBean nearbyBean = "ECP_APP_PAGE_NAVI_GAS_STATION".equalsIgnoreCase(againNaviData.getClassFrom()) ?
                            new NearbyBean(R.drawable.driver_nearby_item_gas_station, resources.getString(R.string.gas_station), 35000, 1) :
                            new NearbyBean(R.drawable.driver_nearby_item_park, resources.getString(R.string.park), 35000, 1);
                    searchNearbyPoi(nearbyBean);
                }
            } else {
                // Any other origin, including a null classFrom, is handed back for another
                // navigation with the saved order, endpoints and address.
                MapEventManager.get().onAgainNavigation(againNaviData.getOrder_id(), againNaviData.getStart(), againNaviData.getEnd(), againNaviData.getAddress(), againNaviData.getClassFrom());
            }

        }

        @Override
        public void onNavigationStart(@Nullable NavigationPathData pathData) {
            super.onNavigationStart(pathData);
            showNaviUi();
        }
    };

    public NaviCardPresenter(@NonNull Context context, @NonNull INaviCardUI ui) {
        this.context = context;
        this.uiRef = new WeakReference<>(ui);
    }

    private void searchNearbyPoi(NearbyBean item) {
        if (context == null) return;
        // The query runs on the io scheduler and the result is handled on the main thread, where
        // the toast and map switch must run.
        NearbyDriverModel.getNearbyByPoiName(context, item)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aMapQueryAdrressResult -> {
                    int code = aMapQueryAdrressResult.getCode();
                    // 1000 is the only code treated as success; any other code is passed to
                    // BaseSearchModel.toastSearchResult with the searched name.
                    if (code == 1000) {
                        final List addresses = aMapQueryAdrressResult.getAddresses();
                        if (addresses != null && addresses.size() > 0) {
                            // The raw list is copied into a new ArrayList before it is passed to
                            // the map search result.
                            MapSwitchManager.get().toMapSearchResult(item.getName(), new ArrayList(addresses));
                        } else {
                            // The radius is shown in whole kilometres: 35000 / 1000 gives "35".
                            CToast.show(String.format(context.getString(R.string.no_search_nearby),
                                    Integer.toString(item.getRadiusInMeters() / 1000), item.getName()));
                        }
                    } else {
                        BaseSearchModel.toastSearchResult(context, code, item.getName());
                    }
                });
    }

    private void showDefaultUi() {
        INaviCardUI ui = uiRef.get();
        if (ui == null) return;
        ui.showDefault();
    }

    private void showNaviUi() {
        INaviCardUI ui = uiRef.get();
        if (ui == null) return;
        ui.showNavi();
    }

    public void homeClick() {
        routeToDestination(0);
    }

    public void homeLongClick() {
        ActivityBridge.getImpl().addFragment(new CommonInformationSettingFragment());
    }


    /**
     * Does nothing during navigation. If the slot has no saved destination or location, the map
     * opens with 2 and the slot. If there is no current location fix, a toast is shown. Otherwise
     * the route selection opens from the current position to the saved point, tagged "HOME_CARD".
     */
    private void routeToDestination(int pointPos) {
        if (NaviDataManager.isOnNavigation()) return;
        if (context == null) return;
        Destination destination = UserDestinationsDao.get().queryItem(context, pointPos);
        if (destination == null || destination.getLocation() == null) {
            // 没有目的地
            MapSwitchManager.get().toMap(2, pointPos);
            return;
        }
        NaviLatLng latLng = destination.getLocation();
        if (latLng != null) {
            LocationInfo locationInfo = LocationProviderProxy.get().getCurrentLocation();
            if (locationInfo == null) {
                CToast.show(R.string.current_location_has_failure);
                return;
            }
            double sLatitude = locationInfo.latitude;
            double sLongitude = locationInfo.longitude;
            String classFrom = "HOME_CARD";
            MapSwitchManager.get().toMapRouteSelect(pointPos, sLatitude, sLongitude, latLng.getLatitude(), latLng.getLongitude(), "", classFrom);
        }
    }

    public void companyClick() {
        routeToDestination(1);
    }

    public void companyLongClick() {
        ActivityBridge.getImpl().addFragment(new CommonInformationSettingFragment());
    }

    /**
     * locationHelper must exist before refreshState, because refreshState may call
     * startLbsLocation on it. The data callback is registered first.
     */
    public void create() {
        NaviDataManager.get().registerDataCallback(naviDataCallback);
        locationHelper = new LbsLocationHelper(context);
        refreshState();
    }

    /**
     * During navigation it shows the navi layout and asks NaviDataManager to refresh. Otherwise it
     * shows the default layout, and either starts a location request when there is no fix or calls
     * the callback directly with the existing fix.
     */
    private void refreshState() {
        if (NaviDataManager.isOnNavigation()) {
            INaviCardUI ui = uiRef.get();
            if (ui != null)
                ui.showNavi();
            NaviDataManager.get().refreshNavigationData();
        } else {
            showDefaultUi();
            LocationInfo locationInfo = LocationProviderProxy.get().getCurrentLocation();
            if (locationInfo == null) {
                L.p("NaviCardPresenter", "首次未定位成功");
                locationHelper.startLbsLocation(locationCallback);
            } else {
                L.p("NaviCardPresenter", "首次定位成功:" + locationInfo);
                locationCallback.onLbsLocationSuccess(locationInfo);
            }
        }
    }

    public void destroy() {
        NaviDataManager.get().unRegisterDataCallback(naviDataCallback);
    }

    public void topClick() {
        // 切到地图
        MapSwitchManager.get().toMap();
    }

    public void resume() {
        refreshState();
    }

    /**
     * Type 8 means gas station and any other value means car park. During navigation it only stops
     * navigation, attaching the matching classFrom for onNavigationComplete to read.
     */
    public void searchNearby(int type) {
        if (context == null) return;
        if (!NetUtils.isOpenNetWork(context)) {
            CToast.show(R.string.stander_network_avoid);
            return;
        }
        if (NaviDataManager.isOnNavigation()) {
            // 结束导航
            AgainNavigationData againNavigationData = new AgainNavigationData();
            againNavigationData.setClassFrom(type == 8 ? "ECP_APP_PAGE_NAVI_GAS_STATION" : "ECP_APP_PAGE_NAVI_CAR_PARK");
            NaviDataManager.get().stopNavigation((NavigationPage.HOME_WIDGET), NavigationStopType.CLICK, againNavigationData);
        } else {
            NearbyBean nearbyBean;
            if (type == 8) {
                nearbyBean = new NearbyBean(R.drawable.driver_nearby_item_gas_station, context.getString(R.string.gas_station), 35000, 1);
            } else {
                nearbyBean = new NearbyBean(R.drawable.driver_nearby_item_park, context.getString(R.string.park), 35000, 1);
            }
            searchNearbyPoi(nearbyBean);
        }
    }

    /**
     * Returns true only when it ended an active navigation, so the back press counts as consumed.
     */
    public boolean onBackPressed() {
        if (NaviDataManager.isOnNavigation()) {
            // 结束导航
            NaviDataManager.get().stopNavigation((NavigationPage.HOME_WIDGET), NavigationStopType.CLICK);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Unlike onBackPressed, this stops without first checking whether navigation is active.
     */
    public void stopClick() {
        NaviDataManager.get().stopNavigation((NavigationPage.HOME_WIDGET), NavigationStopType.CLICK);
    }
}

/*
 * Navigation implementation behind NaviBridge, built on the AMap navigation stack.
 * getCurrentLocation prefers the live navigation fix and falls back to the last LBS fix.
 * startLbsOnce turns a one-shot location request into a boolean callback. startNavi builds a route
 * bundle and, on the main thread, either ends the running navigation first or swaps in a route
 * driver. Every path reads shared singletons such as NaviDataManager, LocationProviderProxy and
 * LayerManager rather than any state of its own.
 */
package net.fennora.sytaren.bridge;

import android.app.Activity;
import android.location.Location;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviLatLng;

import net.fennora.sytaren.ActivityStackManager;
import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.EcActivity;
import net.fennora.sytaren.common.base.mirror.Layer;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.navi.driver.bean.NavigationCompleteData;
import net.fennora.sytaren.navi.layer.AMapLayer;
import net.fennora.sytaren.navi.layer.MirrorBaseDriver;
import net.fennora.sytaren.navi.layer.driver.MirrorRouteDriver;
import net.fennora.sytaren.navi.location.LocationProviderProxy;
import net.fennora.sytaren.navi.model.LocationInfo;
import net.fennora.sytaren.navi.presenter.NaviDataManager;
import net.fennora.sytaren.navi.presenter.inter.callback.NavigationDataCallback;
import net.fennora.sytaren.navi.state.NavigationPage;
import net.fennora.sytaren.navi.state.NavigationStopType;
import net.fennora.sytaren.utils.L;

public class NaviBridgeImpl implements NaviBridgeInterface {

    /**
     * NaviBridge answers this from its own static flag and never calls it; only a direct caller of
     * this class gets false.
     */
    @Deprecated
    @Override
    public boolean enableNavi() {
        return false;
    }

    @Deprecated
    @Override
    public boolean enableWeather() {
        return false;
    }

    @Nullable
    @Override
    public Location getCurrentLocation() {
        // Asks the bridge rather than this class, so the static flag in NaviBridge decides and
        // this class's own enableNavi is bypassed.
        if (NaviBridge.getImpl().enableNavi()) {
            AMapNaviLocation amapNaviLocation = NaviDataManager.get().getCurrentLocation();
            if (amapNaviLocation == null) {
                // 没有导航位置时，使用 LBS 定位结果
                LocationInfo locationInfo = LocationProviderProxy.get().getCurrentLocation();
                if (locationInfo == null) {
                    return null;
                } else {
                    // The provider names "LBS" and "GPS" mark which source the fix came from. Only
                    // latitude and longitude are copied, so accuracy, time and speed stay unset.
                    Location location = new Location("LBS");
                    location.setLatitude(locationInfo.latitude);
                    location.setLongitude(locationInfo.longitude);
                    return location;
                }
            } else {
                NaviLatLng latlng = amapNaviLocation.getCoord();
                // A navigation location without coordinates yields null and does not fall back to
                // the LBS fix.
                if (null == latlng) {
                    return null;
                }
                Location location = new Location("GPS");
                location.setLatitude(latlng.getLatitude());
                location.setLongitude(latlng.getLongitude());
                return location;
            }
        }
        return null;
    }

    @Override
    public void onBackHomeClick() {
        // Only an EcActivity on top handles the click; any other top activity, or none, means
        // nothing happens.
        Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
        if (topActivity instanceof EcActivity) {
            ((EcActivity) topActivity).onHomeClick();
        }
    }

    @Override
    public void startLbsOnce() {
        LocationProviderProxy.get().startLbsOnce();
    }

    @Override
    public void startLbsOnce(OnResultListener resultListener) {
        // The anonymous listener unregisters itself in whichever callback fires, so later fixes
        // don't call resultListener again. resultListener must be non-null, or that callback
        // throws.
        LocationProviderProxy.get().startLbsOnce(new LocationProviderProxy.ILocationListener() {
            @Override
            public void onLbsLocationProvider(@NonNull LocationInfo info) {
                super.onLbsLocationProvider(info);
                LocationProviderProxy.get().removeLbsLocationProviderListener(this);
                resultListener.onResult(true);
            }

            @Override
            public void onLocationError(int errorCode, String errorDescription) {
                super.onLocationError(errorCode, errorDescription);
                L.e("NaviBridgeImpl", "onLocationError: " + errorCode + ", " + errorDescription);
                LocationProviderProxy.get().removeLbsLocationProviderListener(this);
                resultListener.onResult(false);
            }
        });
    }

    @Override
    public void startNavi(@NonNull Location location, @NonNull Location destination, String address, String sceneCode) {
        L.d("NaviBridgeImpl", String.format("startNavi() start:%s,end:%s,address:%s,from:%s", location, destination, address, sceneCode));

        // Everything below runs later on the main thread, so location and destination are read
        // when the lambda runs, not when startNavi is called.
        CBThreadPoolExecutor.runOnMainThread(() -> {
            final Bundle bundle = new Bundle();
            // The bundle carries Type 6, the start and end points and the scene code; address is
            // only logged, never put in the bundle.
            bundle.putInt("Type", 6);
            //起点
            NaviLatLng startLatLngPoint = new NaviLatLng(location.getLatitude(), location.getLongitude());
            bundle.putParcelable("ROUTE_START", startLatLngPoint);
            //终点
            NaviLatLng endLatLngPoint = new NaviLatLng(destination.getLatitude(), destination.getLongitude());
            bundle.putParcelable("ROUTE_END", endLatLngPoint);
            bundle.putString("ROUTE_FROM", sceneCode);

            // While navigating, the current session is stopped first and the map layer is opened
            // only once completion is reported, so the new route replaces a finished navigation
            // rather than a live one.
            if (NaviDataManager.isOnNavigation()) {
                // 导航结束回调
                NavigationDataCallback callback = new NavigationDataCallback() {
                    @Override
                    public void onNavigationComplete(NavigationCompleteData data) {
                        super.onNavigationComplete(data);

                        // Unregisters first so that a later navigation completion can't reopen
                        // this route.
                        NaviDataManager.get().unRegisterDataCallback(this);

                        LayerManager.get().replaceAll(new AMapLayer(), bundle);
                    }
                };
                NaviDataManager.get().registerDataCallback(callback);
                NaviDataManager.get().stopNavigation(NavigationPage.SPEECH, NavigationStopType.CLICK);
            } else {
                // If the top layer, skipping speech, is already a map layer, only its driver is
                // replaced; otherwise every layer is replaced with a new map layer carrying the
                // bundle.
                Layer top = LayerManager.get().getTopExcludeSpeech();
                L.d("NaviBridgeImpl", "toRoutePlan() ->>> top: " + top);
                if (top instanceof AMapLayer) {
                    AMapLayer layer = (AMapLayer) top;
                    MirrorBaseDriver driver = layer.getTopDriver();
                    if (driver instanceof MirrorRouteDriver) {
                        ((MirrorRouteDriver) driver).setDestroyVoicePresenter(false);
                    }
                    layer.replaceDriver(new MirrorRouteDriver(), bundle);
                } else {
                    LayerManager.get().replaceAll(new AMapLayer(), bundle);
                }
            }
        });
    }


}

/*
 * Declares what a map screen must offer to the rest of the navigation code. It shows or hides the
 * underlying TextureMapView, toggles traffic, moves and zooms the camera, and swaps the active
 * driver page by destination type. It also takes setting changes, back presses and host activity
 * pause/resume notices. It extends the constants interface, so implementers and callers see the
 * z-index, zoom and destination values directly.
 */
package net.fennora.sytaren.navi;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

import net.fennora.sytaren.common.entity.PathStrategy;
import net.fennora.sytaren.navi.driver.bean.DriverData;
import net.fennora.sytaren.navi.helper.MapViewHelper;
import net.fennora.sytaren.navi.presenter.bean.AgainNavigationData;

public interface INewMapView extends MapContants {

    /**
     * Log tag taken from the interface's simple name.
     */
    String TAG = INewMapView.class.getSimpleName();

    boolean onBackPressed();

    @NonNull
    TextureMapView getMapView();

    void showMapView();

    void hiddenMapView();

    void backHomeWidgetDriver();

    boolean isTrafficEnabled();

    /**
     * 路况
     *
     * @param isEnable true 开启路况 反之关闭
     */
    void setTrafficEnabled(boolean isEnable);

    MapViewHelper getMapViewHelper();

    /**
     * Callers must handle null when no bounds are available.
     */
    @Nullable
    LatLngBounds getMapBounds();

    /**
     * The overload without a zoom level leaves the zoom choice to the implementation.
     */
    void moveToPoint(LatLng latLng, float mapZoomLevel);

    void moveToPoint(LatLng latLng);

    void onNaviSettingChanged(PathStrategy pathStrategy, boolean isMirror, boolean isFrontScreen);

    void onNavigationEnd(AgainNavigationData againNavigationData);

    void zoomIn();

    void zoomOut();

    void backPreDriver(DriverData currentData);

    void zoomTo(float value);

    /**
     * The same setting change arrives as either a boolean or an int, depending on the setting.
     */
    void onNavigationSettingChange(String key, boolean value);

    void onNavigationSettingChange(String key, int svolume);

    void onLeftMenuHomeClick(int navigationType);

    boolean isMapNightMode();

    /**
     * Type must be one of the DestinationType constants, such as DESTINATION_HOME or
     * DESTINATION_WAY_POINT.
     */
    void replaceDriver(@MapContants.DestinationType int type, DriverData data);

    int getCurrentDriverType();

    ViewGroup getMapViewParent();

    boolean isOnHomeWidgetDriver();

    void onTopFragmentPop(int type, String currentTopFragmentTag);

    void onHomeActivityPause();

    void onHomeActivityResume();

    void onDriverResume();

    void moveCurrentLocation();

    /**
     * Single-method callback that is notified to run navigation.
     */
    interface NavigationStateCallback {
        void onNavigation();
    }

    boolean isDriverOnTop();
}

/*
 * Hosts the AMap texture map and keeps exactly one active BaseMapDriver on it at a time. It
 * forwards camera, traffic, theme, lifecycle, voice-message and back-key events to that current
 * driver. create must run before other map calls: it fetches the AMap instance, builds the layout
 * params and helpers, and registers for map theme changes, and destroy reverses that work.
 * replaceDriver is the central path: it removes the old driver, builds a new one from an integer
 * flag, adjusts the first child's layout and points the helpers at the new driver. It then
 * re-applies the stored traffic setting and the current theme. backPreDriver and onBackPressed use
 * DriverData.popFrom to step back to a previous driver flag.
 */
package net.fennora.sytaren.navi;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.CustomRenderer;
import com.amap.api.maps.Projection;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviLatLng;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.common.base.BaseProjectableActivity;
import net.fennora.sytaren.common.base.inter.OnImPlayingListener;
import net.fennora.sytaren.common.entity.PathStrategy;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.navi.driver.BaseMapDriver;
import net.fennora.sytaren.navi.driver.ClickSelectDriver;
import net.fennora.sytaren.navi.driver.DestinationSearchDriver;
import net.fennora.sytaren.navi.driver.FavoriteDriver;
import net.fennora.sytaren.navi.driver.FollowMapDriver;
import net.fennora.sytaren.navi.driver.NavigationEndDriver;
import net.fennora.sytaren.navi.driver.NearbyDriver;
import net.fennora.sytaren.navi.driver.NeutralDestinationDriver;
import net.fennora.sytaren.navi.driver.RouteSelectDriver;
import net.fennora.sytaren.navi.driver.SearchResultDriver;
import net.fennora.sytaren.navi.driver.bean.DriverData;
import net.fennora.sytaren.navi.fragment.AMapFragment;
import net.fennora.sytaren.navi.helper.ImHelper;
import net.fennora.sytaren.navi.helper.LbsLocationHelper;
import net.fennora.sytaren.navi.helper.MapViewHelper;
import net.fennora.sytaren.navi.helper.SpeechHelper;
import net.fennora.sytaren.navi.helper.WayPointGuideHelper;
import net.fennora.sytaren.navi.location.LocationProviderProxy;
import net.fennora.sytaren.navi.model.LocationInfo;
import net.fennora.sytaren.navi.presenter.FollowOverlayManager;
import net.fennora.sytaren.navi.presenter.NaviDataManager;
import net.fennora.sytaren.navi.presenter.bean.AgainNavigationData;
import net.fennora.sytaren.navi.state.ActionFrom;
import net.fennora.sytaren.theme.OnThemeChangedListener;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.L;

/**
 * Each driver is constructed with this view, so the view is both the map widget and the
 * INewMapView facade the drivers call back into.
 */
public class NewMapView extends TextureMapView implements INewMapView, Serializable, OnThemeChangedListener,
        OnImPlayingListener {

    /**
     * Set when the GL surface is first created; it is atomic because the renderer callback sets it
     * off the main thread, and destroy only logs it.
     */
    private final AtomicBoolean surfaceCreated = new AtomicBoolean(false);
    /**
     * All three are full-size params for the first child; the route-select and navigation-end ones
     * get their bottom margin from dimension resources before use, while the default one keeps
     * zero margins.
     */
    private FrameLayout.LayoutParams defaultLayoutParams;
    private FrameLayout.LayoutParams routeSelectLayoutParams;
    private FrameLayout.LayoutParams navigationEndLayoutParams;
    private AMap aMap;
    /**
     * True from the start of a driver swap until a later main-loop pass; onBackPressed consumes
     * back presses while it is set.
     */
    private boolean replacingDriver;
    /**
     * Null before the first replaceDriver, briefly during a swap, and afterwards if the flag
     * matched no case; every forwarding method null-checks it.
     */
    @Nullable
    private BaseMapDriver currentDriver;
    private ViewGroup mapViewParent;
    private ImHelper imHelper;
    private SpeechHelper speechHelper;
    /**
     * destroy sets this to null, so callers go through getLbsLocationHelper and check for null.
     */
    @Nullable
    private LbsLocationHelper lbsLocationHelper;
    private WayPointGuideHelper wayPointGuideHelper;
    /**
     * Only initManager creates this, so it stays null until that has been called.
     */
    @Nullable
    private FollowOverlayManager followOverlayManager;
    private MapViewHelper mapViewHelper;
    private Context context;
    private OnActionListener actionListener;
    /**
     * Persists and reads the traffic toggle; see setTrafficEnabled and syncTrafficEnabled.
     */
    private NewMapViewModel viewModel;

    @SuppressWarnings("unused")
    public NewMapView(Context context) {
        this(context, null);
    }

    public NewMapView(Context context, @NonNull AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Clickable and focusable so the map view itself receives touch and focus.
     */
    public NewMapView(Context context, @NonNull AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        viewModel = new NewMapViewModel();
        setClickable(true);
        setFocusable(true);
    }

    @Override
    @NonNull
    public TextureMapView getMapView() {
        return this;
    }

    @Override
    public boolean isDriverOnTop() {
        // Drivers count as on top only when the bridge's top fragment is an AMapFragment.
        return ActivityBridge.getImpl().getTopFragment() instanceof AMapFragment;
    }

    @Override
    public boolean isOnHomeWidgetDriver() {
        // Because this is always false, onLeftMenuHomeClick always takes the backHomeWidgetDriver
        // branch.
        return false;
    }

    @Override
    public void backHomeWidgetDriver() {
        ActivityBridge.getImpl().popTopFragment();
    }

    @Override
    public void backPreDriver(@Nullable DriverData driverData) {
        // Without DriverData there is no previous flag to pop, so the top fragment is popped
        // instead.
        if (driverData == null) {
            backHomeWidgetDriver();
            return;
        }
        // popFrom gives the flag to return to; -1 and 0 both pop back out, 14 opens the talkie
        // screen, and any other value rebuilds that driver with the same data.
        int preDriverFlag = driverData.popFrom();
        if (preDriverFlag == -1 || preDriverFlag == 0) {
            backHomeWidgetDriver();
        } else if (preDriverFlag == 14) {
            // 来自对讲
            ActivityBridge.getImpl().toTalkieMainFragment();
        } else {
            replaceDriver(preDriverFlag, driverData);
        }
    }

    @Nullable
    public AMapNaviLocation getCurrentLocation() {
        // The navigation engine's location is preferred while navigating; otherwise the current
        // driver's own location is used, and the result may still be null.
        AMapNaviLocation currentLocation = null;
        if (NaviDataManager.isOnNavigation()) {
            currentLocation = NaviDataManager.get().getCurrentLocation();
        }
        if (currentLocation == null && currentDriver != null) {
            currentLocation = currentDriver.getCurrentLocation();
        }
        return currentLocation;
    }

    @Override
    public void moveCurrentLocation() {
        LatLng point = null;
        // Unlike getCurrentLocation, this asks NaviDataManager regardless of navigation state,
        // then falls back to LocationProviderProxy.
        AMapNaviLocation currentLocation = NaviDataManager.get().getCurrentLocation();
        if (currentLocation == null) {
            LocationInfo location = LocationProviderProxy.get().getCurrentLocation();
            if (location != null) {
                point = location.point;
            }
        } else {
            NaviLatLng coord = currentLocation.getCoord();
            if (coord != null) {
                point = new LatLng(coord.getLatitude(), coord.getLongitude());
            }
        }
        // With no known point only the zoom is set to 16, and the centre stays where it is.
        if (point == null) {
            aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
        } else {
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(point, 16));
        }
    }

    @Override
    public void moveToPoint(@Nullable LatLng point) {
        if (point != null) {
            // changeLatLng recentres but keeps the current zoom level.
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(point));
        }
    }

    @Override
    public void moveToPoint(@Nullable LatLng point, float zoom) {
        if (point != null) {
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(point, zoom));
        }
    }

    @Override
    public void zoomIn() {
        // Already at the maximum: no animation runs and only the is_max_zoom message is passed to
        // CToast.
        if (aMap.getCameraPosition().zoom >= aMap.getMaxZoomLevel()) {
            CToast.show(R.string.is_max_zoom);
        } else {
            // Reset before each animation; onFinish shows the limit message only while this is
            // still false and then sets it, so the message appears at most once per animation.
            zoomFinished = false;
            aMap.animateCamera(CameraUpdateFactory.zoomIn(), 200, new AMap.CancelableCallback() {
                @Override
                public void onFinish() {
                    float zoom = aMap.getCameraPosition().zoom;
                    if (currentDriver != null) {
                        currentDriver.onZoomInFinish(zoom);
                    }
                    // Example: starting at 19 with a maximum of 20, one step lands on 20, so the
                    // limit message follows the completed zoom.
                    if (!zoomFinished && zoom >= aMap.getMaxZoomLevel()) {
                        CToast.show(R.string.is_max_zoom);
                    }
                    zoomFinished = true;
                }

                @Override
                public void onCancel() {
                    // The camera is read again on cancel because the animation may stop early; the
                    // driver still gets the zoom, but no limit message is shown.
                    CameraPosition cameraPosition = aMap.getCameraPosition();
                    if (cameraPosition != null && currentDriver != null) {
                        currentDriver.onZoomInFinish(cameraPosition.zoom);
                    }
                }
            });
        }
    }

    @Override
    public void zoomOut() {
        // Mirrors zoomIn, using the minimum zoom level and the is_min_zoom message.
        if (aMap.getCameraPosition().zoom <= aMap.getMinZoomLevel()) {
            CToast.show(R.string.is_min_zoom);
        } else {
            zoomFinished = false;
            aMap.animateCamera(CameraUpdateFactory.zoomOut(), 200, new AMap.CancelableCallback() {
                @Override
                public void onCancel() {
                    CameraPosition cameraPosition = aMap.getCameraPosition();
                    if (cameraPosition != null && currentDriver != null) {
                        currentDriver.onZoomOutFinish(cameraPosition.zoom);
                    }
                }

                @Override
                public void onFinish() {
                    float zoom = aMap.getCameraPosition().zoom;
                    if (currentDriver != null) {
                        currentDriver.onZoomOutFinish(zoom);
                    }
                    if (!zoomFinished && zoom <= aMap.getMinZoomLevel()) {
                        CToast.show(R.string.is_min_zoom);
                    }
                    zoomFinished = true;
                }
            });
        }
    }

    @Override
    public void zoomTo(float level) {
        aMap.moveCamera(CameraUpdateFactory.zoomTo(level));
    }

    @Override
    public void setTrafficEnabled(boolean open) {
        aMap.setTrafficEnabled(open);
        if (currentDriver != null)
            currentDriver.onTrafficEnabled(open);
        // The value is also persisted, so syncTrafficEnabled can restore it after each driver
        // swap.
        viewModel.setTrafficEnabled(context, open);
    }

    @Nullable
    @Override
    public LatLngBounds getMapBounds() {
        int width = getWidth();
        int height = getHeight();
        // A view that has not been laid out yet has zero size and no usable bounds.
        if (width == 0 || height == 0) {
            return null;
        }
        Projection projection = aMap.getProjection();
        if (projection != null) {
            // The centre comes from the middle of the view; for example, a 1280x720 view uses
            // screen point (640, 360) together with the current zoom.
            LatLng center = projection.fromScreenLocation(new Point(width / 2, height / 2));
            float zoom = aMap.getCameraPosition().zoom;
            return projection.getMapBounds(center, zoom);
        }
        return null;
    }

    @Override
    public MapViewHelper getMapViewHelper() {
        return mapViewHelper;
    }

    @Override
    public void hiddenMapView() {
        getMapFragmentDelegate().setVisibility(INVISIBLE);
    }

    @Override
    public void showMapView() {
        getMapFragmentDelegate().setVisibility(VISIBLE);
    }

    @Override
    public void onDriverResume() {

    }

    public void onEasyConnect(boolean isConnected) {
        if (currentDriver != null)
            currentDriver.onEasyConnect(isConnected);
    }

    @Override
    public void onHomeActivityPause() {
        // While isBackMirror is set the pause is ignored and the driver is not told.
        if (BaseProjectableActivity.isBackMirror()) {
            return;
        }
        if (currentDriver != null)
            currentDriver.onHomeActivityPause();
    }

    @Override
    public void onHomeActivityResume() {

    }

    public void onMiniGoHome(int position) {

    }

    @Override
    public void onLeftMenuHomeClick(int layer) {
        if (isOnHomeWidgetDriver()) {
            if (layer > 0) {
                if (currentDriver != null)
                    currentDriver.onLeftMenuHomeClick();
            }
        } else {
            backHomeWidgetDriver();
        }
    }

    @Override
    public void onNaviSettingChanged(PathStrategy strategy, boolean isJam, boolean isTMC) {
        if (currentDriver != null)
            currentDriver.onNaviSettingChanged(strategy, isJam, isTMC);
    }

    @Override
    public void onNavigationEnd(@Nullable AgainNavigationData againNavigationData) {
        // Only an actual follow-up navigation request is handed to the speech helper, together
        // with its origin.
        if (againNavigationData != null && speechHelper != null) {
            speechHelper.onAgainNavigation(againNavigationData, againNavigationData.getClassFrom());
        }
    }

    @Override
    public void onNavigationSettingChange(@NonNull String key, boolean value) {

    }

    @Override
    public void onNavigationSettingChange(@NonNull String key, int value) {
        // Only the report_nav key is handled; its int value becomes the broadcast mode, tagged as
        // coming from the settings page.
        if (!TextUtils.isEmpty(key)) {
            if (key.equals("report_nav")) {
                NaviDataManager.get().setBroadcastMode(value, ActionFrom.FROM_NAVIGATION_SETTING_PAGE);
            }
        }
    }

    /**
     * Re-applies the bottom margin for driver types 5 and 10, the same values replaceDriver uses
     * for route select and navigation end; other types keep their current params.
     */
    public void onOrientationChanged() {
        if (currentDriver == null)
            return;
        switch (currentDriver.type()) {
            case 5:
                routeSelectLayoutParams.leftMargin = 0;
                // getDimension returns pixels as a float, and the cast truncates it.
                routeSelectLayoutParams.bottomMargin = (int) getResources().getDimension(R.dimen.driver_route_select_map_port_margin_bottom);
                getChildAt(0).setLayoutParams(routeSelectLayoutParams);
                break;
            case 10:
                navigationEndLayoutParams.leftMargin = 0;
                navigationEndLayoutParams.bottomMargin = (int) getResources().getDimension(R.dimen.driver_navigation_end_map_port_margin_bottom);
                getChildAt(0).setLayoutParams(navigationEndLayoutParams);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPlayImEnd() {
        if (currentDriver != null)
            currentDriver.onPlayImEnd();
    }

    @Override
    public void onPlayImPause() {
        if (currentDriver != null)
            currentDriver.onPlayImPause();
    }

    @Override
    public void onPlayImStart(String duration) {
        if (currentDriver != null)
            currentDriver.onPlayImStart(duration);
    }

    public void onPxcConnectChanged() {
        if (currentDriver != null)
            currentDriver.onPxcConnectChanged();
    }

    public void onSpeechZoomIn() {
        if (currentDriver != null)
            currentDriver.onSpeechMapZoomIn();
    }

    public void onSpeechZoomOut() {
        if (currentDriver != null)
            currentDriver.onSpeechMapZoomOut();
    }

    @Override
    public void onThemeChanged(@NonNull Theme curTheme) {
        // The night map style follows the theme before the driver gets its own theme callback.
        boolean mapNight = curTheme.isMapNight();
        aMap.setMapType(mapNight ? AMap.MAP_TYPE_NIGHT : AMap.MAP_TYPE_NORMAL);
        if (currentDriver != null)
            currentDriver.onThemeChanged(curTheme);
    }

    @Override
    public void onTopFragmentPop(int layer, String topTag) {
        if (currentDriver != null)
            currentDriver.onTopFragmentPop(layer, topTag);
    }

    public void pause() {
        // Same isBackMirror guard as onHomeActivityPause, so the map itself is not paused either.
        if (BaseProjectableActivity.isBackMirror()) {
            return;
        }
        super.onPause();
    }

    @Override
    public synchronized void replaceDriver(int driverFlag, @NonNull DriverData driverData) {
        // Flag 0 leaves the map screen instead of building a driver.
        if (driverFlag == 0) {
            backHomeWidgetDriver();
            return;
        }
        // The runnable runs at once on the calling thread, inside the synchronized method.
        Runnable run = () -> {
            int tmpDriverFlag = driverFlag;
            // -1 resolves to 6 while navigating and to 9 otherwise.
            if (tmpDriverFlag == -1) {
                if (NaviDataManager.isOnNavigation()) {
                    tmpDriverFlag = 6;
                } else {
                    tmpDriverFlag = 9;
                }
            }
            replacingDriver = true;
            // Outside navigation, LBS location starts for every target flag except 6, 9 and 10.
            if (!NaviDataManager.isOnNavigation() && tmpDriverFlag != 6 &&
                    tmpDriverFlag != 9 && tmpDriverFlag != 10 && getLbsLocationHelper() != null) {
                getLbsLocationHelper().startLbsLocation();
            }
            // The old driver is removed and cleared first; if the new flag matches no case,
            // currentDriver stays null and later events are dropped.
            if (currentDriver != null) {
                currentDriver.onRemove();
                currentDriver = null;
            }

            switch (tmpDriverFlag) {
                case 1:
                    currentDriver = new NeutralDestinationDriver(this);
                    break;
                case 2:
                    // Flags 2, 4 and 9 reset the child to full size with no margins; flags 1, 3, 8
                    // and 11 keep whatever params the previous driver left.
                    getChildAt(0).setLayoutParams(defaultLayoutParams);
                    currentDriver = new ClickSelectDriver(this);
                    break;
                case 3:
                    currentDriver = new DestinationSearchDriver(this);
                    break;
                case 8:
                    currentDriver = new FavoriteDriver(this);
                    break;
                case 4:
                    getChildAt(0).setLayoutParams(defaultLayoutParams);
                    currentDriver = new SearchResultDriver(this);
                    break;
                case 5:
                    // The left margin and bottom margin are set again each time because
                    // onOrientationChanged writes to this same params object.
                    routeSelectLayoutParams.leftMargin = 0;
                    routeSelectLayoutParams.bottomMargin = (int) getResources().getDimension(R.dimen.driver_route_select_map_port_margin_bottom);
                    getChildAt(0).setLayoutParams(routeSelectLayoutParams);
                    currentDriver = new RouteSelectDriver(this, driverData.getClassFrom());
                    break;
                case 9:
                    getChildAt(0).setLayoutParams(defaultLayoutParams);
                    currentDriver = new FollowMapDriver(this);
                    break;
                case 11:
                    //附近
                    currentDriver = new NearbyDriver(this);
                    break;
                case 10:
                    navigationEndLayoutParams.leftMargin = 0;
                    navigationEndLayoutParams.bottomMargin = (int) getResources().getDimension(R.dimen.driver_navigation_end_map_port_margin_bottom);
                    getChildAt(0).setLayoutParams(navigationEndLayoutParams);
                    currentDriver = new NavigationEndDriver(this);
                    break;
                default:
                    L.p("NewMapView", "replaceDriver()->>>driverFlag:" + tmpDriverFlag);
                    break;
            }
            BaseMapDriver driver = currentDriver;
            if (driver != null) {
                // The helpers are pointed at the new driver before addSelfToMapView receives
                // driverData.
                if (getImHelper() != null) {
                    getImHelper().setCurrentDriver(driver);
                }
                if (getLbsLocationHelper() != null) {
                    getLbsLocationHelper().setCurrentDriver(currentDriver);
                }
                if (getWayPointGuideHelper() != null) {
                    getWayPointGuideHelper().setCurrentDriver(currentDriver);
                }
                currentDriver.addSelfToMapView(driverData);
                currentDriver.type();
            }
            // This runs even when no driver was built; in that case only the traffic setting is
            // synced again.
            resumeByReplaceDriver();
            // Clearing the flag through post defers it to a later main-loop pass, so back presses
            // queued meanwhile are still consumed.
            postDelayed(() -> replacingDriver = false, 0);
        };
        run.run();
    }

    @Override
    public int getCurrentDriverType() {
        // 0 when there is no driver, the same value backPreDriver treats as going home.
        return currentDriver == null ? 0 : currentDriver.type();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        L.d("NewMapView", " onDetachedFromWindow(@" + hashCode() + ")");
    }

    public void resume() {
        super.onResume();
    }

    public void create(Bundle bundle) {
        // aMap is assigned only here, so every camera and theme method needs create to have run
        // first.
        super.onCreate(bundle);
        L.d("NewMapView", " create(@" + hashCode() + ")");
        aMap = this.getMap();
        // One-shot renderer: on the first surface creation it sets the flag, unregisters itself
        // and posts the listener call to the main thread.
        aMap.setCustomRenderer(new CustomRenderer() {
            @Override
            public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {
                surfaceCreated.set(true);
                aMap.setCustomRenderer(null);
                L.d("NewMapView", " onSurfaceCreated(@" + NewMapView.this.hashCode() + ")");
                post(() -> {
                    if (actionListener != null) {
                        actionListener.onSurfaceCreated();
                    }
                });
            }

            @Override
            public void onSurfaceChanged(GL10 gl10, int i, int i1) {

            }

            @Override
            public void onDrawFrame(GL10 gl10) {
            }

            @Override
            public void OnMapReferencechanged() {
            }
        });
        // Rendering is capped at 15 fps, and the built-in zoom buttons, indoor switch and
        // buildings are turned off.
        aMap.setRenderFps(15);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setIndoorSwitchEnabled(false);
        aMap.showBuildings(false);

        mapViewParent = this;
        defaultLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        defaultLayoutParams.leftMargin = 0;
        routeSelectLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        navigationEndLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        mapViewHelper = new MapViewHelper(this);
        imHelper = new ImHelper(this);
        speechHelper = new SpeechHelper(this);
        // Unlike the other helpers, this one receives the Context rather than the view.
        lbsLocationHelper = new LbsLocationHelper(context);
        wayPointGuideHelper = new WayPointGuideHelper(this);

        // Removed again in destroy; until then onThemeChanged runs on each map theme change.
        ThemeManager.get().addMapThemeChangeListener(this);

        // Returns immediately unless a driver already exists, because currentDriver is null on a
        // first create.
        onOrientationChanged();
    }

    public void destroy() {
        // Listeners, helpers and the driver are released before super.onDestroy, and the renderer
        // and map contents are cleared after it.
        ThemeManager.get().removeMapThemeChangeListener(this);

        if (lbsLocationHelper != null) {
            lbsLocationHelper.destroy();
            // Set to null so the getLbsLocationHelper checks in replaceDriver skip it after
            // destroy.
            lbsLocationHelper = null;
        }
        if (wayPointGuideHelper != null) {
            wayPointGuideHelper.destroy();
        }
        if (currentDriver != null){
            currentDriver.onRemove();
        }
        if (imHelper != null) {
            imHelper.setCurrentDriver(null);
            imHelper.onDestroy();
        }
        if (followOverlayManager != null) {
            followOverlayManager.release();
        }
        // Times super.onDestroy only, for the log line below.
        long time = System.currentTimeMillis();
        super.onDestroy();
        L.d("NewMapView", String.format("%s --> onDestroy(@%s) surfaceCreated:%s cost:%s", Thread.currentThread().getName(), hashCode(), surfaceCreated.get(), (System.currentTimeMillis() - time)));
        if (aMap != null) {
            aMap.setCustomRenderer(null);
            aMap.clear();
        }
    }

    public void resumeByReplaceDriver() {
        // The traffic value arrives through an Observable, so the driver's onTrafficEnabled may
        // come after onDriverReplaceResume and the theme callback.
        syncTrafficEnabled();
        if (currentDriver != null) {
            currentDriver.onDriverReplaceResume();
            // The current map theme is pushed to each new driver as if the theme had just changed.
            onThemeChanged(ThemeManager.get().getMapTheme());
        }
    }

    @Nullable
    public FollowOverlayManager getFollowOverLay() {
        return followOverlayManager;
    }

    @Nullable
    public ImHelper getImHelper() {
        return imHelper;
    }

    @Nullable
    public LbsLocationHelper getLbsLocationHelper() {
        return lbsLocationHelper;
    }

    @Override
    public ViewGroup getMapViewParent() {
        return mapViewParent;
    }

    public SpeechHelper getSpeechHelper() {
        return speechHelper;
    }

    public WayPointGuideHelper getWayPointGuideHelper() {
        return wayPointGuideHelper;
    }

    @Nullable
    public BaseMapDriver getmCurrentDriver() {
        return currentDriver;
    }

    @Override
    public boolean isMapNightMode() {
        // Night mode is read from the map type that onThemeChanged sets.
        return aMap.getMapType() == AMap.MAP_TYPE_NIGHT;
    }

    @Override
    public boolean isTrafficEnabled() {
        return aMap.isTrafficEnabled();
    }

    public void initManager() {
        // Must be called separately from create; getFollowOverLay returns null until then.
        followOverlayManager = new FollowOverlayManager(this, context.getResources());
    }

    @Override
    public boolean onBackPressed() {
        // While a swap is pending, back is consumed so that it cannot start another swap.
        if (replacingDriver) {
            return true;
        }
        L.p(TAG, "mCurrentDriver:" + currentDriver);
        if (currentDriver != null) {
            // The driver handles back first; otherwise types 6 and 10 pass it on, missing
            // DriverData consumes it, and -1 or 0 from popFrom pass it on. Example: a popFrom of 5
            // rebuilds the route select driver and consumes the key.
            if (currentDriver.onBackPressed()) {
                return true;
            } else {
                int type = currentDriver.type();
                if (type == 6 || type == 10) {
                    return false;
                }
                DriverData driverData = currentDriver.getDriverData();
                if (driverData == null) {
                    return true;
                }
                int preDriverFlag = driverData.popFrom();
                if (preDriverFlag == -1 || preDriverFlag == 0) {
                    return false;
                }
                replaceDriver(preDriverFlag, driverData);
                return true;
            }
        }
        return false;
    }

    private void syncTrafficEnabled() {
        // The stored value is delivered on the main thread, and a failed read counts as traffic
        // off; it is then applied to both the map and the driver.
        viewModel.getTrafficEnabled(context)
                .onErrorReturn(throwable -> false)
                .subscribe(richEnabled -> {
                    aMap.setTrafficEnabled(richEnabled);
                    if (currentDriver != null)
                        currentDriver.onTrafficEnabled(richEnabled);
                });
    }

    public void setActionListener(OnActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Called once, on the main thread, after the map's first GL surface is created.
     */
    public interface OnActionListener {
        void onSurfaceCreated();
    }
    /**
     * Shared by both zoom animations to limit the limit message to one showing per animation.
     */
    public boolean zoomFinished = false;
}

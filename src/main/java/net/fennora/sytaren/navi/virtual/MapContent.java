/*
 * Hosts an AMap map inside a virtual map view, keeps a car marker drawn at the current location
 * and carries out voice wake-word commands. onCreate binds views from the root built by
 * createRootView, configures the map, builds a FollowOverlayManager and registers a
 * MyFollowListener with NaviDataManager, so each GPS fix redraws the car. mvwSuccess matches
 * recognized text against static regexes and dispatches zoom, heading, theme and see-all actions,
 * mostly by posting to the main thread. onDestroy releases the map view and overlay manager and
 * unregisters the follow listener. Many methods null-check mapView or followOverlayManager because
 * onDestroy clears them while posted work may still run.
 */
package net.fennora.sytaren.navi.virtual;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.reflect.AMapReflectUtil;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.navi.layer.helper.UserMarkerHelper;
import net.fennora.sytaren.navi.location.LocationProviderProxy;
import net.fennora.sytaren.navi.model.LocationInfo;
import net.fennora.sytaren.navi.presenter.FollowOverlayManager;
import net.fennora.sytaren.navi.presenter.NaviDataManager;
import net.fennora.sytaren.navi.presenter.NavigationSetting;
import net.fennora.sytaren.navi.presenter.inter.listener.IFollowLocationListener;
import net.fennora.sytaren.navi.speech.SlaverChat;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.speech.IProcessInterceptor;
import net.fennora.sytaren.speech.mvw.MVWListener;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.theme.ThemeMode;
import net.fennora.sytaren.theme.ThemeSetting;
import net.fennora.sytaren.utils.L;

public class MapContent extends IMapContent implements AMap.OnMapLoadedListener, MVWListener {
    /**
     * Voice-command patterns. mvwSuccess calls matches(), so a pattern must cover the whole
     * recognized text, not just a substring of it.
     */
    private final static Pattern zoomInPattern = Pattern.compile("放大地图");
    private final static Pattern zoomOutPattern = Pattern.compile("缩小地图");
    private final static Pattern headUpPattern = Pattern.compile("车头向上|车头朝上");
    private final static Pattern northUpPattern = Pattern.compile("正?北向上|正?北朝上");
    private final static Pattern autoModePattern = Pattern.compile("自动模式");
    private final static Pattern dayModePattern = Pattern.compile("白天模式");
    private final static Pattern nightModePattern = Pattern.compile("((夜晚)|(夜间))(模式)");
    private final static Pattern codesearchPattern = Pattern.compile("打开搜索");
    private final static Pattern collectionPattern = Pattern.compile("((打开)|(我的))?(收藏)");
    private final static Pattern nearbyPattern = Pattern.compile("((打开)|(我的))?(周边)");
    private final static Pattern settingPattern = Pattern.compile("((打开)|(我的)|(导航))?(设置)");
    private final static Pattern returnToCurrentPattern = Pattern.compile("(回自车|(返回|回到)(当前|车辆|自车)位置)|退出移图|取消移图");
    private final static Pattern closePattern = Pattern.compile("((停止)|(退出)|(取消)|(关闭))(导航)?");
    private final static Pattern reSearchPattern = Pattern.compile("目的地?(搜索)");
    private final static Pattern regexPattern_save_here = Pattern.compile("收藏这里");
    private final static Pattern regexPattern_go_here = Pattern.compile("((到)|(去))(这里)");
    private final static Pattern regexPattern_start_voice_broadcast = Pattern.compile("打开(语音)?播报");
    private final static Pattern regexPattern_stop_voice_broadcast = Pattern.compile("关闭(语音)?播报");

    public MapContent(@NonNull IMapParent parent, boolean isSlave) {
        super(parent,isSlave);
    }

    /**
     * Set in onCreate and cleared in onDestroy. Posted work and listeners check it before use
     * because they can run after teardown.
     */
    @Nullable
    private VirtualMap mapView;
    private AMap aMap;
    /**
     * Reads the field at call time, so the anonymous camera callbacks below see the current aMap
     * when the animation ends, not a value captured earlier.
     */
    public static AMap getAMap(MapContent mapContent){
        return mapContent.aMap;
    }
    private FollowOverlayManager followOverlayManager;
    /**
     * Created in onCreate and handed to NaviDataManager. onDestroy passes this same instance to
     * stop or remove following, so it must not be replaced in between.
     */
    @NonNull
    private IFollowLocationListener followListener;
    /**
     * Covers the map until VirtualMap reports its first action. The listener set in onCreate then
     * hides it.
     */
    private View shadowView;

    /**
     * Zooms in one level with a 200 ms animation, or shows the max-zoom toast if the map is
     * already at the limit. Products where isNiProduct() is true show the toast on the virtual
     * map; others use a normal toast. The level is checked again when the animation ends, so a
     * step that reaches the limit also toasts, e.g. zooming from max-1 to max.
     */
    private void zoomIn() {
        if (aMap != null) {
            CameraPosition cameraPosition = aMap.getCameraPosition();
            if (cameraPosition.zoom >= aMap.getMaxZoomLevel()) {
                if(PXCService.getInstance(mContext).getPXCForCar().isNiProduct()) {
                    MToast.showOnVirtualMap(R.string.is_max_zoom);
                } else {
                    MToast.show(R.string.is_max_zoom);
                }
            } else {
                AMap.CancelableCallback cancelableCallback = new AMap.CancelableCallback() {
                    // Runs from both onFinish and onCancel, so an interrupted animation still
                    // reports the limit if the camera reached it.
                    private void checkMaxZoom() {
                        CameraPosition position = MapContent.getAMap(MapContent.this).getCameraPosition();
                        if (position != null && position.zoom >= MapContent.getAMap(MapContent.this).getMaxZoomLevel()) {
                            if(PXCService.getInstance(mContext).getPXCForCar().isNiProduct()) {
                                MToast.showOnVirtualMap(R.string.is_max_zoom);
                            } else {
                                MToast.show(R.string.is_max_zoom);
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        checkMaxZoom();
                    }

                    @Override
                    public void onCancel() {
                        checkMaxZoom();
                    }
                };
                aMap.animateCamera(CameraUpdateFactory.zoomIn(), 200, cancelableCallback);
            }
        }
    }

    /**
     * Mirror of zoomIn toward getMinZoomLevel, with the same 200 ms animation and the same recheck
     * after the animation ends.
     */
    private void zoomOut() {
        if (aMap != null) {
            CameraPosition cameraPosition = aMap.getCameraPosition();
            if (cameraPosition.zoom <= aMap.getMinZoomLevel()) {
                if(PXCService.getInstance(mContext).getPXCForCar().isNiProduct()) {
                    MToast.showOnVirtualMap(R.string.is_min_zoom);
                } else {
                    MToast.show(R.string.is_min_zoom);
                }
            } else {
                AMap.CancelableCallback cancelableCallback = new AMap.CancelableCallback() {
                    private void checkMinZoom() {
                        CameraPosition position = MapContent.getAMap(MapContent.this).getCameraPosition();
                        if (position != null && position.zoom <= MapContent.getAMap(MapContent.this).getMinZoomLevel()) {
                            if(PXCService.getInstance(mContext).getPXCForCar().isNiProduct()) {
                                MToast.showOnVirtualMap(R.string.is_min_zoom);
                            } else {
                                MToast.show(R.string.is_min_zoom);
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        checkMinZoom();
                    }

                    @Override
                    public void onCancel() {
                        checkMinZoom();
                    }
                };
                aMap.animateCamera(CameraUpdateFactory.zoomOut(), 200, cancelableCallback);
            }
        }
    }

    @Override
    public void onThemeChanged(Theme theme) {
        // Does nothing until onCreate has assigned aMap. The night map type is chosen purely by
        // Theme.isMapNight().
        if (aMap != null){
            aMap.setMapType(theme.isMapNight() ? AMap.MAP_TYPE_NIGHT : AMap.MAP_TYPE_NORMAL);
        }
    }

    /**
     * Posted to the map view, so the location lookup and the drawing run later on its UI thread.
     * With no current location, a failure toast goes through the parent instead of drawing.
     * followOverlayManager is checked again inside the task because onDestroy may clear it before
     * the post runs.
     */
    private void refreshCarOverlay() {
        if (mapView != null) {
            mapView.post(() -> {
                LocationInfo location = LocationProviderProxy.get().getCurrentLocation();
                if (location == null) {
                    mParent.showToast(getResources().getString(R.string.current_location_has_failure));
                } else {
                    if(followOverlayManager != null) {
                        followOverlayManager.drawCarOverlay(location.latitude, location.longitude, location.angle);
                    }
                }
            });
        }
    }

    @Override
    public View createRootView() {
        // Inflated with a null parent, so the root element's layout params are not resolved
        // against any container here.
        return LayoutInflater.from(mContext).inflate(R.layout.virtual_map_view, null);
    }

    /**
     * Locks the camera back onto the car, with both flags true. Uses followOverlayManager
     * directly, so call it only between onCreate and onDestroy.
     */
    public void exitSeeAll() {
        followOverlayManager.setCarLock(true, true);
    }

    @Override
    public List<String> getMvwWords() {
        // Each word here matches one of the zoom or heading patterns that mvwSuccess checks.
        return Arrays.asList("车头向上", "北向上", "正北向上", "正北朝上", "放大地图", "缩小地图");
    }

    /**
     * Fills the caller's map: "map" is always true, while "head" and "lock" copy the overlay
     * manager's heading and lock state. Requires followOverlayManager to be set.
     */
    public void getTopFollowState(Map<String,Boolean> followStateMap) {
        followStateMap.put("map",true);
        followStateMap.put("head",followOverlayManager.isHeadUp());
        followStateMap.put("lock",followOverlayManager.isCarLock());
    }

    /**
     * Patterns are tried in order and the first match wins. Any matched command returns true, even
     * when its action ends up skipped. Text that matches nothing returns false.
     */
    @Override
    public boolean mvwSuccess(String text, IProcessInterceptor interceptor) {

        if (MapContent.zoomInPattern.matcher(text).matches()) {
            CBThreadPoolExecutor.runOnMainThread(this::zoomIn);
            return true;
        }
        if (MapContent.zoomOutPattern.matcher(text).matches()) {
            CBThreadPoolExecutor.runOnMainThread(this::zoomOut);
            return true;
        }
        if (MapContent.headUpPattern.matcher(text).matches()) {
            // Posts only when the map is not already head-up. The posted task also requires the
            // car lock, so while unlocked the command returns true but changes nothing.
            if (followOverlayManager != null && !followOverlayManager.isHeadUp()) {
                CBThreadPoolExecutor.runOnMainThread(() -> {
                    if (followOverlayManager != null && followOverlayManager.isCarLock()) {
                        followOverlayManager.setHeadUp();
                    }
                });
            }
            return true;
        }
        if (MapContent.northUpPattern.matcher(text).matches()) {
            // Same guard as head-up, reversed: the map switches only from head-up, and only while
            // the car is locked.
            if (followOverlayManager != null && followOverlayManager.isHeadUp()) {
                CBThreadPoolExecutor.runOnMainThread(() -> {
                    if (followOverlayManager != null && followOverlayManager.isCarLock()) {
                        followOverlayManager.setNorthUp();
                    }
                });
            }
            return true;
        }
        if (MapContent.dayModePattern.matcher(text).matches()) {
            // Theme changes go through ThemeSetting and are applied on the calling thread, not
            // posted like the map actions.
            ThemeSetting.setMapMode(MainApplication.getInstance(), ThemeMode.LIGHT);
            return true;
        }
        if (MapContent.nightModePattern.matcher(text).matches()) {
            ThemeSetting.setMapMode(MainApplication.getInstance(), ThemeMode.DARK);
            return true;
        }
        if (MapContent.autoModePattern.matcher(text).matches()) {
            ThemeSetting.setMapMode(MainApplication.getInstance(), ThemeMode.AUTO);
            return true;
        }
        // Both see-all patterns come from SlaverChat, and their actions are posted to the main
        // thread.
        if (SlaverChat.PATTERN_SEE_ALL.matcher(text).matches()) {
            CBThreadPoolExecutor.runOnMainThread(this::onSeeAll);
            return true;
        }
        if (SlaverChat.PATTERN_EXIT_SEE_ALL.matcher(text).matches()) {
            CBThreadPoolExecutor.runOnMainThread(this::exitSeeAll);
            return true;
        }

        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters here. aMap exists only after mapView.create. followOverlayManager must
        // exist before the listener, the car refresh and the zoom reset that use it.
        shadowView = findViewById(R.id.v_map_shadow);
        shadowView.setBackgroundColor(AMapReflectUtil.getMapShadowColor());
        mapView = (VirtualMap) findViewById(R.id.virtual_map);
        // One-shot listener: the first action hides the shadow, then unregisters itself.
        mapView.setActionListener(() -> {
            shadowView.setVisibility(View.GONE);
            if (mapView != null) {
                mapView.setActionListener(null);
            }
        });
        mapView.create(savedInstanceState);
        aMap = mapView.getMap();
        aMap.addOnMapLoadedListener(this);
        // Caps map rendering at 15 frames per second.
        aMap.setRenderFps(15);
        aMap.setTrafficEnabled(NaviDataManager.get().isTrafficOpen());
        aMap.showBuildings(false);
        UiSettings aMapUiSettings = aMap.getUiSettings();
        aMapUiSettings.setZoomControlsEnabled(false);
        onThemeChanged(ThemeManager.get().getMapTheme());
        followOverlayManager = new FollowOverlayManager(mapView, getResources());
        // The map starts north-up. Voice commands can switch it to head-up later.
        followOverlayManager.setNorthUp();
        followListener = new MyFollowListener(followOverlayManager);
        NaviDataManager.get().startFollow(followListener);
        refreshCarOverlay();
        // getmCarOverlay() can be null at this point, in which case the zoom reset is skipped.
        if (followOverlayManager.getmCarOverlay() != null) {
            followOverlayManager.getmCarOverlay().resetVirtualMapZoom();
        }
        mapView.move2Current();
    }

    @Override
    public void onDestroy() {
        // 是否真投屏标志
        boolean isTrueMirrorFlag = MediaProjectService.getInstance().isTrueMirrorFlag();
        L.d("MapContent","onDestroy() isTrueMirrorFlag: " + isTrueMirrorFlag);
        if (aMap != null) {
            aMap.removeOnMapLoadedListener(this);
        }
        if (mapView != null) {
            mapView.destroy();
            mapView = null;
        }
        if (followOverlayManager != null) {
            followOverlayManager.release();
            followOverlayManager = null;
        }

        // On this single brand and model, while the true-mirror flag is set, the listener is only
        // removed and following is not stopped. Otherwise following is stopped.
        if (isTrueMirrorFlag && Build.BRAND.equals("OPPO") && Build.MODEL.equals("PACM00")) {
            NaviDataManager.get().removeFollowListener(followListener);
        } else {
            NaviDataManager.get().stopFollow(followListener);
        }
        // When the context is not an Activity, the listener is also removed after the branch
        // above.
        if (!(mContext instanceof Activity)) {
            NaviDataManager.get().removeFollowListener(followListener);
        }
    }

    @Override
    public void onLocationSuccess() {
        refreshCarOverlay();
    }

    @Override
    public void onMapLoaded() {
        if (followOverlayManager != null) {
            followOverlayManager.onMapLoaded();
        }
        if (mapView != null) {
            mapView.joinRoom(true);
        }
    }

    @Override
    public void onResume() {
        if (mapView != null) {
            mapView.onResume();
        }
    }

    /**
     * Delegates to the view's user marker helper with false. Does nothing if either the view or
     * the helper is absent.
     */
    public void onSeeAll() {
        if (mapView != null) {
            UserMarkerHelper helper = mapView.getUserMarkerHelper();
            if (helper != null) {
                helper.onSeeAllClick(false);
            }
        }
    }

    @Override
    public void onUpdateNaviSetting(@NonNull NavigationSetting setting) {
        super.onUpdateNaviSetting(setting);
        if (mapView != null) {
            AMap aMap = mapView.getMap();
            boolean isTrafficOpen = setting.isCurrentTrafficOpen();
            if (isTrafficOpen != aMap.isTrafficEnabled()) {
                aMap.setTrafficEnabled(isTrafficOpen);
            }
        }
    }

    @Override
    public void setLogoMargin(int logoLeftMargin) {
        this.logoLeftMargin = logoLeftMargin;
    }

    @NonNull
    @Override
    public String getStatFriendlyName() {
        // Fixed name reported for statistics.
        return "纯地图";
    }

    /**
     * Static, holding only the overlay manager it was given, so it keeps no reference to
     * MapContent. It draws the car at each fix's coordinate and bearing, and ignores a null
     * location or coordinate.
     */
    public static class MyFollowListener extends IFollowLocationListener {
        private final FollowOverlayManager followOverlayManager;

        public MyFollowListener(FollowOverlayManager followOverlayManager) {
            this.followOverlayManager = followOverlayManager;
        }

        @Override
        public void onGpsLocationProvider(AMapNaviLocation aMapNaviLocation) {
            if (aMapNaviLocation != null) {
                NaviLatLng naviLatLng = aMapNaviLocation.getCoord();
                if (naviLatLng != null && followOverlayManager != null) {
                    followOverlayManager.drawCarOverlay(naviLatLng.getLatitude(), naviLatLng.getLongitude(), aMapNaviLocation.getBearing());
                }
            }
        }
    }
}

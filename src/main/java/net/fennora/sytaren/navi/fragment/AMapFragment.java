/*
 * Hosts the main map screen and hands most of its work to a NewMapView, which swaps between
 * numbered drivers. Fragment arguments are read once in onActivityCreated: they pick which driver
 * starts, fill the matching DriverData sub-bean, and may apply one speech action such as traffic,
 * zoom or day/night mode. Lifecycle, connection and audio-playback callbacks are forwarded to the
 * map view. Public speech and settings methods let outside callers adjust the live map. A shadow
 * view hides the map until the map view reports its first action.
 */
package net.fennora.sytaren.navi.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.reflect.AMapReflectUtil;

import java.util.ArrayList;
import java.util.Map;

import net.fennora.sytaren.amap3d.database.model.FootMarkModel;
import net.fennora.sytaren.common.base.BaseFragment;
import net.fennora.sytaren.common.entity.PathStrategy;
import net.fennora.sytaren.navi.NewMapView;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.navi.driver.FollowMapDriver;
import net.fennora.sytaren.navi.driver.bean.ClickSelectDriverData;
import net.fennora.sytaren.navi.driver.bean.DriverData;
import net.fennora.sytaren.navi.driver.bean.RouteSelectDriverData;
import net.fennora.sytaren.navi.driver.bean.SearchResultDriverData;
import net.fennora.sytaren.navi.presenter.FollowOverlayManager;
import net.fennora.sytaren.navi.speech.CMDNAVI;
import net.fennora.sytaren.theme.ThemeMode;
import net.fennora.sytaren.theme.ThemeSetting;
import net.fennora.sytaren.utils.L;

/**
 * 地图主Fragment，里面有很多驱动
 * 可以{@link NewMapView#replaceDriver(int, DriverData)}
 */
@SuppressWarnings("FieldCanBeLocal")
public class AMapFragment extends BaseFragment {
    /**
     * Covers the map until the map view's action listener fires, then stays hidden for the rest of
     * the view's life.
     */
    private View shadowView;
    /**
     * Assigned in onViewCreated, so it is null before then; most methods check it before
     * forwarding.
     */
    private NewMapView mapView;

    /**
     * Returns the camera zoom, or -1 when the map view, its AMap or the camera position is null,
     * so callers can tell "no map" apart from a real zoom level.
     */
    public float getMapLevel() {
        if (mapView != null) {
            AMap aMap = mapView.getMap();
            if (aMap != null) {
                CameraPosition cameraPosition = aMap.getCameraPosition();
                return cameraPosition != null ? cameraPosition.zoom : -1F;
            }
        }
        return -1F;
    }

    /**
     * Reads the driver type the map view reports as current; unlike most methods here, it does not
     * check mapView for null first.
     */
    public int getTopDriver() {
        return mapView.getCurrentDriverType();
    }

    public NewMapView getvMapView() {
        return mapView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mapView != null) {
            Bundle arguments = getArguments();
            int to = -1;
            int orderId = -1;
            int action = -1;
            DriverData driverData = new DriverData();
            driverData.setFrom(0);
            String address;
            // create runs on both branches, so the map view is always created before
            // replaceDriver; without arguments initManager runs too.
            if (arguments != null) {
                // Missing keys fall back to -1, the same value used when there are no arguments at
                // all.
                to = arguments.getInt("TO", -1);
                orderId = arguments.getInt("ORDER_ID", -1);
                action = arguments.getInt("ACTION", -1);
                // The order id is copied into driverData only when the caller supplied one.
                if (orderId != -1) {
                    driverData.setOrderId(orderId);
                }
                // initManager is skipped only for the pair TO = 2 and ORDER_ID = 8; for example,
                // TO = 2 with ORDER_ID = 3 still runs it.
                if (!(to == 2 && orderId == 8)) {
                    mapView.initManager();
                }
                mapView.create(savedInstanceState);
                // The address is read once and shared by the route-select (5) and click-select (2)
                // cases.
                address = arguments.getString("ADDRESS");
                // The value of to decides which sub-bean is filled. Any other value, including -1,
                // leaves driverData with only from and, if supplied, the order id.
                switch (to) {
                    case 5:
                        double endLatitude = arguments.getDouble("END_LAT");
                        double endLongtitude = arguments.getDouble("END_LON");
                        double startLatitude = arguments.getDouble("START_LAT");
                        double startLongtitude = arguments.getDouble("START_LON");
                        String from = arguments.getString("FROM_TYPE");
                        RouteSelectDriverData routeSelectDriverData = new RouteSelectDriverData();
                        routeSelectDriverData.setAddress(address);
                        // A zero coordinate counts as absent. Bundle.getDouble returns 0.0 for a
                        // missing key, so START_LAT = 31.2 with no START_LON leaves the start
                        // unset.
                        if (startLatitude != 0 && startLongtitude != 0) {
                            routeSelectDriverData.setStart(new NaviLatLng(startLatitude, startLongtitude));
                        }
                        if (endLatitude != 0 && endLongtitude != 0) {
                            routeSelectDriverData.setEnd(new NaviLatLng(endLatitude, endLongtitude));
                        }
                        driverData.setClassFrom(from);
                        driverData.setRouteSelectDriverData(routeSelectDriverData);
                        break;
                    case 2:
                        ClickSelectDriverData selectDriverData = new ClickSelectDriverData();
                        String roomId = arguments.getString("ROOM_ID");
                        double curlat = arguments.getDouble("CUR_LAT");
                        double curlon = arguments.getDouble("CUR_LON");
                        selectDriverData.setAddress(address);
                        // The same zero-means-absent rule applies, so no point is set unless both
                        // values are non-zero.
                        if (curlat != 0 && curlon != 0) {
                            selectDriverData.setPoint(new LatLng(curlat, curlon));
                        }
                        selectDriverData.setRoomId(roomId);
                        driverData.setClickSelectDriverData(selectDriverData);
                        break;
                    case 10:
                        FootMarkModel footMarkModel = arguments.getParcelable("FOOT_MARK");
                        driverData.setFootMarkModel(footMarkModel);
                        break;
                    case 4:
                        String text = arguments.getString("KEY_WORD");
                        // Passed on as a raw list; it is null when ADDRESS_LIST is missing.
                        ArrayList list = arguments.getParcelableArrayList("ADDRESS_LIST");
                        SearchResultDriverData searchResultDriverData = new SearchResultDriverData();
                        searchResultDriverData.setKeyWord(text);
                        searchResultDriverData.setPoiItems(list);
                        driverData.setSearchResultDriverData(searchResultDriverData);
                        break;
                    default:
                        break;
                }
                // The action runs after create and before replaceDriver, so it changes the map
                // view before the chosen driver is installed. Values not matched below are
                // ignored.
                if (action != -1) {
                    if (action == CMDNAVI.OPEN_TRAFFIC.getValue()) {
                        onSpeechSetMapTraffic(true);
                    } else if (action == CMDNAVI.CLOSE_TRAFFIC.getValue()) {
                        onSpeechSetMapTraffic(false);
                    } else if (action == CMDNAVI.MAP_ENLARGE.getValue()) {
                        onSpeechZoomIn();
                    } else if (action == CMDNAVI.MAP_REDUCE.getValue()) {
                        onSpeechZoomOut();
                    } else if (action == CMDNAVI.SWITCH_NIGHT.getValue()) {
                        // Night and day switch the map theme through ThemeSetting instead of going
                        // through the map view.
                        ThemeSetting.setMapMode(getContext(), ThemeMode.DARK);
                    } else if (action == CMDNAVI.SWITCH_DAY.getValue()) {
                        ThemeSetting.setMapMode(getContext(), ThemeMode.LIGHT);
                    }
                }
            } else {
                mapView.initManager();
                mapView.create(savedInstanceState);
            }
            L.d(getSelfTag(), "to: " + to);
            // Runs on every path where mapView exists, with the driver type taken from TO.
            mapView.replaceDriver(to, driverData);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returns false when there is no map view, so the back press is left to the caller.
        return mapView != null && mapView.onBackPressed();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout must contain v_map_shadow and map_view, which onViewCreated looks up by id.
        return inflater.inflate(R.layout.fragment_amap_main, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mapView != null) {
            // The map view is destroyed with the fragment's view, but the field keeps its
            // reference until onViewCreated replaces it.
            mapView.destroy();
        }
    }

    @Override
    public void onEasyConnect(boolean isConnect) {
        super.onEasyConnect(isConnect);
        if (mapView != null) {
            mapView.onEasyConnect(isConnect);
        }
    }

    public void onNaviSettingChanged(PathStrategy pathStrategy, boolean cameraEnable, boolean trafficEnable) {
        if (mapView != null) {
            mapView.onNaviSettingChanged(pathStrategy, cameraEnable, trafficEnable);
        }
    }

    @Override
    public void onPXCConnectStateChange(boolean isConnect) {
        super.onPXCConnectStateChange(isConnect);
        mapView.onPxcConnectChanged();
    }

    @Override
    public void onPause() {
        // Pause, resume and save-state are forwarded so the map view's own lifecycle follows the
        // fragment's.
        super.onPause();
        if (mapView != null) {
            mapView.pause();
        }
    }

    @Override
    public void onPlayImEnd() {
        // The audio playback callbacks (end, pause, start) are passed straight to the map view
        // when it exists.
        if (mapView != null) {
            mapView.onPlayImEnd();
        }
    }

    @Override
    public void onPlayImPause() {
        if (mapView != null) {
            mapView.onPlayImPause();
        }
    }

    @Override
    public void onPlayImStart(String s) {
        if (mapView != null) {
            mapView.onPlayImStart(s);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.resume();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    public void onSpeechCarModeClick() {
        int currentDriverTypeInFragment = getTopDriver();
        // Acts only when the current driver is type 9, the type replaceFollowDriver installs. The
        // cast relies on that driver being a FollowMapDriver.
        if (mapView != null && currentDriverTypeInFragment == 9) {
            ((FollowMapDriver) mapView.getmCurrentDriver()).onSpeechCarModeClick();
        }
    }

    public void onSpeechSetMapTraffic(boolean isOpen) {
        if (mapView != null) {
            mapView.setTrafficEnabled(isOpen);
        }
    }

    public void onSpeechZoomIn() {
        if (mapView != null) {
            mapView.onSpeechZoomIn();
        }
    }

    public void onSpeechZoomOut() {
        if (mapView != null) {
            mapView.onSpeechZoomOut();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        shadowView = view.findViewById(R.id.v_map_shadow);
        // The shadow colour comes from AMapReflectUtil rather than from the layout.
        shadowView.setBackgroundColor(AMapReflectUtil.getMapShadowColor());
        mapView = (NewMapView) view.findViewById(R.id.map_view);
        // The listener runs once: it hides the shadow and then removes itself, so later map
        // actions do not run it again.
        mapView.setActionListener(() -> {
            shadowView.setVisibility(View.GONE);
            mapView.setActionListener(null);
        });
    }

    /**
     * Writes "lock" and "head" into the caller's map; the map is left unchanged when there is no
     * map view or no follow overlay.
     */
    public void putHeadUp(@NonNull Map<String, Boolean> status) {
        if (mapView != null) {
            FollowOverlayManager followOverlayManager = mapView.getFollowOverLay();
            if (followOverlayManager != null) {
                status.put("lock", followOverlayManager.isCarLock());
                status.put("head", followOverlayManager.isHeadUp());
            }
        }
    }

    /**
     * Installs driver type 9 with from = 0, the same base data the startup path builds before
     * reading arguments.
     */
    public void replaceFollowDriver() {
        DriverData driver_param = new DriverData();
        driver_param.setFrom(0);
        mapView.replaceDriver(9, driver_param);

    }


    public void replaceImDriver() {

    }

    @NonNull
    @Override
    public String getSelfTag() {
        // This tag labels the log line written in onActivityCreated.
        return "AMapFragment";
    }
}

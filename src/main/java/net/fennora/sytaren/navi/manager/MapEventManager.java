/*
 * Routes voice commands and speech queries to the navigation map: it resolves spoken places to
 * coordinates, answers nearby-POI searches, and forwards zoom, orientation, preview, traffic,
 * broadcast and route-strategy commands. Commands are first offered to the current presentation
 * when it implements MVWListener, then to the top layer from LayerManager, which is an AMapLayer
 * (plain map) or a NaviLayer (active guidance). Route requests end in planRouteAgain, which either
 * stops the running navigation with the new trip attached or opens route selection. init must run
 * before any lookup that uses context or speechModel.
 */
package net.fennora.sytaren.navi.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.fennora.sytaren.ActivityStackManager;
import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.MapSwitchManager;
import net.fennora.sytaren.common.base.mirror.Layer;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.base.mirror.MirrorBasePresentation;
import net.fennora.sytaren.common.database.dao.SettingsDao;
import net.fennora.sytaren.common.entity.MotoPathStrategy;
import net.fennora.sytaren.common.entity.PathStrategy;
import net.fennora.sytaren.common.inter.NaviActionListener;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.navi.database.dao.UserDestinationsDao;
import net.fennora.sytaren.navi.database.model.Destination;
import net.fennora.sytaren.navi.database.model.SearchAddress;
import net.fennora.sytaren.navi.driver.model.BaseSearchModel;
import net.fennora.sytaren.navi.helper.model.SpeechModel;
import net.fennora.sytaren.navi.layer.AMapLayer;
import net.fennora.sytaren.navi.layer.MirrorBaseDriver;
import net.fennora.sytaren.navi.layer.MirrorMapDriver;
import net.fennora.sytaren.navi.layer.MirrorMapDriverManager;
import net.fennora.sytaren.navi.layer.MirrorNaviSettingLayer;
import net.fennora.sytaren.navi.layer.NaviLayer;
import net.fennora.sytaren.navi.layer.driver.MirrorRouteDriver;
import net.fennora.sytaren.navi.location.LocationProviderProxy;
import net.fennora.sytaren.navi.model.LocationInfo;
import net.fennora.sytaren.navi.presenter.NaviDataManager;
import net.fennora.sytaren.navi.presenter.NavigationSetting;
import net.fennora.sytaren.navi.presenter.bean.AgainNavigationData;
import net.fennora.sytaren.navi.speech.CMDNAVI;
import net.fennora.sytaren.navi.speech.NaviSpeechItem;
import net.fennora.sytaren.navi.speech.SlaverNavi;
import net.fennora.sytaren.navi.speech.helper.MapHelper;
import net.fennora.sytaren.navi.state.ActionFrom;
import net.fennora.sytaren.navi.state.NavigationPage;
import net.fennora.sytaren.navi.state.NavigationStopType;
import net.fennora.sytaren.sdk_communication.PXCForCar;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.speech.inter.ITxzController;
import net.fennora.sytaren.speech.mvw.MVWListener;
import net.fennora.sytaren.speech.presenter.TTSPresenter;
import net.fennora.sytaren.speech.presenter.VoicePresenter;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.RxJavaNonNull;

/**
 * Process-wide singleton; every caller shares the context and SpeechModel set by init.
 */
public class MapEventManager {

    private static final String TAG = "MapEventManager";

    /**
     * Application context from init; null until then, so isHomeAddressExist and
     * isCompanyAddressExist return false before init.
     */
    private Context context;

    /**
     * Null until init runs; speech lookups dereference it, so they need init first.
     */
    private SpeechModel speechModel;

    private static MapEventManager instance;

    private MapEventManager(){

    }

    /**
     * Double-checked locking: the lock is taken only on the first calls, while instance is still
     * null, so only one instance is built.
     */
    public static MapEventManager get() {
        if (instance == null) {
            synchronized (MapEventManager.class) {
                if (instance == null) {
                    instance = new MapEventManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context){
        // Keeps the application context so holding it in a static singleton does not retain an
        // Activity.
        this.context = context.getApplicationContext();
        speechModel = new SpeechModel();
    }

    /**
     * With no context it reports traffic as on (true). Otherwise it reads the navigation-traffic
     * setting during guidance and the plain-map setting otherwise, matching the two setters used
     * by onSpeechMapTraffic.
     */
    public boolean getCurrentMapTraffic(Context context) {
        if (context == null) {
            return true;
        }
        boolean isOpenTra;
        if (NaviDataManager.isOnNavigation()) {
            isOpenTra = SettingsDao.getInstance(context).queryCurrentNaviTraffic(context);
        } else {
            isOpenTra = SettingsDao.getInstance(context).queryCurrentTraffic(context);
        }
        return isOpenTra;
    }

    @Nullable
    public List<NaviSpeechItem> getDestinationBySpeech(String text) {
        LocationInfo info = LocationProviderProxy.get().getCurrentLocation();
        if (info != null) {
            // Skips the lookups when the voice session is already gone, since no one is waiting
            // for the answer.
            if (!VoicePresenter.getPresenter().isAlive()) {
                return null;
            }
            ArrayList<NaviSpeechItem> naviSpeechItems = new ArrayList<>();
            // Slot 0 of the saved destinations is read for this keyword and slot 1 for the next
            // one; an entry without a location yields an empty list rather than null.
            if ("家".equalsIgnoreCase(text)) {
                Destination home = UserDestinationsDao.get().queryItem(context, 0);
                if (home != null && home.getLocation() != null) {
                    NaviSpeechItem naviSpeechItem = new NaviSpeechItem();
                    naviSpeechItem.setLat(home.getLocation().getLatitude());
                    naviSpeechItem.setLng(home.getLocation().getLongitude());
                    naviSpeechItem.setTitle(home.getDest_address());
                    naviSpeechItems.add(naviSpeechItem);
                }
                return naviSpeechItems;
            } else if ("公司".equalsIgnoreCase(text)) {
                Destination company = UserDestinationsDao.get().queryItem(context, 1);
                if (company != null && company.getLocation() != null) {
                    NaviSpeechItem naviSpeechItem = new NaviSpeechItem();
                    naviSpeechItem.setLat(company.getLocation().getLatitude());
                    naviSpeechItem.setLng(company.getLocation().getLongitude());
                    naviSpeechItem.setTitle(company.getDest_address());
                    naviSpeechItems.add(naviSpeechItem);
                }
                return naviSpeechItems;
            } else if ("目的地".equalsIgnoreCase(text) || "终点".equalsIgnoreCase(text)) {
                naviSpeechItems = new ArrayList<>();
                // 需要获取当前目的地
                LatLng latLng = NaviDataManager.get().getPathEndPoint();
                if (latLng != null) {
                    NaviSpeechItem naviSpeechItem = new NaviSpeechItem();
                    naviSpeechItem.setLat(latLng.latitude);
                    naviSpeechItem.setLng(latLng.longitude);
                    naviSpeechItems.add(naviSpeechItem);
                }
                return naviSpeechItems;
            } else {
                List<NaviSpeechItem> items = speechModel.getDestinationByKeyWordSyncFromFavorite(context, text, info.point);
                if (items.size() > 0) {
                    return items;
                } else {
                    items = speechModel.getDestinationByKeyWordSync(context, text, info.point);
                    // The keyword search is synchronous and may take a while, so the voice session
                    // is checked again and a result for a closed session becomes null.
                    if (!VoicePresenter.getPresenter().isAlive()) {
                        items = null;
                    }
                    return items;
                }

            }
        }
        return null;
    }

    @Nullable
    public List<NaviSpeechItem> getNearbyByAddress(@NonNull String address, String poiName, int length) {
        // Runs before the location check, so a full speech lookup happens even when the location
        // turns out to be missing.
        List<NaviSpeechItem> items = getDestinationBySpeech(address);
        LocationInfo info = LocationProviderProxy.get().getCurrentLocation();
        if (info == null) {
            return null;
        }
        LatLng location;
        String adCode = null;
        if (items == null || items.size() == 0) {
            location = info.point;
        } else {
            NaviSpeechItem destItem = items.get(0);
            // A null first entry aborts the search instead of falling back to the current
            // position.
            if (destItem == null) {
                L.e(TAG, "getNearbyByAddress item == null");
                return null;
            }
            location = new LatLng(destItem.getLat(), destItem.getLng());
            adCode = destItem.getAdCode();
            L.d(TAG, "getNearbyByAddress item = " + destItem);
        }
        if (!VoicePresenter.getPresenter().isAlive()) {
            return null;
        }
        // Passes both the anchor and the user's own point, so the model can relate results to
        // where the user is.
        return speechModel.getNearbyByAddress(context, poiName, adCode, location, info.point, length);
    }


    public boolean isHomeAddressExist() {
        return (context != null && UserDestinationsDao.get().getHomeLocation(context) != null);
    }

    public boolean isCompanyAddressExist() {
        return (context != null && UserDestinationsDao.get().getCompanyLocation(context) != null);
    }

    /**
     * Asynchronous: the listener gets naviFail with -4 when no saved coordinate exists. Otherwise
     * naviSuccessAction gets type 0 for "home" and 1 for any other addressType, with [latitude,
     * longitude].
     */
    public void backHomeOrGoCompanyBySpeech(String taskId, @NonNull String addressType, @NonNull final NaviActionListener listener) {
        speechModel.getCommonDestinationByType(context, addressType).subscribe(searchLatLngRjnn -> {
            LatLng searchLatLng = searchLatLngRjnn.get();
            if (searchLatLng == null) {
                listener.naviFail(taskId, -4);
            } else {
                final int type;
                if ("home".equals(addressType)) {
                    type = 0;
                } else {
                    type = 1;
                }
                listener.naviSuccessAction(taskId, type, "", new double[]{searchLatLng.latitude, searchLatLng.longitude});
            }
        });
    }

    /**
     * Reports -2 when there is no current location and -1 when the search payload is null; the POI
     * rows go to naviSuccess as they are.
     */
    public void getNearbyByPoiSpeech(String taskId, String poiName, int length, @NonNull final NaviActionListener listener) {
        final LocationInfo info = LocationProviderProxy.get().getCurrentLocation();
        if (info == null) {
            listener.naviFail(taskId, -2);
            return;
        }
        speechModel.getNearbyByPoiName(context, poiName, info.point, length)
                .onErrorReturn(throwable -> new RxJavaNonNull<>())
                .subscribe(nearBy -> {
            List<Map<String, String>> poiData = nearBy.get();
            if (poiData == null) {
                listener.naviFail(taskId, -1);
            } else {
                listener.naviSuccess(taskId, poiData);
            }
        });
    }

    @Nullable
    public List<NaviSpeechItem> getNearbyByPoiSpeech(String text, String poiName, int length) {
        List<NaviSpeechItem> items = getDestinationBySpeech(text);
        LocationInfo info = LocationProviderProxy.get().getCurrentLocation();
        if (info == null) {
            return null;
        }
        LatLng location;
        if (items == null || items.size() == 0) {
            location = info.point;
        } else {
            // The first item after SlaverNavi.sortItems becomes the anchor; sortItems receives the
            // list returned by getDestinationBySpeech.
            SlaverNavi.sortItems(items);
            location = new LatLng(items.get(0).getLat(), items.get(0).getLng());
        }
        if (!VoicePresenter.getPresenter().isAlive()) {
            return null;
        }
        return speechModel.getNearbyByPoiNameSyn(context, poiName, location, info.point, length);
    }

    /**
     * Bicycle mode is left alone. Otherwise the strategy is reset, then a copy is changed and
     * applied, but only for the four AGAIN_PLAN commands listed; any other command leaves just the
     * reset.
     */
    public void setSinglePathStagy(CMDNAVI cmdnavi) {
        if (NaviDataManager.setting().isBicycleType()) {
            L.e(TAG, "setSinglePathStagy:  bicycle isn't necessary");
            return;
        }
        final NavigationSetting setting = NaviDataManager.get().getNavigationSetting();
        setting.resetStrategy();
        PathStrategy pathStrategy = setting.pathStrategy();
        // A copy is changed so the setting's own PathStrategy object is not modified before
        // updatePathStrategy takes the new one.
        PathStrategy copy = new PathStrategy();
        copy.set(pathStrategy);
        boolean bchg = false;
        if (CMDNAVI.AGAIN_PLAN_HIGH_SPEED == cmdnavi
                || CMDNAVI.AGAIN_PLAN_AVOID_HIGH_SPEED == cmdnavi
                || CMDNAVI.AGAIN_PLAN_AVOID_JAM == cmdnavi
                || CMDNAVI.AGAIN_PLAN_AVOID_COST == cmdnavi) {
            bchg = true;
        }
        if (bchg) {
            MapHelper.impPathByStrategy(copy, cmdnavi);
            NaviDataManager.get().updatePathStrategy(copy);
        }
    }

    /**
     * Expects [latitude, longitude] pairs; a null or wrong-length array drops the request
     * silently.
     */
    public void onSpeechFinishRoutePlan(int id, @Nullable double[] src, @Nullable double[] dest, String address, String address_keyword) {
        if (src == null || dest == null || src.length != 2 || dest.length != 2) {
            return;
        }
        NaviLatLng srcLatLng = new NaviLatLng(src[0], src[1]);
        NaviLatLng endLatLng = new NaviLatLng(dest[0], dest[1]);
        planRouteAgain(id, srcLatLng, endLatLng, address, address_keyword);
    }

    /**
     * The start is the current location. A missing fix shows a toast, while a zero latitude or
     * longitude is taken as "no destination" and ignored without feedback.
     */
    public void onSpeechFinishRoutePlan(int id, double lat, double lng, String address, String address_keyword) {
        LocationInfo info = LocationProviderProxy.get().getCurrentLocation();
        if (info == null) {
            CToast.show(R.string.current_location_has_failure);
            return;
        }
        if (lat == 0d || lng == 0d) {
            return;
        }
        NaviLatLng endLatLng = new NaviLatLng(lat, lng);
        planRouteAgain(id, info.naviPoint, endLatLng, address, address_keyword);
    }

    /**
     * Ignored when no guidance is running; the stop is recorded as coming from speech (ASR).
     */
    public void onSpeechStopNavigation() {
        if (NaviDataManager.isOnNavigation()) {
            NaviDataManager.get().stopNavigation(NavigationPage.HOME_WIDGET, NavigationStopType.ASR);
        }
    }

    /**
     * The presentation is told only when the car link reports a virtual map. The layer part runs
     * only when the top non-speech layer is an ITxzController; if the map layer is somewhere other
     * than the top, its car-mode toggle runs instead of the top layer's handler.
     */
    public void onSpeechNorthUp() {
        Layer topLayer = LayerManager.get().getTopExcludeSpeech();
        Layer mapLayer = LayerManager.get().findLayerByTag("AMapLayer");

        Application application = MainApplication.getInstance();
        MirrorBasePresentation presentation = ActivityBridge.getImpl().getPresentation();

        PXCService service = PXCService.getInstance(application);

        PXCForCar pxcForCar = service.getPXCForCar();

        if (presentation instanceof MVWListener && pxcForCar.isVirtualMap()) {
            ((MVWListener) presentation).mvwSuccess(MainApplication.getInstance().getString
                    (R.string.north_up), null);
        }
        if(topLayer instanceof ITxzController){
            L.d(TAG, "fake control north up topLayer = " + topLayer + ",mapLayer = " + mapLayer);
            if (mapLayer instanceof AMapLayer && mapLayer != topLayer) {
                ((AMapLayer) mapLayer).onSpeechCarModeClick();
            } else {
                ((ITxzController)topLayer).mvwSuccess(MainApplication.getInstance().getString
                        (R.string.north_up), null);
            }
        }
    }

    /**
     * Same dispatch as onSpeechNorthUp with the head-up string; when the map layer is below the
     * top it also calls onSpeechCarModeClick, the same toggle used for north-up.
     */
    public void onSpeechHeadUp() {
        Layer topLayer = LayerManager.get().getTopExcludeSpeech();
        Layer mapLayer = LayerManager.get().findLayerByTag("AMapLayer");

        Application application = MainApplication.getInstance();
        MirrorBasePresentation presentation = ActivityBridge.getImpl().getPresentation();

        PXCService service = PXCService.getInstance(application);

        PXCForCar pxcForCar = service.getPXCForCar();

        if (presentation instanceof MVWListener && pxcForCar.isVirtualMap()) {
            ((MVWListener) presentation).mvwSuccess(MainApplication.getInstance().getString
                    (R.string.head_up), null);
        }
        if(topLayer instanceof ITxzController){
            L.d(TAG, "fake control head up topLayer = " + topLayer + ",mapLayer = " + mapLayer);
            if (mapLayer instanceof AMapLayer && mapLayer != topLayer) {
                ((AMapLayer) mapLayer).onSpeechCarModeClick();
            } else {
                ((ITxzController)topLayer).mvwSuccess(MainApplication.getInstance().getString
                        (R.string.head_up), null);
            }
        }
    }

    /**
     * Notifies the top Activity's presentation and still forwards the preview to a top NaviLayer,
     * so both may react.
     */
    public void onPreviewRoute() {
        final Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
        if (topActivity instanceof BaseActivity) {
            MirrorBasePresentation presentation = ((BaseActivity) topActivity).getPresentation();
            if (presentation instanceof MVWListener) {
                ((MVWListener) presentation).mvwSuccess("预览全程", null);
            }
        }
        Layer topLayer = LayerManager.get().getTopExcludeSpeech();
        if (topLayer instanceof NaviLayer) {
            ((NaviLayer) topLayer).onSpeechPreview();
        }
    }

    /**
     * Unlike onPreviewRoute, returns once a presentation is notified, so the NaviLayer toggle runs
     * only when no MVWListener presentation exists.
     */
    public void onPreviewSwitch() {
        final Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
        if (topActivity instanceof BaseActivity) {
            MirrorBasePresentation presentation = ((BaseActivity) topActivity).getPresentation();
            if (presentation instanceof MVWListener) {
                ((MVWListener) presentation).mvwSuccess("预览全程", null);
                return;
            }
        }
        Layer topLayer = LayerManager.get().getTopExcludeSpeech();
        if (topLayer instanceof NaviLayer) {
            ((NaviLayer) topLayer).onPreviewSwitch();
        }
    }

    /**
     * A null strategy is ignored. When the route-settings layer is on top, the choice goes there
     * and the layer is popped; otherwise the strategy is applied directly.
     */
    public void onSpeechChangeRoute(PathStrategy pathStrategy) {
        if (pathStrategy != null) {
            L.e(TAG, "updatePathStrategyReRoute()  pathStrategy === " + pathStrategy);
            Layer layer = LayerManager.get().getTop();
            // getTop here includes speech layers, unlike the zoom and preview handlers, which use
            // getTopExcludeSpeech.
            if (layer instanceof MirrorNaviSettingLayer) {
                ((MirrorNaviSettingLayer) layer).setCarRoute(pathStrategy);
                LayerManager.get().pop();
            } else {
                NaviDataManager.get().updatePathStrategy(pathStrategy, null);
            }
        }
    }

    /**
     * Re-plans the active route with the current strategy; only during navigation.
     */
    public void onSpeechAgainPlanRoute() {
        if (NaviDataManager.isOnNavigation()) {
            NaviDataManager.get().againPlanRoutes();
        }
    }

    /**
     * Motorcycle variant of onSpeechChangeRoute, with the same settings-layer-first order.
     */
    public void onSpeechChangeRouteByMoto(MotoPathStrategy strategy) {
        if (strategy != null) {
            L.e(TAG, "updatePathStrategyReRoute()  pathStrategy === " + strategy);
            Layer layer = LayerManager.get().getTop();
            if (layer instanceof MirrorNaviSettingLayer) {
                ((MirrorNaviSettingLayer) layer).setMotoRoute(strategy);
                LayerManager.get().pop();
            } else {
                NaviDataManager.get().updateMotoAgainRouteSetting(strategy, null);
            }
        }
    }

    /**
     * Maps open to mode 1 and closed to mode 0, and only while navigating.
     */
    public void onSpeechNavigationBroadcast(boolean open) {
        if (NaviDataManager.isOnNavigation()) {
            NaviDataManager.get().setBroadcastMode(open ? 1 : 0, ActionFrom.FROM_SPEECH);
        }
    }

    /**
     * Guidance and the plain map keep separate traffic flags; getCurrentMapTraffic reads the
     * matching one.
     */
    public void onSpeechMapTraffic(boolean open) {
        if (NaviDataManager.isOnNavigation()) {
            NaviDataManager.get().setNavTrafficOpen(open);
        } else {
            NaviDataManager.get().setMapTrafficOpen(open);
        }
    }

    /**
     * The presentation gets first refusal: only if mvwSuccess returns true is the layer skipped.
     * Otherwise an AMapLayer or NaviLayer on top zooms itself.
     */
    public void onSpeechZoomIn() {
        MirrorBasePresentation presentation = ActivityBridge.getImpl().getPresentation();
        if (presentation instanceof MVWListener
                && ((MVWListener) presentation).mvwSuccess("放大地图", null)) {
            L.d(TAG, "dispatch by presentation = " + presentation);
            return;
        }
        Layer topLayer = LayerManager.get().getTopExcludeSpeech();
        if (topLayer instanceof AMapLayer) {
            ((AMapLayer) topLayer).onSpeechZoomIn();
        } else if (topLayer instanceof NaviLayer) {
            ((NaviLayer) topLayer).onSpeechZoomIn();
        }
    }

    /*
     * 获取顶层图层上的地图
     */
    private AMap getTopAMap() {
        // Uses getTop, so a speech layer on top yields null. For an AMapLayer the map comes from
        // its top driver; if that driver or manager is missing the result is null and the
        // NaviLayer branch cannot match.
        Layer topLayer = LayerManager.get().getTop();
        AMap topMaAMap = null;
        if (topLayer instanceof AMapLayer) {
            MirrorMapDriverManager mirrorMapDriverManager = ((AMapLayer) topLayer).getmDriverManager();
            if (mirrorMapDriverManager != null) {
                MirrorMapDriver topDriver = mirrorMapDriverManager.getTop();
                if (topDriver != null) {
                    return topDriver.getAMap();
                }
            }
        }
        if (topLayer instanceof NaviLayer) {
            topMaAMap = ((NaviLayer) topLayer).getAMap();
        }
        return topMaAMap;
    }

    /**
     * Floors the current level before comparing: a level of 18.6 against a maximum of 18 gives 18
     * >= 18, so true. With no top map it returns false, so callers cannot tell "no map" from "not
     * at limit".
     */
    public boolean isMapLargest() {
        AMap topAmap = getTopAMap();
        if (topAmap != null) {
            // Reads the level through the singleton and getMapLevel, which searches layers by tag,
            // so it may read a different layer than getTopAMap returned.
            return Math.floor(get().getMapLevel()) >= topAmap.getMaxZoomLevel();
        } else {
            return false;
        }
    }

    /**
     * Mirror of isMapLargest: a level of 3.9 floors to 3 and counts as smallest when the minimum
     * is 3.
     */
    public boolean isMapSmallest() {
        AMap topAmap = getTopAMap();
        if (topAmap != null) {
            return Math.floor(get().getMapLevel()) <= topAmap.getMinZoomLevel();
        } else {
            return false;
        }
    }

    /**
     * Same dispatch order as onSpeechZoomIn, with the zoom-out string.
     */
    public void onSpeechZoomOut() {
        MirrorBasePresentation presentation = ActivityBridge.getImpl().getPresentation();
        if (presentation instanceof MVWListener
                && ((MVWListener) presentation).mvwSuccess("缩小地图", null)) {
            L.d(TAG, "dispatch by presentation = " + presentation);
            return;
        }
        Layer topLayer = LayerManager.get().getTopExcludeSpeech();
        if (topLayer instanceof AMapLayer) {
            ((AMapLayer) topLayer).onSpeechZoomOut();
        } else if (topLayer instanceof NaviLayer) {
            ((NaviLayer) topLayer).onSpeechZoomOut();
        }
    }

    /**
     * Does not return after the presentation accepts the command, so a top AMapLayer also receives
     * the same string.
     */
    public void exitSeeAll() {
        MirrorBasePresentation presentation = ActivityBridge.getImpl().getPresentation();
        if (presentation instanceof MVWListener
                && ((MVWListener) presentation).mvwSuccess("退出预览群友", null)) {
            L.d(TAG, "dispatch by presentation = " + presentation);
        }
        Layer topLayer = LayerManager.get().getTopExcludeSpeech();
        if (topLayer instanceof AMapLayer) {
            ((AMapLayer) topLayer).mvwSuccess("退出预览群友", null);
        }
    }

    /**
     * Same double dispatch as exitSeeAll, with the enter-preview string.
     */
    public void seeAll() {
        MirrorBasePresentation presentation = ActivityBridge.getImpl().getPresentation();
        if (presentation instanceof MVWListener
                && ((MVWListener) presentation).mvwSuccess("预览群友", null)) {
            L.d(TAG, "dispatch by presentation = " + presentation);
        }
        Layer topLayer = LayerManager.get().getTopExcludeSpeech();
        if (topLayer instanceof AMapLayer) {
            ((AMapLayer) topLayer).mvwSuccess("预览群友", null);
        }
    }

    /**
     * Exactly one of addrss and latLng must be given; both or neither does nothing. A bare point
     * is first reverse-geocoded. Code 0 saves it, 404 speaks a network error, and any other code
     * is dropped without feedback.
     */
    public void favorAddress(SearchAddress addrss, LatLng latLng) {
        L.d(TAG, "favorAddress  addrss === " + addrss + ", favorAddress  latLng ===" + latLng);
        if (latLng != null && addrss == null) {
            BaseSearchModel.getAddressByPoint(MainApplication.getInstance(), latLng).subscribe(result -> {
                switch (result.code) {
                    case 0:
                        // Save failures become 0 so subscribe still runs; the failure toast shows
                        // first, then the success toast also shows.
                        BaseSearchModel.addFavorite(MainApplication.getInstance(), result).onErrorReturn(throwable -> {
                            MToast.show("收藏失败");
                            return 0;
                        }).subscribe(integer -> {
                            MToast.show("收藏成功");
                        });
                        break;
                    case 404:
                        TTSPresenter.getPresenter(MainApplication.getInstance()).naviSpeak("网络错误，收藏失败");
                        break;
                }
            });
        } else if (latLng == null && addrss != null) {
            BaseSearchModel.addFavorite(MainApplication.getInstance(), addrss).onErrorReturn(throwable -> {
                        MToast.show("收藏失败");
                        return 0;
                    })
                    .subscribe(integer -> {
                        MToast.show("收藏成功");
                    });
        }
    }

    /**
     * The navigation layer wins over the map layer when both exist; returns -1 when neither is
     * present.
     */
    public float getMapLevel() {
        float defaultValue = -1f;
        Layer layerByTag = LayerManager.get().findLayerByTag("NaviLayer");
        Layer layerCarMode = LayerManager.get().findLayerByTag("AMapLayer");
        if (layerByTag instanceof NaviLayer) {
            defaultValue = ((NaviLayer) layerByTag).getMapLevel();
        } else if (layerCarMode instanceof AMapLayer) {
            defaultValue = ((AMapLayer) layerCarMode).getMapLevel();
        }
        return defaultValue;
    }

    /**
     * Starts guidance only when the top map layer's top driver is the route driver, meaning a
     * route is on screen.
     */
    public void onStartNav(){
        Layer layer = LayerManager.get().getTopExcludeSpeech();
        if(layer instanceof AMapLayer){
            MirrorBaseDriver driver = ((AMapLayer)layer).getTopDriver();
            if(driver instanceof MirrorRouteDriver){
                ((MirrorRouteDriver)driver).performStartNavigation();
            }
        }
    }

    /**
     * Opens route selection for the given start and end; the id and address fields pass through
     * unchanged.
     */
    public void onAgainNavigation(int id, @NonNull NaviLatLng startLatLng, @NonNull NaviLatLng endLatLng,
                                  String address_name, String address_keyword) {
        MapSwitchManager.get().toMapRouteSelect(id, startLatLng.getLatitude(), startLatLng.getLongitude(),
                endLatLng.getLatitude(), endLatLng.getLongitude(), address_name, address_keyword);
    }

    /**
     * During guidance the current trip is stopped with the new trip attached as
     * AgainNavigationData, and the stop is tagged CLICK. Otherwise route selection opens directly
     * through onAgainNavigation.
     */
    private void planRouteAgain(int order_id, @NonNull NaviLatLng start, @NonNull NaviLatLng end,
                                String address_name, String address_keyword) {
        if (NaviDataManager.isOnNavigation()) {
            AgainNavigationData data = new AgainNavigationData();
            data.setOrder_id(order_id);
            data.setStart(start);
            data.setEnd(end);
            data.setAddress(address_name);
            data.setClassFrom(address_keyword);
            NaviDataManager.get().stopNavigation(NavigationPage.HOME_WIDGET, NavigationStopType.CLICK, data);
        } else {
            onAgainNavigation(order_id, start, end, address_name, address_keyword);
        }
    }

}

/*
 * Keeps one process-wide manager around the AMap navigator. It drives three location modes: follow
 * (plain GPS fixes before navigation), aimless cruising, and route navigation, and it plans the
 * routes that navigation uses. Requests come in through the public methods (planRoutes,
 * startNavigation, stopNavigation, the setting updaters). Navigator events are handled in the
 * overridden callback methods. These update shared state (the static navigating flag,
 * naviLocation, pathData, naviInfo, laneInfo) and fan out to weakly held listeners on the main
 * thread through dispatch. The same events are pushed to a connected car as HUD info, lane and
 * junction pictures, and navigation status. init must run first because many methods read context
 * without a null check, and a normal run goes planRoutes, onPlanMultipleRoutesSuccess,
 * startNavigation, onStartNavigation, then stopNavigation ending in onNavigationComplete.
 */
package net.fennora.sytaren.navi.presenter;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.location.LocationManager;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.trinea.android.common.util.FileUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapException;
import com.amap.api.maps.model.CrossOverlay;
import com.amap.api.maps.model.CrossOverlayOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.enums.AMapNaviParallelRoadStatus;
import com.amap.api.navi.enums.TravelStrategy;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapCarInfo;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviForbiddenInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapRestrictionInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.model.NaviPoi;
import com.amap.api.navi.view.AMapModeCrossOverlay;
import com.amap.api.navi.view.DriveWayView;
import com.amap.api.reflect.AMapReflectUtil;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.ServiceSettings;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.autonavi.base.ae.gmap.gloverlay.AVectorCrossAttr;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.MobclickAgent;
import net.fennora.sytaren.baidumap.MapEngineController;
import net.fennora.sytaren.bridge.NaviDataBridge;
import net.fennora.sytaren.common.Constant;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.common.debug.DebugManager;
import net.fennora.sytaren.common.entity.MotoPathStrategy;
import net.fennora.sytaren.common.entity.PathStrategy;
import net.fennora.sytaren.common.field.Motion;
import net.fennora.sytaren.common.field.NewMotion;
import net.fennora.sytaren.config.KeyConfig;
import net.fennora.sytaren.music.MusicPlayerStatusManager;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.navi.database.model.SearchAddress;
import net.fennora.sytaren.navi.driver.bean.NavigationCompleteData;
import net.fennora.sytaren.navi.driver.bean.RouteData;
import net.fennora.sytaren.navi.hud.HUDManager;
import net.fennora.sytaren.navi.inter.GeographicInfoListener;
import net.fennora.sytaren.navi.location.LocationProviderProxy;
import net.fennora.sytaren.navi.model.LocationInfo;
import net.fennora.sytaren.navi.presenter.bean.AgainNavigationData;
import net.fennora.sytaren.navi.presenter.bean.ServiceAreaInfo;
import net.fennora.sytaren.navi.presenter.inter.INaviDataManager;
import net.fennora.sytaren.navi.presenter.inter.callback.INavigationBarCallback;
import net.fennora.sytaren.navi.presenter.inter.callback.NavigationDataCallback;
import net.fennora.sytaren.navi.presenter.inter.callback.NavigationTtsCallback;
import net.fennora.sytaren.navi.presenter.inter.listener.IAgainPlanRouteListener;
import net.fennora.sytaren.navi.presenter.inter.listener.IAimlessModeListener;
import net.fennora.sytaren.navi.presenter.inter.listener.IFollowLocationListener;
import net.fennora.sytaren.navi.presenter.inter.listener.IPlanRoutesListener;
import net.fennora.sytaren.navi.presenter.model.NaviDataManagerModel;
import net.fennora.sytaren.navi.state.ActionFrom;
import net.fennora.sytaren.navi.state.CarType;
import net.fennora.sytaren.navi.state.NavigationPage;
import net.fennora.sytaren.navi.state.NavigationStopType;
import net.fennora.sytaren.navi.state.RoutePlanType;
import net.fennora.sytaren.navi.utils.MapUtil;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_NAVI_STATUS;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_PHONE_HUDINFO;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_PHONE_HUDINFO_LANE_GUIDANCE_PICTURE;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_PHONE_HUDINFO_ROAD_JUNCTION_PICTURE;
import net.fennora.sytaren.sdk_communication.PXCBasePair;
import net.fennora.sytaren.sdk_communication.PXCForCar;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.speech.presenter.TTSPresenter;
import net.fennora.sytaren.theme.ThemeMode;
import net.fennora.sytaren.utils.BitmapCompressUtils;
import net.fennora.sytaren.utils.BluetoothUtil;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.GsonUtils;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.MyUuid;
import net.fennora.sytaren.utils.NetUtils;
import net.fennora.sytaren.utils.SpUtil;
import net.fennora.sytaren.utils.ViewConvertUtils;

/**
 * Created lazily by get() and discarded by destroy(), which clears the static instance. A
 * reference kept across destroy() points at the torn-down object while get() hands out a new one.
 */
public class NaviDataManager implements INaviDataManager {

    /**
     * Single shared manager, created under the class lock in get() and set back to null by
     * destroy().
     */
    @SuppressLint("StaticFieldLeak")
    @Nullable
    private static NaviDataManager instance;

    public static final int WAY_POINT_MAX_SIZE = 3;

    /**
     * Process-wide navigation flag behind the static isOnNavigation(). It is set true only by the
     * first start event in onStartNavigation and false by onNavigationComplete and destroy(), and
     * most guards in this class read it.
     */
    @NonNull
    private static final AtomicBoolean navigating = new AtomicBoolean(false);

    /**
     * Main-looper handler created in init(), used only for the delayed navigator refresh. Every
     * post first removes all pending ones, and stopNavigation and destroy cancel whatever is still
     * waiting.
     */
    @Nullable
    private Handler handler;
    /**
     * Application context stored by the first init(). It is null until then, and methods such as
     * stopNavigation, getPreviewTTS and the lane and cross handlers use it without a null check.
     */
    @Nullable
    private Context context;
    /**
     * Navigator handle fetched by startAimless or calculateRoutes. Listeners are attached at those
     * points and detached on navigation complete, when aimless mode stops, or on destroy.
     */
    @Nullable
    private AMapNavi aMapNavi;
    /**
     * Wrapper around the selected route. It is created when a replan succeeds or navigation
     * starts, refreshed on start and traffic updates, and dropped by planRoutes,
     * onNavigationComplete and destroy.
     */
    @Nullable
    private NavigationPathData pathData;
    /**
     * Latest position, filled from follow-mode fixes, the navigator's onLocationChange, or the
     * proxy's cached location at navigation start. It is cleared when follow or aimless mode ends,
     * GPS is switched off or navigation completes, so readers must expect null.
     */
    @Nullable
    private AMapNaviLocation naviLocation;
    /**
     * Listener for the current first plan. Every path that reports success or failure sets it back
     * to null, so one plan reports once.
     */
    @Nullable
    private IPlanRoutesListener planRoutesListener;
    /**
     * Listener for a recalculation during navigation, set by againPlanRoutes and cleared once the
     * result arrives.
     */
    @Nullable
    private IAgainPlanRouteListener againPlanRouteListener;
    @Nullable
    private NavigationTtsCallback ttsCallback;
    private INavigationBarCallback navigationBarCallback;
    /**
     * Set when the navigator starts an emulated run (type 2). While set, speed comes from a fixed
     * emulator value instead of location fixes.
     */
    private boolean emulating;//是否正处在模拟导航中
    /**
     * True from the moment the navigator accepts a calculate or recalculate request until
     * onPlanMultipleRoutesSuccess or onRouteFailure. A refused request never sets it.
     */
    private final AtomicBoolean routePlanning = new AtomicBoolean(false);
    /**
     * Inverse of the navigator's weak-signal flag, reported to the car in HUD info.
     */
    private final AtomicBoolean gpsSignalGood = new AtomicBoolean(true);
    private final NaviDataManagerModel model;
    /**
     * Last satellite count, replayed to pages by refreshNavigationData only when above zero.
     */
    private int satelliteCount;// 卫星数量
    /**
     * Whether a real speed has been dispatched. updateNaviInfoPanel keeps the bar panel hidden
     * until it has.
     */
    private boolean speedUpdated;// 是否获取过车辆速度
    private boolean followMode = false;//导航前模式
    private boolean aimlessMode = false;//自由巡航模式
    /**
     * Set once the navigator reports non-null aimless statistics, and reset on each aimless start.
     * Together with aimlessMode it lets onPlayNavigationText pass text on.
     */
    private boolean aimlessStatistics = false;
    /**
     * Listeners are held weakly so a page that is gone can be collected. Collected entries stay in
     * the list until removed and are skipped when dispatching.
     */
    @NonNull
    private final Vector<WeakReference<IFollowLocationListener>> followListeners = new Vector<>();
    @NonNull
    private final Vector<WeakReference<IAimlessModeListener>> aimlessListeners = new Vector<>();
    @NonNull
    private final Vector<WeakReference<NavigationDataCallback>> dataCallbacks = new Vector<>();
    /**
     * YAW after an off-route recalculation that againPlanRoutes did not request. It goes back to
     * NORMAL on the next successful plan during navigation or on completion.
     */
    @NonNull
    private RoutePlanType routePlanType = RoutePlanType.NORMAL;
    /**
     * Counts off-route recalculations in one navigation; onNavigationComplete resets it to zero.
     */
    private int reCalculateCount = 0; // 重新规划次数
    /**
     * Running figures of the current navigation (distances, times, cameras, service areas). It is
     * reset on completion and read by the HUD sender and the preview helpers.
     */
    @NonNull
    private final NavigationInfo naviInfo = new NavigationInfo();
    @NonNull
    private final NavigationSetting navigationSetting;
    /**
     * Maps a ring type to the SoundPool id loaded in init for types 1, 100, 101 and 102.
     * SparseIntArray.get returns 0 for any other type.
     */
    @NonNull
    private final SparseIntArray soundIds = new SparseIntArray();
    /**
     * Built on a worker thread in init, so it is null until that task runs. onPlayRing catches the
     * resulting exception.
     */
    private SoundPool soundPool;

    /**
     * Set when a 3D cross overlay is drawn. onHideModeCross checks and clears it, so the car gets
     * one hide picture per shown cross.
     */
    @NonNull
    private final AtomicBoolean modeCrossShowing = new AtomicBoolean(false);

    /**
     * Cross overlay whose image is still being generated. It is removed before a new one is added
     * and again when OnCreateBitmapListener receives the image.
     */
    public CrossOverlay tempCo;

    /**
     * GPS state that dispatchSpeedUpdate uses to choose between onGpsOpen and onGpsClose when
     * there is no location. It is refreshed at navigation start and by the switch callbacks.
     */
    private boolean navigationGpsOpen; // 进入导航时，判断进入时gps是否打开
    /**
     * Last provider state seen by LocationReceiver, seeded in init, so repeated broadcasts with
     * the same state are ignored.
     */
    private boolean gpsOpen;
    /**
     * Blocks startAimless after a voice request to navigate. It is cleared after 5 s by
     * setReadyToNaviByVoice, or by navigation start, completion or destroy.
     */
    private boolean readyToNaviByVoice = false;
    /**
     * Gates the bridge update sent from onNaviInfoUpdate.
     */
    private boolean canSendBleHudInfo = false;
    /**
     * While set, the next onReCalculateRouteForYaw is consumed: it clears this flag and returns
     * without marking the plan as YAW or counting it. It is also cleared when the replan result
     * arrives or the request is refused.
     */
    private boolean againPlanPending;
    /**
     * Latest lane info, kept so refreshNavigationData can replay it. It is null while no lane is
     * shown.
     */
    private AMapLaneInfo laneInfo;
    /**
     * Time of the last HUD push. onNaviInfoUpdate sends to the car only after more than 500 ms
     * have passed.
     */
    private long lastNaviInfoTime = System.currentTimeMillis();
    @Nullable
    private BroadcastReceiver locationReceiver;
    private GeographicInfoListener geographicInfoListener;

    private SearchAddress endAddress;

    /**
     * Receives raw GPS from the location proxy and the GPS on/off changes forwarded by
     * LocationReceiver. What it does with a fix depends on which mode is active.
     */
    @NonNull
    private final LocationProviderProxy.ILocationListener gpsLocationListener = new LocationProviderProxy.ILocationListener() {
        @Override
        public void onGpsLocationProvider(@NonNull AMapLocation location) {
            // During navigation or aimless mode the fix goes to the navigator as external GPS,
            // which setIsUseExtraGPSData(true) enables when the navigator is set up. Errors from
            // the navigator are only printed.
            if (isOnNavigation() || aimlessMode) {
                if (aMapNavi != null) {
                    try {
                        aMapNavi.setExtraGPSData(2, location);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (followMode) {
                // In follow mode the location is built here from the fix, then sent to follow
                // listeners and back to the proxy.
                naviLocation = new AMapNaviLocation();
                naviLocation.setCoord(new NaviLatLng(location.getLatitude(), location.getLongitude()));
                naviLocation.setAccuracy(location.getAccuracy());
                naviLocation.setAltitude(location.getAltitude());
                // Android reports metres per second, and 3.6 turns it into km/h: 12.5 m/s becomes
                // 45 km/h.
                naviLocation.setSpeed(location.getSpeed() * 3.6f); // m/s to km/h
                naviLocation.setBearing(location.getBearing());
                naviLocation.setTime(location.getTime());
                dispatch(followListeners, listener -> listener.onGpsLocationProvider(naviLocation));
                LocationProviderProxy.get().sendImGpsLocation(naviLocation);
            }
        }

        @Override
        public void onGpsSatellitesUpdate(int satellites) {
            // Stored so refreshNavigationData can replay it to a page that appears later.
            satelliteCount = satellites;
            dispatch(dataCallbacks, callback -> callback.onUpdateSatellites(satelliteCount));
        }

        @Override
        public void onGpsSwitchClose() {
            // Switching GPS off drops the location and satellite count first. dispatchSpeedUpdate
            // then reports onGpsClose to navigation pages, and GPS delivery stops until it is
            // switched on again.
            navigationGpsOpen = false;
            naviLocation = null;
            satelliteCount = 0;
            dispatchSpeedUpdate();
            LocationProviderProxy.get().stopGps(gpsLocationListener);
            // Aimless listeners are follow listeners by type, so the same close callback serves
            // both. Aimless takes priority when both modes are on.
            if (aimlessMode) {
                dispatch(aimlessListeners, IFollowLocationListener::onGpsSwitchClose);
            } else if (followMode) {
                dispatch(followListeners, IFollowLocationListener::onGpsSwitchClose);
            }
        }

        @Override
        public void onGpsSwitchOpen() {
            // GPS restarts only if some mode still needs fixes. The flag and the speed update
            // happen either way.
            navigationGpsOpen = true;
            dispatchSpeedUpdate();
            if (followMode || aimlessMode || isOnNavigation()) {
                LocationProviderProxy.get().startGps(gpsLocationListener);
            }
        }
    };
    /**
     * Kept as fields so the same instances can later be removed from the navigator. Each is built
     * with this manager.
     */
    private final AMapNaviListener naviListener = new AMapNaviListenerImpl(this);
    private final ParallelRoadListenerImpl parallelRoadListener = new ParallelRoadListenerImpl(this);
    private final AMapAimlessModeListenerImpl aimlessModeListener = new AMapAimlessModeListenerImpl(this);

    /**
     * Goes through get(), so it creates the manager if none exists yet.
     */
    @NonNull
    public static NavigationSetting setting() {
        return get().navigationSetting;
    }

    public static boolean supportMotoDriver() {
        return setting().supportMotoDriver();
    }

    @NonNull
    public static NaviDataManager get() {
        // Creation happens under the class lock, so concurrent first callers share one instance.
        synchronized (NaviDataManager.class) {
            if (instance == null) {
                synchronized (NaviDataManager.class) {
                    if (instance == null) {
                        instance = new NaviDataManager();
                    }
                }
            }
            return instance;
        }
    }

    private NaviDataManager() {
        // Settings are built from the application instance rather than init's context, so
        // setting() works before init.
        navigationSetting = new NavigationSetting(MainApplication.getInstance());
        model = new NaviDataManagerModel(this);
    }

    public static void setTtsPlaying(boolean status) {
        // Static pass-through to the navigator SDK, usable without an instance.
        AMapNavi.setTtsPlaying(status);
    }

    // region///////////////////////////////////////////Init/destroy////////////////////////////////////////////////////////

    public void init(@NonNull final Context context, int deviceMode) {
        // Only the first call on a manager does any work; later calls just log. That first call
        // registers the GPS-provider receiver once, creates the main handler, and loads ring
        // sounds on a worker thread, so a ring requested right after init may not play.
        long start = System.currentTimeMillis();
        if (this.context == null) {
            this.context = context.getApplicationContext();
            setSupportNaviMode(deviceMode);
            synchronized (this) {
                if (this.context != null && locationReceiver == null) {
                    // The current GPS state is captured before registering, so the receiver reacts
                    // only to real changes.
                    gpsOpen = NetUtils.isOpenGPS(this.context);
                    locationReceiver = new LocationReceiver();
                    this.context.registerReceiver(
                            locationReceiver,
                            new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION),
                            Context.RECEIVER_EXPORTED);
                }
            }
            handler = new Handler(Looper.getMainLooper());
            CBThreadPoolExecutor.runOnSubThread(() -> {
                try {
                    //noinspection deprecation
                    AudioAttributes audioAttributes = new AudioAttributes.Builder()
                            .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                            .build();
                    soundPool = new SoundPool.Builder()
                            .setAudioAttributes(audioAttributes)
                            .setMaxStreams(5)
                            .build();
                    soundPool.setOnLoadCompleteListener((soundPool, sampleId, status) ->
                            L.d(TAG, "on load sound complete sampleId:" + sampleId + " status: " + status)
                    );
                    // The keys are the ring types that onPlayRing receives.
                    soundIds.put(1, soundPool.load(this.context, R.raw.autoreroute, 1));
                    soundIds.put(100, soundPool.load(this.context, R.raw.navi_warning, 1));
                    soundIds.put(101, soundPool.load(this.context, R.raw.camera, 1));
                    soundIds.put(102, soundPool.load(this.context, R.raw.edog_dingdong, 1));
                } catch (Exception e) {
                    L.e(TAG, e);
                }
            });
        }
        long cost = System.currentTimeMillis() - start;
        L.d(TAG, "init() mode: " + deviceMode + " cost: " + cost + " deviceid : " + AMapNavi.getDeviceId(this.context));
    }

    @Override
    public void destroy() {
        // The flag goes down first, so callbacks running during teardown see navigation as off.
        // The navigator itself is destroyed later on a worker thread.
        navigating.set(false);
        clearPathData();
        navigationSetting.onDestroy();
        LocationProviderProxy.get().stopGps(gpsLocationListener);
        destroyAMapNavi2();
        model.stopRecordNavigationTime();
        // Unregistered under the same lock that guarded registration in init.
        synchronized (this) {
            try {
                if (context != null && locationReceiver != null) {
                    context.unregisterReceiver(locationReceiver);
                    locationReceiver = null;
                }
            } catch (Exception e) {
                L.e(TAG, e);
            }
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // With the singleton cleared, the next get() builds a new manager with a null context,
        // which needs init again.
        instance = null;
        readyToNaviByVoice = false;
    }

    private void destroyAMapNavi2() {
        // Runs off the caller's thread, so the field stays non-null until the task clears it. The
        // three listeners are removed before the global navigator is destroyed.
        if (aMapNavi != null) {
            CBThreadPoolExecutor.runOnSubThread(() -> {
                try {
                    long start = System.currentTimeMillis();
                    aMapNavi.removeAMapNaviListener(naviListener);
                    aMapNavi.removeParallelRoadListener(parallelRoadListener);
                    aMapNavi.removeAimlessModeListener(aimlessModeListener);
                    aMapNavi = null;
                    AMapNavi.destroy();
                    long cost = System.currentTimeMillis() - start;
                    L.d(TAG, "destroyAMapNavi() cost: " + cost);
                } catch (Exception e) {
                    L.e(TAG, e);
                }
            });
        }
    }

    private void clearPathData() {
        if (pathData != null) {
            pathData = null;
        }
    }

    // endregion

    // region///////////////////////////////////////////获得车机状态/////////////////////////////////////////////////

    public boolean isPlaning() {
        // True between an accepted calculate or recalculate request and its result callback.
        return routePlanning.get();
    }

    public void onActivityStart() {
        // GPS is resumed only while navigating; follow and aimless modes are left as they are.
        if (isOnNavigation()) {
            LocationProviderProxy.get().resumeGps();
        }
    }

    public static boolean isOnNavigation() {
        return navigating.get();
    }

    public boolean isOnTop(NavigationDataCallback callback) {
        // Answers whether the callback is the first live entry; null or collected entries before
        // it are logged and skipped. Callbacks registered with an explicit index go to the head,
        // so they are the ones found here.
        for (WeakReference<NavigationDataCallback> item : dataCallbacks) {
            if (item != null && item.get() != null) {
                return callback == item.get();
            }
            NavigationDataCallback dataCallback = item == null ? null : item.get();
            L.d(TAG, "isOnTop callback = " + dataCallback);
        }
        return false;
    }


    public boolean isHeadUp() {
        return navigationSetting.isHeadUp();
    }

    public void setHeadUp(boolean isHeadUp) {
        // Saves the flag, then reloads all settings and notifies pages through
        // refreshNavigationSetting.
        L.d(TAG, "setHeadUp = " + isHeadUp);
        navigationSetting.setHeadUp(isHeadUp);
        refreshNavigationSetting();
    }

    public void setCanStartSendBleHudInfo(boolean canStartSendBleHudInfo) {
        L.d(TAG, "setCanStartSendBleHudInfo :  canStartSendBleHudInfo = " + canStartSendBleHudInfo);
        this.canSendBleHudInfo = canStartSendBleHudInfo;
    }

    @Override
    @Nullable
    public AMapNaviLocation getCurrentLocation() {
        return naviLocation;
    }

    @Nullable
    public LatLng getCurrentPoint() {
        // Read once into a local so a concurrent clear of the field cannot null it between the
        // checks. Returns null when there is no location or no coordinate.
        AMapNaviLocation location = naviLocation;
        if (location != null) {
            NaviLatLng coord = location.getCoord();
            if (coord != null) {
                return new LatLng(coord.getLatitude(), coord.getLongitude());
            }
        }
        return null;
    }

    public SearchAddress getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(SearchAddress endAddress) {
        this.endAddress = endAddress;
    }

    @NonNull
    public NavigationSetting getNavigationSetting() {
        return navigationSetting;
    }

    public void setLocationListener(GeographicInfoListener listener) {
        geographicInfoListener = listener;
    }

    // endregion

    // region///////////////////////////////////////////跟随/巡航/导航////////////////////////////////////////////////
    @Override
    public boolean startFollow(@NonNull IFollowLocationListener followListener) {
        // Refused during navigation or aimless mode. The listener is added once (matched by
        // equals) and GPS starts only on the switch into follow mode, so a repeat call returns
        // true without restarting GPS.
        if (isOnNavigation()) {
            L.w(TAG, "startFollow() return because onNavigation");
            return false;
        } else if (aimlessMode) {
            L.w(TAG, "startFollow() return because onAimless");
            return false;
        }
        boolean has = false;
        for (WeakReference<IFollowLocationListener> reference : followListeners) {
            if (reference == null) {
                continue;
            }
            IFollowLocationListener follow = reference.get();
            if (follow != null && follow.equals(followListener)) {
                has = true;
                break;
            }
        }
        if (!has) {
            followListeners.add(new WeakReference<>(followListener));
        }
        if (!followMode) {
            followMode = true;
            LocationProviderProxy.get().startGps(gpsLocationListener);
            L.d(TAG, "startFollow()");
        }
        return true;
    }

    @Override
    public void stopFollow(@NonNull IFollowLocationListener followListener) {
        // Ignored during navigation, during aimless mode, and when not following.
        if (isOnNavigation()) {
            L.w(TAG, "stopFollow() return because onNavigation isOnFollow: " + followMode);
            return;
        } else if (aimlessMode) {
            L.w(TAG, "stopFollow() return because onAimless isOnFollow: " + followMode);
            return;
        }
        if (!followMode) {
            return;
        }
        Iterator<WeakReference<IFollowLocationListener>> itr = followListeners.iterator();
        while (itr.hasNext()) {
            WeakReference<IFollowLocationListener> reference = itr.next();
            IFollowLocationListener follow = reference.get();
            if (follow != null && follow.equals(followListener)) {
                itr.remove();
                break;
            }
        }
        // Collected references that were never removed still count toward the size. Follow mode
        // therefore ends only when every entry is gone, and then GPS stops and the location is
        // dropped.
        if (followListeners.size() <= 0) {
            LocationProviderProxy.get().stopGps(gpsLocationListener);
            naviLocation = null;
            followMode = false;
            L.d(TAG, "stopFollow()");
        }
    }

    public void removeFollowListener(@NonNull IFollowLocationListener followListener) {
        // Unlike stopFollow, this has no mode guard and does not stop GPS. It only drops the
        // listener and, once the list is empty, leaves follow mode.
        Iterator<WeakReference<IFollowLocationListener>> itr = followListeners.iterator();
        while (itr.hasNext()) {
            IFollowLocationListener follow = itr.next().get();
            if (follow != null && follow.equals(followListener)) {
                itr.remove();
                break;
            }
        }
        if (followListeners.size() <= 0) {
            naviLocation = null;
            followMode = false;
            L.d(TAG, "removeFollowListener()");
        }
    }

    @Override
    public boolean startAimless(int mode, @NonNull IAimlessModeListener aimlessModeListener1) {
        // Refused during navigation and within the 5 s voice window. Unlike startFollow it is
        // allowed while following, so both modes can be on together.
        if (isOnNavigation()) {
            L.w(TAG, "startAimlessMode() return because onNavigation");
            return false;
        } else if (readyToNaviByVoice) {
            L.w(TAG, "startAimlessMode() return because isReadyToNaviByVoice");
            return false;
        }
        boolean has = false;
        for (WeakReference<IAimlessModeListener> reference : aimlessListeners) {
            if (reference == null) {
                continue;
            }
            IAimlessModeListener listener = reference.get();
            if (listener != null && listener.equals(aimlessModeListener1)) {
                has = true;
                break;
            }
        }
        // The listener is added before the navigator is fetched, so it stays registered even when
        // this call returns false.
        if (!has) {
            aimlessListeners.add(new WeakReference<>(aimlessModeListener1));
        }
        if (!aimlessMode) {
            aimlessMode = true;
            // Statistics start unset, so navigation text stays silent until the navigator reports
            // them for this run.
            aimlessStatistics = false;
            long start = System.currentTimeMillis();
            try {
                // Same navigator instance that route planning uses. A failure to get it is logged
                // and the call returns false.
                aMapNavi = AMapNavi.getInstance(context);
            } catch (AMapException e) {
                L.e(TAG, e);
            }
            long cost = System.currentTimeMillis() - start;
            L.v(TAG, "AMapNavi newInstance cost: " + cost);
            if (aMapNavi == null) {
                L.e(TAG, "AMapNavi newInstance null");
                return false;
            }
            aMapNavi.addAimlessModeListener(aimlessModeListener);
            aMapNavi.addAMapNaviListener(naviListener);
            aMapNavi.setIsUseExtraGPSData(true);
            if (KeyConfig.sdkConfig().supportBroadcastTTSByNav()) {
                aMapNavi.setUseInnerVoice(false, true);
            } else {
                aMapNavi.setUseInnerVoice(false, true);
            }
            // Socket and connection timeouts are 5000 ms each.
            aMapNavi.setSoTimeout(5000);
            aMapNavi.setConnectionTimeout(5000);
            aMapNavi.startAimlessMode(mode);
            aMapNavi.getNaviSetting().setScreenAlwaysBright(false);
            L.d(TAG, "startAimless() mode: " + getAimlessModeName(mode));
            // GPS starts so that fixes reach the navigator through setExtraGPSData.
            LocationProviderProxy.get().startGps(gpsLocationListener);
        }
        return true;
    }

    private static String getAimlessModeName(int mode) {
        // Used only for log text; modes other than 1 to 3 give an empty name.
        switch (mode) {
            case 3:
                return "CAMERA_AND_SPECIALROAD_DETECTED";
            case 2:
                return "SPECIALROAD_DETECTED";
            case 1:
                return "CAMERA_DETECTED";
            default:
                return "";
        }
    }

    @Override
    public void stopAimless(@NonNull IAimlessModeListener aimlessModeListener1) {
        // Ignored during navigation or when not cruising. Ending aimless mode keeps GPS running if
        // follow mode is still on.
        if (isOnNavigation()) {
            L.w(TAG, "stopAimless() return because onNavigation");
            return;
        } else if (!aimlessMode) {
            return;
        }
        Iterator<WeakReference<IAimlessModeListener>> itr = aimlessListeners.iterator();
        while (itr.hasNext()) {
            WeakReference<IAimlessModeListener> reference = itr.next();
            IAimlessModeListener listener = reference.get();
            if (listener != null && listener.equals(aimlessModeListener1)) {
                itr.remove();
                break;
            }
        }
        if (aimlessListeners.size() <= 0) {
            if (!followMode) {
                LocationProviderProxy.get().stopGps(gpsLocationListener);
            }
            naviLocation = null;
            aimlessMode = false;
            L.d(TAG, "stopAimless() isPlaning: " + isPlaning() + ", isOnFollow:" + followMode);
            if (aMapNavi != null) {
                aMapNavi.removeAimlessModeListener(aimlessModeListener);
                aMapNavi.stopAimlessMode();
            }
        }
    }

    // endregion

    // region///////////////////////////////////////////获取路线////////////////////////////////////////////////

    @Override
    public void planRoutes(Context context, @NonNull final NaviLatLng start,
                           @NonNull final NaviLatLng end, @Nullable final List<NaviLatLng> waypoints,
                           @NonNull final IPlanRoutesListener planRoutesListener) {
        // Plans without a POI id, so the given end point is used as it is.
        planRoutes(context, null, start, end, waypoints, planRoutesListener);
    }

    public void planRoutes(final Context context, @Nullable final String poiId, @NonNull final NaviLatLng start,
                           @NonNull final NaviLatLng end, @Nullable final List<NaviLatLng> waypoints,
                           @NonNull final IPlanRoutesListener planRoutesListener) {
        // The order matters: the old path is dropped and prePlan fires before the listener is
        // stored. Every branch below ends in calculateRoutes, which reports to that listener. A
        // new call replaces the listener of any plan still pending.
        clearPathData();
        planRoutesListener.prePlan();
        this.planRoutesListener = planRoutesListener;
        if (TextUtils.isEmpty(poiId)) {
            calculateRoutes(context, start, end, waypoints);
        } else {
            try {
                PoiSearch poiSearch = new PoiSearch(context, null);
                poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                    @Override
                    public void onPoiSearched(@NonNull PoiResult poiResult, int i) {
                    }

                    @Override
                    public void onPoiItemSearched(@Nullable PoiItem poiItem, int rCode) {
                        // rCode 1000 with an item counts as a found POI; any other result plans to
                        // the given end point.
                        if (rCode == 1000 && poiItem != null) {
                            LatLonPoint pointEnter = poiItem.getEnter();
                            LatLonPoint pointExit = poiItem.getExit();
                            LatLonPoint pointItem = poiItem.getLatLonPoint();
                            NaviLatLng latLng;
                            L.d(TAG, String.format("planRoutes onPoiItemSearched() poiId:%s, routePlan() enter:%s, exit:%s, point:%s", poiId, pointEnter, pointExit, pointItem));
                            // 优先使用入口, 其次出口, 再次POI坐标
                            if (pointEnter != null) {
                                latLng = new NaviLatLng(pointEnter.getLatitude(), pointEnter.getLongitude());
                            } else if (pointExit != null) {
                                latLng = new NaviLatLng(pointExit.getLatitude(), pointExit.getLongitude());
                            } else if (pointItem != null) {
                                latLng = new NaviLatLng(pointItem.getLatitude(), pointItem.getLongitude());
                            } else {
                                latLng = end;
                            }
                            calculateRoutes(context, start, latLng, waypoints);
                        } else {
                            calculateRoutes(context, start, end, waypoints);
                        }
                    }
                });
                // Timeouts are set on the shared ServiceSettings, so they also apply to other
                // searches.
                ServiceSettings.getInstance().setConnectionTimeOut(5000);
                ServiceSettings.getInstance().setSoTimeOut(5000);
                // The route is calculated only when this asynchronous search answers. If the
                // search cannot be created, the end point is used at once.
                poiSearch.searchPOIIdAsyn(poiId);
            } catch (com.amap.api.services.core.AMapException e) {
                L.e(TAG, e);
                calculateRoutes(context, start, end, waypoints);
            }
        }
    }

    public void readNaviInfo() {
        // Only during navigation; the return value is just logged.
        if (isOnNavigation() && aMapNavi != null) {
            boolean ret = aMapNavi.readNaviInfo();
            L.d(TAG, "mAMapNavi.readNaviInfo() ret: " + ret);
        }
    }

    public void switchParallelRoad(@Nullable AMapNaviParallelRoadStatus parallelRoadStatus) {
        if (isOnNavigation() && aMapNavi != null && parallelRoadStatus != null) {
            // Switches only when the status flag is non-zero. 1 is passed for the parallel-road
            // flag and 2 for the elevated-road flag below.
            if (parallelRoadStatus.getmParallelRoadStatusFlag() != 0) {
                aMapNavi.switchParallelRoad(1);
                L.d(TAG, "mAMapNavi.switchParallelRoad(1)");
            }
        }
    }

    public void switchElevatedRoad(@Nullable AMapNaviParallelRoadStatus parallelRoadStatus) {
        if (isOnNavigation() && aMapNavi != null && parallelRoadStatus != null) {
            if (parallelRoadStatus.getmElevatedRoadStatusFlag() != 0) {
                aMapNavi.switchParallelRoad(2);
                L.d(TAG, "mAMapNavi.switchParallelRoad(2)");
            }
        }
    }

    // endregion

    // region///////////////////////////////////////////工具方法////////////////////////////////////////////////

    @NonNull
    public String getPreviewTTS() {
        // Returns an empty string unless both remaining distance and time are positive, as before
        // the first navi info. Under 60 s only the distance is used: 5000 m with 45 s gives the
        // no-time text, and 5000 m with 600 s gives the distance-and-time text.
        int allDistance = naviInfo.getRetainAllDistance();
        int allTime = naviInfo.getRetainAllTime();

        if (allDistance > 0 && allTime > 0) {
            String distance = MapUtil.getNaviFormatDistance(context, allDistance);
            if (allTime < 60) {
                return String.format(context.getResources().getString(R.string.retain_distance_no_time), distance);
            } else {
                String time = MapUtil.getPhoneNaviFormatTime(context, allTime);
                return String.format(context.getResources().getString(R.string.retain_distance_and_time), distance, time);
            }
        }
        return "";
    }

    public void setMapMode(ThemeMode mode) {
        navigationSetting.setMapMode(mode);
    }

    public void setMapTrafficOpen(boolean open) {
        // Changes the off-navigation traffic flag, and only when not navigating; setNavTrafficOpen
        // handles the navigation flag. isTrafficOpen reads whichever flag matches the current
        // state.
        if (!isOnNavigation()) {
            navigationSetting.setCurrentTrafficOpen(open);
            L.d(TAG, "setMapTrafficOpen mNaviDataCallbackContainer = " + dataCallbacks);
            dispatch(dataCallbacks, callback -> callback.onUpdateNaviSetting(navigationSetting));
        }
    }

    public void setNavTrafficOpen(boolean open) {
        if (isOnNavigation()) {
            navigationSetting.setNavTrafficOpen(open);
            L.d(TAG, "setNavTrafficOpen mNaviDataCallbackContainer = " + dataCallbacks);
            dispatch(dataCallbacks, callback -> callback.onUpdateNaviSetting(navigationSetting));
        }
    }

    public boolean isTrafficOpen() {
        if (isOnNavigation()) {
            return navigationSetting.isNaviTrafficOpen();
        } else {
            return navigationSetting.isCurrentTrafficOpen();
        }
    }

    public List<Boolean> getPathStrategyList() {
        return navigationSetting.getPathStrategyList();
    }

    public int getPreviewTimeOrDistance(int type) {
        //1 剩余时间
        if (type == 1) {
            return naviInfo.getRetainAllTime();
        }
        //2 剩余距离
        if (type == 2) {
            return naviInfo.getRetainAllDistance();
        }
        // Any other type returns 0.
        return 0;
    }


    @Nullable
    public LatLng getPathEndPoint() {
        if (pathData != null) {
            return pathData.getEndPoint();
        }
        return null;
    }

    @Nullable
    public LatLng getPathStartPoint() {
        if (pathData != null) {
            return pathData.getStartPoint();
        }
        return null;
    }

    @Nullable
    public List<ServiceAreaInfo> getServiceAreaInfo() {
        // Null off navigation, even if areas were stored earlier.
        if (isOnNavigation()) {
            return naviInfo.getServiceAreaInfo();
        }
        return null;
    }


    // endregion

    // region///////////////////////////////////////////相机回调////////////////////////////////////////////////

    /**
     * 区间测速相机信息
     */
    @Override
    public void updateIntervalCameraInfo(AMapNaviCameraInfo newCameraInfo, AMapNaviCameraInfo cameraInfo, int remainCameraDistance) {
        // Plain forward to every live page; nothing is stored.
        dispatch(dataCallbacks, callback ->
                callback.onUpdateIntervalCameraInfo(newCameraInfo, cameraInfo, remainCameraDistance));
    }

    @Override
    public void onUpdateTrafficFacility(@Nullable AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacility) {
        // Aimless facility, camera and congestion updates go only to aimless listeners.
        dispatch(aimlessListeners, aimlessModeListener ->
                aimlessModeListener.onUpdateTrafficFacility(aMapNaviTrafficFacility));
    }

    @Override
    public void onUpdateAimlessModeElecCameraInfo(@Nullable AMapNaviTrafficFacilityInfo[] infoArray) {
        dispatch(aimlessListeners, aimlessModeListener ->
                aimlessModeListener.onUpdateAimlessModeElecCameraInfo(infoArray));
    }

    @Override
    public void updateAimlessModeCongestionInfo(@Nullable AimLessModeCongestionInfo aimLessModeCongestionInfo) {
        dispatch(aimlessListeners, aimlessModeListener ->
                aimlessModeListener.updateAimlessModeCongestionInfo(aimLessModeCongestionInfo));
    }

    @Override
    public void updateAimlessModeStatistics(@Nullable AimLessModeStat aimLessModeStat) {
        // A non-null report enables aimless text in onPlayNavigationText, and a null one turns it
        // off again.
        aimlessStatistics = aimLessModeStat != null;
        dispatch(aimlessListeners, aimlessModeListener ->
                aimlessModeListener.updateAimlessModeStatistics(aimLessModeStat));
    }

    @Override
    public void updateCameraInfo(@Nullable AMapNaviCameraInfo[] cameraInfos) {
        // Stored first so sendHudInfo2Car can pick a camera from it.
        naviInfo.setCameraInfos(cameraInfos);
        dispatch(dataCallbacks, callback -> callback.onUpdateCamera(cameraInfos));
    }

    // endregion

    // region///////////////////////////////////////////重新规划////////////////////////////////////////////////

    @Override
    public void onReCalculateRouteForYaw() {
        // A yaw callback right after againPlanRoutes is taken as that request's own and only
        // clears the flag. Otherwise it marks the plan as YAW and counts it.
        if (againPlanPending) {
            againPlanPending = false;
            return;
        }
        routePlanType = RoutePlanType.YAW;
        reCalculateCount++;
    }

    @Override
    public void onReCalculateRouteForTrafficJam() {
    }

    @Override
    public void againPlanRoutes() {
        // Uses the stored context, so init must have run.
        againPlanRoutes(context);
    }

    public void againPlanRoutes(final Context context) {
        // The listener speaks progress: a replanning notice before the request and nothing on
        // success. On failure it speaks a GPS-specific message for error code 3 and a general one
        // otherwise.
        IAgainPlanRouteListener listener = new IAgainPlanRouteListener() {

            @Override
            public void onPrePlan() {
                TTSPresenter.getPresenter(MainApplication.getInstance()).stopSpeak();
                playTtsOn(3, context.getString(R.string.replanning_routes));
            }

            @Override
            public void onAgainPlanSuccess() {
            }

            @Override
            public void onAgainPlanFailure(int errorCode, String errorDetail) {
                if (errorCode == 3) {
                    playTtsOn(1, context.getString(R.string.recommend_fast_route_gps_fail));
                } else {
                    playTtsOn(1, context.getString(R.string.recommend_fast_route_fail));
                }
            }
        };

        if (aMapNavi == null) {
            // Without a navigator the listener fails at once with 911 and nothing is requested.
            listener.onAgainPlanFailure(911, "againPlanRoutes() mAMapNavi is null");
            return;
        }
        //开始重新计算
        againPlanPending = true;
        // The pending flag is set before the request so a yaw callback raised during it is
        // consumed. If the navigator refuses, the flag and listener are reset and -999 is
        // reported.
        listener.prePlan();
        againPlanRouteListener = listener;
        boolean ret = aMapNavi.reCalculateRoute(getRouteStrategy2());
        L.d(TAG, "mAMapNavi.reCalculateRoute() ret: " + ret);
        if (!ret) {
            againPlanPending = false;
            againPlanRouteListener = null;
            listener.onAgainPlanFailure(-999, "againPlanRoutes() reCalculateRoute refused");
            return;
        }
        // Marked as planning only after the request is accepted; the result callbacks clear it.
        routePlanning.set(true);
    }


    // endregion

    // region///////////////////////////////////////////自驾车路径规划偏好变动////////////////////////////////////////////////


    /**
     * 根据当前设置计算算路策略
     */
    private int getRouteStrategy2() {
        // Throws when no navigator exists, so callers must fetch one first. Moto settings map to a
        // fixed code through calculateMotoStrategy, and car settings go through the navigator's
        // strategyConvert with five flags. The moto smart-recommend flag is only logged.
        if (aMapNavi == null) {
            throw new RuntimeException("getRouteStrategy() mAMapNavi null");
        }
        int strategy;
        if (navigationSetting.isMotoType()) {
            MotoPathStrategy motoPathStrategy = navigationSetting.getMotoSettings().getPathStrategy();
            //智能推荐
            boolean smartRecommend = motoPathStrategy.isSmartRecommend();
            //规避高速
            boolean avoidHighway = motoPathStrategy.isAvoidHighSpeed();
            //避免收费
            boolean avoidCost = motoPathStrategy.isAvoidCost();
            //高速优先
            boolean prioritiseHighway = motoPathStrategy.isPriorityHighSpeed();
            strategy = calculateMotoStrategy(motoPathStrategy);
            L.d(TAG, String.format("moto getRouteStrategy() smartRecommend:%s, avoidHighway:%s, avoidCost:%s, prioritiseHighway:%s, strategy:%s", smartRecommend, avoidHighway, avoidCost, prioritiseHighway, strategy));
        } else {
            PathStrategy pathStrategy = navigationSetting.getCarSettings().getPathStrategy();
            //避免拥堵
            boolean avoidCongestion = pathStrategy.computeAvoidCongestion();
            //规避高速
            boolean avoidHighway = pathStrategy.isAvoidHighSpeed();
            //避免收费
            boolean avoidCost = pathStrategy.isAvoidCost();
            //高速优先
            boolean prioritiseHighway = pathStrategy.isPriorityHighSpeed();
            //是否多路径
            boolean multipleRoute = pathStrategy.isMultiPath();
            strategy = aMapNavi.strategyConvert(avoidCongestion, avoidHighway, avoidCost, prioritiseHighway, multipleRoute);
            L.d(TAG, String.format("car getRouteStrategy() settingPathStrategy:%s avoidCongestion:%s avoidHighway:%s avoidCost:%s prioritiseHighway:%s multipleRoute:%s, mAMapNavi.strategyConvert() strategy:%s", pathStrategy, avoidCongestion, avoidHighway, avoidCost, prioritiseHighway, multipleRoute, strategy));
        }
        return strategy;
    }


    private void calculateRoutes(Context context, @NonNull NaviLatLng start,
                                 @NonNull NaviLatLng end, @Nullable List<NaviLatLng> waypoints) {
        // Straight-line distance, used only for logging.
        float distance = MapUtil.calculateTowPointDistance(start, end);
        L.d(TAG, "_planRoutes() distance: " + distance);

        //初始化导航
        long start1 = System.currentTimeMillis();
        try {
            // The navigator is fetched on every plan. If that fails, the listener gets 911 and is
            // cleared.
            aMapNavi = AMapNavi.getInstance(context);
        } catch (AMapException e) {
            L.e(TAG, e);
        }
        L.d(TAG, "AMapNavi newInstance cost: " + (System.currentTimeMillis() - start1));
        if (aMapNavi == null) {
            if (planRoutesListener != null) {
                planRoutesListener.planFailure(911, "planRoutes() AMapNavi is null");
                planRoutesListener = null;
            }
            return;
        }
        // Listeners are attached here so plan results arrive; onNavigationComplete detaches the
        // navigation and parallel-road ones again.
        aMapNavi.addAMapNaviListener(naviListener);
        aMapNavi.addParallelRoadListener(parallelRoadListener);
        // Multiple-route mode lets the success callback read several alternative paths.
        aMapNavi.setMultipleRouteNaviMode(true);
        aMapNavi.setIsUseExtraGPSData(true);
        // The setUseInnerVoice argument pair depends on whether the SDK config broadcasts TTS
        // through navigation.
        if (KeyConfig.sdkConfig().supportBroadcastTTSByNav()) {
            aMapNavi.setUseInnerVoice(true, false);
        } else {
            aMapNavi.setUseInnerVoice(false, true);
        }
        aMapNavi.setSoTimeout(5000);
        aMapNavi.setConnectionTimeout(5000);
        //设置车次信息等信息
        AMapCarInfo restrictionsAMapCarInfo = navigationSetting.createCarInfo();
        L.d(TAG, "_planRoutes() restrictionsAMapCarInfo：" + restrictionsAMapCarInfo);
        aMapNavi.setCarInfo(restrictionsAMapCarInfo);

        aMapNavi.getNaviSetting().setScreenAlwaysBright(false);
        //设置起点中点终点 并开始计算路线
        List<NaviLatLng> startList = Collections.singletonList(start);
        // Waypoints are copied, and an empty or null list is passed on as null.
        List<NaviLatLng> wayList = null;
        if (waypoints != null && waypoints.size() > 0) {
            wayList = new ArrayList<>(waypoints);
        }
        List<NaviLatLng> endList = Collections.singletonList(end);
        boolean calculate;
        if (navigationSetting.isBicycleType()) {
            // Riding routes take NaviPoi objects, so start, each waypoint and end are rebuilt from
            // their coordinates. A null start or end counts as a refused request.
            if (startList.get(0) != null && endList.get(0) != null) {
                NaviPoi startPoi = new NaviPoi("开始", new com.amap.api.maps.model.LatLng(startList.get(0).getLatitude(), startList.get(0).getLongitude()), "");
                List<com.amap.api.navi.model.NaviPoi> wayPoiList = new ArrayList<com.amap.api.navi.model.NaviPoi>();
                if (wayList != null) {
                    for (NaviLatLng naviLatLng : wayList) {
                        NaviPoi wayPoi = new NaviPoi("途径", new com.amap.api.maps.model.LatLng(naviLatLng.getLatitude(), naviLatLng.getLongitude()), "");
                        wayPoiList.add(wayPoi);
                    }
                }
                NaviPoi endPoi = new NaviPoi("结束", new com.amap.api.maps.model.LatLng(endList.get(0).getLatitude(), endList.get(0).getLongitude()), "");
                calculate = aMapNavi.calculateRideRoute(startPoi, wayPoiList, endPoi, TravelStrategy.MULTIPLE);
                L.d(TAG, "_planRoutes: bicycle");
            } else {
                calculate = false;
            }
        } else {
            // Driving routes use the strategy from getRouteStrategy2.
            calculate = aMapNavi.calculateDriveRoute(startList, endList, wayList, getRouteStrategy2());
        }
        L.d(TAG, String.format(
                "_planRoutes() start:%s, way:%s end:%s, mAMapNavi.calculateDriveRoute() ret:%s",
                startList, wayList, endList, calculate)
        );
        // Marked as planning only when calculate succeeded. The flag is cleared only by the
        // success or failure callbacks.
        if (!calculate) {
            // A refused request reports -999 with the general failure text and clears the
            // listener.
            if (planRoutesListener != null) {
                planRoutesListener.planFailure(-999, context.getString(R.string.multiple_route_plan_failure));
                planRoutesListener = null;
            }
            return;
        }
        routePlanning.set(true);
    }

    // 更改要控制机动车的导航出行策略优化
    public void updateMotoAgainRouteSetting(@Nullable final MotoPathStrategy pathStrategy, @Nullable final Runnable runnable) {
        // Ignored for a null or unchanged strategy. On a change, pages are told first. The given
        // runnable then runs in place of a replan; without a runnable, the route is replanned only
        // during navigation.
        if (pathStrategy == null) {
            return;
        }
        final MotoSettings motoSettings = navigationSetting.getMotoSettings();
        boolean IsSettingPathStrategy = motoSettings.differentPathStrategy(pathStrategy);
        if (IsSettingPathStrategy) {
            motoSettings.setPathStrategy(pathStrategy);
        }
        if (IsSettingPathStrategy) {
            dispatch(dataCallbacks, dataCallback -> dataCallback.onUpdateNaviSetting(navigationSetting));
            if (runnable == null) {
                if (isOnNavigation()) {
                    againPlanRoutes();
                }
            } else {
                runnable.run();
            }
        }
    }


    public void updatePathStrategy(@Nullable final PathStrategy pathStrategy) {
        // Same as the two-argument form with no runnable, so a change replans during navigation.
        updatePathStrategy(pathStrategy, null);
    }

    // 更改要控制小车的路径规划策略
    public void updatePathStrategy(@Nullable final PathStrategy pathStrategy, @Nullable final Runnable runnable) {
        // Nothing happens when the strategy is unchanged. The car settings call runAfterPathUpdate
        // once they have stored it, so pages hear of the change only after that.
        if (pathStrategy == null) {
            return;
        }
        final CarSettings carSettings = navigationSetting.getCarSettings();
        boolean IsSettingPathStrategy = carSettings.differentPathStrategy(pathStrategy);
        if (IsSettingPathStrategy) {
            carSettings.setPathStrategy(pathStrategy, () -> runAfterPathUpdate(runnable));
        }
    }

    // 更改要控制小车的路径规划策略/限行规则/车牌
    public void updateAgainRouteSetting(@Nullable final PathStrategy pathStrategy, final boolean restrictions, final String carNumber, @Nullable final Runnable runnable) {
        // Restrictions and plate are set at once. The notify-and-replan step waits until the path
        // strategy is stored when it changed, and runs right away otherwise. Nothing happens when
        // none of the three values differ.
        if (pathStrategy == null) {
            return;
        }
        final CarSettings carSettings = navigationSetting.getCarSettings();
        boolean IsSettingPathStrategy = carSettings.differentPathStrategy(pathStrategy);
        boolean IsSettingRestrictions = carSettings.differentRestrictions(restrictions);
        boolean IsSettingCarNumber = carSettings.differentCarNumber(carNumber);
        if (IsSettingPathStrategy || IsSettingRestrictions || IsSettingCarNumber) {
            Runnable afterUpdate = () -> runAfterSettingUpdate(runnable);
            if (IsSettingRestrictions) {
                carSettings.setRestrictions(restrictions);
            }
            if (IsSettingCarNumber) {
                carSettings.setCarNumber(carNumber);
            }
            if (IsSettingPathStrategy) {
                carSettings.setPathStrategy(pathStrategy, afterUpdate);
            } else {
                afterUpdate.run();
            }
        }
    }

    // 更改要控制摩托车的路径规划策略/限行规则/车牌/排量
    public void updateMotoAgainRouteSetting(@Nullable final MotoPathStrategy pathStrategy, final boolean restrictions, final String carNumber, final int motorcycleCC, @Nullable final Runnable runnable) {
        // All four moto values are applied synchronously. Pages are then told once, and the
        // runnable or a replan follows, as in the strategy-only variant.
        if (pathStrategy == null) {
            return;
        }
        final MotoSettings motoSettings = navigationSetting.getMotoSettings();
        boolean IsSettingPathStrategy = motoSettings.differentPathStrategy(pathStrategy);
        boolean IsSettingRestrictions = motoSettings.differentRestrictions(restrictions);
        boolean IsSettingCarNumber = motoSettings.differentCarNumber(carNumber);
        boolean IsMotorcycleCCChanged = motoSettings.differentMotorcycleCC(motorcycleCC);

        if (IsSettingPathStrategy) {
            motoSettings.setPathStrategy(pathStrategy);
        }
        if (IsSettingRestrictions) {
            motoSettings.setRestrictions(restrictions);
        }
        if (IsSettingCarNumber) {
            motoSettings.setCarNumber(carNumber);
        }
        if (IsMotorcycleCCChanged) {
            motoSettings.setMotorcycleCC(motorcycleCC);
        }
        if (IsSettingPathStrategy || IsSettingRestrictions || IsSettingCarNumber || IsMotorcycleCCChanged) {
            dispatch(dataCallbacks, dataCallback -> dataCallback.onUpdateNaviSetting(navigationSetting));
            if (runnable == null) {
                if (isOnNavigation()) {
                    againPlanRoutes();
                }
            } else {
                runnable.run();
            }
        }
    }

    public int calculateMotoStrategy(MotoPathStrategy motoPathStrategy) {
        // 规避高速
        if (motoPathStrategy.isAvoidHighSpeed()) {
            return 2002;
        }
        // 避免收费
        if (motoPathStrategy.isAvoidCost()) {
            return 2004;
        }
        // 高速优先
        if (motoPathStrategy.isPriorityHighSpeed()) {
            return 2003;
        }
        // 智能推荐
        return 2001;
    }

    @Override
    public void onArriveDestination() {
        // Arrival and the end of an emulated run both stop through the singleton as an automatic
        // stop from the home widget page, which skips the end speech.
        NaviDataManager.get().stopNavigation(NavigationPage.HOME_WIDGET, NavigationStopType.AUTO);
    }

    @Override
    public void onEmulatorNavigationFinish() {
        NaviDataManager.get().stopNavigation(NavigationPage.HOME_WIDGET, NavigationStopType.AUTO);
    }

    private void runAfterPathUpdate(Runnable runnable) {
        // Tells pages about the new setting, then runs the caller's step. Only when there is no
        // such step does a navigation in progress get replanned.
        dispatch(dataCallbacks, dataCallback -> dataCallback.onUpdateNaviSetting(navigationSetting));
        if (runnable == null) {
            if (isOnNavigation()) {
                againPlanRoutes(); // 重新规划
            }
        } else {
            runnable.run();
        }
    }

    private void runAfterSettingUpdate(Runnable runnable) {
        dispatch(dataCallbacks, dataCallback ->
                dataCallback.onUpdateNaviSetting(navigationSetting));
        if (runnable == null) {
            if (isOnNavigation()) {
                againPlanRoutes(); // 重新规划
            }
        } else {
            runnable.run();
        }
    }

    public synchronized void registerDataCallback(@Nullable NavigationDataCallback navigationCallback) {
        // Appends at the tail.
        registerDataCallback(-1, navigationCallback);
    }

    public synchronized void registerDataCallback(int index, @Nullable NavigationDataCallback navigationCallback) {
        // Callbacks are matched by identity. Index -1 appends and any other value inserts at the
        // head; the index value itself is not used. A null or already present callback is only
        // logged together with the current list.
        if (navigationCallback != null) {
            boolean has = false;
            for (WeakReference<NavigationDataCallback> reference : dataCallbacks) {
                if (reference == null) {
                    continue;
                }
                NavigationDataCallback callback = reference.get();
                if (callback != null && callback == navigationCallback) {
                    has = true;
                    break;
                }
            }
            if (!has) {
                if (index == -1) {
                    dataCallbacks.add(new WeakReference<>(navigationCallback));
                } else {
                    dataCallbacks.add(0, new WeakReference<>(navigationCallback));
                }
                return;
            }
        }
        L.d(TAG, "skip add callback = " + navigationCallback);
        for (WeakReference<NavigationDataCallback> reference : dataCallbacks) {
            if (reference != null && reference.get() != null) {
                NavigationDataCallback dataCallback = reference.get();
                L.d(TAG, "printAllItem callback = " + dataCallback);
                continue;
            }
            NavigationDataCallback callback = reference == null ? null : reference.get();
            L.d(TAG, "printAllItem callback = " + callback);
        }
    }

    public synchronized void unRegisterDataCallback(@Nullable NavigationDataCallback navigationCallback) {
        // Removes the first entry equal to the callback. Entries whose page was collected stay in
        // the list.
        if (navigationCallback != null) {
            for (int i = 0; i < dataCallbacks.size(); i++) {
                WeakReference<NavigationDataCallback> reference = dataCallbacks.get(i);
                if (reference == null) {
                    continue;
                }
                NavigationDataCallback callback = reference.get();
                if (callback != null && callback.equals(navigationCallback)) {
                    dataCallbacks.remove(reference);
                    return;
                }
            }
        }
    }

    public synchronized void setNavigationBarCallback(INavigationBarCallback callback) {
        this.navigationBarCallback = callback;
    }

    public void setNavigationTtsCallback(@Nullable NavigationTtsCallback callback) {
        this.ttsCallback = callback;
    }

    public void setAimlessMode(int mode) {
        // Changes the detection mode only while cruising with a navigator.
        if (aMapNavi != null && aimlessMode) {
            aMapNavi.startAimlessMode(mode);
            L.d(TAG, "setAimlessMode() mode: " + getAimlessModeName(mode));
        }
    }

    public void setSupportNaviMode(int mode) {
        L.d(TAG, "setSupportNaviMode() mode: " + mode);
        navigationSetting.applySupportNaviMode(mode);
    }

    public void setReadyToNaviByVoice() {
        // Opens a 5 s window in which startAimless is refused. The delayed task clears the flag if
        // nothing else has.
        readyToNaviByVoice = true;
        CBThreadPoolExecutor.getThreadPoolExecutor().executeDelay(() -> {
            if (readyToNaviByVoice) {
                L.e(TAG, "reset isReadyToNaviByVoice");
                readyToNaviByVoice = false;
            }
        }, 5000);
    }

    public void setCarNumber(String carNumberPrefix, String carNumber) {
        // Saves the plate, tells pages, and replans when navigating.
        navigationSetting.setCarNumber(carNumberPrefix, carNumber);
        dispatch(dataCallbacks, callback -> callback.onUpdateNaviSetting(navigationSetting));
        if (isOnNavigation()) {
            againPlanRoutes();
        }
    }

    @Override
    public void setCurrentCarType(CarType type) {
        navigationSetting.setCurrentCarType(type);
    }

    public void startNavigation(final int strategy, final NaviLatLng naviLatLng, @Nullable NaviProtocolCallback callback) {
        // With a callback, the terms are shown while SHOW_NAVI_PROTOCOL is still true, which is
        // its default. NaviProtocolCallback.startNavigation stores false, so later starts skip the
        // terms. Without a callback, navigation starts directly.
        if (callback != null) {
            if (SpUtil.getBoolean(context, "SHOW_NAVI_PROTOCOL", true)) {
                callback.showNaviProtocol();
            } else {
                callback.startNavigation(strategy, naviLatLng);
            }
        } else {
            startRouteNavigation(strategy, naviLatLng);
        }
    }

    /**
     * Mutes the navigation voice (broadcast mode 0).
     */
    public void muteBroadCast() {
        setBroadcastMode(0, ActionFrom.FROM_CLICK);
    }

    /**
     * Turns the navigation voice back on with the non-mute mode paired with the current one.
     */
    public void unMuteBroadCast() {
        int mode = navigationSetting.broadcastMode();
        // If the current mode is 2 it is kept; if the current mode is 0, the alternate mode from
        // the settings is used.
        setBroadcastMode(mode != 0 ? mode : navigationSetting.getAlternateBroadcastMode(), ActionFrom.FROM_CLICK);
    }

    /**
     * Starts navigation on the planned route at once, without the navigation terms. Failure means
     * the navigator is missing or a navigation is already running.
     */
    public void startNavigation(final int strategy, final NaviLatLng naviLatLng, @NonNull StartNaviListener listener) {
        // startSuccess is reported once the request is handed to startRouteNavigation, which can
        // still return without starting, for example when the route id is not selected.
        // onStartNavigation marks the actual start.
        if (aMapNavi == null || isOnNavigation()) {
            listener.startFailure();
            return;
        }
        startRouteNavigation(strategy, naviLatLng);
        listener.startSuccess();
    }

    @Override
    public void setBroadcastMode(int naviBroadcastMode, @NonNull ActionFrom actionFrom) {
        // The settings store the mode and then call updateBroadcastMode.
        navigationSetting.setBroadcastMode(naviBroadcastMode, this::updateBroadcastMode);
    }

    public void stopNavigation(NavigationPage page, @NonNull NavigationStopType type) {
        stopNavigation(page, type, null);
    }

    @Override
    public void stopNavigation(@NonNull NavigationPage page, @NonNull NavigationStopType type, AgainNavigationData navigationData) {
        // Stops only when a navigator exists. The state reset itself runs in onNavigationComplete,
        // posted to the main thread after stopNavi, and pending handler refreshes are cancelled
        // first.
        if (aMapNavi == null) {
            L.w(TAG, "stopNavigation() mAMapNavi is null");
            return;
        }
        L.ps(TAG, "stopNavigation");
        int ordinal = type.ordinal();
        String navigationStopType;
        // Ordinal 0 is recorded as automatic and any other ordinal as manual. Ordinals 1 and 3
        // also tell the TTS callback that navigation stopped.
        if (ordinal != 0) {
            if (ordinal == 1 || ordinal == 3) {
                if (ttsCallback != null) {
                    ttsCallback.onNavigationStop();
                }
            }
            navigationStopType = "手动";
        } else {
            navigationStopType = "自动";
        }
        MobclickAgent.onAction(NewMotion.NAVI_NAVIGATING_FINISHTYPE, navigationStopType);
        aMapNavi.stopNavi();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        CBThreadPoolExecutor.runOnMainThread(() -> {
            NavigationCompleteData completeData = new NavigationCompleteData();
            completeData.setAuto(type == NavigationStopType.AUTO);
            completeData.setAgainNaviData(navigationData);
            completeData.setModel(null);
            onNavigationComplete(completeData);
        });
        // 自动结束、拒绝协议、PXC、语音结束时不播报
        boolean needPlaySpeech = type != NavigationStopType.REFUSE_NAVI_PROTOCOL
                && type != NavigationStopType.PXC
                && type != NavigationStopType.AUTO
                && type != NavigationStopType.ASR;
        // The end speech is skipped for automatic, protocol-refused, PXC and voice stops.
        if (needPlaySpeech) {
            playTtsOn(3, context.getString(R.string.navigation_end));
        }
    }

    @Override
    public void onShowLaneInfo(AMapLaneInfo[] laneInfos, byte[] iconKeyLight, byte[] iconKeyDark) {

    }

    @Override
    public void onShowLaneInfo(AMapLaneInfo laneInfo1) {
        // Kept for replay; pages receive it before any transfer to the car.
        laneInfo = laneInfo1;
        dispatch(dataCallbacks, callback -> callback.onShowLaneInfo(laneInfo1));

        PXCForCar pxcForCar = PXCService.getInstance(context).getPXCForCar();

        // When the car takes lane pictures, the lane view is rendered to a bitmap, compressed to a
        // JPEG file, decoded again, and sent as a show command.
        if (pxcForCar.isConnecting() && pxcForCar.isEnableDownloadLaneGuidancePicture()) {
            DriveWayView view = new DriveWayView(context);
            view.loadDriveWayBitmap(laneInfo1);
            File imageFile;

            Bitmap viewBitmap = ViewConvertUtils.convertViewToBitmap(view);

            if (viewBitmap != null) {

                imageFile = BitmapCompressUtils.convertJpg(viewBitmap, "laneInfo");
                L.d(TAG, "onShowLaneInfo size : imageFile = " + FileUtils.readableFileSize(imageFile.length()));
                Bitmap imageBitmap = BitmapFactory.decodeFile(imageFile.getPath());

                PXCBasePair pxcBasePair = PXCService.getInstance(context).getPXCForCar();
                ECP_P2C_PHONE_HUDINFO_LANE_GUIDANCE_PICTURE picture = new ECP_P2C_PHONE_HUDINFO_LANE_GUIDANCE_PICTURE(context);
                picture.show(imageBitmap);
                pxcBasePair.addSendCmdIfConnected(picture);

            }

        }
    }

    @Override
    public void onHideLaneInfo() {
        // Clears the replay copy, and sends a hide command when the car takes lane pictures.
        laneInfo = null;
        dispatch(dataCallbacks, NavigationDataCallback::onHideLaneInfo);
        PXCForCar pxcForCar = PXCService.getInstance(context).getPXCForCar();
        if (pxcForCar.isConnecting() && pxcForCar.isEnableDownloadLaneGuidancePicture()) {
            PXCBasePair pxcBasePair = PXCService.getInstance(context).getPXCForCar();
            ECP_P2C_PHONE_HUDINFO_LANE_GUIDANCE_PICTURE picture = new ECP_P2C_PHONE_HUDINFO_LANE_GUIDANCE_PICTURE(context);
            picture.hide();
            pxcBasePair.addSendCmdIfConnected(picture);
        }
    }


    @Override
    public void onShowCross(@Nullable AMapNaviCross aMapNaviCross) {
        PXCService px = PXCService.getInstance(context);
        PXCForCar pxcForCar = px.getPXCForCar();
        if (pxcForCar.isConnecting()) {
            // Only a non-recycled junction bitmap is sent to the car; pages get the cross event
            // either way.
            if (pxcForCar.isDownloadRoadPicture2Car() && aMapNaviCross != null) {
                Bitmap bitmap = aMapNaviCross.getBitmap();
                if (bitmap != null && !bitmap.isRecycled()) {
                    sendShowRoadPicture2Car(bitmap);
                }
            }
        }
        dispatch(dataCallbacks, callback -> callback.onShowCross(aMapNaviCross));
    }

    @Override
    public void onHideCross() {
        // Hides the junction picture on the car, then tells pages.
        PXCService px = PXCService.getInstance(context);
        PXCForCar pxcForCar = px.getPXCForCar();
        if (pxcForCar.isConnecting()) {
            if (pxcForCar.isDownloadRoadPicture2Car()) {
                sendHideRoadPicture2Car();
            }
        }
        dispatch(dataCallbacks, NavigationDataCallback::onHideCross);
    }


    @Override
    public void onShowModeCross(@Nullable AMapModelCross aMapModelCross) {
        // Nothing is drawn without picture data.
        if (aMapModelCross == null ||
            aMapModelCross.getPicBuf1() == null || aMapModelCross.getPicBuf1().length <= 0) {
            return;
        }
        ArrayList<WeakReference<NavigationDataCallback>> dataCallbacks = new ArrayList<>(this.dataCallbacks);
        // Walks a snapshot from the last registered callback backwards and draws on the first page
        // with a visible map. At most one overlay is made per call.
        for (int i = (dataCallbacks.size() - 1); i >= 0; i--) {
            L.d(TAG, "onShowModeCross i = " + i);
            NavigationDataCallback dataCallback = dataCallbacks.get(i).get();
            L.d(TAG, "onShowModeCross  callback = " + dataCallback);
            if (dataCallback == null) {
                continue;
            }
            AMap aMap = dataCallback.getVisibleNaviPageAMap();
            L.d(TAG, "onShowModeCross aMap = " + aMap);
            if (aMap != null) {
                modeCrossShowing.set(true);
                // The overlay is laid out in a fixed 1000 x 640 area in day mode.
                Rect rect = new Rect(0, 0, 1000, 640);
                L.d(TAG, "draw  area = " + rect);
                AMapModeCrossOverlay overlay = new AMapModeCrossOverlay(context, aMap);
                overlay.setWidth(rect.width());
                overlay.setHeight(rect.height());
                overlay.setCrossOverlayLocation(rect);
                overlay.setDayMode(true);
                if (tempCo != null) {
                    // Any overlay still waiting for its image is removed first.
                    tempCo.remove();
                }
                try {
                    // 通过反射取出 AMapModeCrossOverlay 内部的绘制属性
                    Field field = AMapModeCrossOverlay.class.getDeclaredField("attr");
                    field.setAccessible(true);
                    AVectorCrossAttr cross_attr = (AVectorCrossAttr) field.get(overlay);
                    // The overlay is added with that attribute and an image loaded from the SDK's
                    // resources by its numeric id.
                    tempCo =
                            aMap.addCrossOverlay(
                                    new CrossOverlayOptions().setAttribute(cross_attr).setRes(
                                            BitmapFactory.decodeResource(
                                                    AMapReflectUtil.getResources(context),
                                                    2130837836)));
                    // The picture data is handed over, and the generated image goes to
                    // OnCreateBitmapListener. Any failure here is logged and nothing is drawn.
                    tempCo.setImageMode(true);
                    tempCo.setData(aMapModelCross.getPicBuf1());
                    tempCo.setGenerateCrossImageListener(new OnCreateBitmapListener(aMapModelCross));
                } catch (Exception e) {
                    L.e(TAG, e);
                }
                return;
            }
        }
    }

    @Override
    public void onHideModeCross() {
        PXCService px = PXCService.getInstance(context);
        PXCForCar pxcForCar = px.getPXCForCar();
        if (pxcForCar.isConnecting()) {
            if (pxcForCar.isDownloadRoadPicture2Car()) {
                // A hide goes to the car only when a mode cross was marked showing. The mark is
                // cleared so that repeats send nothing.
                if (modeCrossShowing.get()) {
                    modeCrossShowing.set(false);
                    sendHideRoadPicture2Car();
                }
            }
        }
        dispatch(dataCallbacks, NavigationDataCallback::onHideModelCross);
    }

    // endregion

    // region///////////////////////////////////////////发送车机数据////////////////////////////////////////////////

    public void sendHideRoadPicture2Car() {
        // Checks the connection itself, so callers need not. When the check fails it only logs.
        PXCForCar pxcForCar = PXCService.getInstance(context).getPXCForCar();
        if (pxcForCar.isConnecting() && pxcForCar.isDownloadRoadPicture2Car()) {
            L.w(TAG, "hide");
            ECP_P2C_PHONE_HUDINFO_ROAD_JUNCTION_PICTURE picture = new ECP_P2C_PHONE_HUDINFO_ROAD_JUNCTION_PICTURE(context);
            picture.hide();
            pxcForCar.addSendCmdIfConnected(picture);
            return;
        }
        L.e(TAG, "sendHideRoadPicture2Car: !(pxcForCar.isConnecting() && pxcForCar.isDownloadRoadPicture2Car())");
    }

    public void sendShowRoadPicture2Car(@NonNull Bitmap bitmap) {
        PXCForCar pxcForCar = PXCService.getInstance(context).getPXCForCar();
        if (pxcForCar.isConnecting() && pxcForCar.isDownloadRoadPicture2Car()) {
            L.w(TAG, "send");
            // The junction bitmap is scaled by 0.5 before sending.
            Bitmap scaledBitmap = BitmapCompressUtils.scaleBitmap(bitmap, 0.5F);
            ECP_P2C_PHONE_HUDINFO_ROAD_JUNCTION_PICTURE picture = new ECP_P2C_PHONE_HUDINFO_ROAD_JUNCTION_PICTURE(context);
            picture.show(scaledBitmap);
            pxcForCar.addSendCmdIfConnected(picture);
            return;
        }
        L.e(TAG, "sendShowRoadPicture2Car: !(pxcForCar.isConnecting() && pxcForCar.isDownloadRoadPicture2Car())");
    }

    public void sendHudInfo2Car() {
        // Sent only when the car takes phone HUD data. During navigation it carries status 0 with
        // road names, turn icon, step and total distance and time, bearing, signal and a camera,
        // and goes out only if the command reports itself valid. Otherwise status 1 is sent with
        // no validity check.
        PXCForCar pxcForCar = PXCService.getInstance(context).getPXCForCar();
        if (pxcForCar.isConnecting() && pxcForCar.isPhoneHUDDownload2Car()) {
            ECP_P2C_PHONE_HUDINFO hudInfoCmd = new ECP_P2C_PHONE_HUDINFO(context);
            ECP_P2C_PHONE_HUDINFO.HUDINFO hudInfo = new ECP_P2C_PHONE_HUDINFO.HUDINFO();
            hudInfoCmd.setHudinfo(hudInfo);
            if (isOnNavigation()) {
                hudInfo.setStatus(0);
                AMapNaviLocation location = naviLocation;
                if (location != null) {
                    hudInfo.setCarDirection((int) location.getBearing());
                }
                List<AMapNaviCameraInfo> cameraInfos = naviInfo.getCameraInfo();
                if (cameraInfos != null && cameraInfos.size() > 0) {
                    // 取第一个类型不大于5的电子眼
                    for (AMapNaviCameraInfo cameraInfo : cameraInfos) {
                        int cameraType = cameraInfo.getCameraType();
                        int cameraSpeed = cameraInfo.getCameraSpeed();
                        int cameraDistance = cameraInfo.getCameraDistance();
                        if (cameraType <= 5) {
                            hudInfo.setCameraType(cameraType);
                            hudInfo.setCameraSpeed(cameraSpeed);
                            hudInfo.setCameraDistance(cameraDistance);
                            break;
                        }
                    }
                }
                hudInfo.setCurrentRoad(naviInfo.getCurrentRoadName());
                hudInfo.setNaviIcon(HUDManager.convertPxcSendIcon(naviInfo.getCrossIconType()));
                hudInfo.setNextRoad(naviInfo.getNextRoadName());
                hudInfo.setRoadRemainingDistance(naviInfo.getCurStepRetainDistance());
                hudInfo.setRoadRemainingTime(naviInfo.getCurStepRetainTime());
                hudInfo.setDestinationRemainingDistance(naviInfo.getRetainAllDistance());
                hudInfo.setDestinationRemainingTime(naviInfo.getRetainAllTime());
                hudInfo.setSignalIntensity(gpsSignalGood.get());
                if (hudInfoCmd.isValid()) {
                    pxcForCar.addSendCmdIfConnected(hudInfoCmd);
                }
            } else {
                hudInfo.setStatus(1);
                pxcForCar.addSendCmdIfConnected(hudInfoCmd);
            }
        }
    }

    public void sendNavigationStatus2Car() {
        // Tells the car whether navigation is running; it is called on both start and completion.
        PXCBasePair pxcBasePair = PXCService.getInstance(context).getPXCForCar();
        if (pxcBasePair.isConnecting()) {
            ECP_P2C_NAVI_STATUS status = new ECP_P2C_NAVI_STATUS(context);
            status.setNaviStatus(isOnNavigation());
            pxcBasePair.addSendCmdIfConnected(status);
        }
    }

    // endregion

    // region///////////////////////////////////////////回调方法处理////////////////////////////////////////////////

    @Override
    public void onStartNavigation(int type) {
        // Type 1 is a GPS start and type 2 an emulated one, which sets emulating; other types are
        // ignored. Only the first start event sets the flag and notifies pages, the bar and the
        // car. Every accepted event refreshes the path, schedules a navi-info refresh, and updates
        // speed and traffic.
        satelliteCount = 0;
        L.d(TAG, "onStartNavigation() isOnNavigation: " + isOnNavigation() + " naviType: " + type);
        if (type == 1) {
            //GPS
        } else if (type == 2) {
            //模拟导航
            emulating = true;
        } else {
            return;
        }
        if (aMapNavi == null) {
            L.e(TAG, "onStartNavigation() mAMapNavi is null");
            return;
        }
        if (pathData != null) {
            // The path is refreshed from the navigator even on repeat start events.
            pathData.setPath(aMapNavi.getNaviPath());
        }
        if (!isOnNavigation()) {
            navigating.set(true);
            // The navigator gets the alternate broadcast mode from the settings; 2 is logged as
            // detailed and 1 as concise.
            int broadcastMode = navigationSetting.getAlternateBroadcastMode();
            boolean ret = aMapNavi.setBroadcastMode(broadcastMode);
            L.d(TAG, "onStartNavigation() mAMapNavi setAMapNaviBroadcastMode: " + (broadcastMode == 2 ? "BroadcastMode.DETAIL" : (broadcastMode == 1 ? "BroadcastMode.CONCISE" : "")) + " ret: " + ret);

            // Without a fix yet, the proxy's cached location supplies coordinates and time so
            // pages have a position at once.
            if (naviLocation == null) {
                LocationInfo locationInfo = LocationProviderProxy.get().getCurrentLocation();
                if (locationInfo != null) {
                    naviLocation = new AMapNaviLocation();
                    naviLocation.setCoord(new NaviLatLng(locationInfo.latitude, locationInfo.longitude));
                    naviLocation.setTime(locationInfo.time);
                }
            }
            MyUuid.getUuid(context);
            System.currentTimeMillis();
            if (pathData != null) {
                // Pages get the start event on the main thread, and only when a path exists.
                dispatchAsync(dataCallbacks, callback -> {
                    long start = System.currentTimeMillis();
                    callback.onNavigationStart(pathData);
                    L.v(TAG, "onStartNavigation() callback: " + callback + " cost: " + (System.currentTimeMillis() - start));
                }, false);
            }
            if (navigationBarCallback != null) {
                navigationBarCallback.onNavigationStart();
            }
            sendNavigationStatus2Car();
            PXCForCar pxcForCar = PXCService.getInstance(MainApplication.getInstance()).getPXCForCar();
            // With a connected car that does not take phone TTS audio and a Bluetooth audio device
            // connected, the car is asked for A2DP, along with whether music was playing.
            if (pxcForCar.isConnecting() && !pxcForCar.isPhoneTTSAudioDownload2Car() && BluetoothUtil.isBlueToothA2DPConnectedOrHeadsetConnected()) {
                pxcForCar.sendAcquireBtA2dpCommand("startNavi", MusicPlayerStatusManager.isOriginalPlaying());
            }
        }
        // The navigator is asked for fresh info 600 ms later, and any earlier pending refresh is
        // dropped.
        refreshNaviInfoDelayed(600);
        navigationGpsOpen = NetUtils.isOpenGPS(context);
        dispatchSpeedUpdate();
        onTrafficStatusUpdate();
        // A voice start request has now been fulfilled.
        readyToNaviByVoice = false;
        MobclickAgent.onAction(NewMotion.GLOBAL_NAVIGATION, Motion.MAP_NAVIGATION.toString());
        MobclickAgent.onAction(NewMotion.GLOBAL_CONNECTED_USE_FUNCTION, NewMotion.GLOBAL_NAVIGATION.toString() + (MediaProjectService.isDataReceiving() ? "-Connected" : "-NotConnected"));
    }

    @Override
    public void onLocationChange(@NonNull AMapNaviLocation location) {
        // Every navigator location is shared with the proxy and stored before mode handling.
        LocationProviderProxy.get().sendImGpsLocation(location);
        naviLocation = location;
        // Aimless listeners get the location. Emulated runs dispatch nothing here because their
        // speed is fixed. Real navigation dispatches the speed and marks it known.
        if (aimlessMode) {
            List<WeakReference<IAimlessModeListener>> listeners = new ArrayList<>(aimlessListeners);
            for (WeakReference<IAimlessModeListener> reference : listeners) {
                IAimlessModeListener listener = reference.get();
                if (listener != null) {
                    listener.onGpsLocationProvider(location);
                }
            }
        } else if (emulating) {
            // 模拟导航
        } else if (isOnNavigation()) {
            speedUpdated = true;
            dispatch(dataCallbacks, callback -> callback.onUpdateSpeed(location.getSpeed()));
        }
    }

    @Override
    public void onNaviInfoUpdate(@NonNull NaviInfo naviInfo1) {
        // Ignored off navigation. The stored info is updated first, so pages, the panel and the
        // HUD all read the same values.
        if (isOnNavigation()) {
            naviInfo.updateFromNaviInfo(naviInfo1);
            dispatch(dataCallbacks, callback -> callback.onNaviInfoUpdate(pathData, naviLocation, naviInfo));
            if (emulating) {
                // Emulated runs report a fixed speed: 100 when Config.isLHU() is true, and the
                // emulator constant otherwise.
                dispatch(dataCallbacks, callback -> callback.onUpdateSpeed(Config.isLHU() ? 100.0F : Constant.EMULATOR_NAVIGATION_SPEED));
            }
            updateNaviInfoPanel();
            long currentTime = System.currentTimeMillis();
            // Sends to the car are throttled. With the last send at 1000 ms, an update at 1400 ms
            // sends nothing, while one at 1600 ms sends and becomes the new mark.
            if (currentTime - lastNaviInfoTime > 500) {
                lastNaviInfoTime = currentTime;
                sendHudInfo2Car();
                if (canSendBleHudInfo) {
                    NaviDataBridge.getImpl().onNaviUpdate(naviInfo1);
                }
            }
            MapEngineController.get().switchNaviEngine(10);
        }
    }

    @Override
    public void onTrafficStatusUpdate() {
        // Needs navigation, a path and a navigator. A null navigator path leaves everything
        // unchanged.
        if (isOnNavigation() && pathData != null && aMapNavi != null) {
            AMapNaviPath path = aMapNavi.getNaviPath();
            if (path == null) {
                return;
            }
            pathData.setPath(path);
            dispatch(dataCallbacks, callback -> callback.onTrafficStatusUpdate(pathData, naviInfo));
            updateNaviInfoPanel();
        }
    }

    @Override
    public void onGpsSignalWeak(boolean b) {
        gpsSignalGood.set(!b);
        // The argument means "signal weak" and is stored inverted as "signal good"; a weak signal
        // reports 0 satellites, a good one 4.
        gpsLocationListener.onGpsSatellitesUpdate(b ? 0 : 4);
    }

    @Override
    public void onRecordNavigationTimeArrive() {
        // Spoken only during navigation.
        if (isOnNavigation()) {
            playTtsOn(2, context.getString(R.string.navigation_time_arrive));
        }
    }

    @Override
    public void onPlanMultipleRoutesSuccess(@NonNull AMapCalcRouteResult routeResult) {
        // Planning ends here whatever the outcome. During navigation the result is a replan: the
        // newly selected path replaces the old one, pages are told, YAW resets, and the replan
        // listener is notified. Off navigation it is a first plan and becomes a list of RouteData.
        routePlanning.set(false);
        if (aMapNavi == null) {
            L.w(TAG, "onPlanMultipleRoutesSuccess() mAMapNavi is null");
            return;
        }
        int errorCode = routeResult.getErrorCode();
        L.d(TAG, "onPlanMultipleRoutesSuccess() isOnNavigation: " + isOnNavigation());
        if (isOnNavigation()) {
            // 获取选中的路径信息
            AMapNaviPath pathInfo = aMapNavi.getNaviPath();
            if (pathInfo == null) {
                L.w(TAG, "startNavigation() naviPath is null");
                return;
            }
            if (pathData == null) {
                pathData = new NavigationPathData(context);
            }
            pathData.setPath(pathInfo);
            dispatch(dataCallbacks, callback -> callback.onNaviInfoUpdate(pathData, naviLocation, naviInfo));
            if (routePlanType == RoutePlanType.YAW) {
                routePlanType = RoutePlanType.NORMAL;
            }
            if (againPlanRouteListener != null) {
                againPlanRouteListener.againPlanSuccess();
                againPlanRouteListener = null;
                againPlanPending = false;
            }
        } else {
            // The error code is checked only for first plans.
            if (errorCode != 0) {
                onRouteFailure(routeResult);
                return;
            }
            HashMap<Integer, AMapNaviPath> paths = aMapNavi.getNaviPaths();
            L.d("terra", "onCalculateRouteSuccess: naviPaths = " + paths.toString());
            // An empty path map is turned into failure code -999.
            if (paths.isEmpty()) {
                routeResult.setErrorCode(-999);
                onRouteFailure(routeResult);
                return;
            }
            ArrayList<RouteData> routeDataList = new ArrayList<>();
            // The list follows the map's iteration order, one RouteData per route id.
            for (Map.Entry<Integer, AMapNaviPath> entry : paths.entrySet()) {
                Integer routeId = entry.getKey();
                AMapNaviPath value = entry.getValue();

                RouteData routeData = new RouteData();
                routeData.setRouteId(routeId);
                routeData.setAMapNaviPath(value);
                routeData.setAllTime(context, value.getAllTime());
                routeData.setAllDistance(context, value.getAllLength());
                routeData.setTrafficStatuses(value.getTrafficStatuses());
                routeData.setPoints(value.getCoordList());
                routeData.setTrafficLightCount(value.getTrafficLightCount());
                routeData.setTollCost(value.getTollCost());
                routeData.setEngineType(aMapNavi.getEngineType());
                routeData.setStrategyText(value.getLabels());
                routeDataList.add(routeData);

                // Restriction and forbidden-road details are only logged.
                AMapRestrictionInfo restrictionInfo = value.getRestrictionInfo();
                if (restrictionInfo != null) {
                    String restrictionTitle = restrictionInfo.getRestrictionTitle();
                    int titleType = restrictionInfo.getTitleType();
                    int cityCode = restrictionInfo.getCityCode();
                    String tips = restrictionInfo.getTips();
                    L.d(TAG, String.format("restrictionTitle:%s,titleType:%s,cityCode:%s,tips:%s",
                            restrictionTitle, titleType, cityCode, tips));
                }

                List<AMapNaviForbiddenInfo> forbiddenInfos = value.getForbiddenInfos();
                if (forbiddenInfos != null && forbiddenInfos.size() > 0) {
                    for (AMapNaviForbiddenInfo info : forbiddenInfos) {
                        String carType = info.carType;
                        String forbiddenTime = info.forbiddenTime;
                        int forbiddenType = info.forbiddenType;
                        String roadName = info.roadName;
                        L.d(TAG, String.format(
                                "roadName:%s,forbiddenType:%s,forbiddenTime:%s,carType:%s",
                                roadName, forbiddenType, forbiddenTime, carType));
                    }
                }

                L.d(TAG, String.format(
                        "routeId:%s,allTime:%s,allLength:%s,labels:%s",
                        routeId, value.getAllTime(), value.getAllLength(), value.getLabels()));
            }
            // The first-plan listener is told once and then dropped.
            if (planRoutesListener != null) {
                planRoutesListener.planSuccess(routeDataList);
                planRoutesListener = null;
            }
        }
    }

    @Override
    public void onNavigationComplete(final NavigationCompleteData data) {
        // Resets all per-navigation state and detaches the navigation and parallel-road listeners
        // while keeping the navigator. It then stops GPS and hides cross pictures on the car.
        navigating.set(false);
        reCalculateCount = 0;
        routePlanType = RoutePlanType.NORMAL;
        naviLocation = null;
        laneInfo = null;
        naviInfo.reset();
        readyToNaviByVoice = false;
        clearPathData();

        if (aMapNavi != null) {
            aMapNavi.removeAMapNaviListener(naviListener);
            aMapNavi.removeParallelRoadListener(parallelRoadListener);
        }
        //停止导航时间跟踪
        model.stopRecordNavigationTime();
        LocationProviderProxy.get().stopGps(gpsLocationListener);
        onHideCross();
        onHideModeCross();
        long start = System.currentTimeMillis();
        // The complete event goes only to the last registered callback and the finish event goes
        // to all, both on the main thread.
        dispatchAsync(dataCallbacks, callback -> {
            long start1 = System.currentTimeMillis();
            callback.onNavigationComplete(data);
            L.v(TAG, "onNavigationComplete() dispatchData2TopCallback() callback: "
                    + callback + " cost: " + (System.currentTimeMillis() - start1));
        }, true);
        dispatchAsync(dataCallbacks, callback -> {
            long start12 = System.currentTimeMillis();
            callback.onNavigationFinish(data.getAgainNaviData());
            L.v(TAG, "onNavigationFinish() dispatchData2AllCallback callback: "
                    + callback + " cost: " + (System.currentTimeMillis() - start12));
        }, false);
        if (navigationBarCallback != null) {
            navigationBarCallback.onNavigationStop();
        }
        sendNavigationStatus2Car();
        sendHudInfo2Car();
        NaviDataBridge.getImpl().onNavigationComplete();
        long cost = System.currentTimeMillis() - start;
        L.d(TAG, "onNavigationComplete() cost: " + cost);
    }

    @Override
    public void onRouteFailure(@NonNull AMapCalcRouteResult result) {
        // Codes 3, 6 and 20 get the start-point, end-point and path-too-long texts; any other code
        // gets the general failure text. So code 6 reports the end-point error.
        L.p(TAG, "planRoutes---->>>>>>>>>>> failure result:" + GsonUtils.toJson(result));
        int errCode = result.getErrorCode();
        int errorResId = R.string.multiple_route_plan_failure;
        switch (errCode) {
            case 3:
                errorResId = R.string.error_start_point;
                break;
            case 6:
                errorResId = R.string.error_end_point;
                break;
            case 20:
                errorResId = R.string.error_path_too_long;
                break;
            default:
        }
        String errorDetail = context.getString(errorResId);
        // During navigation the failure belongs to the replan listener, otherwise to the
        // first-plan listener. Each is told once and cleared.
        if (isOnNavigation()) {
            if (againPlanRouteListener != null) {
                againPlanRouteListener.againPlanFailure(errCode, errorDetail);
                againPlanRouteListener = null;
                againPlanPending = false;
            }
        } else {
            if (planRoutesListener != null) {
                planRoutesListener.planFailure(errCode, errorDetail);
                planRoutesListener = null;
            }
        }
        routePlanning.set(false);
    }

    @Override
    public void onPlayNavigationText(int type, @Nullable String s) {
        // Nothing is spoken in follow mode or while the broadcast is muted. Text passes during
        // navigation, or while cruising once aimless statistics have arrived.
        if (followMode) {
            return;
        }
        if (isOnNavigation() || (aimlessMode && aimlessStatistics)) {
            if (navigationSetting.isBroadcastMute()) {
                return;
            }
            if (ttsCallback != null) {
                ttsCallback.onPlayTts(type, s);
            }
        }
    }

    @Override
    public void onPlayRing(int type) {
        try {
            // Unknown types map to sound id 0. Any failure, including a sound pool that is not yet
            // built, is logged.
            int soundId = soundIds.get(type);
            L.d(TAG, "onPlayRing() type: " + type + " soundId: " + soundId);
            soundPool.play(soundId, 1, 1, 1, 0, 1);
        } catch (Exception e) {
            L.e(TAG, e);
        }
    }

    @Override
    public void notifyParallelRoad(@Nullable AMapNaviParallelRoadStatus status) {
        // Parallel-road status reaches pages only during navigation.
        if (isOnNavigation()) {
            dispatchAsync(dataCallbacks, callback -> callback.notifyParallelRoad(status), false);
        }
    }

    @Override
    public void onServiceAreaUpdate(@Nullable AMapServiceAreaInfo[] amapServiceAreaInfo) {
        // Stored for getServiceAreaInfo before pages are told.
        naviInfo.setServiceAreaInfos(amapServiceAreaInfo);
        dispatchAsync(dataCallbacks, callback ->
                callback.onServiceAreaUpdate(amapServiceAreaInfo), false);
    }

    public void resetRoutesListener() {
        // Drops the first-plan listener, so a result still in flight reaches no one.
        planRoutesListener = null;
    }

    @Override
    public void refreshNavigationData() {
        // Replays all current state to pages: info, traffic, satellites when known, settings, and
        // any lane info. Off navigation, pages are told there is none.
        if (isOnNavigation()) {
            L.d(TAG, "refreshNavigationData() ->>>>>");
            dispatchSpeedUpdate();
            dispatchAsync(dataCallbacks, callback -> {
                callback.onNaviInfoUpdate(pathData, naviLocation, naviInfo);
                callback.onTrafficStatusUpdate(pathData, naviInfo);
                int count = satelliteCount;
                if (count > 0) {
                    callback.onUpdateSatellites(count);
                }
                callback.onUpdateNaviSetting(navigationSetting);
                AMapLaneInfo currentLaneInfo = laneInfo;
                if (currentLaneInfo != null) {
                    callback.onShowLaneInfo(currentLaneInfo);
                }
            }, false);
            updateNaviInfoPanel();
        } else {
            dispatch(dataCallbacks, NavigationDataCallback::noNavigation);
        }
    }

    @Override
    public void refreshNavigationSetting() {
        // Reloads settings, then notifies pages through notifySettingChanged.
        navigationSetting.loadSettings(this::notifySettingChanged);
    }

    public void onCarNumberSettingChanged() {
        // Reloads the plate; pages are told only during navigation.
        navigationSetting.reloadCarNumber();
        if (isOnNavigation()) {
            dispatchAsync(dataCallbacks, callback -> callback.onUpdateNaviSetting(navigationSetting), false);
        }
    }

    private void notifySettingChanged() {
        dispatchAsync(dataCallbacks, callback -> callback.onUpdateNaviSetting(navigationSetting), false);
    }

    private void updateBroadcastMode() {
        // Pages are told before the navigator check. Setting mode 1 maps to navigator mode 2 and
        // anything else to 1, so setting 0 gives 1. The navigator is changed only during
        // navigation, and a muted setting also tells the TTS callback.
        dispatchAsync(dataCallbacks, callback -> callback.onUpdateNaviSetting(navigationSetting), false);
        //////注意此处也是针对车机的修改导航时处理///////
        if (aMapNavi == null) {
            L.e(TAG, "setBroadcastMode() mAMapNavi is null");
            return;
        }
        int broadcastMode = navigationSetting.broadcastMode() == 1 ? 2 : 1;
        if (isOnNavigation()) {
            aMapNavi.setBroadcastMode(broadcastMode);
            if (navigationSetting.isBroadcastMute() && ttsCallback != null) {
                ttsCallback.onBroadcastMute();
            }
        }
    }

    private void dispatchSpeedUpdate() {
        // Only during navigation. Emulated runs send the fixed speed. With no location it sends
        // GPS open or closed and marks the speed unknown. With a location it sends that location's
        // speed.
        if (isOnNavigation()) {
            if (emulating) {
                dispatch(dataCallbacks, callback -> callback.onUpdateSpeed(Constant.EMULATOR_NAVIGATION_SPEED));
            } else if (naviLocation == null) {
                speedUpdated = false;
                dispatch(dataCallbacks, callback -> {
                    if (navigationGpsOpen) {
                        callback.onGpsOpen();
                    } else {
                        callback.onGpsClose();
                    }
                });
            } else {
                speedUpdated = true;
                float speed = naviLocation.getSpeed();
                dispatch(dataCallbacks, callback -> callback.onUpdateSpeed(speed));
            }
        }
    }

    private void startRouteNavigation(final int type, NaviLatLng naviLatLng) {
        // The type argument goes to selectRouteId as the route id. The call is ignored without a
        // navigator or while already navigating.
        if (aMapNavi == null) {
            L.w(TAG, "startNavigation() mAMapNavi is null");
            return;
        }
        if (isOnNavigation()) {
            L.w(TAG, "startNavigation() return because isOnNavigation");
            return;
        }
        boolean boolSelectRouteId = aMapNavi.selectRouteId(type);
        if (boolSelectRouteId) {
            // 获取选中的路径信息 开始导航
            AMapNaviPath pathInfo = aMapNavi.getNaviPath();
            if (pathInfo == null) {
                return;
            }
            if (pathData == null) {
                pathData = new NavigationPathData(context);
            }
            pathData.setPath(pathInfo);

            // Starting navigation ends aimless and follow modes and drops their listeners; GPS is
            // then started for navigation.
            if (aimlessMode) {
                aimlessMode = false;
                aimlessListeners.clear();
                aMapNavi.removeAimlessModeListener(aimlessModeListener);
                aMapNavi.stopAimlessMode();
            }
            if (followMode) {
                followMode = false;
                followListeners.clear();
            }
            LocationProviderProxy.get().startGps(gpsLocationListener);
            aMapNavi.setTrafficStatusUpdateEnabled(true);
            // The debug emulate switch picks an emulated run at the fixed speed; otherwise a GPS
            // run starts.
            if (DebugManager.get().isEmulateNavigation()) {
                aMapNavi.setEmulatorNaviSpeed(Constant.EMULATOR_NAVIGATION_SPEED);
                boolean ret = aMapNavi.startNavi(2);
                L.d(TAG, "startNavi(NaviType.EMULATOR) ret: " + ret);
            } else {
                boolean ret = aMapNavi.startNavi(1);
                L.d(TAG, "mAMapNavi.startNavi(NaviType.GPS) ret: " + ret);
            }
            // Navigation time recording starts here and stops in onNavigationComplete and destroy.
            model.startRecordNavigationTime();//开始记录导航时间
        } else {
            L.w(TAG, String.format("startNavigation()->>> mAMapNavi.selectRouteId(%s) error", type));
        }
    }

    private void updateNaviInfoPanel() {
        if (navigationBarCallback != null) {
            int curStepRetainDistance = naviInfo.getCurStepRetainDistance();
            // The panel shows only when the speed is known and the current step has 0 to 300 m
            // left. 250 m shows it; 350 m or a negative value hides it.
            if (!speedUpdated || (curStepRetainDistance < 0 || curStepRetainDistance > 300)) {
                navigationBarCallback.onNavigationInfoHide();
            } else {
                navigationBarCallback.onNavigationInfoUpdate(naviInfo);
            }
        }
    }

    private void refreshNaviInfoDelayed(long delayMillis) {
        if (handler != null) {
            // Removing all callbacks first keeps at most one refresh pending.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(() -> {
                if (isOnNavigation() && aMapNavi != null) {
                    L.d(TAG, "refreshNavigation() ->>");
                    aMapNavi.refreshNaviInfo();
                }
            }, delayMillis);
        }
    }

    private void playTtsOn(int type, String content) {
        // Dropped silently when there is no TTS callback.
        if (ttsCallback != null) {
            ttsCallback.onPlayTts(type, content);
        }
    }

    // endregion

    // region///////////////////////////////////////////分发////////////////////////////////////////////////

    private static <T> void dispatch(@NonNull List<WeakReference<T>> list, @NonNull Dispatcher<T> dispatcher) {
        // All dispatching is posted to the main thread; this is the form that reaches every
        // callback.
        dispatchAsync(list, dispatcher, false);
    }

    /**
     * 在主线程分发, onlyTop 为 true 时只分发给最后注册的回调
     */
    private static <T> void dispatchAsync(@NonNull List<WeakReference<T>> list, @NonNull Dispatcher<T> dispatcher, boolean onlyTop) {
        // The list is read when the post runs, not when it is made, so changes made in between are
        // seen.
        CBThreadPoolExecutor.runOnMainThread(() -> dispatchDirect(list, onlyTop, dispatcher));
    }

    private static <T> void dispatchDirect(List<WeakReference<T>> list, boolean onlyTop, Dispatcher<T> dispatcher) {
        // A copy is iterated so a callback may register or unregister without disturbing the loop.
        // The top is the last entry, and if that page was collected nothing is delivered even when
        // others are alive.
        if (list.size() > 0) {
            ArrayList<WeakReference<T>> copy = new ArrayList<>(list);
            if (onlyTop) {
                WeakReference<T> reference = copy.get(copy.size() - 1);
                if (reference != null) {
                    T item = reference.get();
                    if (item != null) {
                        dispatcher.callback(item);
                    }
                }
            } else {
                for (WeakReference<T> reference : copy) {
                    if (reference != null) {
                        T item = reference.get();
                        if (item != null) {
                            dispatcher.callback(item);
                        }
                    }
                }
            }
        }
    }

    // endregion

    public class LocationReceiver extends BroadcastReceiver {

        private LocationReceiver() {
        }

        @Override
        public void onReceive(@NonNull Context context, @Nullable Intent intent) {
            // Reads the GPS provider state itself and ignores a state equal to the last one seen.
            // Real changes go to the GPS listener, and errors are logged.
            if (intent == null) {
                return;
            }
            final String action = intent.getAction();
            if (action != null && action.equals(LocationManager.PROVIDERS_CHANGED_ACTION)) {
                try {
                    LocationManager locationManager = (LocationManager) context
                            .getSystemService(Context.LOCATION_SERVICE);
                    boolean isOpen = false;
                    if (locationManager != null) {
                        isOpen = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                    }
                    if (isOpen == gpsOpen) {
                        return;
                    }
                    gpsOpen = isOpen;
                    if (isOpen) {
                        gpsLocationListener.onGpsSwitchOpen();
                    } else {
                        gpsLocationListener.onGpsSwitchClose();
                    }
                } catch (Exception e) {
                    L.e(TAG, e);
                }
            }
        }
    }

    /**
     * Receives the image generated for the 3D cross overlay.
     */
    public class OnCreateBitmapListener implements CrossOverlay.GenerateCrossImageListener {
        public OnCreateBitmapListener(AMapModelCross aMapModelCross) {
        }

        @Override
        public void onGenerateComplete(Bitmap bitmap, int srcId) {
            L.d(TAG, "onGenerateComplete bitmap = " + bitmap.getWidth() + "  " + bitmap.getHeight());
            // The overlay is removed once its image exists. Pages and the car get the image only
            // when srcId is 0; any other srcId hides the cross.
            if (tempCo != null) {
                tempCo.remove();
                tempCo = null;
            }
            if (srcId == 0) {
                dispatch(dataCallbacks, dataCallback -> dataCallback.onShowModelCross(bitmap));
            } else {
                // The dispatcher ignores its page and calls onHideModeCross, so that runs once for
                // each live callback.
                dispatch(dataCallbacks, new Dispatcher<NavigationDataCallback>() {
                    @Override
                    public void callback(NavigationDataCallback dataCallback) {
                        onHideModeCross();
                    }
                });
            }
            if (srcId == 0) {
                sendShowRoadPicture2Car(bitmap);
            } else {
                sendHideRoadPicture2Car();
            }
        }
    }

    /**
     * Callback applied to each live listener by the dispatch helpers.
     */
    public interface Dispatcher<T> {
        void callback(T item);
    }

    /**
     * Whether a start of navigation on a planned route was requested.
     */
    public interface StartNaviListener {
        void startSuccess();

        void startFailure();
    }

    /**
     * Lets a caller show the navigation terms before the first start.
     */
    public abstract static class NaviProtocolCallback {

        /**
         * Hook run just before navigation starts from startNavigation; it does nothing by default.
         */
        public void readyStartNavigation() {
        }

        public abstract void showNaviProtocol();

        public final void startNavigation(final int strategy, final NaviLatLng naviLatLng) {
            // Records that the terms were accepted so later starts skip them, then starts on the
            // singleton's planned route.
            SpUtil.put(NaviDataManager.get().context, "SHOW_NAVI_PROTOCOL", Boolean.FALSE);
            readyStartNavigation();
            NaviDataManager.get().startRouteNavigation(strategy, naviLatLng);
        }
    }

}

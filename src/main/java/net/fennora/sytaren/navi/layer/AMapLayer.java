/*
 * Hosts a map view together with a stack of drivers held by MirrorMapDriverManager. onCreate
 * builds the map, picks the first driver from the "Type" argument and registers for map theme
 * changes. Lifecycle, theme, IM playback, split-mirror and voice callbacks are mostly forwarded to
 * the driver on top of that stack. The anonymous host gives drivers the layer's container views,
 * context, map view, follow overlay, IM helper and load flag. onDestroy releases drivers, overlay,
 * helper and map view and nulls them, so the null checks turn most later calls into no-ops.
 */
package net.fennora.sytaren.navi.layer;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.maps.AMap;
import com.amap.api.reflect.AMapReflectUtil;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.baidumap.MapEngineController;
import net.fennora.sytaren.bridge.VoiceBridge;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.base.mirror.MapBaseLayer;
import net.fennora.sytaren.common.database.dao.SettingsDao;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.navi.layer.driver.MirrorDestinationDriver;
import net.fennora.sytaren.navi.layer.driver.MirrorFollowDriver;
import net.fennora.sytaren.navi.layer.driver.MirrorPoiSelectDriver;
import net.fennora.sytaren.navi.layer.driver.MirrorRouteDriver;
import net.fennora.sytaren.navi.layer.driver.MirrorSearchDetailDriver;
import net.fennora.sytaren.navi.layer.driver.MirrorSearchDriver;
import net.fennora.sytaren.navi.layer.driver.MirrorTalkieDriver;
import net.fennora.sytaren.navi.layer.helper.MirrorImHelper;
import net.fennora.sytaren.navi.presenter.FollowOverlayManager;
import net.fennora.sytaren.speech.IProcessInterceptor;
import net.fennora.sytaren.speech.MvWDispatcher;
import net.fennora.sytaren.speech.inter.IVoiceController;
import net.fennora.sytaren.speech.mvw.MVWListener;
import net.fennora.sytaren.speech.presenter.MVWPresenter;
import net.fennora.sytaren.speech.presenter.VoicePresenter;
import net.fennora.sytaren.theme.OnThemeChangedListener;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.L;

public class AMapLayer extends MapBaseLayer implements OnThemeChangedListener, IVoiceController {
    public static final String KEY_TYPE = "Type";
    public static final String KEY_TYPE_FOLLOW = "KEY_TYPE_FOLLOW";
    /**
     * The TYPE_* values are read from the "Type" argument in onCreate to choose the first driver;
     * a missing bundle or an unknown value falls back to a follow driver.
     */
    public static final int TYPE_FOLLOW = 3;
    public static final int TYPE_TALKIE = 5;
    public static final int TYPE_ROUTE = 6;
    public static final int TYPE_SEARCH = 7;                //搜索界面
    public static final int TYPE_SEARCH_RESULT = 8;         //搜索结果界面
    public static final int TYPE_POI_SEARCH = 9;            //POI搜索
    public static final int TYPE_SEARCH_SHORTCUT = 10;
    public static final String KEY_NEED_VOICE_HINT = "NEED_VOICE_HINT";
    /**
     * These patterns are tested with matches(), so the whole recognised phrase must fit; for
     * example openTrafficPattern accepts "打开路况" and "打开实时路况" but not "请打开路况".
     */
    private static final Pattern zoomInPattern = Pattern.compile("放大地图");
    private static final Pattern zoomOutPattern = Pattern.compile("缩小地图");
    private static final Pattern openTrafficPattern = Pattern.compile("打开(实时)?路况");
    private static final Pattern closeTrafficPattern = Pattern.compile("关闭(实时)?路况");
    private static final Pattern headUpPattern = Pattern.compile("车头向上|车头朝上");
    private static final Pattern northUpPattern = Pattern.compile("正?北向上|正?北朝上");
    @Nullable
    private MirrorMapView mapView;
    private ViewGroup rootLayout;
    private View mapShadowView;
    @Nullable
    private MirrorMapDriverHost driverHost = new MirrorMapDriverHost() {
        @Override
        @NonNull
        public ViewGroup getContainer(int contentId) {
            return getView().findViewById(contentId);
        }

        @Override
        @NonNull
        public Context getContext() {
            return AMapLayer.this.getContext();
        }

        @Override
        @Nullable
        public MirrorMapView getMapView() {
            return mapView;
        }

        @Override
        @Nullable
        public FollowOverlayManager getFollowOverLay() {
            return followOverlayManager;
        }

        @Override
        @Nullable
        public MirrorImHelper getImHelper() {
            return imHelper;
        }

        @Override
        public boolean isMapLoaded() {
            return mapLoaded.get();
        }

        // Resume at host level does nothing; driver resumes are sent from the layer's own
        // lifecycle methods.
        @Override
        public void onResume() {

        }
    };

    @Nullable
    private MirrorMapDriverManager driverManager = new MirrorMapDriverManager(driverHost);
    private MirrorPoiSelectDriver.SpeechPoiSearchListener poiSearchListener;

    /**
     * Set only by the map-loaded callback; read by isMapLoaded here and by drivers through the
     * host.
     */
    private final AtomicBoolean mapLoaded = new AtomicBoolean(false);
    /**
     * Set in onCreate so the first onResume after creation does not resume the driver that
     * onCreate has just added; later resumes are forwarded.
     */
    private boolean skipNextResume;

    @Nullable
    private FollowOverlayManager followOverlayManager;

    @Nullable
    private MirrorImHelper imHelper;
    /**
     * Only stored and returned by its accessors; nothing else in this class reads it.
     */
    private boolean fromMotoHome = false;

    @Nullable
    public MirrorMapDriverManager getmDriverManager() {
        return driverManager;
    }

    @Override
    public void onCreate(@NonNull View view) {
        super.onCreate(view);
        MapEngineController.get().setPreMapTypeGd();
        skipNextResume = true;
        rootLayout = view.findViewById(R.id.fl_root);
        mapShadowView = view.findViewById(R.id.v_map_shadow);
        // The shadow covers the map until the first surface is created or the map reports loaded.
        mapShadowView.setBackgroundColor(AMapReflectUtil.getMapShadowColor());
        //CF版本下，隐藏遮罩
        if (Config.isCFPackage()) {
            mapShadowView.setVisibility(View.GONE);
        }
        mapView = view.findViewById(R.id.map_view);
        mapView.setActionListener(new MirrorMapView.OnActionListener() {
            @Override
            public void onSurfaceCreated() {
                L.d(TAG(), "onSurfaceCreated()");
                // Once a surface exists the shadow is both hidden and made transparent, so a later
                // setVisibility(VISIBLE) would show nothing.
                mapShadowView.setVisibility(View.GONE);
                mapShadowView.setBackgroundColor(Color.TRANSPARENT);
            }

            @Override
            public void onZoomControlFinish(float zoom) {
                if (driverManager != null) {
                    MirrorBaseDriver driver = driverManager.getTop();
                    if (driver != null) {
                        driver.onZoomControlFinish(zoom);
                    }
                }
            }
        });
        AMap aMap = mapView.getMap();
        // On load, the flag is set first and then the follow overlay is notified. Next the saved
        // traffic setting is applied to the top driver before that driver's onMapLoaded runs, and
        // the map is centred on the current location. If the shadow is still visible, it is
        // cleared 500 ms later on the main thread.
        aMap.setOnMapLoadedListener(() -> {
            L.d(TAG(), "isMapLoaded = true");
            mapLoaded.set(true);
            MirrorMapView mapView = this.mapView;

            if (followOverlayManager != null) {
                followOverlayManager.onMapLoaded();
            }

            if (driverManager != null) {
                MirrorBaseDriver driver = driverManager.getTop();
                if (driver != null) {
                    boolean isOpen = SettingsDao.getInstance(getContext()).queryCurrentTraffic(getContext());
                    driver.setTrafficEnabled(isOpen);
                    driver.onMapLoaded();
                }
            }
            mapView.moveCurrentLocation();
            if (mapShadowView.getVisibility() == View.VISIBLE) {
                CBThreadPoolExecutor.runOnMainThread(() -> {
                    mapShadowView.setVisibility(View.GONE);
                    mapShadowView.setBackgroundColor(Color.TRANSPARENT);
                }, 500);
            }
        });
        // The map is created before the overlay manager and IM helper, because both are built
        // around this map view.
        mapView.create(null);
        followOverlayManager = new FollowOverlayManager(mapView, getContext().getResources());

        imHelper = new MirrorImHelper(mapView);
        Bundle bundle = getArguments();
        int type = TYPE_FOLLOW;
        int typeFollow = -1;
        // Without a bundle, type stays TYPE_FOLLOW and typeFollow stays -1.
        if (bundle != null) {
            type = bundle.getInt(KEY_TYPE, TYPE_FOLLOW);
            typeFollow = bundle.getInt(KEY_TYPE_FOLLOW, -1);
        }
        // type can only be TYPE_ROUTE when the bundle was non-null, so bundle.getString below
        // always has a bundle to read.
        if (driverManager != null) {
            if (type == TYPE_TALKIE) {
                driverManager.add(new MirrorTalkieDriver(), bundle);
            } else if (type == TYPE_ROUTE) {
                // A route opened with ROUTE_FROM "push" replaces the top driver instead of
                // stacking on it.
                if (TextUtils.equals("push", bundle.getString("ROUTE_FROM"))) {
                    driverManager.replace(new MirrorRouteDriver(), bundle);
                } else {
                    driverManager.add(new MirrorRouteDriver(), bundle);
                }
            } else if (type == TYPE_SEARCH) {
                // Request code 0 pairs with onLayerResult, which finishes the layer when a result
                // arrives for code 0.
                driverManager.startForResult(new MirrorSearchDriver(), bundle, 0);
            } else if (type == TYPE_SEARCH_RESULT) {
                driverManager.add(new MirrorSearchDetailDriver(), bundle);
            } else if (type == TYPE_POI_SEARCH) {
                MirrorPoiSelectDriver driver = new MirrorPoiSelectDriver();
                // The listener must be set through setPoiSearchListener before onCreate runs, or
                // this driver receives null.
                driver.setPoiSearchListener(poiSearchListener);
                driverManager.add(driver, bundle);
            } else if (type == TYPE_FOLLOW) {
                driverManager.add(new MirrorFollowDriver());
            } else if (type == TYPE_SEARCH_SHORTCUT) {
                // The KEY_TYPE_FOLLOW value, -1 if absent, is passed on as "page", and replaceAll
                // clears every driver already on the stack.
                Bundle pageBundle = new Bundle();
                pageBundle.putInt("page", typeFollow);
                driverManager.replaceAll(new MirrorDestinationDriver(), pageBundle);
            } else {
                driverManager.add(new MirrorFollowDriver());
            }
        }
        // Paired with removeMapThemeChangeListener in onDestroy; useThemeListenerBySelf returns
        // true to go with this self-registration.
        ThemeManager.get().addMapThemeChangeListener(this);
    }

    public void setFromMotoHome(boolean isFromMotoHome) {
        fromMotoHome = isFromMotoHome;
    }

    public boolean isFromMotoHome() {
        return fromMotoHome;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layer_amap;
    }

    @Override
    public void onPlayImStart(String arg) {
        if (driverManager != null) {
            MirrorBaseDriver driver = driverManager.getTop();
            if (driver != null) {
                driver.onPlayImStart(arg);
            }
        }
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        super.onThemeChanged(theme);
        if (mapView != null) {
            mapView.onThemeChanged(theme);
        }
        if (driverManager != null) {
            driverManager.applyTheme(theme);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        long startTime = System.currentTimeMillis();
        ThemeManager.get().removeMapThemeChangeListener(this);

        if (driverManager != null) {
            driverManager.onDestroy();
            driverManager = null;
        }

        if (followOverlayManager != null) {
            followOverlayManager.release();
            followOverlayManager = null;
        }
        if (imHelper != null) {
            imHelper.onDestroy();
            imHelper = null;
        }
        if (mapView != null) {
            mapView.setActionListener(null);
            mapView.destroy();
            mapView = null;
        }
        rootLayout.removeAllViews();
        driverHost = null;
        L.d(TAG(), "onDestroy(@" + hashCode() + ") cost : " + (System.currentTimeMillis() - startTime));
        // The voice page domain is refreshed after teardown here and again on every resume.
        MVWPresenter.getInstance().updatePageDomain();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (driverManager != null) {
            MirrorBaseDriver driver = driverManager.getTop();
            if (driver != null) {
                driver.onPause();
                driver.onPhonePause();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (skipNextResume) {
            skipNextResume = false;
        } else if (driverManager != null) {
            MirrorBaseDriver driver = driverManager.getTop();
            if (driver != null) {
                driver.onResume();
                driver.onPhoneResume();
            }
        }
        MVWPresenter.getInstance().updatePageDomain();
    }

    @Override
    public void onResumeAttach() {
        super.onResumeAttach();
        if (driverManager != null) {
            MirrorBaseDriver driver = driverManager.getTop();
            if (driver != null) {
                driver.onResumeAttach();
            }
        }
    }

    @Override
    public void onActivityResume() {
        super.onActivityResume();
        if (driverManager != null) {
            MirrorBaseDriver driver = driverManager.getTop();
            if (driver != null) {
                driver.onPhoneResume();
            }
        }
    }

    @Override
    public void onActivityPause() {
        super.onActivityPause();
        if (driverManager != null) {
            MirrorBaseDriver driver = driverManager.getTop();
            if (driver != null) {
                driver.onPhonePause();
            }
        }
    }

    @Override
    public void onSplitMirrorStart() {
        super.onSplitMirrorStart();
        if (driverManager != null) {
            MirrorBaseDriver driver = driverManager.getTop();
            if (driver != null) {
                driver.onSplitMirrorStart();
            }
        }
    }

    @Override
    public void onSplitMirrorStop() {
        super.onSplitMirrorStop();
        if (driverManager != null) {
            MirrorBaseDriver driver = driverManager.getTop();
            if (driver != null) {
                driver.onSplitMirrorStop();
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        if (driverManager != null) {
            return driverManager.onBackPressed();
        }
        return false;
    }

    @Nullable
    public MirrorBaseDriver getTopDriver() {
        if (driverManager != null) {
            return driverManager.getTop();
        } else {
            return null;
        }
    }

    /**
     * Returns the camera zoom, or -1 when the map view, map or camera position is missing.
     */
    public float getMapLevel() {
        if (mapView != null) {
            AMap map = mapView.getMap();
            if (map != null && map.getCameraPosition() != null) {
                return map.getCameraPosition().zoom;
            }
        }
        return -1;
    }

    public void moveCurrentLocation() {
        if (mapView != null) {
            mapView.moveCurrentLocation();
        }
    }

    /**
     * The map view is switched first and the top driver second. Nothing happens at all when the
     * map view is gone, even if drivers remain.
     */
    public void setTrafficEnabled(boolean b) {
        if (mapView != null) {
            mapView.setTrafficEnable(b);
            if (driverManager != null) {
                MirrorBaseDriver driver = driverManager.getTop();
                if (driver != null) {
                    driver.setTrafficEnabled(b);
                }
            }
        }
    }

    /**
     * true means the caller should leave the map. With exactly one driver: a follow driver gives
     * true. A search-detail or route driver swaps every layer for a fresh AMapLayer, which starts
     * in follow mode, and returns false. Any other single driver gives true. Any other count,
     * including zero, pops one driver through onBackPressed and returns false. After destroy the
     * result is true.
     */
    public boolean needExit() {
        if (driverManager != null) {
            if (driverManager.getDriverCount() == 1) {
                MirrorBaseDriver driver = driverManager.getTop();
                if (driver instanceof MirrorFollowDriver) {
                    return true;
                }
                if (driver instanceof MirrorSearchDetailDriver || driver instanceof MirrorRouteDriver) {
                    LayerManager.get().replaceAll(new AMapLayer());
                    return false;
                }
            } else {
                driverManager.onBackPressed();
                return false;
            }
            return true;
        }
        return true;
    }


    /**
     * Uses an empty bundle so drivers never receive a null one through this path.
     */
    public void addDriver(@NonNull MirrorBaseDriver driver) {
        addDriver(driver, new Bundle());
    }

    public void addDriver(@NonNull MirrorBaseDriver driver, @NonNull Bundle bundle) {
        if (driverManager != null) {
            driverManager.add(driver, bundle);
        }
    }

    public void replaceDriver(@NonNull MirrorBaseDriver driver, @NonNull Bundle bundle) {
        if (driverManager != null) {
            driverManager.replace(driver, bundle);
        }
    }

    @Override
    @NonNull
    public String TAG() {
        return "AMapLayer";
    }

    @Override
    public String getStatFriendlyName() {
        return "地图界面";
    }

    @Override
    public void onPlayImPause() {
        if (driverManager != null) {
            MirrorBaseDriver driver = driverManager.getTop();
            if (driver != null) {
                driver.onPlayImPause();
            }
        }
    }

    @Override
    public void onPlayImEnd() {
        if (driverManager != null) {
            MirrorBaseDriver driver = driverManager.getTop();
            if (driver != null) {
                driver.onPlayImEnd();
            }
        }
    }

    @Override
    public void onLayerResult(int requestCode, int resultCode, @Nullable Bundle data) {
        super.onLayerResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            finish();
        }
    }

    @Override
    public String[] getBizTypes() {
        MirrorBaseDriver driver = getTopDriver();
        if (driver != null && driver.getBizTypes() != null && driver.getBizTypes().length != 0) {
            return driver.getBizTypes();
        } else {
            return null;
        }
    }

    @Override
    public List<String> getMvwWords() {
        MVWListener driver = getTopDriver();
        if (driver != null) {
            return driver.getMvwWords();
        } else {
            return Arrays.asList("放大地图", "缩小地图", "车头朝上", "北朝上", "打开路况", "关闭路况");
        }
    }

    @Override
    public boolean mvwSuccess(String words, IProcessInterceptor iProcessInterceptor) {
        MvWDispatcher dispatcher = MvWDispatcher.get();
        VoicePresenter voicePresenter = VoicePresenter.getPresenter();
        L.d(TAG(), "mvwSuccess = " + words + ",isAlive = " + voicePresenter.isAlive());
        if (dispatcher.supportMvwOrder() && !voicePresenter.isAlive()) {
            if (mapView != null) {
                if (zoomInPattern.matcher(words).matches()) {
                    mapView.post(this::onSpeechZoomIn);
                    return true;
                }

                if (zoomOutPattern.matcher(words).matches()) {
                    mapView.post(this::onSpeechZoomOut);
                    return true;
                }

                if (openTrafficPattern.matcher(words).matches()) {
                    mapView.post(() -> setTrafficEnabled(true));
                    return true;
                }

                if (closeTrafficPattern.matcher(words).matches()) {
                    mapView.post(() -> setTrafficEnabled(false));
                    return true;
                }

                // If the car is already locked and heading up, a spoken "already" prompt plays;
                // otherwise the mode is toggled, which only acts when a follow driver is on top.
                if (headUpPattern.matcher(words).matches()) {
                    mapView.post(() -> {
                        if (getTopDriver() != null) {
                            FollowOverlayManager followOverlayManager = getTopDriver().getFollowOverLay();
                            if (followOverlayManager != null && followOverlayManager.isCarLock() && followOverlayManager.isHeadUp()) {
                                VoiceBridge.getImpl().ttsDirection(MainApplication.getInstance().getString(R.string.speech_navi_head_up_already), true);
                            } else {
                                onSpeechCarModeClick();
                            }
                        }
                    });
                    return true;
                }

                // Mirror of the head-up case: it only speaks the prompt when the car is locked and
                // not heading up.
                if (northUpPattern.matcher(words).matches()) {
                    mapView.post(() -> {
                        if (getTopDriver() != null) {
                            FollowOverlayManager followOverlayManager = getTopDriver().getFollowOverLay();
                            if (followOverlayManager != null && followOverlayManager.isCarLock() && !followOverlayManager.isHeadUp()) {
                                VoiceBridge.getImpl().ttsDirection(MainApplication.getInstance().getString(R.string.speech_navi_north_up_already), true);
                            } else {
                                onSpeechCarModeClick();
                            }
                        }
                    });
                    return true;
                }
            }
        }

        MVWListener driver = getTopDriver();
        if (driver != null) {
            return driver.mvwSuccess(words, iProcessInterceptor);
        } else {
            return false;
        }
    }

    public boolean isMapLoaded() {
        return mapLoaded.get();
    }

    public void setPoiSearchListener(MirrorPoiSelectDriver.SpeechPoiSearchListener listener) {
        this.poiSearchListener = listener;
    }

    public void onSpeechZoomIn() {
        MirrorBaseDriver driver = getTopDriver();
        if (driver != null) {
            driver.onSpeechZoomIn();
        }
    }

    public void onSpeechZoomOut() {
        MirrorBaseDriver driver = getTopDriver();
        if (driver != null) {
            driver.onSpeechZoomOut();
        }
    }

    /**
     * Only a MirrorFollowDriver on top reacts; with any other driver the command is dropped
     * silently.
     */
    public void onSpeechCarModeClick() {
        if (driverManager != null) {
            MirrorBaseDriver driver = driverManager.getTop();
            if (driver instanceof MirrorFollowDriver) {
                ((MirrorFollowDriver)driver).onSpeechCarModeClick();
            }
        }
    }

    /**
     * Writes the keys "lock" and "head" into the caller's map. The map is left untouched when
     * there is no top driver or it has no overlay.
     */
    public void putHeadUp(@NonNull Map<String, Boolean> extraInfo) {
        if (driverManager != null) {
            MirrorBaseDriver driver = driverManager.getTop();
            if (driver != null) {
                FollowOverlayManager followOverLay = driver.getFollowOverLay();
                if (followOverLay != null) {
                    extraInfo.put("lock", followOverLay.isCarLock());
                    extraInfo.put("head", followOverLay.isHeadUp());
                }
            }
        }
    }

    /**
     * Returns false whenever there is no top driver or no overlay, which cannot be told apart from
     * "north up".
     */
    public boolean isHeadUp() {
        if (driverManager != null) {
            MirrorBaseDriver driver = driverManager.getTop();
            if (driver != null) {
                FollowOverlayManager followOverLay = driver.getFollowOverLay();
                if (followOverLay != null) {
                    return followOverLay.isHeadUp();
                }
            }
        }
        return false;
    }

    @Override
    public boolean useThemeListenerBySelf() {
        return true;
    }
}

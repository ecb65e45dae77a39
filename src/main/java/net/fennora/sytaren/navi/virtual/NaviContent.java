/*
 * Drives a virtual navigation screen made of an AMap navigation map (vNaviMap) and a guidance
 * overlay view (naviView) that shows route info, lanes, cross images, cameras, speed and a traffic
 * bar. The parent calls onCreate, onResume and onDestroy to build, refresh and tear down both
 * views, and most callbacks return early while the view they need is null. Guidance events
 * arriving through the IMapContent callbacks are passed to naviView. 3D model crosses are drawn by
 * mModelCrossOverLay on the map and then shown as a bitmap in the same slot as 2D crosses. When
 * the map reports it has loaded, onMapLoaded sets the car anchor and the route-fitting margins,
 * and recognised voice phrases reach mvwSuccess, which turns them into calls on NaviDataManager,
 * the theme setting or the map.
 */
package net.fennora.sytaren.navi.virtual;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.maps.AMap;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewOptions;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AMapTrafficStatus;
import com.amap.api.navi.view.AMapModeCrossOverlay;
import com.amap.api.reflect.AMapReflectUtil;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.database.dao.SettingsDao;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.navi.inter.IVirtualNaviView;
import net.fennora.sytaren.navi.layer.MirrorNaviMap;
import net.fennora.sytaren.navi.layer.helper.UserMarkerHelper;
import net.fennora.sytaren.navi.presenter.NaviDataManager;
import net.fennora.sytaren.navi.presenter.NavigationInfo;
import net.fennora.sytaren.navi.presenter.NavigationPathData;
import net.fennora.sytaren.navi.presenter.NavigationSetting;
import net.fennora.sytaren.navi.presenter.overlay.NaviModelCrossOverLay;
import net.fennora.sytaren.navi.speech.SlaverChat;
import net.fennora.sytaren.navi.state.ActionFrom;
import net.fennora.sytaren.navi.state.NavigationPage;
import net.fennora.sytaren.navi.state.NavigationStopType;
import net.fennora.sytaren.navi.utils.NavigationUtil;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.speech.IProcessInterceptor;
import net.fennora.sytaren.speech.controller.VoiceController;
import net.fennora.sytaren.speech.mvw.MVWListener;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.theme.ThemeMode;
import net.fennora.sytaren.theme.ThemeSetting;
import net.fennora.sytaren.utils.DimenUtil;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.OrientationManager;
import net.fennora.sytaren.utils.Protocol;

/**
 * Implements MVWListener, so the voice engine can fetch the phrase list from getMvwWords and pass
 * recognised content into mvwSuccess.
 */
public class NaviContent extends IMapContent implements MVWListener {
    private static final String TAG = "NaviContent";
    // 回自车位置
    public static final Pattern BACK_RECOVER = Pattern.compile("(\u56de\u81ea\u8f66)|(\u8fd4\u56de((\u5f53\u524d)|(\u8f66\u8f86)|(\u81ea\u8f66))\u4f4d\u7f6e)|((\u9000\u51fa)|(\u53d6\u6d88))\u79fb\u56fe");
    // 打开设置
    private static final Pattern PATTERN_SETTINGS = Pattern.compile("((\u6253\u5f00)|(\u6211\u7684)|(\u5bfc\u822a))?(\u8bbe\u7f6e)");
    // 车头朝上
    public static final Pattern HEAD_UP = Pattern.compile("(\u8f66\u5934[\u5411\u671d]\u4e0a)|((\u5730\u56fe|(\u5207\u6362)(\u5230)?)?3D(\u6a21\u5f0f|\u89c6\u56fe)(\u663e\u793a)?)|(\u4e09\u7ef4\u89c6\u56fe(\u663e\u793a)?)");
    // 2D模式
    private static final Pattern PATTERN_2D = Pattern.compile("(\u6b63?\u5317[\u5411\u671d]\u4e0a)|((\u5730\u56fe|(\u5207\u6362)(\u5230)?)?2D(\u6a21\u5f0f|\u89c6\u56fe)(\u663e\u793a)?)|(\u4e8c\u7ef4\u89c6\u56fe(\u663e\u793a)?)");
    // 打开实时路况
    private static final Pattern PATTERN_OPEN_TRAFFIC = Pattern.compile("\u6253\u5f00(\u5b9e\u65f6)?\u8def\u51b5");
    // 关闭实时路况
    private static final Pattern PATTERN_CLOSE_TRAFFIC = Pattern.compile("\u5173\u95ed(\u5b9e\u65f6)?\u8def\u51b5");
    // 停止/退出/取消/关闭
    private static final Pattern PATTERN_EXIT = Pattern.compile("((\u505c\u6b62)|(\u9000\u51fa)|(\u53d6\u6d88)|(\u5173\u95ed))");
    // 退出预览
    private static final Pattern PATTERN_EXIT_PREVIEW = Pattern.compile("((\u9000\u51fa)|(\u53d6\u6d88))((\u9884\u89c8)|(\u67e5\u770b\u5168\u7a0b))");
    // 预览全程
    private static final Pattern PATTERN_PREVIEW = Pattern.compile("\u5168\u89c8\u5c0f\u7a97|(\u9884\u89c8|\u67e5\u770b)\u5168\u7a0b|\u822a\u7ebf\u9884\u89c8");
    // 切换路线
    private static final Pattern PATTERN_SWITCH_ROUTE = Pattern.compile("(\u5207\u6362\u8def\u7ebf)|(\u6362\u6761\u8def)|(\u5220\u9664\u8def\u7ebf)");
    // 放大地图
    private static final Pattern PATTERN_ZOOM_IN = Pattern.compile("\u653e\u5927\u5730\u56fe");
    // 缩小地图
    private static final Pattern PATTERN_ZOOM_OUT = Pattern.compile("\u7f29\u5c0f\u5730\u56fe");
    // 自动模式
    private static final Pattern PATTERN_AUTO_MODE = Pattern.compile("\u81ea\u52a8\u6a21\u5f0f");
    // 白天模式
    private static final Pattern PATTERN_DAY_MODE = Pattern.compile("\u767d\u5929\u6a21\u5f0f");
    // 夜间模式
    private static final Pattern PATTERN_NIGHT_MODE = Pattern.compile("\u591c\u95f4\u6a21\u5f0f");
    // 还有多久
    private static final Pattern PATTERN_HOW_LONG = Pattern.compile("\u8fd8\u6709\u591a\u4e45");
    // 还有多远
    private static final Pattern PATTERN_HOW_FAR = Pattern.compile("\u8fd8\u6709\u591a\u8fdc");
    // 打开语音播报
    private static final Pattern PATTERN_BROADCAST_ON = Pattern.compile("(((\u53d6\u6d88)|(\u5173\u95ed))(\u9759\u97f3\u6a21\u5f0f))|(\u6253\u5f00\u8bed\u97f3\u64ad\u62a5)|(\u8bed\u97f3\u64ad\u62a5)");
    // 关闭语音播报
    private static final Pattern PATTERN_BROADCAST_OFF = Pattern.compile("(\u5173\u95ed\u8bed\u97f3\u64ad\u62a5)|(\u9759\u97f3\u6a21\u5f0f)");
    // 刷新
    private static final Pattern PATTERN_REFRESH = Pattern.compile("\u5237\u65b0");
    // 继续导航
    private static final Pattern PATTERN_CONTINUE_NAVI = Pattern.compile("\u7ee7\u7eed\u5bfc\u822a");
    // 结束导航
    private static final Pattern PATTERN_END_NAVI = Pattern.compile("((\u505c\u6b62)|(\u53d6\u6d88)|(\u7ed3\u675f))(\u5bfc\u822a)?");

    /**
     * Looked up from the layout in initMap and set to null in onDestroy, so most readers check it
     * for null first.
     */
    @Nullable
    public MirrorNaviMap vNaviMap;

    /**
     * Guidance overlay looked up as R.id.navi_view in onCreate; every display update in this class
     * goes through it.
     */
    @Nullable
    private IVirtualNaviView naviView;

    /**
     * Created in initMap on the same AMap as vNaviMap; it stays null if the map view is absent,
     * and then onShowModelCross logs and returns.
     */
    @Nullable
    public NaviModelCrossOverLay mModelCrossOverLay;

    /**
     * Filled with the SDK shadow colour in initMap and hidden by the map's first action callback.
     */
    private View shadowView;

    /**
     * Reused by onMapLoaded: its fields are overwritten in place and the same instance is handed
     * to the route overlay options each time.
     */
    @NonNull
    private final Rect routeRect = new Rect();

    /**
     * Set by onMapLoaded and never cleared; getVisibleNaviPageAMap returns a map only after it is
     * set.
     */
    private boolean mapLoaded;

    public NaviContent(@NonNull IMapParent parent, boolean isCluster) {
        super(parent, isCluster);
    }

    @Override
    public void setLogoMargin(int logoLeftMargin) {
        // Only records the value in the inherited field; nothing is laid out again here.
        this.logoLeftMargin = logoLeftMargin;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both views are resolved before onThemeChanged runs, so the current map theme reaches the
        // map and the overlay.
        initMap(savedInstanceState);
        naviView = (IVirtualNaviView) findViewById(R.id.navi_view);
        // 主题适配
        onThemeChanged(ThemeManager.get().getMapTheme());
    }

    @Override
    public void onDestroy() {
        // The load listener is cleared before destroy so onMapLoaded and the data refresh are not
        // wired to a map being torn down; the field is then nulled so later callbacks skip the
        // map.
        if (vNaviMap != null) {
            vNaviMap.setOnMapLoadedListener(null);
            vNaviMap.destroy();
            vNaviMap = null;
        }
        if (naviView != null) {
            naviView.onDestroy();
        }
        if (mModelCrossOverLay != null) {
            mModelCrossOverLay.onDestroy();
        }
    }

    @Override
    public void onResume() {
        if (vNaviMap != null) {
            vNaviMap.onResume();
        }
        // The persisted traffic flag is read on every resume and written into the route line
        // option, so a change made while paused takes effect; the query runs even if the map is
        // null.
        boolean openTraffic = SettingsDao.getInstance(mContext).queryCurrentNaviTraffic(mContext);
        if (vNaviMap != null) {
            AMapNaviViewOptions options = vNaviMap.getViewOptions();
            options.setTrafficLine(openTraffic);
            vNaviMap.setViewOptions(options);
        }
    }

    @Override
    public View createRootView() {
        // Portrait safe area selects the portrait layout. Both layouts need v_map_shadow, because
        // initMap calls setBackgroundColor on it without a null check.
        return LayoutInflater.from(mContext).inflate(OrientationManager.get().isSafeAreaPort(mContext)?R.layout.virtual_navi_view_port:R.layout.virtual_navi_view, null);
    }

    @Override
    public void onNaviInfoUpdate(NavigationPathData pathData, AMapNaviLocation location, @NonNull NavigationInfo data) {
        if (naviView == null) return;
        // The guidance panel is updated first, then the traffic bar from the same update;
        // onTrafficStatusUpdate handles a null pathData itself.
        naviView.onUpdateNaviInfo(data);
        onTrafficStatusUpdate(pathData, data);
    }

    /**
     * 进出服务区
     *
     * @param aMapServiceAreaInfos 服务区信息
     */
    @Override
    public void onServiceAreaUpdate(@Nullable AMapServiceAreaInfo[] aMapServiceAreaInfos) {
        if (naviView == null) return;
        naviView.onServiceAreaUpdate(aMapServiceAreaInfos);
    }

    /**
     * 显示路口放大图
     *
     * @param aMapNaviCross 需要显示的路口放大图信息
     */
    @Override
    public void onShowCross(@Nullable AMapNaviCross aMapNaviCross) {
        // super runs before any check. Then a null cross or a missing or recycled bitmap is
        // treated as a hide request, so an old enlarged image is not left showing.
        super.onShowCross(aMapNaviCross);
        L.d(TAG, "onShowCross: aMapNaviCross = " + aMapNaviCross);
        if (aMapNaviCross == null) {
            onHideCross();
            return;
        }
        Bitmap bitmap = aMapNaviCross.getBitmap();
        if (bitmap == null || bitmap.isRecycled()) {
            onHideCross();
            return;
        }
        if (naviView == null) return;
        naviView.onShowCross(bitmap);
    }

    /**
     * 隐藏路口放大图
     */
    @Override
    public void onHideCross() {
        if (naviView == null) return;
        naviView.onHideCross();
    }

    /**
     * 显示车道信息
     *
     * @param aMapLaneInfo 用来生成道路信息的车道信息
     */
    @Override
    public void onShowLaneInfo(AMapLaneInfo aMapLaneInfo) {
        if (naviView == null) return;
        naviView.onShowLaneInfo(aMapLaneInfo);
    }

    /**
     * 隐藏车道信息
     */
    @Override
    public void onHideLaneInfo() {
        if (naviView == null) return;
        naviView.onHideLaneInfo();
    }

    /**
     * 显示路口模型图
     *
     * @param aMapModelCross 需要显示的路口模型图信息
     */
    @Override
    public void onShowModelCross(@Nullable AMapModelCross aMapModelCross) {
        // Needs the overlay from initMap; a null model cross is handled as a request to hide the
        // one on screen.
        if (mModelCrossOverLay == null) {
            L.w(TAG, "onShowModelCross() return because mModelCrossOverLay null");
            return;
        }
        if (aMapModelCross == null) {
            onHideModelCross();
            return;
        }
        if (naviView == null) return;
        // The model slot is opened first, then drawing is posted to the main thread with a delay
        // argument of 50. The overlay renders into naviView's cross area: result code 0 shows the
        // bitmap in the 2D cross slot, and any other code hides the model cross.
        naviView.onShowModelCross();
        CBThreadPoolExecutor.runOnMainThread(()->mModelCrossOverLay.draw(aMapModelCross, naviView.getCrossArea(), new AMapModeCrossOverlay.OnCreateBitmapFinish() {
            @Override
            public void onGenerateComplete(Bitmap bitmap, int code) {
                if (code == 0) {
                    naviView.onShowCross(bitmap);
                } else {
                    onHideModelCross();
                }
            }
        }),50);
    }

    @Override
    public void onShowModelCross(Bitmap bitmap) {
        // Overload for an already rendered bitmap; it skips the overlay and shows the image
        // directly in the cross slot.
        if (naviView == null) return;
        naviView.onShowCross(bitmap);
    }

    /**
     * 隐藏路口模型图
     */
    @Override
    public void onHideModelCross() {
        // The 2D slot is also hidden because a successful model draw put its bitmap there through
        // onShowCross. The overlay is then removed from the map, even when naviView is null.
        if (naviView != null) {
            naviView.onHideModelCross();
            onHideCross();
        }
        if (mModelCrossOverLay != null) {
            mModelCrossOverLay.removeModelCrossOverLay();
        }
    }

    @Override
    public void onUpdateSpeed(float speed) {
        if (naviView == null) return;
        naviView.onUpdateSpeed(speed);
    }

    @Override
    public void onUpdateSatellites(int satellitesNum) {
        if (naviView == null) return;
        naviView.onUpdateSatellites(satellitesNum);
    }

    @Override
    public void onGpsOpen() {
        // no-op
    }

    @Override
    public void onGpsClose() {
        if (naviView == null) return;
        naviView.onGpsClose();
    }

    @Override
    public void onUpdateIntervalCameraInfo(AMapNaviCameraInfo aMapCameraInfo, AMapNaviCameraInfo aMapIntervalCameraInfo, int cameraType) {
        if (naviView == null) return;
        // Both the current camera and the interval camera are passed through together with their
        // type; no filtering happens here.
        naviView.updateIntervalCameraInfo(aMapCameraInfo, aMapIntervalCameraInfo, cameraType);
    }

    @Override
    public void onUpdateCamera(@Nullable AMapNaviCameraInfo[] aMapCameraInfos) {
        if (naviView == null) return;
        naviView.updateSpeedCamera(aMapCameraInfos);
    }

    /**
     * Order matters: the action listener hides the shadow on the first map action and then
     * unregisters itself, view options are set up before create() receives the saved state, and
     * the render rate is set to 15 on the AMap.
     */
    private void initMap(Bundle savedInstanceState) {
        shadowView = findViewById(R.id.v_map_shadow);
        shadowView.setBackgroundColor(AMapReflectUtil.getMapShadowColor());
        vNaviMap = (MirrorNaviMap) findViewById(R.id.navi_map);
        if (vNaviMap != null) {
            vNaviMap.setActionListener(() -> {
                shadowView.setVisibility(View.GONE);
                vNaviMap.setActionListener(null);
            });
            vNaviMap.initViewOptions();
            vNaviMap.create(savedInstanceState);
            AMap aMap = vNaviMap.getMap();
            aMap.setRenderFps(15);
            // The data refresh is requested only after onMapLoaded has set mapLoaded, the anchor
            // and the route margins, so data that arrives afterwards finds the map configured.
            vNaviMap.setOnMapLoadedListener(() -> {
                L.d(TAG, "on map load");
                onMapLoaded();
                NaviDataManager.get().refreshNavigationData();
            });
            // Uses the map view's own context and the same AMap instance, so the model crosses are
            // drawn on this map.
            mModelCrossOverLay = new NaviModelCrossOverLay(vNaviMap.getContext(), aMap);
        }
    }

    /**
     * Places the car anchor as a fraction of the map, where 0..1 runs from the left or top edge.
     * In portrait it starts at (0.5, 0.72) and is moved into the head unit's safe area when a
     * capture config exists. Example: view area 1000x600 at origin (0,0) with a safe area of
     * 800x500 at (100,40) gives marginLeft = 800*0.5+100 = 500 and marginTop = 500*0.72+40 =
     * 400. That makes x = 500/1000 = 0.5 and y = 400/600 ≈ 0.667.
     */
    public void onMapLoaded() {
        mapLoaded = true;
        if (vNaviMap != null) {
            vNaviMap.joinRoom(true);
        }
        // mapLoaded is set and the map joins before this check, so without naviView only the
        // anchor and route margins are left at their previous values.
        if (naviView == null) return;
        double pointCenterX;
        double pointCenterY;
        if (OrientationManager.get().isSafeAreaPort(mContext)) {
            pointCenterX = 0.5;
            pointCenterY = 0.72f;
            Protocol.ReqConfigCapture reqConfigCapture = MediaProjectService.getInstance().getReqConfigCapture();
            // Without a capture config the portrait defaults are passed on unchanged. With one,
            // the device size is only a fallback: the first view area's size replaces it, and its
            // safe area replaces the margins.
            if (reqConfigCapture != null) {
                int width = reqConfigCapture.getDeviceWidth();
                int height = reqConfigCapture.getDeviceHeight();
                float marginLeft = (float) (width * pointCenterX); // 车道底部中心点横坐标
                float marginTop = (float) (height * pointCenterY); //车道底部中心点纵坐标
                Protocol.ViewAreaConfig viewAreaConfig = MediaProjectService.getInstance().getViewAreaConfig();
                if (viewAreaConfig != null) {
                    List<Protocol.ViewArea> areaList = viewAreaConfig.getViewAreas();
                    if (areaList != null && !areaList.isEmpty()) {
                        Protocol.ViewArea viewArea = areaList.get(0);
                        if (viewArea != null) {
                            width = viewArea.getWidth();
                            height = viewArea.getHeight();
                            marginLeft = (float) (width * pointCenterX);
                            marginTop = (float) (height * pointCenterY);
                            Protocol.ViewArea safeAreaConfig = viewArea.getSafeArea();
                            if (safeAreaConfig != null) {
                                int safeAreaWith = safeAreaConfig.getWidth();
                                int safeAreaHeight = safeAreaConfig.getHeight();
                                // The safe-area offset is relative to the view area, matching the
                                // view-area size the result is divided by below.
                                marginLeft = (float) (safeAreaWith * pointCenterX + safeAreaConfig.getOriginX());
                                marginTop = (float) (safeAreaHeight * pointCenterY + safeAreaConfig.getOriginY());
                            }
                        }
                    }
                }
                L.d(TAG, "width = " + width + " height = " + height + ", marginLeft = " + marginLeft + ", marginTop = " + marginTop);
                // Divides by whichever width and height were chosen last. With only a device size
                // the fractions come back to the defaults, e.g. 1280x720 gives 640/1280 = 0.5 and
                // 518.4/720 ≈ 0.72.
                pointCenterX = (marginLeft / width);
                pointCenterY = (marginTop / height);
            }
        } else {
            double width = naviView.getViewWidth();
            // lineWidth works out to (view width + HUD width) / 2. For a view 1200 wide with a HUD
            // 400 wide it is 1200 - 800/2 = 800, so x = 800/1200 ≈ 0.667, while y stays fixed at
            // 0.65.
            double lineWidth = width - (width - naviView.getHudWidth()) / 2.0;
            pointCenterX = lineWidth / width;
            pointCenterY = 0.65f;
        }
        L.d(TAG, "x = " + pointCenterX + " y = " + pointCenterY);
        setMapCenterPoint(pointCenterX, pointCenterY);

        // The overlay height from getRlHeight serves as the uniform margin. With margin 20, HUD
        // width 400 and enlarged cross icon height 150, the rect fields become left 420, top 170,
        // right 20 and bottom 170, so they act as per-edge amounts and not as a box.
        int logoLeftMargin = naviView.getRlHeight(); //logo左边距
        if (vNaviMap != null) {
            AMapNaviViewOptions mapNaviViewOptions = vNaviMap.getViewOptions();
            routeRect.left = (int) (logoLeftMargin + naviView.getHudWidth()); //hud宽度+logo左边距
            routeRect.top = naviView.getNextCrossIconEnLargeHeight() + logoLeftMargin;//箭头放大高度+logo边距
            routeRect.right = logoLeftMargin; //logo边距
            routeRect.bottom = naviView.getNextCrossIconEnLargeHeight() + logoLeftMargin;//箭头放大高度+logo边距
            mapNaviViewOptions.getRouteOverlayOptions().setRect(routeRect);
            vNaviMap.setViewOptions(mapNaviViewOptions);
        }
    }

    /**
     * 组件参数设置
     */
    @Override
    public void setNaviViewParams(int width, int height, int hudStartMargin, int hudTopMargin, int endMargin, int crossIconEnLargeHeight, int hudMaxWidth) {
        L.d(TAG, String.format("setNaviViewParams: width =%s  height=%s  hudStartMargin =%s  hudTopMargin =%s  endMargin =%s crossEnlarge =%s", width, height, hudStartMargin, hudTopMargin, endMargin, crossIconEnLargeHeight));
        if (naviView == null) {
            L.e(TAG, "setNaviViewParams: vNaviView is null");
            return;
        }
        // The start, top and end margins each get DimenUtil.dp2PixelSize(mContext, 5f) added.
        // Width, height, icon height and max width are passed on unchanged.
        hudStartMargin += DimenUtil.dp2PixelSize(mContext, 5f);  // 额外的边距，调整hud位置
        hudTopMargin += DimenUtil.dp2PixelSize(mContext, 5f);
        endMargin += DimenUtil.dp2PixelSize(mContext, 5f);
        naviView.setHudParams(width, height, hudStartMargin, hudTopMargin, endMargin, crossIconEnLargeHeight, hudMaxWidth);
    }


    @Override
    public void setNoParams() {
        if (naviView == null) {
            L.e(TAG, "setNoParams: vNaviView is null");
            return;
        }
        naviView.setNoneHudParams();
    }

    public void setMapCenterPoint(double x, double y) {
        // A zero on either axis leaves the current anchor as it is; otherwise both fractions are
        // written through a get, modify and set of the view options.
        if (x == 0 || y == 0) {
            return;
        }
        if (vNaviMap != null) {
            AMapNaviViewOptions mapNaviViewOptions = vNaviMap.getViewOptions();
            mapNaviViewOptions.setPointToCenter(x, y);
            vNaviMap.setViewOptions(mapNaviViewOptions);
        }
    }

    @Override
    public void onUpdateNaviSetting(@NonNull NavigationSetting data) {
        if (vNaviMap == null) return;
        AMap aMap = vNaviMap.getMap();
        // Head-up maps to navi mode 0 and north-up to mode 1; getTopFollowState reads mode 0 back
        // as the head state.
        vNaviMap.setNaviMode(data.isHeadUp() ? 0 : 1);
        boolean isTrafficOpen = data.isNaviTrafficOpen();
        // Traffic changes only when the setting differs from the map's current state. In that case
        // the route line option and the map's traffic layer are switched together, so the two stay
        // in step.
        if (isTrafficOpen != aMap.isTrafficEnabled()) {
            AMapNaviViewOptions options = vNaviMap.getViewOptions();
            options.setTrafficLine(isTrafficOpen);
            vNaviMap.setViewOptions(options);
            aMap.setTrafficEnabled(isTrafficOpen);
        }
    }

    @Override
    public void onThemeChanged(Theme theme) {
        // super runs first, then each view that exists gets the theme; vNaviMap is null after
        // onDestroy.
        super.onThemeChanged(theme);
        if (vNaviMap != null) {
            vNaviMap.onThemeChanged(theme);
        }
        if (naviView != null) {
            naviView.onThemeChanged(theme);
        }
    }

    @Override
    public void onTrafficStatusUpdate(@Nullable NavigationPathData pathData, @NonNull NavigationInfo data) {
        if (naviView == null) return;
        // With no path data or no path, nothing is sent, so the traffic bar keeps its last state.
        // The bar is fed the total length, the remaining distance and the per-segment statuses.
        if (pathData == null) {
            return;
        }
        final AMapNaviPath path = pathData.getPath();
        if (path != null) {
            final int pathAllLength = path.getAllLength();
            final List<AMapTrafficStatus> statuses = path.getTrafficStatuses();
            naviView.onUpdateTraffic(pathAllLength,data.getRetainAllDistance(),statuses);
        }
    }

    @Override
    public boolean mvwSuccess(String content, IProcessInterceptor interceptor) {
        // Each pattern must match the whole content, not a substring, and the first branch that
        // matches wins. Map and navigation actions are posted to the main thread. Returning false
        // tells the caller the phrase was not handled here.
        if (PATTERN_EXIT.matcher(content).matches() || PATTERN_END_NAVI.matcher(content).matches()) {
            CBThreadPoolExecutor.runOnMainThread(this::stopNavi);
        } else if (HEAD_UP.matcher(content).matches()) {
            CBThreadPoolExecutor.runOnMainThread(this::enableHeadUp);
        } else if (PATTERN_2D.matcher(content).matches()) {
            CBThreadPoolExecutor.runOnMainThread(this::disableHeadUp);
        } else if (PATTERN_ZOOM_IN.matcher(content).matches()) {
            CBThreadPoolExecutor.runOnMainThread(this::zoomInMap);
        } else if (PATTERN_ZOOM_OUT.matcher(content).matches()) {
            CBThreadPoolExecutor.runOnMainThread(this::zoomOutMap);
        } else if (PATTERN_OPEN_TRAFFIC.matcher(content).matches()) {
            CBThreadPoolExecutor.runOnMainThread(() -> onSpeechTraffic(true));
        } else if (PATTERN_CLOSE_TRAFFIC.matcher(content).matches()) {
            CBThreadPoolExecutor.runOnMainThread(() -> onSpeechTraffic(false));
        } else if (PATTERN_DAY_MODE.matcher(content).matches()) {
            // The three theme commands run on the calling thread, unlike the other branches, which
            // are posted to the main thread.
            ThemeSetting.setMapMode(MainApplication.getInstance(), ThemeMode.LIGHT);
        } else if (PATTERN_NIGHT_MODE.matcher(content).matches()) {
            ThemeSetting.setMapMode(MainApplication.getInstance(), ThemeMode.DARK);
        } else if (PATTERN_AUTO_MODE.matcher(content).matches()) {
            ThemeSetting.setMapMode(MainApplication.getInstance(), ThemeMode.AUTO);
        } else if (PATTERN_BROADCAST_ON.matcher(content).matches()) {
            // "On" switches only from mute (0) to detail (1); "off" mutes from any unmuted mode,
            // detail or concise.
            if (NaviDataManager.get().getNavigationSetting().broadcastMode() == 0) {
                CBThreadPoolExecutor.runOnMainThread(() -> NaviDataManager.get().setBroadcastMode(1, ActionFrom.FROM_CLICK));
            }
        } else if (PATTERN_BROADCAST_OFF.matcher(content).matches()) {
            if (NaviDataManager.get().getNavigationSetting().broadcastMode() != 0) {
                CBThreadPoolExecutor.runOnMainThread(() -> NaviDataManager.get().setBroadcastMode(0, ActionFrom.FROM_CLICK));
            }
        }else if(PATTERN_PREVIEW.matcher(content).matches()){
            // Checked before the SlaverChat patterns, so content matched by PATTERN_PREVIEW goes
            // to showRouteOverview even if PATTERN_SEE_ALL would also accept it.
            CBThreadPoolExecutor.runOnMainThread(this::showRouteOverview);
        }else if (SlaverChat.PATTERN_SEE_ALL.matcher(content).matches()) {
            CBThreadPoolExecutor.runOnMainThread(this::onSeeAll);
        } else if (SlaverChat.PATTERN_EXIT_SEE_ALL.matcher(content).matches()) {
            CBThreadPoolExecutor.runOnMainThread(this::exitSeeAll);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public List<String> getMvwWords() {
        // Fixed-size list from Arrays.asList; a phrase listed here is acted on only if some
        // pattern in mvwSuccess matches it in full, otherwise mvwSuccess returns false.
        return Arrays.asList("\u7ee7\u7eed\u5bfc\u822a", "\u5168\u89c8", "\u8eb2\u907f\u62e5\u5835",
                "\u907f\u514d\u6536\u8d39", "\u4e0d\u8d70\u9ad8\u901f", "\u9ad8\u901f\u4f18\u5148",
                "\u5bfc\u822a\u8bbe\u7f6e", "\u6253\u5f00\u8bbe\u7f6e", "\u9759\u97f3\u6a21\u5f0f",
                "\u8bed\u97f3\u64ad\u62a5", "\u8fd8\u6709\u591a\u4e45", "\u524d\u65b9\u600e\u4e48\u8d70",
                "2D\u6a21\u5f0f", "3D\u6a21\u5f0f", "\u767d\u5929\u6a21\u5f0f", "\u591c\u95f4\u6a21\u5f0f",
                "\u591c\u665a\u6a21\u5f0f", "\u81ea\u52a8\u6a21\u5f0f", "\u5207\u6362\u8def\u7ebf",
                "\u6362\u6761\u8def", "\u505c\u6b62\u5bfc\u822a", "\u6253\u5f00\u5b9e\u65f6\u8def\u51b5",
                "\u5173\u95ed\u5b9e\u65f6\u8def\u51b5", "\u56de\u5230\u5f53\u524d\u4f4d\u7f6e",
                "\u56de\u5230\u81ea\u8f66\u4f4d\u7f6e", "\u9000\u51fa\u79fb\u56fe", "\u53d6\u6d88\u79fb\u56fe",
                "\u6b63\u5317\u5411\u4e0a", "\u6b63\u5317\u671d\u4e0a", "\u6211\u7684\u516c\u53f8",
                "\u6211\u8981\u53bb\u516c\u53f8", "\u56de\u516c\u53f8", "\u6211\u8981\u56de\u5bb6",
                "\u6211\u7684\u5bb6", "\u76ee\u7684\u5730\u641c\u7d22", "\u6536\u85cf\u8fd9\u91cc",
                "\u53bb\u8fd9\u91cc"
        );
    }

    @Override
    @NonNull
    public String getStatFriendlyName() {
        return "纯地图导航";
    }

    /**
     * Writes into the caller's map only when the map view exists: "map" and "lock" are always true
     * and "head" is true in navi mode 0. With no map the caller's map is left untouched.
     */
    public void getTopFollowState(Map<String, Boolean> stateMap) {
        if (vNaviMap != null) {
            stateMap.put("map", true);
            stateMap.put("head", vNaviMap.getNaviMode() == 0);
            stateMap.put("lock", true);
        }
    }

    private void stopNavi() {
        // The stop is always reported with the MIRROR_NAVI_MAIN page and the CLICK type, even when
        // it comes from a voice command.
        NaviDataManager.get().stopNavigation(NavigationPage.MIRROR_NAVI_MAIN,NavigationStopType.CLICK);
    }

    private void showRouteOverview() {
        if (null != vNaviMap) {
            // The preview text is spoken only when TTS is not muted and the text is not empty.
            // Show mode 2 is set only when the map is not already in route overview, so repeating
            // the command does not call setShowMode again.
            if (!NavigationUtil.isTTSMute(vNaviMap.getContext())) {
                String guIdePreviewString = NaviDataManager.get().getPreviewTTS();
                if (guIdePreviewString.length() > 0) {
                    VoiceController.getController().startPlay(((AMapNaviView)vNaviMap).getContext(), 1, guIdePreviewString);
                }
            }
            if (null != vNaviMap && !vNaviMap.isRouteOverviewNow()) {
                ((AMapNaviView)vNaviMap).setShowMode(2);
            }
        }
    }

    public void onSeeAll() {
        // Passes false to the marker helper; nothing happens without a map or a helper.
        if (vNaviMap != null) {
            UserMarkerHelper markerHelper =  vNaviMap.getUserMarkerHelper();
            if (markerHelper != null) {
                markerHelper.onSeeAllClick(false);
            }
        }
    }

    public void exitSeeAll() {
        //no-op
    }

    private void enableHeadUp() {
        // Only the shared setting is changed here; this class applies head-up to the map in
        // onUpdateNaviSetting.
        NaviDataManager.get().setHeadUp(true);
    }

    private void disableHeadUp() {
        NaviDataManager.get().setHeadUp(false);
    }

    private void zoomInMap() {
        if (vNaviMap != null) {
            AMap map = vNaviMap.getMap();
            if (map != null) {
                // At or beyond the max zoom level a toast is shown instead of zooming. When
                // isNiProduct() is true the toast goes to the virtual map; otherwise the normal
                // toast is used.
                if (map.getCameraPosition().zoom >= map.getMaxZoomLevel()) {
                    if(PXCService.getInstance(mContext).getPXCForCar().isNiProduct()){
                        MToast.showOnVirtualMap(R.string.is_max_zoom);
                    }else{
                        MToast.show(R.string.is_max_zoom);
                    }
                } else {
                    vNaviMap.zoomIn();
                }
            }
        }
    }

    private void zoomOutMap() {
        if (vNaviMap != null) {
            AMap map = vNaviMap.getMap();
            if (map != null) {
                // Mirror of zoomInMap: at or below the min zoom level the min-zoom toast is shown,
                // chosen the same way, and the map does not zoom out.
                if (map.getCameraPosition().zoom <= map.getMinZoomLevel()) {
                    if(PXCService.getInstance(mContext).getPXCForCar().isNiProduct()){
                        MToast.showOnVirtualMap(R.string.is_min_zoom);
                    }else{
                        MToast.show(R.string.is_min_zoom);
                    }
                } else {
                    vNaviMap.zoomOut();
                }
            }
        }
    }

    public void onSpeechTraffic(boolean isTrafficOpen) {
        // Only updates the shared flag; onUpdateNaviSetting switches the map's traffic layer when
        // the setting comes back.
        NaviDataManager.get().setNavTrafficOpen(isTrafficOpen);
    }

    @Override
    public @Nullable AMap getVisibleNaviPageAMap(){
        // Returns null before the first map load and after onDestroy has nulled vNaviMap.
        if (mapLoaded && vNaviMap != null) {
            return vNaviMap.getMap();
        }
        return null;
    }

}

/*
 * Drives the navigation card on the mirror home screen and turns its taps into map layer stack
 * changes. The card registers a callback with NaviDataManager in onCreate and drops it in
 * onDestroy; navigation start, finish and guidance updates from that callback switch the card
 * between its idle layout (go home, go to company) and its navigating layout (distance, turn icon,
 * next road, stop). Static helpers plan routes to a saved destination, run nearby searches, and
 * rebuild the LayerManager stack. When navigation is running, these helpers stop it first and
 * resume their work from a navigation-complete callback.
 */
package net.fennora.sytaren.mirror;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviLatLng;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

import net.fennora.sytaren.MobclickAgent;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.common.base.mirror.Layer;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.field.NewMotion;
import net.fennora.sytaren.common.home.IHomeType;
import net.fennora.sytaren.common.view.IMirrorCard;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.config.KeyConfig;
import net.fennora.sytaren.ec.EcManager;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.navi.database.dao.UserDestinationsDao;
import net.fennora.sytaren.navi.database.model.Destination;
import net.fennora.sytaren.navi.database.model.SearchAddress;
import net.fennora.sytaren.navi.driver.bean.NavigationCompleteData;
import net.fennora.sytaren.navi.driver.bean.NearbyBean;
import net.fennora.sytaren.navi.driver.bean.PoiResultData;
import net.fennora.sytaren.navi.driver.bean.SearchResultDriverData;
import net.fennora.sytaren.navi.layer.AMapLayer;
import net.fennora.sytaren.navi.layer.NaviLayer;
import net.fennora.sytaren.navi.layer.driver.MirrorFollowDriver;
import net.fennora.sytaren.navi.layer.model.MirrorBaseModel;
import net.fennora.sytaren.navi.location.LocationProviderProxy;
import net.fennora.sytaren.navi.model.LocationInfo;
import net.fennora.sytaren.navi.presenter.NaviDataManager;
import net.fennora.sytaren.navi.presenter.NavigationInfo;
import net.fennora.sytaren.navi.presenter.NavigationPathData;
import net.fennora.sytaren.navi.presenter.bean.AgainNavigationData;
import net.fennora.sytaren.navi.presenter.inter.callback.NavigationDataCallback;
import net.fennora.sytaren.navi.state.NavigationPage;
import net.fennora.sytaren.navi.state.NavigationStopType;
import net.fennora.sytaren.navi.utils.MapUtil;
import net.fennora.sytaren.navi.utils.PSNChecker;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.NetUtils;
import net.fennora.sytaren.utils.OrientationManager;
import net.fennora.sytaren.utils.PermissionCheck;

public class MirrorNaviCard extends IMirrorCard {

    /**
     * View references are looked up in onCreate, so they stay null until onCreate has run and must
     * not be touched before then.
     */
    private ImageView iconImage;
    private TextView titleText;
    private View blockView;
    private TextView distanceText;
    private ImageView naviIcon;
    private TextView roadText;
    private View goHomeView;
    private ImageView homeIcon;
    private View goCompanyView;
    private ImageView companyIcon;
    private View stopView;
    private ImageView stopIcon;
    /**
     * Only some layouts contain this view, so every use is null-checked.
     */
    @Nullable
    private View dividerView;

    /**
     * Instance callback registered in onCreate and unregistered in onDestroy; it is set back to
     * null afterwards so a later onDestroy passes null to unRegisterDataCallback.
     */
    private NavigationDataCallback navigationCallback;
    /**
     * Shared across all cards and created lazily by checkAgainPlan; it unregisters and clears
     * itself when the navigation it waits for completes.
     */
    @Nullable
    private static NavigationDataCallback againPlanCallback;

    /**
     * Standard 4x5 color matrix that maps each RGB channel c to 255 - c and keeps alpha, so a red
     * value of 200 becomes 55; applied to the turn icon on light themes.
     */
    private static final float[] invertColorMatrix = new float[]{
            -1, 0, 0, 0, 255,
            0, -1, 0, 0, 255,
            0, 0, -1, 0, 255,
            0, 0, 0, 1, 0
    };

    public MirrorNaviCard(@NonNull Context context) {
        super(context);
    }

    @Override
    public IHomeType getCardType() {
        return IHomeType.NAVI;
    }

    /**
     * Type 0 is the same value the go-home button passes, and type 1 the go-company button.
     */
    public void bottomLeftClick() {
        checkPlan(getContext(), 0);
    }

    public void bottomRightClick() {
        checkPlan(getContext(), 1);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The landscape and portrait layouts must both define every id looked up below, except
        // v_divider, which may be absent.
        if (OrientationManager.get().isLand(getContext())) {
            View.inflate(getContext(), R.layout.mirror_navi_card_land, this);
        } else {
            View.inflate(getContext(), R.layout.mirror_navi_card_port, this);
        }
        titleText = findViewById(R.id.tv_title);
        iconImage = findViewById(R.id.iv_icon);
        distanceText = findViewById(R.id.tv_navi_distance);
        naviIcon = findViewById(R.id.iv_navi_icon);
        roadText = findViewById(R.id.tv_navi_road);
        goHomeView = findViewById(R.id.v_navi_go_home);
        goCompanyView = findViewById(R.id.v_navi_go_company);
        stopView = findViewById(R.id.v_navi_stop);
        homeIcon = findViewById(R.id.iv_home);
        companyIcon = findViewById(R.id.iv_company);
        stopIcon = findViewById(R.id.iv_stop);
        dividerView = findViewById(R.id.v_divider);

        blockView = findViewById(R.id.v_navi_block);
        // Passes whether the context is an Activity as the fromMotoHome flag, which decides how
        // restoreHomeLayer treats the layer stack.
        blockView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                performTopClick((getContext() instanceof Activity));
                MobclickAgent.onAction(NewMotion.HOME_CARD_CLICK, "导航");
            }
        });
        // The 1000 passed to OnSingleClickListener throttles repeat taps; the plan only starts
        // after the PSN check calls back.
        goHomeView.setOnClickListener(new OnSingleClickListener(1000) {
            @Override
            public void onSingleClick(View v) {
                PSNChecker.checkCarMotoPSN(EcManager.getManager().getHttpResponseCallback().getCallback(), () -> {
                    checkPlan(getContext(), 0);
                    MobclickAgent.onAction(NewMotion.HOME_CARD_CLICK, "card_button_click", "导航-回家");
                });
            }
        });
        goCompanyView.setOnClickListener(new OnSingleClickListener(1000) {
            @Override
            public void onSingleClick(View v) {
                PSNChecker.checkCarMotoPSN(EcManager.getManager().getHttpResponseCallback().getCallback(), () -> {
                    checkPlan(getContext(), 1);
                    MobclickAgent.onAction(NewMotion.HOME_CARD_CLICK, "card_button_click", "导航-去公司");
                });
            }
        });
        // Does nothing when navigation is not running, so a stale tap after navigation ends is
        // ignored.
        stopView.setOnClickListener(new OnSingleClickListener(1000) {
            @Override
            public void onSingleClick(View v) {
                if (NaviDataManager.isOnNavigation()) {
                    NaviDataManager.get().stopNavigation(NavigationPage.MIRROR_HOME, NavigationStopType.CLICK);
                    MobclickAgent.onAction(NewMotion.HOME_CARD_CLICK, "card_button_click", "导航-结束");
                }
            }
        });
        // This callback is the only path that switches between the two layouts after creation.
        navigationCallback = new NavigationDataCallback() {
            @Override
            public void onNavigationStart(@Nullable NavigationPathData naviPath) {
                super.onNavigationStart(naviPath);
                onNavigationStartUi(MirrorNaviCard.this);
            }

            @Override
            public void onNaviInfoUpdate(NavigationPathData data, AMapNaviLocation naviInfo, @NonNull NavigationInfo info) {
                // Only a non-empty formatted distance replaces the text, and any "/" is stripped
                // before display; a null cross bitmap keeps the previous icon.
                String distance = MapUtil.getFormatDistance(getContext(), info.getCurStepRetainDistance());
                if (distance.length() > 0) {
                    getDistanceText(MirrorNaviCard.this).setText(distance.replace("/", ""));
                }
                Bitmap bitmap = info.getRoadCrossIcon(getContext());
                if (bitmap != null) {
                    getNaviIcon(MirrorNaviCard.this).setImageBitmap(bitmap);
                }
                getRoadText(MirrorNaviCard.this).setText(info.getNextRoadName());
            }

            @Override
            public void onNavigationFinish(@Nullable AgainNavigationData data) {
                super.onNavigationFinish(data);
                onNavigationFinishUi(MirrorNaviCard.this);
            }

            // When navigation ends because another helper stopped it, the helper puts its pending
            // action in the again data. If there is no again data, a NaviLayer on top is closed.
            // If again data is present, the stack is popped and its class tag is checked: the tags
            // set by searchNearby relaunch a gas station or parking search with a 35000 m radius.
            @Override
            public void onNavigationComplete(NavigationCompleteData data) {
                super.onNavigationComplete(data);
                if (data != null) {
                    AgainNavigationData again = data.getAgainNaviData();
                    if (again == null) {
                        Layer layer = LayerManager.get().getTop();
                        if (layer instanceof NaviLayer) {
                            ((NaviLayer) layer).finishByNavigationStop();
                        }
                    } else {
                        LayerManager.get().popAll();
                        String from = again.getClassFrom();
                        if ("ECP_APP_PAGE_NAVI_GAS_STATION".equalsIgnoreCase(from)) {
                            launchNearbySearch(getContext(), new NearbyBean(R.drawable.driver_nearby_item_gas_station, getResources().getString(R.string.gas_station), 35000, 1));
                        } else if ("ECP_APP_PAGE_NAVI_CAR_PARK".equalsIgnoreCase(from)) {
                            launchNearbySearch(getContext(), new NearbyBean(R.drawable.driver_nearby_item_park, getResources().getString(R.string.park), 35000, 1));
                        }
                    }
                }
            }
        };
        // Registration happens before the state check below so that updates triggered by
        // refreshNavigationData reach this card.
        NaviDataManager.get().registerDataCallback(navigationCallback);
        // The theme is applied before the first layout switch, and it relies on every view field
        // having been found.
        onThemeChanged(ThemeManager.get().getTheme());
        if (NaviDataManager.isOnNavigation()) {
            showNavigatingLayout();
            // Asks the manager to push the current guidance again, so the navigating layout is
            // filled right away instead of waiting for the next update.
            NaviDataManager.get().refreshNavigationData();
        } else {
            showIdleLayout();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NaviDataManager.get().unRegisterDataCallback(navigationCallback);
        navigationCallback = null;
    }

    @Override
    public void onThemeChanged(Theme theme) {
        super.onThemeChanged(theme);
        if (theme.isLight()) {
            naviIcon.setColorFilter(new ColorMatrixColorFilter(invertColorMatrix));
        } else {
            naviIcon.setColorFilter(null);
        }
        iconImage.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_cardhome_ic_nav));
        titleText.setTextColor(theme.color(R.color.c_t1));
        distanceText.setTextColor(theme.color(R.color.c_t1));
        roadText.setTextColor(theme.color(R.color.c_t5));
        if (OrientationManager.get().isLand(getContext())) {
            blockView.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_home_mirror_card_land_top));
            goHomeView.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_home_mirror_card_land_bottom_left));
            goCompanyView.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_home_mirror_card_land_bottom_right));
            stopView.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_home_mirror_card_land_bottom));
        } else {
            blockView.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_home_mirror_card_port_left));
            goHomeView.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_home_mirror_card_port_right_top));
            goCompanyView.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_home_mirror_card_port_right_bottom));
            stopView.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_home_mirror_card_port_right));
        }
        homeIcon.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_cardhome_ic_home));
        companyIcon.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_cardhome_ic_company));
        stopIcon.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_cardhome_ic_cancel));
        if (dividerView != null) {
            dividerView.setBackgroundColor(theme.color(R.color.c_l6));
        }
    }

    public static NavigationDataCallback getAgainPlanCallback() {
        return againPlanCallback;
    }

    /**
     * Always resets the shared callback to null and returns null; the argument is not read.
     */
    public static NavigationDataCallback clearAgainPlanCallback(NavigationDataCallback cb) {
        againPlanCallback = null;
        return null;
    }

    public static void launchNearbySearch(Context context, NearbyBean bean) {
        queryNearbyAndShow(context, bean);
    }

    /**
     * The current location is read once, before any permission request. If fine location is
     * already granted, the runnable runs immediately even when no location is known. If it is not
     * granted, a request is started: on grant, the runnable runs at once when a location was
     * already known, or else after a one-shot location fix. If the request is denied, the runnable
     * never runs.
     */
    private static void runWithLocation(Runnable r) {
        LocationInfo info = LocationProviderProxy.get().getCurrentLocation();
        if (!PermissionCheck.checkPermissionGrant("android.permission.ACCESS_FINE_LOCATION")) {
            PermissionCheck.startCheckPermission(6, isGranted -> {
                if (isGranted) {
                    if (info == null) {
                        LocationProviderProxy.get().startLbsOnce(new LocationProviderProxy.ILocationListener() {
                            @Override
                            public void onLbsLocationProvider(@NonNull LocationInfo oneLocation) {
                                // The listener removes itself before running, so one fix triggers
                                // the runnable only once.
                                LocationProviderProxy.get().removeLbsLocationProviderListener(this);
                                r.run();
                            }
                        });
                    } else {
                        r.run();
                    }
                }
            });
        } else {
            r.run();
        }
    }

    /**
     * Queries the nearby area on the io scheduler and handles the result on the main thread.
     * Result code 1000 with at least one address replaces the whole stack with an AMapLayer
     * carrying the results. Code 1000 with no addresses shows a toast with the radius in whole
     * kilometres (35000 becomes "35"). Any other code goes to mirrorToastSearchResult. A null
     * result does nothing.
     */
    @SuppressLint("CheckResult")
    private static void queryNearbyAndShow(Context context, NearbyBean bean) {
        MirrorBaseModel.queryByNearby(context, bean.getName(), bean.getRadiusInMeters(), 1, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    PoiResultData data = o.get();
                    if (data == null) return;
                    int resultCode = data.getCode();
                    if (resultCode == 1000) {
                        List<SearchAddress> poiItems = data.getAddresses();
                        if (poiItems != null && poiItems.size() > 0) {
                            SearchResultDriverData searchData = new SearchResultDriverData();
                            searchData.setKeyWord(bean.getName());
                            searchData.setPoiItems(poiItems);
                            Bundle bundle = new Bundle();
                            bundle.putInt("Type", 8);
                            bundle.putInt("search_type", 2);
                            bundle.putParcelable("SEARCH_DATA", searchData);
                            LayerManager.get().replaceAll(new AMapLayer(), bundle);
                        } else {
                            MToast.show(String.format(context.getString(R.string.no_search_nearby), Integer.toString(bean.getRadiusInMeters() / 1000), bean.getName()));
                        }
                    } else {
                        MirrorBaseModel.mirrorToastSearchResult(context, resultCode, bean.getName());
                    }
                });
    }

    /**
     * Static bridges that let the anonymous navigation callback reach this card's private layout
     * methods and views.
     */
    public static void onNavigationStartUi(MirrorNaviCard card) {
        card.showNavigatingLayout();
    }

    public static TextView getDistanceText(MirrorNaviCard card) {
        return card.distanceText;
    }

    public static ImageView getNaviIcon(MirrorNaviCard card) {
        return card.naviIcon;
    }

    public static TextView getRoadText(MirrorNaviCard card) {
        return card.roadText;
    }

    public static void onNavigationFinishUi(MirrorNaviCard card) {
        card.showIdleLayout();
    }

    /**
     * During navigation, a NaviLayer is put in place unless one is already on top. Otherwise
     * nothing happens if the top is an AMapLayer already following with MirrorFollowDriver. In
     * that other case without moto-home support, the stack is replaced by a fresh AMapLayer. With
     * moto-home support and a moto-home origin, the first navi or map layer found in the stack is
     * flagged instead.
     */
    private static void restoreHomeLayer(boolean fromMotoHome) {
        if (NaviDataManager.isOnNavigation()) {
            Layer top = LayerManager.get().getTop();
            if (!(top instanceof NaviLayer)) {
                NaviLayer naviLayer = new NaviLayer();
                if (KeyConfig.sdkConfig().supportMotoHome() && fromMotoHome) {
                    naviLayer.setFromMotoHome(true);
                }
                LayerManager.get().replaceAll(naviLayer);
            }
        } else {
            Layer top = LayerManager.get().getTop();
            boolean isAMapLayer = top instanceof AMapLayer;
            if (!isAMapLayer || !(((AMapLayer) top).getTopDriver() instanceof MirrorFollowDriver)) {
                if (KeyConfig.sdkConfig().supportMotoHome() && fromMotoHome) {
                    List<Layer> layerList = LayerManager.get().getAllLayer();
                    boolean findNaviLayer = false;
                    boolean isOnNavigation = NaviDataManager.isOnNavigation();
                    // Mark the first map-related layer in the stack as opened from the moto home
                    if (layerList != null) {
                        for (Layer layer : layerList) {
                            if (layer instanceof NaviLayer) {
                                findNaviLayer = true;
                                ((NaviLayer) layer).setFromMotoHome(true);
                                break;
                            } else if (layer instanceof AMapLayer) {
                                ((AMapLayer) layer).setFromMotoHome(true);
                                break;
                            }
                        }
                    }
                    LayerManager layerManager = LayerManager.get();
                    // If the stack holds a NaviLayer exactly when navigation is running, the stack
                    // is popped back to the flagged layer; otherwise it is replaced with a layer
                    // that matches the navigation state.
                    if (findNaviLayer == isOnNavigation) {
                        layerManager.popAll();
                    } else {
                        layerManager.replaceAll(isOnNavigation ? new NaviLayer() : new AMapLayer());
                    }
                } else {
                    LayerManager.get().replaceAll(new AMapLayer());
                }
            }
        }
    }

    /**
     * Type 8 selects gas stations and any other value selects parking. Without a network only a
     * toast is shown.
     */
    public static void searchNearby(Context context, int type) {
        if (NetUtils.isOpenNetWork(context)) {
            // While navigating, the search cannot start directly: navigation is stopped with a
            // class tag, and the card's onNavigationComplete reads that tag and launches the
            // search.
            if (NaviDataManager.isOnNavigation()) {
                LayerManager.get().popAll();
                AgainNavigationData again = new AgainNavigationData();
                again.setClassFrom(type == 8 ? "ECP_APP_PAGE_NAVI_GAS_STATION" : "ECP_APP_PAGE_NAVI_CAR_PARK");
                NaviDataManager.get().stopNavigation(NavigationPage.HOME_WIDGET, NavigationStopType.CLICK, again);
            } else {
                queryNearbyAndShow(context, type == 8 ?
                        new NearbyBean(R.drawable.driver_nearby_item_gas_station, context.getString(R.string.gas_station), 35000, 1) :
                        new NearbyBean(R.drawable.driver_nearby_item_park, context.getString(R.string.park), 35000, 1));
            }
        } else {
            MToast.show(context, R.string.stander_network_avoid);
        }
    }

    public static void setAMapLayerTo(int layerType, int followType) {
        getIntoMap(layerType, followType);
    }

    /**
     * Clears the distance, road text and turn icon before hiding them, so the next navigation does
     * not briefly show the last guidance.
     */
    private void showIdleLayout() {
        this.titleText.setVisibility(VISIBLE);
        this.iconImage.setVisibility(VISIBLE);
        this.naviIcon.setImageResource(R.drawable.transparent);
        this.distanceText.setText(R.string.nullstring);
        this.roadText.setText(R.string.nullstring);
        this.distanceText.setVisibility(GONE);
        this.naviIcon.setVisibility(GONE);
        this.roadText.setVisibility(GONE);
        this.goHomeView.setVisibility(VISIBLE);
        this.homeIcon.setVisibility(VISIBLE);
        this.goCompanyView.setVisibility(VISIBLE);
        this.companyIcon.setVisibility(VISIBLE);
        this.stopView.setVisibility(GONE);
        this.stopIcon.setVisibility(GONE);
        if (this.dividerView != null) {
            this.dividerView.setVisibility(VISIBLE);
        }
    }

    /**
     * Only visibility changes here; the distance, icon and road contents arrive through
     * onNaviInfoUpdate.
     */
    private void showNavigatingLayout() {
        this.titleText.setVisibility(GONE);
        this.iconImage.setVisibility(GONE);
        this.distanceText.setVisibility(VISIBLE);
        this.naviIcon.setVisibility(VISIBLE);
        this.roadText.setVisibility(VISIBLE);
        this.goHomeView.setVisibility(GONE);
        this.homeIcon.setVisibility(GONE);
        this.goCompanyView.setVisibility(GONE);
        this.companyIcon.setVisibility(GONE);
        this.stopView.setVisibility(VISIBLE);
        this.stopIcon.setVisibility(VISIBLE);
        if (this.dividerView != null) {
            this.dividerView.setVisibility(GONE);
        }
    }

    /**
     * Returns early when the right layer is already on top, so a repeat call does not rebuild the
     * stack. Outside navigation, the layer type and follow mode are passed through the "Type" and
     * "KEY_TYPE_FOLLOW" bundle keys.
     */
    public static void getIntoMap(int type, int locationMode) {
        if (NaviDataManager.isOnNavigation()) {
            Layer top = LayerManager.get().getTop();
            if (top instanceof NaviLayer) {
                return;
            }
            NaviLayer naviLayer = new NaviLayer();
            LayerManager.get().replaceAll(naviLayer);
        } else {
            Layer top = LayerManager.get().getTop();
            boolean isAMapLayer = top instanceof AMapLayer;
            if (isAMapLayer && ((AMapLayer) top).getTopDriver() instanceof MirrorFollowDriver) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putInt("Type", type);
            bundle.putInt("KEY_TYPE_FOLLOW", locationMode);
            LayerManager.get().replaceAll(new AMapLayer(), bundle);
        }
    }

    public static void performTopClick() {
        performTopClick(false);
    }

    public static void performTopClick(boolean fromMotoHome) {
        PSNChecker.checkCarMotoPSN(EcManager.getManager().getHttpResponseCallback().getCallback(), () -> restoreHomeLayer(fromMotoHome));
    }

    /**
     * Ignored during navigation or when the target coordinates are null. Otherwise, after the
     * location gate, it pushes an AMapLayer on top of the current stack with the current position
     * as start and the poi as end. If no location is known even then, it shows only a toast.
     */
    public static void routePlan(int typeHomeCompany, SearchAddress poi, NaviLatLng naviLatLng) {
        if (NaviDataManager.isOnNavigation()) {
            return;
        }
        if (naviLatLng != null) {
            runWithLocation(() -> {
                LocationInfo info = LocationProviderProxy.get().getCurrentLocation();
                if (info == null) {
                    MToast.show(R.string.current_location_has_failure);
                } else {
                    Bundle bun = new Bundle();
                    bun.putInt("Type", 6);
                    bun.putInt("search_type", typeHomeCompany);
                    bun.putParcelable("ROUTE_START", info.naviPoint);
                    bun.putParcelable("ROUTE_END", poi.getNaviPoint());
                    bun.putParcelable("ROUTE_DESTINATION_INFO", poi);
                    LayerManager.get().add(new AMapLayer(), bun);
                }
            });
        }
    }

    /**
     * While navigating, it pops the stack and stops navigation with the requested type stored as
     * the order id. On DA products, a shared one-shot callback is registered first; when
     * navigation completes, it unregisters and clears itself and calls checkPlan with the stored
     * order id if it is 0 or 1. Outside navigation, it behaves like checkPlan, except that a
     * missing fine-location permission first replaces the stack with a plain AMapLayer.
     */
    public static void checkAgainPlan(Context context, int type) {
        if (NaviDataManager.isOnNavigation()) {
            LayerManager.get().popAll();
            if (MediaProjectService.getInstance().isDAProduct()) {
                // Reusing an existing callback keeps repeated taps from creating several of them;
                // registering again is left to NaviDataManager.
                if (againPlanCallback == null) {
                    againPlanCallback = new NavigationDataCallback() {
                        @Override
                        public void onNavigationComplete(NavigationCompleteData data) {
                            super.onNavigationComplete(data);
                            NaviDataManager.get().unRegisterDataCallback(getAgainPlanCallback());
                            clearAgainPlanCallback(null);
                            if (data != null) {
                                AgainNavigationData again = data.getAgainNaviData();
                                if (again != null) {
                                    int type = again.getOrder_id();
                                    if (type == 0 || type == 1) {
                                        checkPlan(MainApplication.getInstance(), type);
                                    }
                                }
                            }
                        }
                    };
                }
                NaviDataManager.get().registerDataCallback(againPlanCallback);
            }
            AgainNavigationData naviData = new AgainNavigationData();
            naviData.setOrder_id(type);
            NaviDataManager.get().stopNavigation(NavigationPage.HOME_WIDGET, NavigationStopType.CLICK, naviData);
        } else {
            Destination item = UserDestinationsDao.get().queryItem(context, type);
            if (item == null) {
                Bundle bundle = new Bundle();
                bundle.putInt("Type", 7);
                bundle.putInt("search_type", type);
                LayerManager.get().replaceAll(new AMapLayer(), bundle);
            } else {
                if (!PermissionCheck.checkPermissionGrant("android.permission.ACCESS_FINE_LOCATION")) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isRemainLast", KeyConfig.sdkConfig().supportMotoHome());
                    LayerManager.get().replaceAll(new AMapLayer(), bundle);
                }
                SearchAddress searchAddress = new SearchAddress();
                searchAddress.setPoint_latitude(String.valueOf(item.getLocation().getLatitude()));
                searchAddress.setPoint_longitude(String.valueOf(item.getLocation().getLongitude()));
                searchAddress.setName(item.getDest_name());
                searchAddress.setDistrict(item.getDest_address());
                routePlan(type, searchAddress, item.getLocation());
            }
        }
    }

    /**
     * Does nothing during navigation, unlike checkAgainPlan. With no saved destination for the
     * type, it opens an AMapLayer with "Type" 7 and the type as search_type. That layer is added
     * on top for a moto-home Activity context, and otherwise the whole stack is replaced. With a
     * saved destination, its coordinates, name and address are copied into a SearchAddress and
     * handed to routePlan.
     */
    public static void checkPlan(Context context, int type) {
        if (NaviDataManager.isOnNavigation()) {
            return;
        }
        Destination item = UserDestinationsDao.get().queryItem(context, type);
        if (item == null) {
            AMapLayer layer = new AMapLayer();
            Bundle bundle = new Bundle();
            bundle.putInt("Type", 7);
            bundle.putInt("search_type", type);
            if (KeyConfig.sdkConfig().supportMotoHome() && context instanceof Activity) {
                layer.setFromMotoHome(true);
                LayerManager.get().add(layer, bundle);
            } else {
                LayerManager.get().replaceAll(layer, bundle);
            }
        } else {
            SearchAddress searchAddress = new SearchAddress();
            // Coordinates are stored as strings in SearchAddress, while the original NaviLatLng is
            // passed separately as the route target check.
            searchAddress.setPoint_latitude(String.valueOf(item.getLocation().getLatitude()));
            searchAddress.setPoint_longitude(String.valueOf(item.getLocation().getLongitude()));
            searchAddress.setName(item.getDest_name());
            searchAddress.setDistrict(item.getDest_address());
            routePlan(type, searchAddress, item.getLocation());
        }
    }
}

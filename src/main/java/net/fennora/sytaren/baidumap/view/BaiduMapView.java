/*
 * Provides a self-contained view version of the Baidu map screen. The constructor inflates an
 * orientation-specific layout, builds either the map or the navigation content, registers with
 * EventBus, and starts location once fine location permission is granted. Each successful route
 * plan tears down any existing navigation layout and builds a fresh one. Content is shown only
 * while the parent is absent or visible. The owner calls onPause, onResume, onBackPressed and
 * onDestroy; onDestroy releases both child views, the EventBus registration and the route-plan
 * listener.
 */
package net.fennora.sytaren.baidumap.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.sytaren.baidumap.SytarenBaiduMapSdk;
import net.sytaren.baidumap.communication.DataInputManager;
import net.sytaren.baidumap.inter.RoutePlanListener;
import net.sytaren.baidumap.route.BdRoutePlanManager;
import net.sytaren.baidumap.utils.BdLocationManager;
import net.sytaren.baidumap.utils.ViewScaleUtils;
import net.sytaren.baidumap.view.SytarenMapView;
import net.sytaren.baidumap.view.SytarenNaviLayout;
import net.fennora.sytaren.ActivityStackManager;
import net.fennora.sytaren.baidumap.MapEngineController;
import net.fennora.sytaren.common.base.mirror.VirtualContext;
import net.fennora.sytaren.common.debug.DebugManager;
import net.fennora.sytaren.common.eventbus.EventCenter;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.permission.CheckingNotificationBarPermission;
import net.fennora.sytaren.permission.CheckingPermissionEntityUtils;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.LocationPermissionManager;
import net.fennora.sytaren.utils.OrientationManager;
import net.fennora.sytaren.utils.PermissionCheck;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaiduMapView extends FrameLayout {
    private FrameLayout mapContainer;
    private FrameLayout naviContainer;
    private SytarenMapView mapView;
    private SytarenNaviLayout naviLayout;

    public int getLayoutId() {
        L.d("BaiduMapView", "getLayoutId  OrientationManager.get().isLand(getContext()) = " + OrientationManager.get().isLand(getContext()));
        return OrientationManager.get().isLand(getContext()) ? R.layout.layer_baidu_navi_land
                : R.layout.layer_baidu_navi_port;
    }


    public BaiduMapView(@NonNull Context context) {
        this(context, null);
    }

    public BaiduMapView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaiduMapView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The SDK's island flag is set from the same orientation check before inflation, so it
        // matches the layout that getLayoutId picks.
        SytarenBaiduMapSdk.island = OrientationManager.get().isLand(getContext());
        View.inflate(context, getLayoutId(), this);
        initViews();
        EventBus.getDefault().register(this);
        startLocationWithPermission();
    }

    private void requestExtraPermissions() {
        // Extra permissions are requested only for a VirtualContext on API 29 (Q) or later. The
        // context must not itself be an Activity, and a top activity must exist to run the
        // request.
        if (!(getContext() instanceof VirtualContext)) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return;
        }
        boolean onPhone = getContext() instanceof Activity;
        Activity activity = ActivityStackManager.getInstance().getTopActivity();
        if (activity != null && !onPhone) {
            LocationPermissionManager.getInstance().requestBackgroundLocationPermission(activity, granted -> {
                // The callback's granted flag is not read; the permission group is checked again
                // instead. Only if that check passes is the notification permission asked for, and
                // only on API 33 or later when it has not been requested before.
                if (PermissionCheck.checkPermissionGrant(activity, PermissionCheck.getRequestPermissions(8))) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        if (!CheckingNotificationBarPermission.isIsRequestedForAndroid13()) {
                            PermissionCheck.checkFennoRaPermissions(CheckingPermissionEntityUtils.getCheckingPermissionFromType(getContext(), 18), notificationBar -> {
                                L.d("BaiduMapView", "NOTIFICATION_BAR permission = " + notificationBar);
                            });
                        }
                    }
                }
            });
        } else {
            L.d("BaiduMapView", "activity:" + activity + ", onPhone:" + onPhone);
        }
    }

    private void startLocationWithPermission() {
        Activity activity = ActivityStackManager.getInstance().getTopActivity();
        L.d("BaiduMapView", "activity:" + activity);
        if (activity != null) {
            // With fine location already granted, location starts at once. Otherwise the check
            // flow runs, and location and the extra permissions follow only if it reports granted.
            // A null top activity skips location entirely and logs a warning.
            if (PermissionCheck.checkPermissionGrant(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION})) {
                BdLocationManager.get(getContext()).startLocation();
                requestExtraPermissions();
            } else {
                PermissionCheck.startCheckPermission(13, granted -> {
                    if (granted) {
                        BdLocationManager.get(getContext()).startLocation();
                        requestExtraPermissions();
                    }
                });
            }
        } else {
            L.w("BaiduMapView", "activity is null");
        }
    }

    private void initViews() {
        L.d("BaiduMapView", "init getContext() = " + getContext().getClass().getSimpleName());
        mapContainer = findViewById(R.id.fl_map_container);
        naviContainer = findViewById(R.id.fl_navi_container);

        if (SytarenBaiduMapSdk.isNavigation) {
            showNaviContent();
        } else {
            // initViews is called only from the constructor, before this view is added to any
            // parent, so getParent() is null here and the map branch runs.
            if (getParent() == null || ((View) getParent()).getVisibility() == View.VISIBLE) {
                L.d("BaiduMapView", "showMap");
                mapContainer.setVisibility(View.VISIBLE);
                naviContainer.setVisibility(View.GONE);
                Activity activity = ActivityStackManager.getInstance().getTopActivity();
                L.d("BaiduMapView", "showMap  activity= " + activity);
                if (activity != null) {
                    //显示当前位置
                    mapView = new SytarenMapView(getContext());
                    mapContainer.addView(mapView);
                    mapView.createMap(getContext());
                }
                // The listener is registered only in map mode, so when isNavigation is true, later
                // successful plans do not reach this view.
                BdRoutePlanManager.getInstance().addRoutePlanCallBack(routePlanListener);
            } else {
                L.e("BaiduMapView", "showMap:  parent is hide");
            }
        }
        MapEngineController.get().setPreMapTypeBd();
    }


    /**
     * Back presses go only to the map view. With no map view, false tells the caller the press was
     * not consumed.
     */
    public boolean onBackPressed() {
        if (mapView != null) {
            return mapView.onBackPressed();
        }
        return false;
    }

    public void onDestroy() {
        if (mapView != null) {
            mapView.onStop();
            mapView.onDestroy();
            // Each field is cleared after destruction, so a second onDestroy, or a later pause or
            // resume, skips the released views.
            mapView = null;
        }
        if (naviLayout != null) {
            naviLayout.onStop();
            naviLayout.onDestroy();
            naviLayout = null;
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        BdRoutePlanManager.getInstance().removeRoutePlanCallBack(routePlanListener);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter<Bundle> event) {
        if (event != null) {
            // Only events with code 1605 are handled. The bundle is read the same way as the
            // layer's activity result, with missing keys becoming empty strings.
            if (event.getEventCode() == 1605) {
                Bundle data = event.getData();
                if (data != null) {
                    String province = data.getString("KEY_CAR_NUMBER_PROVINCE", "");
                    String carNumber = data.getString("KEY_CAR_NUMBER", "");
                    DataInputManager.get().onCarNumCallBack(province + carNumber);
                }
            }
        }
    }


    public void onPause() {
        if (mapView != null) {
            mapView.onPause();
        }
        if (naviLayout != null) {
            naviLayout.onPause();
        }
    }


    public void onResume() {
        if (mapView != null) {
            // Resume calls onStart and then onResume on each existing child, while onPause only
            // pauses. onStop runs only from onDestroy or when showNaviContent replaces the navi
            // layout.
            mapView.onStart();
            mapView.onResume();
        }
        if (naviLayout != null) {
            naviLayout.onStart();
            naviLayout.onResume();
        }
    }

    private float scale = 1.0f;
    /**
     * Stays true until showNaviContent first gets past its parent-visibility check, and the
     * container is rescaled only on that pass.
     */
    private boolean firstLayout = true;
    private final RoutePlanListener routePlanListener = new RoutePlanListener() {
        @Override
        public void onRoutePlanSuccess() {
            // Unlike the layer, there is no null check, so every successful plan replaces the navi
            // layout with a new one.
            showNaviContent();

        }
    };

    private void showNaviContent() {
        // When this view is attached to a parent that is not visible, nothing changes and
        // firstLayout stays true, so the scale is still applied on the next call that passes.
        if (getParent() != null && ((View) getParent()).getVisibility() != View.VISIBLE) {
            L.e("BaiduMapView", "showMap:  parent is hide");
            return;
        }
        L.d("BaiduMapView", "showNaviContent");
        mapContainer.setVisibility(GONE);
        naviContainer.setVisibility(VISIBLE);
        Activity activity = ActivityStackManager.getInstance().getTopActivity();
        L.d("BaiduMapView", "onRoutePlanSuccess activity = " + activity);
        if (activity != null) {
            //导航界面 SytarenNaviLayout
            if (naviLayout != null) {
                naviLayout.onStop();
                naviLayout.onDestroy();
                naviContainer.removeView(naviLayout);
            }
            naviLayout = new SytarenNaviLayout(activity);
            // The scale is recomputed only when the context is a VirtualContext, as the activity's
            // density divided by this view's context density; for example, 2.625 / 1.75 = 1.5.
            // Otherwise it keeps its previous value, which starts at 1.0.
            if (getContext() instanceof VirtualContext) {
                DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
                L.d("BaiduMapView", "onRoutePlanSuccess 手机 metrics = " + metrics);
                L.d("BaiduMapView", "onRoutePlanSuccess 车机 metrics = " + getContext().getResources().getDisplayMetrics());
                scale = (metrics.density / getContext().getResources().getDisplayMetrics().density);
                L.d("BaiduMapView", "onRouteSuccess scale = " + scale);
            }
            naviContainer.addView(naviLayout);
            naviLayout.setNaviConfig(activity, OrientationManager.get().isLand(getContext()), !DebugManager.get().isEmulateNavigation());
            naviLayout.onStart();
            naviLayout.onResume();
        }
        // This runs even when no top activity was found, so the container is then scaled with the
        // current value, 1.0 unless set earlier. Later calls never rescale it, even after scale
        // changes.
        if (firstLayout) {
            ViewScaleUtils.autoSizeScale(naviContainer, scale);
        }
        firstLayout = false;
    }
}

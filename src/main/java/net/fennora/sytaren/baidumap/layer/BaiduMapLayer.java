/*
 * Hosts the Baidu map inside a layer and switches it to navigation. onCreate chooses the map or
 * the navigation container from the SDK's isNavigation flag. In map mode it registers a route-plan
 * listener whose first success swaps in a navigation layout. The layer's pause, resume and destroy
 * callbacks are passed to whichever of the two views exists, and car-number results returned to
 * the layer go to the SDK's data input.
 */
package net.fennora.sytaren.baidumap.layer;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import net.sytaren.baidumap.SytarenBaiduMapSdk;
import net.sytaren.baidumap.communication.DataInputManager;
import net.sytaren.baidumap.inter.RoutePlanListener;
import net.sytaren.baidumap.route.BdRoutePlanManager;
import net.sytaren.baidumap.utils.ViewScaleUtils;
import net.sytaren.baidumap.view.SytarenMapView;
import net.sytaren.baidumap.view.SytarenNaviLayout;
import net.fennora.sytaren.ActivityStackManager;
import net.fennora.sytaren.baidumap.MapEngineController;
import net.fennora.sytaren.common.debug.DebugManager;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.OrientationManager;

public class BaiduMapLayer extends BaiduMapBaseLayer {
    private FrameLayout mapContainer;
    private FrameLayout naviContainer;
    private SytarenMapView mapView;
    private SytarenNaviLayout naviLayout;

    @Override
    public int getLayoutId() {
        // Orientation is read each time the layout is requested: a landscape context gets the land
        // layout and any other gets the portrait one. onCreate looks up the cl_root,
        // fl_map_container and fl_navi_container ids in whichever is inflated.
        return OrientationManager.get().isLand(getContext()) ? R.layout.layer_baidu_navi_land
                : R.layout.layer_baidu_navi_port;
    }

    @Override
    public void onCreate(@NonNull View view) {
        super.onCreate(view);
        L.d("BaiduMapLayer", "init getContext() = " + getContext().getClass().getSimpleName());
        ConstraintLayout clRoot = view.findViewById(R.id.cl_root);
        mapContainer = view.findViewById(R.id.fl_map_container);
        naviContainer = view.findViewById(R.id.fl_navi_container);

        // In navigation mode the route-plan listener is never registered. In map mode the map view
        // is created only when a top activity exists, but the listener is registered either way.
        if (SytarenBaiduMapSdk.isNavigation) {
            showNaviContent();
        } else {
            L.d("BaiduMapLayer", "showMap");
            mapContainer.setVisibility(View.VISIBLE);
            naviContainer.setVisibility(View.GONE);
            Activity activity = ActivityStackManager.getInstance().getTopActivity();
            L.d("BaiduMapLayer", "showMap  activity= " + activity);
            if (activity != null) {
                //显示当前位置
                mapView = new SytarenMapView(getContext());
                mapContainer.addView(mapView);
                mapView.createMap(getContext());
            }
            BdRoutePlanManager.getInstance().addRoutePlanCallBack(routePlanListener);
        }
        MapEngineController.get().setPreMapTypeBd();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onStop();
            mapView.onDestroy();
        }
        if (naviLayout != null) {
            naviLayout.onStop();
            naviLayout.onDestroy();
        }
        // Removal runs unconditionally, including when onCreate took the navigation branch and
        // never added the listener.
        BdRoutePlanManager.getInstance().removeRoutePlanCallBack(routePlanListener);
    }


    @Override
    public void onLayerResult(int requestCode, int resultCode, @Nullable Bundle data) {
        L.d("BaiduMapLayer", "onLayerResult: " + String.format("[requestCode, resultCode, data] %s %s", requestCode, resultCode));
        // Missing keys fall back to empty strings, so a result carrying only KEY_CAR_NUMBER
        // forwards that number alone. Results that are not RESULT_OK, or that have a null bundle,
        // are ignored.
        if (resultCode == Activity.RESULT_OK && data != null) {
            String province = data.getString("KEY_CAR_NUMBER_PROVINCE", "");
            String carNumber = data.getString("KEY_CAR_NUMBER", "");
            DataInputManager.get().onCarNumCallBack(province + carNumber);
        }
    }

    @Override
    public String TAG() {
        return "BaiduNaviLayer";
    }


    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
        if (naviLayout != null) {
            naviLayout.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) {
            // Resume restarts each child before resuming it. Within this class, onStop is called
            // only from onDestroy.
            mapView.onStart();
            mapView.onResume();
        }
        if (naviLayout != null) {
            naviLayout.onStart();
            naviLayout.onResume();
        }
    }

    public float scale = 1.0f;
    /**
     * Builds the navigation view only while naviLayout is still null, so later successful plans
     * keep the existing layout.
     */
    private final RoutePlanListener routePlanListener = new RoutePlanListener() {
        @Override
        public void onRoutePlanSuccess() {
            if (naviLayout == null) {
                showNaviContent();
            }
        }
    };

    /**
     * If no top activity exists, naviLayout is never created and the method returns before the
     * addView and setNaviConfig calls below.
     */
    private void showNaviContent() {
        mapContainer.setVisibility(View.GONE);
        naviContainer.setVisibility(View.VISIBLE);
        L.d("BaiduMapLayer", "showNaviContent");
        Activity activity = ActivityStackManager.getInstance().getTopActivity();
        L.d("BaiduMapLayer", "onRoutePlanSuccess activity = " + activity);
        if (activity == null) {
            return;
        }
        if (activity != null) {
            //导航界面 SytarenNaviLayout
            naviLayout = new SytarenNaviLayout(activity);
            if (PXCService.getInstance(activity).getPXCForCar().isConnecting()) {
                DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
                L.d("BaiduMapLayer", "onRoutePlanSuccess 手机 metrics = " + metrics);
                L.d("BaiduMapLayer", "onRoutePlanSuccess 车机 metrics = " + getContext().getResources().getDisplayMetrics());
                // The scale is the ratio of the top activity's display density to this layer's
                // context density, computed only while the car connection reports connecting. For
                // example, 3.0 / 1.5 gives 2.0. Otherwise scale keeps its previous value, which
                // starts at 1.0.
                scale = (metrics.density / getContext().getResources().getDisplayMetrics().density);
                L.d("BaiduMapLayer", "onRouteSuccess scale = " + scale);
            }
        }
        // The navi layout is attached and configured, then started and resumed, and only after
        // that is the container scaled.
        naviContainer.addView(naviLayout);
        naviLayout.setNaviConfig(activity, OrientationManager.get().isLand(getContext()), !DebugManager.get().isEmulateNavigation());
        naviLayout.onStart();
        naviLayout.onResume();
        ViewScaleUtils.autoSizeScale(naviContainer, scale);
    }
}

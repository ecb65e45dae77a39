/*
 * Shows a parked vehicle on a map and offers ways to find it: centring on it, turning on the
 * user's own location, handing navigation to an installed map app, or making the car honk and
 * flash. The car's position and heading arrive as intent extras built by start(). They are read in
 * onMapReady, where the position is converted, marked and resolved to an address. initData loads
 * the vehicle object in the background, and findVehicle needs it before the honk-and-flash command
 * can be sent. The map view is fed every activity lifecycle event so the map follows the screen's
 * state.
 */
package com.rentafen.car.telematics.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bigkoo.katafoundation.activity.BaseActivity;
import com.bigkoo.katafoundation.util.BaseDialogFragment;
import com.lanrifen.common.utils.CarColorUtils;
import com.lanrifen.commonui.dialog.BottomListDialog;
import com.lanrifen.commonui.dialog.LoadingDialog;
import com.rentafen.car.DrawableRes;
import com.rentafen.car.LayoutRes;
import com.rentafen.car.StringRes;
import com.rentafen.car.ViewIds;
import com.rentafen.car.carpurchase.util.MapAppUtils;
import com.rentafen.car.telematics.PinCodeDialog;
import com.rentafen.car.telematics.TelematicsManager;
import com.rentafen.car.telematics.ToastUtil;
import com.rentafen.car.telematics.callback.ChargerUnlockCallback;
import com.dalviren.map.api.HMapCallbacks;
import com.dalviren.map.api.HMapController;
import com.dalviren.map.api.MapViewLayout;
import com.dalviren.map.api.OnMapReadyListener;
import com.dalviren.map.api.model.HLatLng;
import com.dalviren.map.api.model.HMapStatus;
import com.dalviren.map.api.model.Marker;
import com.dalviren.map.api.model.MarkerOptions;
import com.dalviren.map.base.CoordinateConverter;
import com.dalviren.map.utils.MarkerViewUtils;
import com.pribenia.megasdk.api.common.callback.MegaException;
import com.pribenia.megasdk.api.vehicle.MegaVehicle;
import com.pribenia.megasdk.api.vehicle.callback.MegaVehicleCallback;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mars.xlog.Log;

import java.util.List;

/**
 * Most state is filled in asynchronously: map, mapStatus, carPosition, targetPosition, heading and
 * address in onMapReady, then address again when lookup finishes, and vehicle and vehicleCode in
 * initData's callback. Every click handler must cope with these still being null.
 */
public class SearchVehicleMapActivity extends BaseActivity implements OnMapReadyListener, View.OnClickListener {
    public HMapController map;// 地图控制器
    public HLatLng carPosition;// 车的位置
    public MapViewLayout mapView;// 地图view
    public String address;// 车所在位置
    /**
     * Position exactly as received in the intent; carPosition is this value after the map's
     * coordinate conversion.
     */
    public HLatLng targetPosition;
    public float heading;
    public HMapStatus mapStatus;
    public MegaVehicle vehicle;
    public TextView positionText;
    /**
     * Holds the vehicle info's color value, not an identifier; findVehicle uses it to pick the car
     * picture for the PIN dialog. It stays null if the vehicle or its info never arrives.
     */
    public String vehicleCode;

    /**
     * The extra keys "data" and "action_to" must match the ones onMapReady reads. The heading is
     * sent as a float, so getFloatExtra finds it.
     */
    public static void start(Activity context, HLatLng position, float heading) {
        Intent intent = new Intent(context, SearchVehicleMapActivity.class);
        intent.putExtra("data", position);
        intent.putExtra("action_to", heading);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResID() {
        return LayoutRes.activity_search_vehicle_map;
    }

    @Override
    public void initData() {
        // On failure only a log is written, so vehicle stays null and findVehicle later returns
        // early without any feedback to the user.
        TelematicsManager.getInstance().getMegaVehicle(new MegaVehicleCallback() {
            @Override
            public void done(MegaVehicle megaVehicv, MegaException e) {
                if (e != null) {
                    Log.e(TAG, "MegaVehicle fail: " + e.toString());
                } else {
                    vehicle = megaVehicv;
                    if (vehicle.getVehicleInfo() != null) {
                        vehicleCode = vehicle.getVehicleInfo().color;
                    }
                }
            }
        });
    }

    @Override
    public void initListener() {
        super.initListener();
        findClickView(ViewIds.location);
        findClickView(ViewIds.btnSearchVehicle);
        findClickView(ViewIds.btnHonkingFlash);
        findClickView(ViewIds.carLocation);
        // positionText and loadingProgress are looked up here because the address callback and the
        // vehicle callbacks write to them later.
        positionText = ((TextView) findViewById(ViewIds.tvPositionDes));
        loadingProgress = (ProgressBar) findViewById(ViewIds.loading_progress);
    }

    @Override
    public void initView() {
        // mapView must be assigned by the time super.onCreate returns, because onCreate calls into
        // it on the very next line.
        mapView = (MapViewLayout) findViewById(ViewIds.mapview);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mapView.onCreate(savedInstanceState);
        // Map setup continues in onMapReady once the controller is available.
        mapView.getMapAsync(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    public void onDestroy() {
        // The map view is torn down before the base class finishes destroying the activity.
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 从定位设置页返回
        if (requestCode == 1024) {
            if (isGpsEnabled()) {
                map.setMyLocationEnabled(true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.location) {
            RxPermissions rxPermissions = new RxPermissions(currActivity);
            rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission
                    .ACCESS_COARSE_LOCATION)// 定位权限
                    .subscribe(granted -> {
                        if (granted) {
                            // Below Android M the GPS check is skipped and location is switched on
                            // right away if the map is ready. On M and later with GPS off, the
                            // user is sent to system settings instead, and onActivityResult
                            // finishes the job.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !isGpsEnabled()) {
                                LoadingDialog.showConfirmDialog(this, "当前手机定位需要打开定位功能。", getString(StringRes.cancel), "前往设置", new LoadingDialog.OnDialogClickListener() {
                                    @Override
                                    public void onCancel(View v) {
                                    }

                                    @Override
                                    public void onConfirm(View v) {
                                        try {
                                            Intent intent = new Intent(android.provider.Settings
                                                    .ACTION_LOCATION_SOURCE_SETTINGS);
                                            startActivityForResult(intent, 1024);
                                        } catch (Exception e) {
                                            com.orhanobut.logger.Logger.e(e.getMessage());
                                        }
                                    }
                                });
                            } else if (map != null) {
                                map.setMyLocationEnabled(true);
                            }
                        } else {
                            // Either of the two location permissions being refused lands here.
                            showToast(StringRes.activity_toast_no_permission);
                        }
                    });

        } else if (v.getId() == ViewIds.btnSearchVehicle) {
            List<String> strings = MapAppUtils.getInstalledMapApps(currActivity);
            // The chooser is shown when at least one map app is installed; otherwise the toast
            // asking to install one shows.
            if (strings.size() > 0) {
                // The chooser lists the app labels returned by getInstalledMapApps, and the chosen
                // label comes back in the bundle under KEY_SELECTED_ITEM.
                LoadingDialog.showListDialog(currActivity, strings.toArray(new String[]{}), new BaseDialogFragment
                        .OnDialogHandleListener() {
                    @Override
                    public void onDialogHandle(final Bundle bundle, int which) {
                        // 取消
                        if (which == -1) {
                            LoadingDialog.dismiss(currActivity);
                        } else {
                            String str = bundle.getString(BottomListDialog.KEY_SELECTED_ITEM);
                            // Baidu receives the converted carPosition while Amap and Tencent
                            // receive the raw intent position. address may still be null if lookup
                            // has not finished, and any unmatched label just closes the dialog.
                            if ("百度地图".equals(str)) {
                                MapAppUtils.openBaiduMap(currActivity, carPosition, address);
                            } else if ("高德地图".equals(str)) {
                                MapAppUtils.openAmap(currActivity, targetPosition, address);
                            } else if ("腾讯地图".equals(str)) {
                                MapAppUtils.openTencentMap(currActivity, targetPosition, address);
                            } else {
                                LoadingDialog.dismiss(currActivity);
                            }
                        }
                    }
                }, true);
            } else {
                showToast("请先安装地图软件");
            }
        } else if (v.getId() == ViewIds.carLocation) {
            // Does nothing until the map is ready and the intent position converted successfully.
            if (map != null && carPosition != null) {
                map.moveCamera(carPosition);
            }
        } else if (v.getId() == ViewIds.btnHonkingFlash) {
            findVehicle();
        }
    }

    /**
     * Only the GPS provider is checked, so a phone with just network location on counts as
     * disabled.
     */
    public final boolean isGpsEnabled() {
        // 从系统服务中获取定位管理器
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return false;
        }
        // GPS定位是否开启
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Set by onSendToCloud and cleared by the next onRunning, so the PIN dialog shows once per
     * cloud send rather than on every running update.
     */
    public boolean pendingCloudSend = false;

    /**
     * 查找爱车
     */
    public final void findVehicle() {
        if (vehicle == null) {
            Log.e(TAG, "MegaVehicle fail: mMegaVehicle = null");
            return;
        }

        // The picture is chosen before the command is sent so the callbacks can pass it to
        // PinCodeDialog.
        final String pic = CarColorUtils.getCarColor(vehicleCode).getPic();
        // Expected flow when the command goes through the cloud: onSendToCloud shows the spinner
        // and sets the flag, then onRunning hides it and shows the PIN dialog. onSuccess,
        // onDismiss and onError each hide the spinner and close the dialog.
        vehicle.findMe(new ChargerUnlockCallback() {//寻车闪灯回调
            @Override
            public void onSuccess() {
                Log.e(TAG, "onSuccess");
                loadingProgress.setVisibility(View.GONE);
                PinCodeDialog.dismiss(SearchVehicleMapActivity.this);
            }

            @Override
            public void onDismiss() {
                loadingProgress.setVisibility(View.GONE);
                PinCodeDialog.dismiss(SearchVehicleMapActivity.this);
            }

            @Override
            public void onPublished() {
                Log.e(TAG, "onPublished");
            }

            @Override
            public void onRunning() {
                Log.e(TAG, "onRunning");
                if (pendingCloudSend) {
                    pendingCloudSend = false;
                    loadingProgress.setVisibility(View.GONE);
                    PinCodeDialog.show(SearchVehicleMapActivity.this, pic);
                }
            }

            @Override
            public void onSendToCloud() {
                loadingProgress.setVisibility(View.VISIBLE);
                Log.e(TAG, "onSendToCloud");
                pendingCloudSend = true;
            }

            @Override
            public void onError(final MegaException e, String message) {
                loadingProgress.setVisibility(View.GONE);
                PinCodeDialog.dismiss(SearchVehicleMapActivity.this);
                Log.e(TAG, "MegaVehicle fail: mMegaVehicle = null" + e);
                // The message from the callback is shown to the user as a toast, while the
                // exception only goes to the log.
                ToastUtil.show(SearchVehicleMapActivity.this, message);
            }
        });
    }

    /**
     * Registers handlers for clicks, marker taps and camera changes. It does nothing if map is not
     * yet set, and onMapReady calls it only after assigning map.
     */
    public final void initMapListeners() {
        if (map != null) {
            map.setOnMapClickListener(new HMapController.OnMapClickListener() {
                @Override
                public void onMapClick(HLatLng position) {
                }
            });

            map.setOnMarkerClickListener(new HMapController.OnMarkerClickListener() {
                @Override
                public void onMarkerClick(Marker marker) {
                }
            });
            map.setOnMapStatusChangeListener(new HMapController.OnMapStatusChangeListener() {
                @Override
                public void onMapStatusChangeStart(HMapStatus status) {

                }

                @Override
                public void onMapStatusChange(HMapStatus status, int reason) {

                }

                @Override
                public void onMapStatusChangeEnd(HMapStatus status) {

                }

                @Override
                public void onMapStatusChangeFinish(HMapStatus status) {

                }
            });
        }
    }// 添加地图的监听

    /**
     * Assigned in initListener and shown or hidden only by the findVehicle callbacks.
     */
    public ProgressBar loadingProgress;

    @Override
    public void onMapReady(HMapController aMap) {
        this.map = aMap;
        mapStatus = map.getMapStatus();
        // The status is taken and refreshed before the listeners are attached.
        mapStatus.refresh();
        initMapListeners();
        // Read here rather than in initData because converting the position needs the map
        // controller.
        targetPosition = getIntent().getParcelableExtra("data");
        heading = getIntent().getFloatExtra("action_to", 0);

        // If conversion gives null, no camera move, marker or address lookup happens, and
        // carPosition stays null for the click handlers.
        carPosition = map.convertCoordinate(targetPosition);
        if (carPosition != null) {
            map.moveCamera(carPosition);
            MarkerOptions markerOption = new MarkerOptions();
            markerOption.position(carPosition);
            // The marker's rotation is 360 minus the heading; for example, a heading of 90 gives
            // 270 and the default heading of 0 gives 360.
            markerOption.rotate(360f - heading);
            markerOption.icon(MarkerViewUtils.fromResource(DrawableRes.ac_icon_car));
            map.addMarker(markerOption);

            // Resolution is asynchronous: address stays null until onAddressResolved runs, and
            // only its first string is stored and shown.
            CoordinateConverter.getInstance().getAddress(carPosition, new HMapCallbacks.AddressCallback() {
                @Override
                public void onAddressResolved(String result, String addess) {
                    address = result;
                    positionText.setText(result);
                }
            });
        }

    }
}

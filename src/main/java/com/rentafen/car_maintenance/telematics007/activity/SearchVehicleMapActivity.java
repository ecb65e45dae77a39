/*
 * Shows the vehicle's position on a map screen and lets the user re-center on it, show their own
 * location, hand off navigation to an installed map app, or send a remote honk-and-flash command.
 * The caller passes a coordinate and a heading as intent extras through start. onCreate forwards
 * lifecycle events to the map view and asks for the map asynchronously. onMapReady then converts
 * the coordinate, places a rotated car marker and reverse-geocodes an address that the navigation
 * hand-off uses. Separately, initData fetches the current vehicle, whose object and color code
 * findMe needs before it can send the command.
 */
package com.rentafen.car_maintenance.telematics007.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bigkoo.katafoundation.activity.BaseActivity;
import com.bigkoo.katafoundation.util.BaseDialogFragment;
import com.lanrifen.common.utils.ColorPicUtils;
import com.lanrifen.commonui.dialog.BottomListDialog;
import com.lanrifen.commonui.dialog.DialogUtil;
import com.rentafen.car_maintenance.R;
import com.rentafen.car_maintenance.telematics007.MegaApiManagerKit;
import com.rentafen.car_maintenance.telematics007.NoticeUtils;
import com.rentafen.car_maintenance.telematics007.VehicleDialogUtil;
import com.rentafen.car_maintenance.telematics007.callback.AppRemoteControlCallback;
import com.rentafen.car.carpurchase.util.MapUtils;
import com.dalviren.map.api.IMap;
import com.dalviren.map.api.IMapUtil;
import com.dalviren.map.api.MapViewLayout;
import com.dalviren.map.api.OnMapReadyCallback;
import com.dalviren.map.api.model.HLatLng;
import com.dalviren.map.api.model.HMapStatus;
import com.dalviren.map.api.model.HMarker;
import com.dalviren.map.api.model.HMarkerOptions;
import com.dalviren.map.base.MapUtilsProxy;
import com.dalviren.map.utils.HBitmapDescriptorFactoryProxy;
import com.pribenia.megasdk.api.common.callback.MegaException;
import com.pribenia.megasdk.api.vehicle.MegaVehicle;
import com.pribenia.megasdk.api.vehicle.callback.MegaVehicleCallback;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mars.xlog.Log;

import java.util.List;

/**
 * Implementing OnMapReadyCallback lets getMapAsync(this) deliver the map to onMapReady;
 * implementing OnClickListener handles the views registered in initListener.
 */
public class SearchVehicleMapActivity extends BaseActivity implements OnMapReadyCallback, View.OnClickListener {

    public IMap map;
    public MapViewLayout mapViewLayout;
    /**
     * Coordinate in the map's own system, converted from gaodeLatLng in onMapReady; it stays null
     * before that and whenever convertLatLng returns null.
     */
    public HLatLng position;
    public HMapStatus mapStatus;
    public float zoomLevel;
    /**
     * Heading read from the "action_to" extra, defaulting to 0 when absent.
     */
    public float rolation;
    /**
     * Raw coordinate from the "data" extra, kept unconverted because the Gaode and Tencent
     * hand-offs take it as is.
     */
    public HLatLng gaodeLatLng;
    /**
     * Address text from reverse geocoding; it is null until that callback runs, so an early
     * navigation hand-off receives null.
     */
    public String mPositionDes;
    public TextView tvPositionDes;
    public MegaVehicle mMegaVehicle;
    /**
     * Color code from the vehicle info; stays null if the vehicle fetch fails or has no info, and
     * findMe still passes it to ColorPicUtils.
     */
    public String colorMtco;
    public ProgressBar loading_progress;
    /**
     * Armed by onSendToCloud and cleared by the next onRunning, so the honk dialog appears once
     * per sent command rather than on every running update.
     */
    public boolean isFirst = false;

    /**
     * The extra keys must match the ones read in onMapReady, and the coordinate is read back with
     * getParcelableExtra.
     */
    public static void start(Activity activity, HLatLng hLatLng, float actionTo) {
        Intent intent = new Intent(activity, SearchVehicleMapActivity.class);
        intent.putExtra("data", hLatLng);
        intent.putExtra("action_to", actionTo);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_search_vehicle_map;
    }

    @Override
    public void initView() {
        mapViewLayout = (MapViewLayout) findViewById(R.id.mapview);
    }


    @Override
    public void initData() {
        // The result arrives asynchronously; on error mMegaVehicle stays null, and findMe then
        // only logs and returns.
        MegaApiManagerKit.getInstance().getCurrentMegaVehicle(new MegaVehicleCallback() {
            @Override
            public void done(MegaVehicle megaVehicle, MegaException e) {
                if (e != null) {
                    Log.e(TAG, "MegaVehicle fail: " + e.toString());
                    return;
                }
                mMegaVehicle = megaVehicle;
                if (mMegaVehicle.getVehicleInfo() != null) {
                    colorMtco = mMegaVehicle.getVehicleInfo().color;
                }
            }
        });
    }

    @Override
    public void initListener() {
        super.initListener();
        findClickView(R.id.location);
        findClickView(R.id.btnSearchVehicle);
        findClickView(R.id.btnHonkingFlash);
        findClickView(R.id.carLocation);

        tvPositionDes = (TextView) findViewById(R.id.tvPositionDes);
        loading_progress = (ProgressBar) findViewById(R.id.loading_progress);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mapViewLayout is dereferenced right after super.onCreate, so it must be assigned by
        // then; initView is the only place that assigns it.
        mapViewLayout.onCreate(savedInstanceState);
        mapViewLayout.getMapAsync(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        mapViewLayout.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapViewLayout.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapViewLayout.onSaveInstanceState(outState);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapViewLayout.onLowMemory();
    }

    @Override
    public void onDestroy() {
        // The map view is torn down before the base class, reversing the order used in onCreate.
        mapViewLayout.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onMapReady(IMap helanMap) {
        this.map = helanMap;
        mapStatus = this.map.getMapStatus();
        zoomLevel = mapStatus.getZoom();

        // setListener does nothing while map is null, so it has to run after the assignment above.
        setListener();

        gaodeLatLng = (HLatLng) getIntent().getParcelableExtra("data");
        rolation = getIntent().getFloatExtra("action_to", 0);
        // The marker, the camera move and the Baidu hand-off all use this converted value, while
        // the other hand-offs use gaodeLatLng.
        position = this.map.convertLatLng(gaodeLatLng);

        if (position != null) {
            this.map.mapStatusUpdate(position);
            HMarkerOptions options = new HMarkerOptions();
            options.position(position);
            // The marker is rotated by the heading's complement, for example a heading of 90 gives
            // a rotation of 270 and a heading of 0 gives 360, which is the same as no rotation.
            options.rotation(360 - rolation);
            options.icon(HBitmapDescriptorFactoryProxy.fromResource(R.drawable.ac_icon_car));
            this.map.addOverlay(options);

            // The callback's position parameter is the address string and shadows the field; it is
            // both displayed and stored for the navigation hand-off.
            MapUtilsProxy.getInstance().reverseGeoParse(position, new IMapUtil.MyOnGetGeoCoderResultListener() {
                @Override
                public void positionDes(String position, String region) {
                    mPositionDes = position;
                    tvPositionDes.setText(position);
                }
            });

        }

    }

    public final void setListener() {
        if (map != null) {
            map.setOnMapClickListener(new IMap.OnMapClickListener() {
                @Override
                public void onMapClick(HLatLng hLatLng) {

                }
            });
            map.setOnMarkerClickListener(new IMap.OnMarkerClickListener() {
                @Override
                public void onMarkerClick(HMarker hMarker) {

                }
            });
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.location) {
            RxPermissions rxPermissions = new RxPermissions(currActivity);
            // With RxPermissions, granted is true only when both location permissions are granted.
            rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                    .subscribe(granted -> {
                        if (granted) {
                            // Only the GPS provider is checked, so a device with network-only
                            // location enabled is treated as having location off.
                            if (!checkGPSIsOpen()) {
                                DialogUtil.showAlertDialog(SearchVehicleMapActivity.this, "当前手机定位需要打开定位功能。", SearchVehicleMapActivity.this.getString(R.string.cancel), "前往设置", new BaseDialogFragment.OnDialogHandleListener() {
                                    @Override
                                    public void onDialogHandle(Bundle bundle, int which) {
                                        // Only which == 1 opens the system location settings;
                                        // request code 1024 links the return to onActivityResult.
                                        if (which == 1) {
                                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                            startActivityForResult(intent, 1024);
                                        }
                                    }
                                });
                            } else if (map != null) {
                                map.showMyLocation(true);
                            }
                        } else {

                            // 未获取到权限
                            showToast(R.string.activity_toast_no_permission);

                        }
                    });


        } else if (v.getId() == R.id.btnSearchVehicle) {
            // A bottom sheet is shown only when the list has more than one entry; otherwise the
            // user gets a toast instead.
            List<String> addMapList = MapUtils.getInstallMapListWithCancle(currActivity);
            String[] items = addMapList.toArray(new String[]{});
            if (items.length > 1) {
                DialogUtil.showBottomDialog(currActivity, items, new BaseDialogFragment.OnDialogHandleListener() {
                    @Override
                    public void onDialogHandle(Bundle bundle, int i) {
                        // An index of -1 closes the sheet without launching anything.
                        if (i == -1) {
                            DialogUtil.dismissBottomDialog(currActivity);
                            return;
                        }
                        String btnText = bundle.getString(BottomListDialog.BTN_TEXT);
                        // Branches are chosen by the tapped button's label; any label not matched
                        // here, such as a cancel entry, just dismisses the sheet.
                        if ("百度地图".equals(btnText)) {
                            MapUtils.openBaiduMap(currActivity, position, mPositionDes);
                        } else if ("高德地图".equals(btnText)) {
                            MapUtils.openGaodeMap(currActivity, gaodeLatLng, mPositionDes);
                        } else if ("腾讯地图".equals(btnText)) {
                            MapUtils.openTentcentMap(currActivity, gaodeLatLng, mPositionDes);
                        } else {
                            DialogUtil.dismissBottomDialog(currActivity);
                        }
                    }
                }, true);
            } else {
                showToast("请先安装地图软件");
            }

        } else if (v.getId() == R.id.carLocation) {
            // position is null if the conversion failed, or if the map is not ready yet, in which
            // case map is also null; either way the tap does nothing.
            if (this.map != null && position != null) {
                this.map.mapStatusUpdate(position);
            }
        } else if (v.getId() == R.id.btnHonkingFlash) {
            findMe();
        }

    }

    /**
     * A null location service is reported as disabled rather than causing an exception.
     */
    public final boolean checkGPSIsOpen() {
        LocationManager mLM = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        if (mLM == null) return false;
        return mLM.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Fires on return from the settings screen opened in onClick, whatever the resultCode, so
        // GPS is checked again here.
        if (requestCode == 1024) {//判断是否成功打开定位服务
            if (checkGPSIsOpen()) {
                map.showMyLocation(true);
            }
        }
    }

    /**
     * Sends the remote honk-and-flash command, showing progress while it is sent to the cloud, a
     * vehicle-image dialog once it is running, and hiding both on success, failure or timeout.
     */
    public final void findMe() {
        if (mMegaVehicle == null) {
            Log.e(TAG, "MegaVehicle fail: mMegaVehicle = null");
            return;
        }
        // The image URL is resolved before sending so that the onRunning callback can show it.
        String finalPicUrl = ColorPicUtils.getColoPicByMtco(colorMtco).getPic_3();
        mMegaVehicle.findMe(new AppRemoteControlCallback() {

            @Override
            public void onSuccess() {
                Log.e(TAG, "onSuccess");
                loading_progress.setVisibility(View.GONE);
                VehicleDialogUtil.dismissHonkingFlashDialog(SearchVehicleMapActivity.this);
            }

            @Override
            public void onSendToCloud() {
                // Progress becomes visible when the command reaches the cloud, and isFirst is
                // armed for the dialog.
                loading_progress.setVisibility(View.VISIBLE);
                Log.e(TAG, "onSendToCloud");
                isFirst = true;
            }

            @Override
            public void onPublished() {
                Log.e(TAG, "onPublished");

            }

            @Override
            public void onRunning() {
                Log.e(TAG, "onRunning");

                // Only the first running update after a send swaps the progress bar for the
                // dialog; later updates leave the UI unchanged.
                if (isFirst) {
                    isFirst = false;
                    loading_progress.setVisibility(View.GONE);
                    VehicleDialogUtil.showHonkingFlashDialog(SearchVehicleMapActivity.this, finalPicUrl);
                }
            }

            @Override
            public void onFailure(MegaException e, String responseMessage) {
                // On failure the progress bar and dialog are cleared before the server's response
                // message is shown in a notice dialog.
                loading_progress.setVisibility(View.GONE);
                VehicleDialogUtil.dismissHonkingFlashDialog(SearchVehicleMapActivity.this);
                Log.e(TAG, "MegaVehicle fail: mMegaVehicle = null" + e);
                NoticeUtils.showNoticeDialog(SearchVehicleMapActivity.this, responseMessage);
            }

            @Override
            public void onTimeOut() {
                // A timeout clears the progress bar and dialog as failure does, but shows no
                // message.
                loading_progress.setVisibility(View.GONE);
                VehicleDialogUtil.dismissHonkingFlashDialog(SearchVehicleMapActivity.this);
            }
        });
    }
}

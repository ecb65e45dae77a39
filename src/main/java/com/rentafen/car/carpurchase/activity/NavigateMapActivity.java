/*
 * Shows a single destination on an embedded map and lets the user hand navigation off to an
 * installed map app. The destination point and address travel through the launching Intent extras
 * "data" and "detailAddress", which start() writes and both onMapReady() and the navigate button's
 * dialog handler read into the shared fields gdPosition and address. Lifecycle callbacks are
 * forwarded to mapViewLayout, whose async map setup ends in onMapReady(), where a marker is placed
 * on the destination.
 */
package com.rentafen.car.carpurchase.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.katafoundation.activity.BaseActivity;
import com.bigkoo.katafoundation.util.BaseDialogFragment;
import com.lanrifen.commonui.dialog.BottomListDialog;
import com.lanrifen.commonui.dialog.DialogUtil;
import com.rentafen.car.R;
import com.rentafen.car.carpurchase.util.MapUtils;
import com.dalviren.map.api.IMap;
import com.dalviren.map.api.MapViewLayout;
import com.dalviren.map.api.OnMapReadyCallback;
import com.dalviren.map.api.model.HLatLng;
import com.dalviren.map.api.model.HMapStatus;
import com.dalviren.map.api.model.HMarker;
import com.dalviren.map.api.model.HMarkerOptions;
import com.dalviren.map.base.CoordinateTransformUtil;

import java.util.List;

/**
 * @类描述：地图导航
 */
public class NavigateMapActivity extends BaseActivity implements OnMapReadyCallback {

    public static final String TAG = NavigateMapActivity.class.getSimpleName();
    public MapViewLayout mapViewLayout;
    public IMap map;
    public HLatLng gdPosition;
    public String address;

    //缩放级别
    public float zoomLevel;

    public HMapStatus mapStatus;

    public TextView navigateBtn;

    /**
     * The extra keys written here must match the ones read back in onMapReady() and the click
     * handler; the point is stored as a Parcelable and read back with getParcelableExtra.
     */
    public static void start(Activity activity, HLatLng gatamapLatLng, String detailAddress) {
        Intent intent = new Intent(activity, NavigateMapActivity.class);
        intent.putExtra("data",gatamapLatLng);
        intent.putExtra("detailAddress",detailAddress);
        activity.startActivity(intent);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mapViewLayout must already be assigned by initView() when super.onCreate() returns,
        // otherwise this call throws a NullPointerException.
        mapViewLayout.onCreate(savedInstanceState);
        // Registers this activity as the callback, so map and mapStatus stay null until
        // onMapReady() runs.
        mapViewLayout.getMapAsync(this);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.map_baidu_layout_navigate;
    }

    @Override
    public void initView() {
        mapViewLayout = findViewById(R.id.mapview);
        navigateBtn = findViewById(R.id.tvNavigateBtn);
        navigateBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        super.initListener();
        navigateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击开启导航
                List<String> mapList = MapUtils.getInstallMapListWithCancle(currActivity);
                String[] array = mapList.toArray(new String[0]);
                // The bottom dialog is shown only when the list has more than one entry; with zero
                // or one entry the toast is shown instead.
                if (array.length > 1) {
                    DialogUtil.showBottomDialog(currActivity, array, new BaseDialogFragment.OnDialogHandleListener() {
                        @Override
                        public void onDialogHandle(Bundle data, int which) {
                            // A which of -1 closes the dialog without launching any app.
                            if (which == -1) {
                                DialogUtil.dismissBottomDialog(currActivity);
                                return;
                            }
                            // Reads the extras here too, because the button can be tapped before
                            // onMapReady() has filled the fields.
                            if (gdPosition == null) {
                                gdPosition = getIntent().getParcelableExtra("data");
                                address = getIntent().getStringExtra("detailAddress");
                            }
                            if (gdPosition == null) {
                                DialogUtil.dismissBottomDialog(currActivity);
                                return;
                            }
                            //将gcj02转为bd09坐标
                            double[] gps84ToGcj02 = CoordinateTransformUtil.gcj02tobd09(gdPosition.longitude, gdPosition.latitude);
                            // If the intent carried no "data" extra, the dialog is only closed
                            // above.
                            HLatLng mFixEndLatLng = new HLatLng(gps84ToGcj02[1], gps84ToGcj02[0]);

                            // The choice is matched on the entry's visible text, so each branch
                            // below must use exactly the label string that the map list supplies.
                            String btnContent = data.getString(BottomListDialog.BTN_TEXT);
                            // Only the Baidu branch gets the converted bd09 point; the Gaode and
                            // Tencent branches receive the unconverted gdPosition.
                            if ("百度地图".equals(btnContent)) {
                                //百度地图导航
                                MapUtils.openBaiduMap(currActivity, mFixEndLatLng, address);
                            } else if ("高德地图".equals(btnContent)) {
                                //高德地图导航
                                MapUtils.openGaodeMap(currActivity, gdPosition, address);
                            } else if ("腾讯地图".equals(btnContent)) {
                                //腾讯地图导航
                                MapUtils.openTentcentMap(currActivity, gdPosition,address);
                            }else{
                                // Any label that matches none of the three apps just closes the
                                // dialog.
                                DialogUtil.dismissBottomDialog(currActivity);
                            }
                        }
                    },true);
                }else {
                    showToast("请先安装地图软件");
                }

            }
        });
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
        // Tears down the map view before the base class runs its own destroy logic, which is the
        // reverse of the order used in the other forwarded callbacks.
        mapViewLayout.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onMapReady(IMap map) {
        this.map = map;
        //当前地图状态
        mapStatus = this.map.getMapStatus();
        // Captures the map's status and zoom as they are when the map first becomes ready.
        zoomLevel = mapStatus.getZoom();
        setListener();
        // The extras are read once the map is ready, or earlier by the navigate handler if it
        // runs first.
        gdPosition = getIntent().getParcelableExtra("data");
        address = getIntent().getStringExtra("detailAddress");
        //位置不为空,则展示指定位置
        if (gdPosition != null) {
            // Moves the camera to the destination before adding its marker; when the extra is
            // missing, no camera move or marker happens.
            this.map.mapStatusUpdate(gdPosition);
            HMarkerOptions options = new HMarkerOptions();
            options.position(gdPosition);
            this.map.addOverlay(options);
        }
    }

    public final void setListener() {
        // Does nothing until onMapReady() has assigned map, so it is only effective when called
        // from there or later.
        if (map != null) {
            map.setOnMapClickListener(new IMap.OnMapClickListener() {
                //mapClick
                @Override
                public void onMapClick(HLatLng arg0) {

                }
            });
            map.setOnMarkerClickListener(new IMap.OnMarkerClickListener() {
                @Override
                public void onMarkerClick(HMarker hMarker) {

                }
            });
        }
    }

}

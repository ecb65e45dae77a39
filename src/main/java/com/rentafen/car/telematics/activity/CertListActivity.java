/*
 * Shows the user's vehicle license and driver license for one vehicle, next to a fixed expandable
 * panel that explains the license wallet. initData reads the vehicle id and owner flag that
 * start() put in the intent and hands them to the presenter. It relies on the views that initView
 * has already found. onStart asks the presenter to load again, and the presenter answers through
 * the loading, empty, error and data callbacks, which switch the MultipleStatusView and fill or
 * hide the two license cards. The add buttons ask for camera and storage permissions before
 * opening the crop screen, and the cards open detail screens with the beans from the last load.
 */
package com.rentafen.car.telematics.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.katafoundation.activity.BaseDetailActivity;
import com.lanrifen.common.bean.ExpendData;
import com.lanrifen.commonui.expand.ExpandView;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.rentafen.car.DrawableRes;
import com.rentafen.car.LayoutRes;
import com.rentafen.car.StringRes;
import com.rentafen.car.ViewIds;
import com.rentafen.car.carpurchase.iview.CertListView;
import com.rentafen.car.telematics.model.CertListBean;
import com.lanrifen.common.bean.DriverCertBean;
import com.lanrifen.common.bean.DrivingCertBean;
import com.rentafen.car.telematics.presenter.CertListPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * desc ： 证照管理页面
 */
public class CertListActivity extends BaseDetailActivity<CertListPresenter> implements CertListView, View.OnClickListener {

    public ExpandView expendNoticesView;
    public MultipleStatusView statusView;
    public View driverDetailButton;
    public View vehicleDetailButton;
    public TextView visitorsNoticeText;
    public ImageView driverLicenseView;
    public TextView addDriverLicenseText;
    public TextView addVehicleLicenseText;

    public View vehicleDetailLayout;
    public View driverDetailLayout;
    public TextView vehicleTitleText;
    public TextView vehiclePlateText;
    public TextView vinText;
    public TextView driverTitleText;
    public TextView driverNameText;
    public TextView driverNumText;
    public TextView tagText;
    /**
     * Both beans stay null until onHttpDataGet runs and stay null whenever the response lacks that
     * license, so the click handlers may pass null on to the detail screens.
     */
    public DrivingCertBean vehicleLicense;
    public DriverCertBean driverLicense;

    @Override
    public int getLayoutResID() {
        return LayoutRes.activity_add_cert;
    }

    @Override
    public void initData() {
        super.initData();
        // The keys "vehicle_id" and "data" must match those written in start(); a missing "data"
        // extra defaults to false, so the page falls back to visitor mode.
        String vehicleId = getIntent().getStringExtra("vehicle_id");
        boolean sharedData = getIntent().getBooleanExtra("data", false);
        presenter.setVehicleId(vehicleId);
        presenter.setVehicleOwner(sharedData);
        // Owners get the add-vehicle-license button and others get the visitor notice instead;
        // onHttpDataGet repeats this same split when no vehicle license comes back.
        if (presenter.isVehicleOwner()) {
            addVehicleLicenseText.setVisibility(View.VISIBLE);
            visitorsNoticeText.setVisibility(View.GONE);
        } else {
            visitorsNoticeText.setVisibility(View.VISIBLE);
            addVehicleLicenseText.setVisibility(View.GONE);
        }
        // Three fixed explanation items, shown in the order they are added: upload, one-tap copy,
        // then expiry reminders.
        List<ExpendData> list = new ArrayList<>();

        ExpendData data1 = new ExpendData();
        data1.setIcon(DrawableRes.car_license_explain_upload);
        data1.setTitle("上传证件");
        data1.setSubTitle("便捷管理，出行无忧");
        list.add(data1);


        ExpendData data2 = new ExpendData();
        data2.setIcon(DrawableRes.car_license_explain_copy);
        data2.setTitle("一键复制");
        data2.setSubTitle("年检、违章处理时，替代人工录入车辆和驾驶员信息。");
        list.add(data2);


        ExpendData data3 = new ExpendData();
        data3.setIcon(DrawableRes.car_license_explain_manager);
        data3.setTitle("您的证件管家");
        data3.setSubTitle("证件即将过期，贴心提示。");
        list.add(data3);

        expendNoticesView.setTitle("什么是数字证件包");
        expendNoticesView.setItemData(list);


        Log.e(TAG, "mExpandView.getId() = " + expendNoticesView.getId());
        // Only the tvReload id is registered as a retry target, and the id check repeats that
        // filter before reloading through the presenter.
        statusView.setOnRetryListener(new MultipleStatusView.OnStatusRetryListener() {
            @Override
            public void onRetry(int id) {
                if (id == ViewIds.tvReload) {
                    presenter.onLoadData();
                }
            }
        }, new int[]{ViewIds.tvReload});

    }

    @Override
    public void initView() {
        statusView = (MultipleStatusView) findViewById(ViewIds.multipleStatusView);
        expendNoticesView = (ExpandView) findViewById(ViewIds.expendNotices);
        driverDetailButton = findClickView(ViewIds.showDriverDetail);
        vehicleDetailButton = findClickView(ViewIds.showVehicleDetail);
        visitorsNoticeText = findViewById(ViewIds.tvVisitorsNotices);
        driverLicenseView = findViewById(ViewIds.driverLicense);
        addDriverLicenseText = (TextView) findClickView(ViewIds.addDriverLicense);
        addVehicleLicenseText = (TextView) findClickView(ViewIds.addDrivingLicense);

        vehicleDetailLayout = findClickView(ViewIds.lVehtcleDetail);
        driverDetailLayout = findClickView(ViewIds.lDriveDetail);
        vehicleTitleText = findViewById(ViewIds.tvVehtcleTitle);
        vehiclePlateText = findViewById(ViewIds.tvVehtclePlate);
        vinText = findViewById(ViewIds.tvVin);

        driverTitleText = findViewById(ViewIds.tvDriveTitle);
        driverNameText = findViewById(ViewIds.tvDriverName);
        driverNumText = findViewById(ViewIds.tvDriveNum);
        tagText = findViewById(ViewIds.tvTag);

    }

    /**
     * certDelta tells the crop screen which license to capture: onClick passes 1 for the vehicle
     * license button and 2 for the driver license button. The permission result arrives
     * asynchronously, and the crop screen opens only when the combined grant is true.
     */
    public void requestPermissionAndCrop(int certDelta) {
        new com.tbruyelle.rxpermissions2.RxPermissions(currActivity)
                .request(Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        // The vehicle id and owner flag are forwarded so the crop screen works on
                        // the same vehicle as this list.
                        CertCropActivity.startCertCrop(this, certDelta, 2, presenter.getVehicleId(), presenter.isVehicleOwner());
                    } else {
                        showToast(StringRes.activity_toast_no_permission);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.addDrivingLicense) {
            //添加行驶证
            requestPermissionAndCrop(1);
        } else if (v.getId() == ViewIds.addDriverLicense) {
            //添加驾照
            requestPermissionAndCrop(2);
        } else if (v.getId() == ViewIds.lVehtcleDetail || v.getId() == ViewIds.showVehicleDetail) {
            //展示行驶证详情
            if (vehicleLicense != null) {
                // The current vehicle id is stamped onto the bean before it is handed over; when
                // no license is loaded, this step is skipped and null is passed.
                vehicleLicense.setCurrentVin(presenter.getVehicleId());
            }
            VehicleLicenseManagerActivity.startCertInfo(currActivity, vehicleLicense, presenter.isVehicleOwner(), 0);
        } else if (v.getId() == ViewIds.lDriveDetail || v.getId() == ViewIds.showDriverDetail) {
            //展示驾照详情
            DriverLicenseManagerActivity.start(currActivity, driverLicense, 0);
        }
    }

    @Override
    public void onRefreshing(boolean refreshing) {

    }

    @Override
    public void onStatusLoading() {
        statusView.showLoading();

    }

    /**
     * Loading on every onStart refreshes the cards when the user returns from the crop or detail
     * screens.
     */
    @Override
    public void onStart() {
        super.onStart();
        presenter.onLoadData();
    }

    /**
     * An empty response switches to the empty layout and leaves the card views untouched.
     */
    @Override
    public void onHttpEmptySuccess(String msg) {
        statusView.showEmpty();
    }

    @Override
    public void onHttpCompleted() {

    }

    @Override
    public void onHttpNetworkError(String errorMsg) {
        statusView.showNoNetwork();
    }

    @Override
    public void onHttpError(int code, String error) {
        statusView.showError();
    }

    /**
     * rsp is cast to CertListBean without a check, so the presenter must deliver only that type
     * here. Each license is shown when present; otherwise its card is hidden and the add button or
     * notice takes its place.
     */
    @Override
    public void onHttpDataGet(Object rsp) {
        statusView.showContent();
        CertListBean data = (CertListBean) rsp;
        vehicleLicense = data.getVehicleLicense();
        driverLicense = data.getDriveLicense();
        if (vehicleLicense != null) {
            vehicleDetailButton.setVisibility(View.VISIBLE);
            addVehicleLicenseText.setVisibility(View.GONE);
            visitorsNoticeText.setVisibility(View.GONE);
            vehicleTitleText.setText(vehicleLicense.getTitle());
            vehiclePlateText.setText(vehicleLicense.getNumber());
            vinText.setText("车架号 " + vehicleLicense.getVin());
        } else {
            vehicleDetailButton.setVisibility(View.GONE);
            // Mirrors the choice made in initData, so a missing vehicle license shows the same
            // controls as before the first load.
            if (presenter.isVehicleOwner()) {
                addVehicleLicenseText.setVisibility(View.VISIBLE);
                visitorsNoticeText.setVisibility(View.GONE);
            } else {
                visitorsNoticeText.setVisibility(View.VISIBLE);
                addVehicleLicenseText.setVisibility(View.GONE);
            }
        }

        if (driverLicense != null) {
            driverDetailButton.setVisibility(View.VISIBLE);
            addDriverLicenseText.setVisibility(View.GONE);
            driverTitleText.setText(driverLicense.getTitle());
            driverNameText.setText(driverLicense.getName());
            driverNumText.setText("证号 " + driverLicense.getDriverNo());
            // A non-empty tag, for example an expiry hint, is shown with a red dot on the left and
            // the arrow on the right. An empty or null tag clears the text and keeps only the
            // arrow.
            if (!TextUtils.isEmpty(driverLicense.getTag())) {
                tagText.setText(driverLicense.getTag());
                tagText.setCompoundDrawablesWithIntrinsicBounds(DrawableRes.red_dot, 0, DrawableRes.arrow_right, 0);

            } else {
                tagText.setText("");
                tagText.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableRes.arrow_right, 0);
            }
        } else {
            // Unlike the vehicle card, the add-driver-license button is shown whatever the owner
            // flag.
            driverDetailButton.setVisibility(View.GONE);
            addDriverLicenseText.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Callers open the page here so the extras use the keys that initData reads; sharedData
     * becomes the presenter's owner flag.
     */
    public static void start(Activity activity, String vehicleId, boolean sharedData) {
        Intent intent = new Intent(activity, CertListActivity.class);
        intent.putExtra("vehicle_id", vehicleId);
        intent.putExtra("data", sharedData);
        activity.startActivity(intent);
    }
}

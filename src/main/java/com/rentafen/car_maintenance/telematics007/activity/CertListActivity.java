/*
 * Shows the vehicle license and driver's license cards for one vehicle and lets the user add
 * either by photo or open its detail screen. The vehicle id and owner flag come from the launch
 * intent and are handed to the presenter in initData. The presenter then reports back through the
 * CertListView callbacks: the status ones switch multipleStatusView, and onHttpDataGet caches both
 * license beans and swaps each card between its detail view and its add button. Clicks use those
 * cached beans, so a click before the first successful load passes null to the manager screens.
 * compositeDisposable is created in initView and cleared in onDestroy.
 */
package com.rentafen.car_maintenance.telematics007.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.katafoundation.activity.BaseDetailActivity;
import com.lanrifen.common.bean.DriverCertBean;
import com.lanrifen.common.bean.DrivingCertBean;
import com.lanrifen.common.bean.ExpendData;
import com.lanrifen.common.pic.PermissionConstants;
import com.lanrifen.common.utils.PermissionTipRxTransformer;
import com.lanrifen.commonui.expand.ExpandView;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.rentafen.car_maintenance.R;
import com.rentafen.car_maintenance.telematics007.iview.CertListView;
import com.rentafen.car_maintenance.telematics007.model.CertListBean;
import com.rentafen.car_maintenance.telematics007.presenter.CertListPresenter;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class CertListActivity extends BaseDetailActivity<CertListPresenter> implements CertListView, View.OnClickListener {

    public View showDriverDetail;
    public View showVehicleDetail;
    public TextView addDriverLicense;
    public TextView addDrivingLicense;

    public TextView tvVisitorsNotices;

    public View lVehtcleDetail;
    public View lDriveDetail;

    public TextView tvVehtcleTitle;
    public TextView tvVehtclePlate;
    public TextView tvVin;
    public TextView tvDriveTitle;
    public TextView tvDriverName;
    public TextView tvDriveNum;
    public TextView tvTag;

    public ImageView driverLicense;

    public MultipleStatusView multipleStatusView;

    public ExpandView mExpandView;

    public CompositeDisposable compositeDisposable;

    /**
     * With no "data" extra, initData reads false, so the screen treats the caller as a non-owner
     * and hides the vehicle-license add button.
     */
    public static void start(Activity activity, String vehicleId) {
        Intent intent = new Intent(activity, CertListActivity.class);
        intent.putExtra("vehicle_id", vehicleId);
        activity.startActivity(intent);
    }

    /**
     * data becomes the presenter's car-owner flag, which controls whether the vehicle-license add
     * button or the visitor notice is shown.
     */
    public static void start(Activity activity, String vehicleId, boolean data) {
        Intent intent = new Intent(activity, CertListActivity.class);
        intent.putExtra("vehicle_id", vehicleId);
        intent.putExtra("data", data);
        activity.startActivity(intent);
    }

    /**
     * Set on every successful load and null when the response lacks that license; onClick passes
     * them as they are, null included, to the manager screens.
     */
    public DriverCertBean mDriverLicense;
    public DrivingCertBean mVehicleLicense;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_add_cert;
    }

    @Override
    public void initView() {
        // Must exist before any click reaches takePhoto, which adds its permission subscription
        // here.
        compositeDisposable = new CompositeDisposable();

        multipleStatusView = findViewById(R.id.multipleStatusView);
        mExpandView = findViewById(R.id.expendNotices);

        // The views fetched with findClickView are the ones onClick tells apart by id.
        showDriverDetail = findClickView(R.id.showDriverDetail);
        showVehicleDetail = findClickView(R.id.showVehicleDetail);

        tvVisitorsNotices = findViewById(R.id.tvVisitorsNotices);

        driverLicense = findViewById(R.id.driverLicense);
        addDriverLicense = (TextView) findClickView(R.id.addDriverLicense);
        addDrivingLicense = (TextView) findClickView(R.id.addDrivingLicense);


        lVehtcleDetail = findClickView(R.id.lVehtcleDetail);
        lDriveDetail = findClickView(R.id.lDriveDetail);

        tvVehtcleTitle = findViewById(R.id.tvVehtcleTitle);
        tvVehtclePlate = findViewById(R.id.tvVehtclePlate);
        tvVin = findViewById(R.id.tvVin);

        tvDriveTitle = findViewById(R.id.tvDriveTitle);
        tvDriverName = findViewById(R.id.tvDriverName);
        tvDriveNum = findViewById(R.id.tvDriveNum);
        tvTag = findViewById(R.id.tvTag);
    }

    @Override
    public void initData() {
        super.initData();
        String vehicleId = getIntent().getStringExtra("vehicle_id");
        boolean data = getIntent().getBooleanExtra("data", false);
        presenter.setVin(vehicleId);
        presenter.setCarOwner(data);
        // Sets the vehicle-side visibility before any data arrives; onHttpDataGet applies the same
        // owner rule again when no vehicle license comes back.
        if (presenter.isCarOwner()) {
            addDrivingLicense.setVisibility(View.VISIBLE);
            tvVisitorsNotices.setVisibility(View.GONE);
        } else {
            tvVisitorsNotices.setVisibility(View.VISIBLE);
            addDrivingLicense.setVisibility(View.GONE);
        }
        //初始化折叠视图
        List<ExpendData> allData = new ArrayList<>();
        // Three fixed explanation items, shown in the order they are added, feed the collapsible
        // notice view.
        ExpendData expendData1 = new ExpendData();
        expendData1.setIcon(R.drawable.car_license_explain_upload);
        expendData1.setTitle("上传证件");
        expendData1.setSubTitle("便捷管理，出行无忧");
        allData.add(expendData1);

        ExpendData expendData2 = new ExpendData();
        expendData2.setIcon(R.drawable.car_license_explain_copy);
        expendData2.setTitle("一键复制");
        expendData2.setSubTitle("年检、违章处理时，替代人工录入车辆和驾驶员信息。");
        allData.add(expendData2);

        ExpendData expendData3 = new ExpendData();
        expendData3.setIcon(R.drawable.car_license_explain_manager);
        expendData3.setTitle("您的证件管家");
        expendData3.setSubTitle("证件即将过期，贴心提示。");
        allData.add(expendData3);
        mExpandView.setTitle("什么是数字证件包");
        mExpandView.setItemData(allData);
        Log.e(TAG, "mExpandView.getId() = " + mExpandView.getId());
        // Only the tvReload button in the status view is handled here; it repeats the same load
        // that onStart triggers.
        multipleStatusView.addStatusViewItemClickListener(new MultipleStatusView.OnStatusViewItemClickListener() {
                    @Override
                    public void onStatusViewItemClick(int id) {
                        if (id == R.id.tvReload) {
                            presenter.onLoadData();
                        }
                    }
                },
                R.id.tvReload);
    }

    /**
     * type is 1 for the vehicle license and 2 for the driver's license, as set in onClick. The
     * crop screen opens only after the camera permissions are granted. The subscription is kept in
     * compositeDisposable so it is disposed in onDestroy.
     */
    public void takePhoto(int type) {
        RxPermissions rxPermissions = new RxPermissions(currActivity);
        Disposable subscribe = rxPermissions.request(PermissionConstants.INSTANCE.cameraPermissions())
                .compose(PermissionTipRxTransformer.tips(
                        "我们需要此权限使用相机服务或从存储设备访问媒体和文件选择图片，以便为您提供更好的服务。",
                        PermissionConstants.INSTANCE.cameraPermissions()))
                .subscribe(granted -> {
                    if (granted) {
                        CertCropActivity.start(this, type, 2, presenter.getVin(), presenter.isCarOwner());
                    } else {
                        showToast(R.string.activity_toast_no_permission);
                    }
                });
        compositeDisposable.add(subscribe);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloading on every onStart refreshes both cards when the user returns from the crop or
        // manager screens.
        presenter.onLoadData();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.addDrivingLicense) {
            takePhoto(1);
        } else if (v.getId() == R.id.addDriverLicense) {
            takePhoto(2);
        } else if (v.getId() == R.id.lVehtcleDetail || v.getId() == R.id.showVehicleDetail) {
            // The current vin is copied onto the bean only when one was loaded; with no vehicle
            // license, the manager screen still opens with a null bean.
            if (mVehicleLicense != null) {
                mVehicleLicense.setCurrentVin(presenter.getVin());
            }
            VehicleLicenseManagerActivity.start(currActivity, mVehicleLicense, presenter.isCarOwner(), 0);
        } else if (v.getId() == R.id.lDriveDetail || v.getId() == R.id.showDriverDetail) {
            DriverLicenseManagerActivity.start(currActivity, mDriverLicense, 0);
        }
    }

    @Override
    public void onHttpEmptySuccess(String msg) {
        multipleStatusView.showEmpty();
    }

    @Override
    public void onRefreshing(boolean refreshing) {

    }

    @Override
    public void onStatusLoading() {
        multipleStatusView.showLoading();
    }

    @Override
    public void onHttpCompleted() {

    }

    @Override
    public void onHttpError(int code, String msg) {
        multipleStatusView.showError();
    }

    @Override
    public void onHttpNetworkError(String msg) {
        multipleStatusView.showNoNetwork();
    }

    @Override
    public void onHttpDataGet(Object data) {
        multipleStatusView.showContent();
        // The presenter is expected to deliver a CertListBean here, and any other type makes the
        // cast throw ClassCastException.
        CertListBean certListBean = (CertListBean) data;

        mVehicleLicense = certListBean.getVehicleLicense();
        mDriverLicense = certListBean.getDriveLicense();

        // When a vehicle license exists, its details are shown and both the add button and the
        // visitor notice are hidden, whatever the owner flag is.
        if (mVehicleLicense != null) {

            showVehicleDetail.setVisibility(View.VISIBLE);
            addDrivingLicense.setVisibility(View.GONE);
            tvVisitorsNotices.setVisibility(View.GONE);

            tvVehtcleTitle.setText(mVehicleLicense.getTitle());
            tvVehtclePlate.setText(mVehicleLicense.getNumber());
            tvVin.setText("车架号 " + mVehicleLicense.getVin());
        } else {
            showVehicleDetail.setVisibility(View.GONE);
            // With no vehicle license, only owners get the add button and everyone else sees the
            // notice.
            if (presenter.isCarOwner()) {
                addDrivingLicense.setVisibility(View.VISIBLE);
                tvVisitorsNotices.setVisibility(View.GONE);
            } else {
                tvVisitorsNotices.setVisibility(View.VISIBLE);
                addDrivingLicense.setVisibility(View.GONE);
            }
        }
        // Unlike the vehicle card, the driver's license add button is shown to any user when no
        // driver's license is loaded.
        if (mDriverLicense != null) {
            showDriverDetail.setVisibility(View.VISIBLE);
            addDriverLicense.setVisibility(View.GONE);
            tvDriveTitle.setText(mDriverLicense.getTitle());
            tvDriverName.setText(mDriverLicense.getName());
            tvDriveNum.setText("证号 " + mDriverLicense.getDriverNo());
            // A non-empty tag gets a red dot on the left as well as the right arrow. Otherwise the
            // text is cleared and only the arrow stays, so a tag from an earlier load does not
            // linger after a reload.
            if (!TextUtils.isEmpty(mDriverLicense.getTag())) {
                tvTag.setText(mDriverLicense.getTag());
                tvTag.setCompoundDrawablesWithIntrinsicBounds(R.drawable.red_dot, 0, R.drawable.arrow_right, 0);
            } else {
                tvTag.setText("");
                tvTag.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_right, 0);
            }
        } else {
            showDriverDetail.setVisibility(View.GONE);
            addDriverLicense.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing disposes any permission request still pending, so its callback cannot open a
        // screen after destroy.
        compositeDisposable.clear();
    }

}

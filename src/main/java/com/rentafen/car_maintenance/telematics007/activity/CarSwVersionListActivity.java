/*
 * Shows the software version history of one vehicle as a list. A caller launches it through one of
 * the start methods, which put the vehicle id under "id" and an optional page under "data".
 * initData reads those extras and calls getVehicleHistoryVersion. That method's SDK callback
 * appends any returned entries to the list through addData, which shows them in the
 * VehicleVersionAdapter created by getAdapter. Error callbacks from the base view switch
 * multipleStatusView to its error or no-network state.
 */
package com.rentafen.car_maintenance.telematics007.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.bigkoo.katafoundation.activity.BaseListRAMActivity;
import com.bigkoo.katafoundation.mvpview.BaseListRAMView;
import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.rentafen.car_maintenance.R;
import com.rentafen.car_maintenance.telematics007.MegaApiManagerKit;
import com.rentafen.car_maintenance.telematics007.adapter.VehicleVersionAdapter;
import com.rentafen.car_maintenance.telematics007.presenter.SelectCarListPresenter;
import com.pribenia.megasdk.api.common.callback.MegaException;
import com.pribenia.megasdk.api.common.callback.MegaResponseCallback;
import com.pribenia.megasdk.api.vehicle.entity.VehicleHistoryVersionInfo;
import com.tencent.mars.xlog.Log;

import java.util.List;

public class CarSwVersionListActivity extends BaseListRAMActivity<SelectCarListPresenter>
        implements BaseListRAMView, MultipleStatusView.OnStatusViewItemClickListener {

    public static final String MSG_UPDATE_SEARCH_RESULT = "MSG_UPDATE_SEARCH_RESULT";
    public TopBarView topBarView;
    public VehicleVersionAdapter mAdapter;
    public MultipleStatusView multipleStatusView;

    /**
     * Without a page extra, initData falls back to page 1.
     */
    public static void start(Activity context, String vin) {
        Intent intent = new Intent(context, CarSwVersionListActivity.class);
        intent.putExtra("id", vin);
        context.startActivity(intent);
    }
    /**
     * The page is stored as an int under "data" and read back with getIntExtra, so it must stay an
     * int for the value to arrive.
     */
    public static void start(Activity context, String vin, int page) {
        Intent intent = new Intent(context, CarSwVersionListActivity.class);
        intent.putExtra("id", vin);
        intent.putExtra("data", page);
        context.startActivity(intent);
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        // Assigns and returns in one expression, so mAdapter always refers to the instance most
        // recently handed back by this method.
        return mAdapter = new VehicleVersionAdapter();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        return false;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_car_sw_ver_list;
    }

    @Override
    public void initView() {
        // Both flags are assigned before super.initView(), so any use of them during the base
        // setup sees these values rather than the defaults.
        refreshable = false;
        enviewGone = true;
        super.initView();
        topBarView = findViewById(R.id.topBarView);
        topBarView.setTitleText("历史版本");
        multipleStatusView = findViewById(R.id.multipleStatusView);

    }

    @Override
    public void onTopBarRightClick(View v) {
        finish();
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        String vehicleId = intent.getStringExtra("id");
        // A missing "data" extra gives 1; that value is passed as the third argument, and
        // portalCarId is always 0 from here.
        int page = intent.getIntExtra("data", 1);
        getVehicleHistoryVersion(vehicleId, 0, page);
    }

    @Override
    public void initListener() {
        super.initListener();

    }

    @Override
    public void onStatusViewItemClick(int position) {

    }

    @Override
    public void onStatusLoading() {
        multipleStatusView.showLoading();
    }

    @Override
    public void onHttpDataGet(Object data) {

    }

    @Override
    public void onHttpEmptySuccess(String msg) {

    }

    @Override
    public void onHttpError(int errorType, String msg) {
        multipleStatusView.showError();
    }

    @Override
    public void onHttpNetworkError(String msg) {
        multipleStatusView.showNoNetwork();
    }

    //查询车型历史版本
    public final void getVehicleHistoryVersion(String vehicleId, int portalCarId, int pageSize) {
        MegaApiManagerKit.getInstance().getVehicleManager()
                .getVehicleHistoryVersion(vehicleId, portalCarId, pageSize, new MegaResponseCallback<VehicleHistoryVersionInfo>() {
            @Override
            public void done(VehicleHistoryVersionInfo vehicleHistoryVersionInfo, MegaException e) {
                if (e != null) {
                    final String message = e.getMessage();
                    Log.e(TAG, "getVehicleHistoryVersion fail:" + message);
                    return;
                }
                if (vehicleHistoryVersionInfo == null) {
                    Log.e(TAG, "vehicleHistoryVersionInfo:" + vehicleHistoryVersionInfo);
                    return;
                }

                Log.e(TAG, "vehicleHistoryVersionInfo total:" + vehicleHistoryVersionInfo.total);
                List versionInfoList = vehicleHistoryVersionInfo.versionInfoList;
                if (versionInfoList == null || versionInfoList.isEmpty()) {
                    return;
                }
                Log.e(TAG, "versionInfoList s:" + versionInfoList.size());
                // addData appends to the rows already shown rather than replacing them.
                addData(versionInfoList);
            }
        });
    }

}

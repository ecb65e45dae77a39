/*
 * Lists every historical software version of a vehicle in a single load. initData takes the
 * vehicle id and the total count passed by launch and requests page 0 with that count as the page
 * size, so one reply carries the whole history. The reply's version list goes to setListData for
 * the adapter made in createAdapter. Paging and HTTP view callbacks either switch the status view
 * or do nothing, and the top-bar right button closes the screen.
 */
package com.rentafen.car.telematics.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.bigkoo.katafoundation.activity.BaseListRAMActivity;
import com.bigkoo.katafoundation.mvpview.HttpView;
import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.rentafen.car.LayoutRes;
import com.rentafen.car.ViewIds;
import com.rentafen.car.telematics.TelematicsManager;
import com.rentafen.car.telematics.adapter.VehicleVersionAdapter;
import com.rentafen.car.telematics.presenter.SelectOrderCarPresenter;
import com.pribenia.megasdk.api.common.callback.MegaException;
import com.pribenia.megasdk.api.common.callback.MegaResponseCallback;
import com.pribenia.megasdk.api.vehicle.entity.VehicleHistoryVersionInfo;
import com.tencent.mars.xlog.Log;

import java.util.List;

/**
 * 软件版本列表
 */
public class CarSwVersionListActivity extends BaseListRAMActivity<SelectOrderCarPresenter> implements HttpView, MultipleStatusView.OnStatusRetryListener {

    public VehicleVersionAdapter versionAdapter;
    public TopBarView topBar;
    public MultipleStatusView statusView;

    /**
     * Packs the vehicle id under "id" and the version count under "data", the two extras initData
     * reads.
     */
    public static void launch(Activity activity, String vId, int total) {
        Intent intent = new Intent(activity, CarSwVersionListActivity.class);
        intent.putExtra("id", vId);
        intent.putExtra("data", total);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutResID() {
        return LayoutRes.activity_car_sw_ver_list;
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        String vId = intent.getStringExtra("id");
        // Falls back to 1 when the "data" extra is absent, so a launch without a count fetches
        // only the first version.
        int total = intent.getIntExtra("data", 1);
        // Using the count as page size loads all versions at once, e.g. total 5 requests page 0
        // with 5 items.
        loadVersionHistory(vId, 0, total);
    }

    @Override
    public void initListener() {
        super.initListener();
    }

    @Override
    public void initView() {
        // Pull-to-refresh is turned off and load-more on, both assigned before super.initView()
        // runs the base class's view setup.
        refreshEnabled = false;
        loadMoreEnabled = true;

        super.initView();

        topBar = findViewById(ViewIds.topBarView);
        topBar.setTitleText("历史版本");
        statusView = findViewById(ViewIds.multipleStatusView);
    }

    /**
     * Load-more requests are not acted on; the whole list comes from the single request made in
     * initData.
     */
    @Override
    public void loadPage(int page) {
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        // Keeps a reference to the adapter it hands to the base list.
        versionAdapter = new VehicleVersionAdapter();
        return versionAdapter;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }


    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        return false;
    }

    @Override
    public void onHttpError(int errExceptionId, String msg) {
        statusView.showError();
    }

    @Override
    public void onHttpNetworkError(String msg) {
        statusView.showNoNetwork();
    }

    @Override
    public void onHttpDataGet(Object data) {

    }

    @Override
    public void onHttpEmptySuccess(String msgEmpty) {

    }

    @Override
    public void onStatusLoading() {
        statusView.showLoading();
    }

    @Override
    public void onTopBarRightClick(View v) {
        // The right top-bar button closes this screen.
        finish();
    }

    public final void loadVersionHistory(String vId, int currPage, int pageSize) {
        TelematicsManager.getInstance().getVehicleApi().getVehicleHistoryVersion(vId, currPage, pageSize,
                new MegaResponseCallback<VehicleHistoryVersionInfo>() {
                    @Override
                    public void done(VehicleHistoryVersionInfo vHistoryInfo, MegaException e) {
                        // Failures are logged with the message only, and no error state is shown
                        // in the status view.
                        if (e != null) {
                            String msg = e.getMessage();
                            Log.e(TAG, "getVehicleHistoryVersion fail:" + msg);
                            return;
                        }
                        if (vHistoryInfo == null) {
                            Log.e(TAG, "vehicleHistoryVersionInfo:" + vHistoryInfo);
                            return;
                        }
                        Log.e(TAG, "vehicleHistoryVersionInfo total:" + vHistoryInfo.total);
                        List versionInfoList = vHistoryInfo.versionInfoList;
                        // A null or empty list returns before setListData, so the list keeps its
                        // current contents.
                        if (versionInfoList == null || versionInfoList.isEmpty())
                            return;
                        Log.e(TAG, "versionInfoList s:" + versionInfoList.size());
                        // Hands the raw list to the base class for display.
                        setListData(versionInfoList);
                    }
                });
    }

}

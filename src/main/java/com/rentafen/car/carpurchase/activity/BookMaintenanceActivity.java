/*
 * Uses the road-assistance layout. The call button opens a two-button pick dialog with cancel and
 * call labels and an empty handler. The top bar's right action opens customer service. It loads no
 * data, and every HTTP callback is empty.
 */
package com.rentafen.car.carpurchase.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.bigkoo.katafoundation.activity.BaseDetailActivity;
import com.bigkoo.kataframework.mvppresenter.BaseDetailPresenter;
import com.bigkoo.kataframework.mvpview.BaseDetailView;
import com.lanrifen.business.common.activity.RoadAssistanceActivity;
import com.lanrifen.common.communication.CustomServiceUtils;
import com.rentafen.car.R;
import com.rentafen.car.carpurchase.dialog.CarDialogUtil;
import com.rentafen.toolkit.AntiClickUtils;

public class BookMaintenanceActivity extends BaseDetailActivity<BaseDetailPresenter> implements BaseDetailView {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, RoadAssistanceActivity.class));
    }


    @Override
    public int getLayoutResID() {
        return R.layout.activity_road_assistance;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initListener() {
        // The click is dropped when AntiClickUtils rejects it. The dialog gets three empty strings
        // and then the cancel and call labels, and its result handler takes no action.
        findViewById(R.id.tvCall).setOnClickListener(v -> {
            if (AntiClickUtils.isInvalidClick(v)) {
                return;
            }
            CarDialogUtil.showPickDialog(this, "", "", "", getResources().getString(R.string.common_cancel), getResources().getString(R.string.common_call), (extra, which) -> {
            });
        });
    }

    @Override
    public void onTopBarRightClick(View v) {
        // The same click check runs before customer service is opened, so a rejected tap opens
        // nothing.
        if (AntiClickUtils.isInvalidClick(v)) {
            return;
        }
        CustomServiceUtils.getInstance().openCustomService(currActivity);
    }

    /**
     * Nothing is requested here, so none of the HTTP callbacks below is reached from this class.
     */
    @Override
    public void initData() {

    }

    @Override
    public void onStatusLoading() {

    }

    @Override
    public void onHttpDataGet(Object response) {

    }

    @Override
    public void onHttpCompleted() {

    }

    @Override
    public void onHttpError(int errorCode, String errorMsg) {

    }

    @Override
    public void onHttpNetworkError(String errorMsg) {

    }

    @Override
    public void onHttpEmptySuccess(String msg) {

    }

    @Override
    public void onRefreshing(boolean isRefreshing) {

    }
}

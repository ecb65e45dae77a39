/*
 * Shows the refund progress for one order. start puts the order id under the "id" extra, and
 * initData passes it to the presenter and triggers the load. The presenter's callbacks drive a
 * loading dialog and error toasts. On success, onHttpDataGet fills the progress text and time,
 * then picks the labels and the extra value by the refund status.
 */
package com.rentafen.car.carpurchase.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.katafoundation.activity.BaseDetailActivity;
import com.bigkoo.kataframework.mvpview.BaseDetailView;
import com.lanrifen.business.common.model.RefundProgressBean;
import com.lanrifen.commonui.dialog.DialogUtil;
import com.rentafen.car.R;
import com.rentafen.car.carpurchase.presenter.RefundProgressPresenter;
import com.rentafen.toolkit.string.StringUtils;

/**
 * 退款进度
 */
public class RefundProgressActivity extends BaseDetailActivity<RefundProgressPresenter> implements BaseDetailView {

    @Override
    public int getLayoutResID() {
        return R.layout.activity_refund_progress;
    }

    public static void start(Context context, String orderId) {
        Intent intent = new Intent(context, RefundProgressActivity.class);
        // The key "id" must match the one initData reads back.
        intent.putExtra("id", orderId);
        context.startActivity(intent);
    }

    public TextView progressView;

    public TextView secondTitle;

    public TextView thirdTitle;

    public TextView timeView;

    public TextView otherView;


    @Override
    public void initView() {
        progressView = findViewById(R.id.tv_progress);
        secondTitle = findViewById(R.id.tv_second_title);
        thirdTitle = findViewById(R.id.tv_third_title);
        timeView = findViewById(R.id.tv_time);
        otherView = findViewById(R.id.tv_other);
    }

    @Override
    public void initData() {
        // initView must have bound the views before this load, because onHttpDataGet writes
        // straight into them.
        presenter.setOrderId(getIntent().getStringExtra("id"));
        presenter.onLoadData();
    }

    @Override
    public void onStatusLoading() {
        DialogUtil.showLoadingDialog(this);
    }

    @Override
    public void onHttpError(int httpStatus, String message) {
        showToast(message);
    }

    @Override
    public void onHttpNetworkError(String message) {
        showToast(message);
    }

    @Override
    public void onHttpDataGet(Object data) {
        RefundProgressBean refundProgressBean = (RefundProgressBean) data;
        progressView.setText(refundProgressBean.getRefundProgress());
        timeView.setText(refundProgressBean.getCreateTime());
        // Only statuses 14 and 15 change the labels; any other status keeps the layout's default
        // titles, and otherView stays empty.
        switch (refundProgressBean.getRefundStatus()) {
            // Status 14 shows the notify message in the hidden sub-time view and formats the
            // refund money through StringUtils.numberFormatMoneyInt.
            case 14: {
                thirdTitle.setText(R.string.refund_progress_money);
                secondTitle.setText(R.string.refund_progress_sub_time);
                TextView subTimeView = findViewById(R.id.tv_sub_time);
                subTimeView.setText(refundProgressBean.getRefundNotifyMsg());
                subTimeView.setVisibility(View.VISIBLE);
                otherView.setText(StringUtils.numberFormatMoneyInt(refundProgressBean.getRefundMoney()));
                break;
            }
            // Status 15 shows the reason text instead of an amount, and it leaves the sub-time
            // view hidden.
            case 15: {
                thirdTitle.setText(R.string.refund_progress_reson);
                secondTitle.setText(R.string.refund_progress_time);
                otherView.setText(refundProgressBean.getReason());
                break;
            }
        }
    }

    @Override
    public void onHttpCompleted() {
        DialogUtil.dismissLoadingDialog(this);
    }

    @Override
    public void onHttpEmptySuccess(String message) {

    }

    @Override
    public void onRefreshing(boolean status) {

    }
}

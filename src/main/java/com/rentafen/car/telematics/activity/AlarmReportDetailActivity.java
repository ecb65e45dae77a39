/*
 * Opens the reports layout as a detail screen, but every callback it overrides has an empty body,
 * so loaded data, errors, loading and refresh state leave the screen unchanged.
 */
package com.rentafen.car.telematics.activity;

import com.bigkoo.katafoundation.activity.BaseDetailActivity;
import com.bigkoo.kataframework.mvpview.BaseView;
import com.rentafen.car.LayoutRes;

/**
 * The Object type argument means onHttpDataGet receives untyped data.
 */
public class AlarmReportDetailActivity extends BaseDetailActivity<Object> implements BaseView {


    @Override
    public int getLayoutResID() {
        return LayoutRes.activity_reports;
    }

    @Override
    public void onRefreshing(boolean refreshing) {

    }

    @Override
    public void initView() {

    }

    @Override
    public void onHttpDataGet(Object data) {

    }

    @Override
    public void onHttpError(int errno, String message) {

    }

    @Override
    public void onHttpNetworkError(String message) {

    }

    @Override
    public void onStatusLoading() {

    }

    @Override
    public void onHttpCompleted() {

    }

    @Override
    public void onHttpEmptySuccess(String message) {
    }
}

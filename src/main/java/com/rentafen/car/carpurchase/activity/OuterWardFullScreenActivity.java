/*
 * Shows the car exterior color picker full screen. initData sends a first request marked with
 * isFirst 1, and each successful result is handed to CarOuterView, which gets this activity as its
 * click callback. Every color change the view reports goes back to the presenter as a new request,
 * so the view, the presenter and the success callback form a loop. Back finishes the screen, and
 * the other button opens the interior full-screen view.
 */
package com.rentafen.car.carpurchase.activity;

import android.app.Activity;
import android.content.Intent;

import com.bigkoo.katafoundation.activity.BaseDetailActivity;
import com.lanrifen.common.bean.OuterBean;
import com.rentafen.car.R;
import com.rentafen.car.carpurchase.bean.DigitalChange;
import com.rentafen.car.carpurchase.iview.OuterWardFullScreenView;
import com.rentafen.car.carpurchase.presenter.OuterWardFullScreenPresenter;
import com.rentafen.car.carpurchase.view.CarOuterView;

public class OuterWardFullScreenActivity extends BaseDetailActivity<OuterWardFullScreenPresenter> implements OuterWardFullScreenView, CarOuterView.Companion.ClickCallback {
    public CarOuterView carOuterView;

    public static void start(Activity context) {
        Intent intent = new Intent(context, OuterWardFullScreenActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_outer_ward_full_screen;
    }

    @Override
    public void initView() {
        carOuterView = findViewById(R.id.carOuterView);
        // Full-screen mode is set on the view before any data arrives.
        carOuterView.setFullScreen(true);
    }

    @Override
    public void initData() {
        // isFirst 1 marks the opening request; later requests use whatever DigitalChange the view
        // passes to onColorChangeListener.
        DigitalChange digitalChange = new DigitalChange();
        digitalChange.setIsFirst(1);
        presenter.getOuterColorTypeListV2(digitalChange);
    }

    @Override
    public void onGetOuterColorTypeListV2Success(OuterBean data) {
        // A null result leaves the view unchanged; the callback is registered again on each
        // success with the same activity.
        if(data != null) {
            carOuterView.setClickCallback(this);
            carOuterView.updateData(data);
        }
    }

    @Override
    public void initListener() {
        findViewById(R.id.tvBack).setOnClickListener(view -> finish());
        findViewById(R.id.tvGoInnerWard).setOnClickListener(view -> {
            // Opens the interior full-screen view without finishing this one.
            InnerWardFullScreenActivity.startFromCloudRoom(this);
        });
    }

    @Override
    public void onStatusLoading() {

    }

    @Override
    public void onRefreshing(boolean refreshing) {

    }


    @Override
    public void onColorChangeListener(DigitalChange digitalChange) {
        presenter.getOuterColorTypeListV2(digitalChange);
    }

    @Override
    public void onBeforeOuterBgTouch() {

    }

    @Override
    public void onAfterOuterBgTouch() {

    }


    @Override
    public void onHttpEmptySuccess(String msg) {

    }

    @Override
    public void onHttpError(int errorCode, String message) {

    }

    @Override
    public void onHttpNetworkError(String message) {

    }

    @Override
    public void onHttpDataGet(Object data) {

    }

    @Override
    public void onHttpCompleted() {

    }
}

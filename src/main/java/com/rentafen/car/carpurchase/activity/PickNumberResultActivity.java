/*
 * Shows the result of a four-character number pick for one order, then lets the user share it or
 * go on to the order page. start passes the order id as the "order_id" extra, and initData hands
 * it to the presenter and starts the load. The presenter's callbacks show and hide the loading
 * dialog, toast errors, and on success fill the order id, number and share link. handleNum then
 * paints one background per character and the animation plays.
 */
package com.rentafen.car.carpurchase.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.lanrifen.business.common.model.OnLinePickResult;
import com.lanrifen.commonui.dialog.DialogUtil;
import com.rentafen.car.R;
import com.rentafen.car.carpurchase.presenter.PickNumberPresenter;
import com.rentafen.car.carpurchase.util.NumBgUtils;
import com.rentafen.toolkit.AntiClickUtils;
import com.rentafen.toolkit.storage.AppStorage;

/**
 * 选号结果页面
 */
public class PickNumberResultActivity extends BasePickNumActivity<PickNumberPresenter> {

    /**
     * The "order_id" key must match what initData reads back with getIntent().getStringExtra.
     */
    public static void start(Context context, String orderId) {
        Intent intent = new Intent(context, PickNumberResultActivity.class);
        intent.putExtra("order_id", orderId);
        context.startActivity(intent);
    }

    public TopBarView topBarView;
    public TextView tvNum0;
    public TextView tvNum1;
    public TextView tvNum2;
    public TextView tvNum3;
    /**
     * Stays null until onHttpDataGet runs, which keeps the order button inert before the load
     * finishes.
     */
    public String carOrderBaseId;


    @Override
    public int getLayoutResID() {
        return R.layout.activity_pick_number_result;
    }

    @Override
    public void initView() {
        topBarView = findViewById(R.id.topBarView);
        tvNum0 = findViewById(R.id.tv_num_0);
        tvNum1 = findViewById(R.id.tv_num_1);
        tvNum2 = findViewById(R.id.tv_num_2);
        tvNum3 = findViewById(R.id.tv_num_3);

    }

    @Override
    public void initListener() {
        // AntiClickUtils filters repeated taps on the same view, so one fast double tap triggers
        // only one action.
        findViewById(R.id.tv_share).setOnClickListener(view -> {
            if (AntiClickUtils.isInvalidClick(view)) {
                return;
            }
            shareAction();
        });
        findViewById(R.id.tv_order_target).setOnClickListener(view -> {

            if (AntiClickUtils.isInvalidClick(view)) {
                return;
            }
            // Both values come from onHttpDataGet, so a tap before the data arrives, or after a
            // result with no number, does nothing.
            if (!TextUtils.isEmpty(carOrderBaseId) && !TextUtils.isEmpty(selectNum)) {
                OrderCopyRightActivity.start(this, carOrderBaseId, OrderCopyRightActivity.ACTION_FROM_OTHER_PAGE,true);
            }
        });
    }

    @Override
    public void initData() {
        // Sets the inherited isSelected flag before loading, so the base activity treats this
        // screen as already having a picked number.
        isSelected = true;
        Intent intent = getIntent();
        presenter.setCarOrderBaseId(intent.getStringExtra("order_id"));
        // This needs topBarView, so initView must already have run.
        topBarView.setTitleText(getResources().getString(R.string.num_pick_result_title));
        topBarView.getTopBarTitleView().setTextColor(getResources().getColor(R.color.white));

        presenter.onLoadData();
    }

    public final void handleNum(String selectNum) {
        // The number is stored and the success event is sent before the length check, so an empty
        // or wrongly sized value is still saved and broadcast.
        AppStorage.setCarSelectNum(selectNum);
        presenter.sendSelectNumSuccessEvent(selectNum);
        // Only a value of exactly four characters is painted; for example "A123" maps 'A', '1',
        // '2' and '3' to one background each through NumBgUtils.getBgRds.
        if (!TextUtils.isEmpty(selectNum) && selectNum.length() == 4) {
            char[] cs = new char[4];
            cs[0] = selectNum.charAt(0);
            cs[1] = selectNum.charAt(1);
            cs[2] = selectNum.charAt(2);
            cs[3] = selectNum.charAt(3);
            tvNum0.setBackgroundResource(NumBgUtils.getBgRds(cs[0]));
            tvNum1.setBackgroundResource(NumBgUtils.getBgRds(cs[1]));
            tvNum2.setBackgroundResource(NumBgUtils.getBgRds(cs[2]));
            tvNum3.setBackgroundResource(NumBgUtils.getBgRds(cs[3]));
        }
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
        // The cast assumes the presenter always delivers an OnLinePickResult; any other type
        // throws ClassCastException here.
        OnLinePickResult onLinePickResult = (OnLinePickResult) data;
        carOrderBaseId = onLinePickResult.getCarOrderBaseId();
        selectNum = onLinePickResult.getSelectNum();
        shareLink = onLinePickResult.getShareLink();
        handleNum(selectNum);
        // The animation starts only after the digits are painted, once per successful load.
        LottieAnimationView animationView = findViewById(R.id.lottie_view);
        animationView.playAnimation();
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

/*
 * Shows the buyer's name and ID number from a CarOrderDetailBean passed through the intent, a link
 * to the intent-to-buy agreement, and the inviter's avatar and nickname once a CarInviteInfo
 * arrives through onHttpDataGet. start() puts the bean under CAR_ORDER_DETAIL_KEY and initData
 * reads it back with getParcelableExtra. A null bean leaves the text fields as the layout has them
 * and makes the agreement link do nothing.
 */
package com.rentafen.car.carpurchase.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.imageloader.ImageLoaderDelegate;
import com.bigkoo.imageloader.widget.CircleImageView;
import com.bigkoo.katafoundation.activity.BaseDetailActivity;
import com.bigkoo.kataframework.mvpview.BaseDetailView;
import com.lanrifen.common.bean.CarInviteInfo;
import com.lanrifen.common.bean.CarOrderDetailBean;
import com.lanrifen.commonui.qmui.layout.QMUILinearLayout;
import com.lanrifen.commonui.textview.Spanny;
import com.rentafen.car.R;
import com.rentafen.car.carpurchase.presenter.CarOderInfoPresenter;
import com.rentafen.toolkit.constant.H5PathConstant;
import com.rentafen.toolkit.router.ARouterManager;
import com.rentafen.toolkit.screen.DpPxUtil;
import com.rentafen.toolkit.theme.DayNightManager;

public class OrderUserInfoActivity extends BaseDetailActivity<CarOderInfoPresenter> implements BaseDetailView {

    public final static String CAR_ORDER_DETAIL_KEY = "car_order_detail";
    public View inviteLayout;
    public TextView tvDalviren;
    public CarOrderDetailBean carOrderDetail;
    public TextView tvCompellationValue;
    public TextView tvIdentityValue;
    public static void start(Context context, CarOrderDetailBean carOrderDetailBean) {
        Intent intent = new Intent(context, OrderUserInfoActivity.class);
        intent.putExtra(CAR_ORDER_DETAIL_KEY, carOrderDetailBean);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_order_userinfo;
    }

    @Override
    public void initView() {
        QMUILinearLayout shadowLayout = findViewById(R.id.shadowLayout);
        // Rounds the card to a 10dp radius; the two zero arguments go to the shadow settings.
        shadowLayout.setRadiusAndShadow(DpPxUtil.dp2px(10f), DpPxUtil.dp2px(0f), 0f);
        tvCompellationValue = findViewById(R.id.tvCompellationValue);
        tvIdentityValue = findViewById(R.id.tvIdentityValue);
        inviteLayout = findViewById(R.id.inviteLayout);
        tvDalviren = findViewById(R.id.dalvirenIntent);
    }

    @Override
    public void initData() {
        carOrderDetail = getIntent().getParcelableExtra(CAR_ORDER_DETAIL_KEY);
        if(carOrderDetail != null) {
            tvCompellationValue.setText(carOrderDetail.getOrderUsername());
            tvIdentityValue.setText(carOrderDetail.getIdCard());
        }
        Spanny spanny = new Spanny();
        // Builds the agreement name wrapped in book-title marks, tinting only the name with the
        // primary color for the current day or night mode.
        spanny.append("《").append("意向购车协议", new ForegroundColorSpan(DayNightManager.getModeColor(getBaseContext(), R.color.primary))).append("》");
        tvDalviren.setText(spanny);
    }

    @Override
    public void initListener() {
        super.initListener();
        tvDalviren.setOnClickListener(view -> {
            // Taps before a bean is known do nothing.
            if(carOrderDetail == null) {
                return;
            }
            Intent intent = new Intent();
            // Level types 1 and 2 both load the same rule page; any other level type sends the
            // WebView only the title and no URL extra.
            if(carOrderDetail.getLevelType() == 1) {
                intent.putExtra("webview_url", H5PathConstant.getYxBuyRule());
            } else if(carOrderDetail.getLevelType() == 2) {
                intent.putExtra("webview_url", H5PathConstant.getYxBuyRule());
            }
            intent.putExtra("webview_title", getString(R.string.car_yxj_agreement_title));
            ARouterManager.getInstance().startARActivityPble("/community/WebViewActivity", intent);
        });
    }


    @Override
    public void onStatusLoading() {

    }

    @Override
    public void onRefreshing(boolean refreshing) {

    }

    @Override
    public void onHttpCompleted() {

    }

    @Override
    public void onHttpError(int errorCode, String message) {

    }

    @Override
    public void onHttpNetworkError(String message) {

    }

    @Override
    public void onHttpDataGet(Object data) {
        // A null invite or an empty nickname hides the inviter row; otherwise the avatar loads
        // with the default avatar as placeholder and the nickname is shown.
        CarInviteInfo inviteInfo = (CarInviteInfo) data;
        if (inviteInfo != null && !TextUtils.isEmpty(inviteInfo.getNickname())){
            inviteLayout.setVisibility(View.VISIBLE);
            CircleImageView inviteAvatar = findViewById(R.id.inviteAvatar);
            ImageLoaderDelegate.getInstance().showImage(inviteInfo.getAvatar(),inviteAvatar,R.drawable.ic_default_avatar);
            TextView nickName = findViewById(R.id.tvInviteName);
            nickName.setText(inviteInfo.getNickname());
        }else {
            inviteLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onHttpEmptySuccess(String msg) {

    }

}

/*
 * Entry screen for the user's orders, with one row each for car, goods, campaign and service
 * orders. The first three rows use lambdas that first notify the GrowingIO agent and then drop
 * fast repeat taps through ClickUtils. The service row uses a throttled listener with a 1000 ms
 * window instead.
 */
package com.lanrifen.nioapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;

import com.bigkoo.katafoundation.activity.BaseActivity;
import com.lanrifen.nioapp.R;
import com.rentafen.toolkit.router.ARouterManager;
import com.growingio.android.sdk.autoburry.VdsAgent;

import shared.module.common.user.UserManager;
import shared.toolkit.util.ClickUtils;
import shared.toolkit.util.view.ViewVisibilityKt;

public class MyOrderActivity extends BaseActivity {

    public static void launchMyOrder(Activity context) {
        Intent intent = new Intent(context, MyOrderActivity.class);
        UserManager.getInstance().startActivity(context, intent);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_my_order;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {
        findViewById(R.id.ordetsForCars).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            // When isFastClick reports true, the tap returns before any navigation.
            if (ClickUtils.isFastClick(v)) {
                return;
            }
            // Car orders open by router path. Goods and campaign orders use their activities'
            // start methods directly.
            ARouterManager.getInstance().startARActivity("/car/MyCarOrderListActivity");
        });

        findViewById(R.id.ordetsForGoods).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            if (ClickUtils.isFastClick(v)) {
                return;
            }
            MyOrderListActivity.start(this);
        });

        findViewById(R.id.ordersForCampaign).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            if (ClickUtils.isFastClick(v)) {
                return;
            }
            MyCampaignOrderListActivity.start(this);
        });

        // A Kotlin extension with a 1000 ms throttle window. Seen from Java, its Unit-returning
        // lambda must return a value, hence the return null.
        ViewVisibilityKt.setOnThrottleClickListener((LinearLayout) findViewById(R.id.line_order_service), 1000L, v -> {
            ServiceOrderActivity.start(getBaseContext());
            return null;
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}

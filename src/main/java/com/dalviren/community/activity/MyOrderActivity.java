/*
 * Acts as a menu screen with four entries that lead to car, goods, campaign and service order
 * screens. Cars go through a router path, while the other three start activities directly. Each
 * entry drops rapid repeat taps, and both data and view setup are left empty.
 */
package com.dalviren.community.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;

import com.bigkoo.katafoundation.activity.BaseActivity;
import com.lanrifen.common.manager.UserManager;
import com.rentafen.toolkit.ClickUtils;
import com.rentafen.toolkit.extension.ViewExtensions;
import com.rentafen.toolkit.router.ARouterManager;
import com.dalviren.community.IdRes;
import com.dalviren.community.LayoutIds;

public class MyOrderActivity extends BaseActivity {

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, MyOrderActivity.class);
        // The start goes through UserManager rather than activity.startActivity.
        UserManager.getInstance().startActivity(activity, intent);
    }

    @Override
    public int getLayoutResID() {
        return LayoutIds.activity_my_order;
    }

    @Override
    public void initListener() {
        findViewById(IdRes.ordetsForCars).setOnClickListener(view -> {
            if (ClickUtils.isFastClick(view)) return;
            ARouterManager.getInstance().startARActivity("/car/MyCarOrderListActivity");
        });

        findViewById(IdRes.ordetsForGoods).setOnClickListener(view -> {
            if (ClickUtils.isFastClick(view)) return;
            MyOrderListActivity.start(this);
        });

        findViewById(IdRes.ordersForCampaign).setOnClickListener(view -> {
            if (ClickUtils.isFastClick(view)) return;
            MyCampaignOrderListActivity.launch(this);
        });
        // The service entry uses a 1000 ms click throttle instead of ClickUtils. The lambda
        // returns null because the extension takes a function that must return a value.
        ViewExtensions.clickWithInterval((LinearLayout) findViewById(IdRes.line_order_service), 1000L, v -> {
            ServiceOrderActivity.start(getBaseContext());
            return null;
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
    }
}

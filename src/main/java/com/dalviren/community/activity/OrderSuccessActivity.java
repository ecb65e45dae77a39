/*
 * Confirmation screen after an order, opened by start() with the order id put into the intent. It
 * can be left only through its two click handlers: one opens the goods order list screen through
 * the React Native wrap service and finishes, the other routes to the main activity. The back key
 * is swallowed.
 */
package com.dalviren.community.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.bigkoo.katafoundation.activity.BaseActivity;
import com.lanrifen.common.bean.ScreenEnum;
import com.lanrifen.commonservice.rn.wrap.ReactNativeWrapService;
import com.rentafen.toolkit.router.ARouterManager;
import com.dalviren.community.R;

public class OrderSuccessActivity extends BaseActivity {
    
    public static final String ORDER_ID = "orderId";


    public static void start(Activity activity, String orderId) {
        Intent intent = new Intent(activity, OrderSuccessActivity.class);
        intent.putExtra(ORDER_ID, orderId);
        activity.startActivity(intent);
    }



    @Override
    public int getLayoutResID() {
        return R.layout.activity_ordersuccess;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    public void onOpenOrderDetail(View view) {
        // Finishing after the launch removes this screen, so going back from the order list skips
        // it.
        ReactNativeWrapService.getInstance().startRnActivity(ScreenEnum.GoodsOrderListScreen.getScreenType(),
                true, null, true);
        finish();
    }

    public void onOpenMall(View view) {
        // The flags bring an existing main activity to the front and clear every activity above
        // it, which also removes this screen when it sits above; 103 is passed under main_index as
        // given.
        ARouterManager.getInstance()
                .startActivityWithFlag("/main/MainActivity", "main_index", 103,
                        Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    // The back key is swallowed on this screen
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

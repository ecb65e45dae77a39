/*
 * Confirmation screen after an order is placed, with buttons to open that order's details or
 * return to the main mall tab; the back key is disabled.
 */
package com.lanrifen.nioapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.bigkoo.katafoundation.activity.BaseActivity;
import com.lanrifen.nioapp.R;

public class OrderSuccessActivity extends BaseActivity {


    public static void start(Activity activity, String id) {
        Intent intent = new Intent(activity, OrderSuccessActivity.class);
        intent.putExtra("orderId", id);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_ordersuccess;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
    }

    public void onOpenOrderDetail(View v) {
        // Passes -1 so the detail screen posts no list events, and finishes so back navigation
        // does not return here.
        OrderDetailActivity.launch(this, getIntent().getStringExtra("orderId"), -1);
        finish();
    }

    public void onOpenMall(View v) {
        Intent intent = new Intent(this, MainActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity and removes the
        // activities above it, with 103 as the requested tab index.
        intent.putExtra("main_index", 103);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so only the two buttons leave this screen.
        if (keyCode ==  KeyEvent.KEYCODE_BACK){
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

/*
 * Shows the car purchase landing screen: a BuyCarFrament placed in the content container plus two
 * fixed buttons, one to book a test drive and one to start customizing. Launching through start
 * logs an analytics event; the customize button logs another and opens CarSelectionActivity with
 * no previous wish id.
 */
package com.rentafen.car.carpurchase.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.katafoundation.activity.BaseActivity;
import com.lanrifen.common.burypoint.BuryPointUtil;
import com.lanrifen.commonui.bgabanner.BGAOnNoDoubleClickListener;
import com.rentafen.car.R;
import com.rentafen.car.carpurchase.fragment.BuyCarFrament;

@Route(path = "/car/CarUspActivity")
public class CarUspActivity extends BaseActivity {
    public FragmentManager fragmentManager;

    public TextView tvDrive; // 预约试驾按钮
    public TextView tvBook; // 立即定制按钮

    @Override
    public int getLayoutResID() {
        return R.layout.activity_usp_page;
    }

    /**
     * 启动页面入口
     **/
    public static void start(Activity context) {
        // Event 14000 is logged on every launch through this method.
        BuryPointUtil.buryPoint(14000);
        Intent intent = new Intent(context, CarUspActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        tvDrive = (TextView) findClickView(R.id.tvDrive); // 预约试驾按钮
        tvBook = (TextView) findClickView(R.id.tvBook); // 立即定制按钮
    }

    @Override
    public void initData() {
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment noteFragment = BuyCarFrament.newInstance();
        // The fragment is added once, during initData; commitAllowingStateLoss lets the commit go
        // through even if the activity state has already been saved.
        transaction.add(R.id.content, noteFragment, FragmentTransaction.class.getSimpleName());
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void initListener() {
        tvDrive.setOnClickListener(new BGAOnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                DrivingTestActivity.start(currActivity);
            }
        });

        tvBook.setOnClickListener(new BGAOnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                BuryPointUtil.buryPoint(14008);
                // Passes -1 as the old wish id and 0 as the source, so CarSelectionActivity starts
                // with no previous wish and on its first tab.
                CarSelectionActivity.start(currActivity, -1, 0);
            }
        });
    }
}

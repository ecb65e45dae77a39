/*
 * Switches between a vehicle page (index 0) and an order page (index 1) in a ViewPager, with two
 * tab labels kept in step with it. start opens the screen for a result and passes the same type
 * value as both an extra and the request code. initView reads that type, gives it to
 * SelectCarPagerAdapter and installs the page listener. initData then picks the first page from
 * CarHomeControlImpl. Label taps and swipes both change the page, and onPageSelected styles the
 * labels through updateTvSelect.
 */
package com.rentafen.car_maintenance.telematics007.activity;

import android.content.Intent;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.katafoundation.activity.BaseActivity;
import com.lanrifen.commonservice.car.page.wrap.CarHomeControlImpl;
import com.rentafen.car_maintenance.R;
import com.rentafen.car_maintenance.telematics007.adapter.SelectCarPagerAdapter;

/**
 * ARouter can also open this screen through this path string.
 */
@Route(path = "/car_maintenance/SelectCarActivity")
public class SelectCarActivity extends BaseActivity {

    public TextView tvCar;
    public TextView tvOrder;
    public ViewPager viewPager;
    public SelectCarPagerAdapter pagerAdapter;

    /**
     * 启动
     *
     * @param activity activity
     */
    public static void start(Fragment activity, int type) {
        Intent intent = new Intent(activity.getContext(), SelectCarActivity.class);
        intent.putExtra("type", type);
        // The type is reused as the request code, so the caller's onActivityResult can tell which
        // kind of selection returned.
        activity.startActivityForResult(intent, type);
    }


    @Override
    public int getLayoutResID() {
        return R.layout.activity_select_car;
    }

    @Override
    public void initView() {
        tvCar = findViewById(R.id.tv_asc_car);
        tvOrder = findViewById(R.id.tv_asc_order);
        tvCar.setOnClickListener(this);
        tvOrder.setOnClickListener(this);
        viewPager = findViewById(R.id.viewPager);
        // If the launching intent holds a nested Intent under "type", the value is read from that
        // one; otherwise it comes from the launching intent itself, defaulting to 0 when absent.
        Intent intent = getIntent().getParcelableExtra("type");
        if (intent == null) intent = getIntent();
        int reg = intent.getIntExtra("type", 0);
        Log.d(TAG, "initView: reg:" + reg);
        pagerAdapter = new SelectCarPagerAdapter(getSupportFragmentManager(), this, reg);
        viewPager.setAdapter(pagerAdapter);
        initIndicator();
    }

    @Override
    public void initData() {
        initVehicleList();
    }

    //有可控车辆时显示车辆页，否则显示订单页
    public final void initVehicleList() {
        // With a controllable car the vehicle page (0) is shown; without one, the order page (1).
        // The explicit updateTvSelect call styles the labels even when the page is already current
        // and ViewPager reports no selection change.
        viewPager.setCurrentItem(CarHomeControlImpl.getInstance().hasControllableCar() ? 0 : 1);
        updateTvSelect(CarHomeControlImpl.getInstance().hasControllableCar());
    }

    //初始化 viewpage指示
    public void initIndicator() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Page 0 is the vehicle page, so only that index marks the car label as selected.
                updateTvSelect(i == 0);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    //更新滑动选中
    public void updateTvSelect(boolean isSelectCar) {
        tvCar.setSelected(isSelectCar);
        // The selected label is drawn at 20dip and the other at 14dip, for example car selected
        // gives car 20 and order 14.
        tvCar.setTextSize(TypedValue.COMPLEX_UNIT_DIP, isSelectCar ? 20 : 14);
        tvOrder.setSelected(!isSelectCar);
        tvOrder.setTextSize(TypedValue.COMPLEX_UNIT_DIP, isSelectCar ? 14 : 20);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the two labels register this listener; any id other than the car label goes to page
        // 1.
        viewPager.setCurrentItem(id == R.id.tv_asc_car ? 0 : 1);
    }
}

package com.rentafen.car.telematics.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.rentafen.car.telematics.fragment.SelectControllableCarListFragment;
import com.rentafen.car.telematics.fragment.SelectOrderCarListFragment;

/**
 * The two pages of SelectCarActivity: page 0 the controllable (connected) cars, page 1 the car
 * orders; both get the activity's request code.
 */
public class VehicleTabAdapter extends FragmentPagerAdapter {

    private final Fragment[] fragments;
    private final String[] titles = {"互联车辆", "订单车辆"};

    public VehicleTabAdapter(FragmentManager fm, Context context, int requestCode) {
        super(fm);
        fragments = new Fragment[]{
                SelectControllableCarListFragment.newInstance(requestCode),
                SelectOrderCarListFragment.newInstance(requestCode)
        };
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}

package com.rentafen.car_maintenance.telematics007.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lanrifen.commonservice.car.car_007.wrap.Car007WrapService;
import com.rentafen.car_maintenance.telematics007.fragment.SelectControllableCarNewListFragment;

/**
 * The two pages of SelectCarActivity: page 0 lists the controllable cars, page 1 the car orders
 * (the order list comes from the car module through Car007WrapService). Both get the request code.
 */
public class SelectCarPagerAdapter extends FragmentPagerAdapter {
    private final Fragment[] fragments;

    public SelectCarPagerAdapter(FragmentManager fm, Context context, int req) {
        super(fm);
        fragments = new Fragment[]{
                SelectControllableCarNewListFragment.newInstance(req),
                Car007WrapService.getInstance().getDefaultCarOrderListFragment(req)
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
}

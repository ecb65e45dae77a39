package com.rentafen.car_maintenance.telematics007.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.rentafen.car_maintenance.telematics007.fragment.CoolModeFragment;
import com.rentafen.car_maintenance.telematics007.fragment.HeatModeFragment;

/**
 * The two one-touch cabin modes: cooling, then heating.
 */
public class EasyProfilePagerAdapter extends FragmentPagerAdapter {
    private final Fragment[] fragments = {CoolModeFragment.newInstance(), HeatModeFragment.newInstance()};
    private final String[] titles = {"一键清凉", "一键温暖"};

    public EasyProfilePagerAdapter(FragmentManager fm, Context context) {
        super(fm);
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

package com.rentafen.dalviren.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the dalviren introduction, in the order given.
 */
public class DalvirenIntroducePagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    public DalvirenIntroducePagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}

package com.rentafen.dalviren.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.rentafen.dalviren.fragment.InSelectionFragment;
import com.rentafen.dalviren.fragment.PastSelectionFragment;

/**
 * The two pages of the good-content selection: the current topics, then the past ones.
 */
public class GoodContentSelectionPagerAdapter extends FragmentPagerAdapter {
    private final Fragment[] fragments = {InSelectionFragment.newInstance(), PastSelectionFragment.newInstance()};
    private final String[] titles = {"本期精选", "往期回顾"};

    public GoodContentSelectionPagerAdapter(FragmentManager fm, Context context) {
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

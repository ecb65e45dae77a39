package com.dalviren.community.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * Pager of titled fragment pages (the discover and service-order tabs): the same as
 * {@link SimplePagerAdapter}, page n is fragments[n] titled titles[n].
 */
public class DiscoverPagerAdapter extends SimplePagerAdapter {

    public DiscoverPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm, fragments, titles);
    }
}

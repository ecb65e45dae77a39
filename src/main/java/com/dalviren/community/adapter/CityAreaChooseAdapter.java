/*
 * Pager adapter for city-area selection steps, keeping fragments and titles in two parallel lists.
 * Adding a fragment notifies the pager. getItemPosition always returns POSITION_NONE, so every
 * page is rebuilt on notify and removed or added steps show up. A position without a title shows
 * the fallback "请选择".
 */
package com.dalviren.community.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.rentafen.toolkit.app.AppInfoManager;
import com.dalviren.community.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择城市的Adapter
 */
public class CityAreaChooseAdapter extends FragmentStatePagerAdapter {

    public List<Fragment> fragmentList = new ArrayList<>();
    public List<String> titleList = new ArrayList<>();
    /**
     * Loaded from resources when the adapter is created; nothing in this class reads it.
     */
    public String[] titles = AppInfoManager.getInstance().getContext().getResources().getStringArray(R.array.cityAreaChooseTitles);

    public CityAreaChooseAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles can trail fragments because the single-argument addFragment adds no title.
        if (titleList.size() > position) {
            return titleList.get(position);
        }
        return "请选择";
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    public void addFragment(Fragment fragment, String title) {
        titleList.add(title);
        fragmentList.add(fragment);
        notifyDataSetChanged();
    }

    public void addFragment(Fragment fragment) {
        fragmentList.add(fragment);
        notifyDataSetChanged();
    }

    public void addTitle(String title) {
        // No notify happens here; the new title shows on the next refresh.
        titleList.add(title);
    }

    public void remove(int position) {

        // An out-of-range position returns without changing anything.
        if (fragmentList.size() <= position) {
            return;
        }
        fragmentList.remove(position);
        titleList.remove(position - 1);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}

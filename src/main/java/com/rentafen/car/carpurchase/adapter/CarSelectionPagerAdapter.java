package com.rentafen.car.carpurchase.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.rentafen.car.carpurchase.fragment.CarSelInWardTabFragment;
import com.rentafen.car.carpurchase.fragment.CarSelOutWardTabFragment;
import com.rentafen.car.carpurchase.fragment.CarSelPersonalizeTabFragment;
import com.rentafen.car.carpurchase.fragment.InParagraphFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The four tabs of the car selection page, built up front in this fixed order: version
 * (InParagraphFragment), exterior, interior, personalisation. The activity casts getItem by these
 * positions. Titles come from setTitleList (the server tab names); until then they are empty.
 */
public class CarSelectionPagerAdapter extends FragmentPagerAdapter {

    public final List<Fragment> fragmentList = new ArrayList<>();
    public final List<String> titleList = new ArrayList<>();

    public CarSelectionPagerAdapter(FragmentManager fm) {
        super(fm);
        fragmentList.add(InParagraphFragment.newInstance());
        fragmentList.add(CarSelOutWardTabFragment.newInstance());
        fragmentList.add(CarSelInWardTabFragment.newInstance());
        fragmentList.add(CarSelPersonalizeTabFragment.newInstance());
    }

    /** Replaces the tab titles; a missing title shows as empty. */
    public void setTitleList(List<String> titles) {
        titleList.clear();
        if (titles != null) {
            titleList.addAll(titles);
        }
        notifyDataSetChanged();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position < titleList.size() ? titleList.get(position) : "";
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }
}

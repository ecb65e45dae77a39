/*
 * Builds one CarSelVersionTabFragment per InParagraph entry, all created up front in the
 * constructor from each entry's tag as an int. Page titles come from each entry's label. The
 * constructor also records which page opens first: the last entry whose selected value is 1, or
 * page 0 if none is.
 */
package com.rentafen.car.carpurchase.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lanrifen.common.bean.InParagraph;
import com.rentafen.car.carpurchase.fragment.CarSelVersionTabFragment;

import java.util.ArrayList;
import java.util.List;

public class InParagraphPagerAdapter extends FragmentPagerAdapter {

    public final List<Fragment> fragmentList = new ArrayList<>();
    public final List<InParagraph> data;
    public int defaultIndex = 0;

    public InParagraphPagerAdapter(List<InParagraph> data, FragmentManager fm) {
        super(fm);
        this.data = data;
        // If several entries have selected == 1, the last one wins.
        for (int i = 0; i < data.size(); i++) {
            // intValue() unboxes the tag, so a null tag throws NullPointerException here.
            fragmentList.add(CarSelVersionTabFragment.newInstance(data.get(i).getTag().intValue()));
            if (data.get(i).getSelected() == 1) {
                defaultIndex = i;
            }
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return data.get(position).getLabel();
    }

    @Override
    public int getCount() {
        // The page count comes from the fragments built at construction, so later changes to the
        // data list don't change it.
        return fragmentList.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    public int getDefaultSelectIndex() {
        return defaultIndex;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager treat every page as changed after
        // notifyDataSetChanged, so it rebuilds pages instead of keeping them.
        return POSITION_NONE;
    }
}

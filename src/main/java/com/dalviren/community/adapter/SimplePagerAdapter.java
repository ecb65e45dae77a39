/*
 * Supplies a fragment pager with pages and tab titles from two lists given in the constructor,
 * matched by index.
 */
package com.dalviren.community.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class SimplePagerAdapter extends FragmentPagerAdapter {

    public List<String> titleList;
    public List<Fragment> fragmentList;

    public SimplePagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        titleList = titles;
        fragmentList = fragments;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The titles list must hold at least as many entries as there are fragments, or this
        // lookup fails.
        return titleList.get(position);
    }
    //ViewPager切换页面时调用此方法，position是要切换到的页面的位置。此方法可以帮助我们获取每个页面的title信息
    //必须配对setupWithViewPager()方法和PagerAdapter的getPageTitle()方法使用， 才可以让标题栏显示出与页面匹配的标题。


    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes only from the fragment list.
        return fragmentList.size();
    }

    /**
     * 返回标题列表
     * @return Tab标题列表
     */
    public List<String> getTitleList() {
        return titleList;
    }

    @Override
    public int getItemPosition(Object object) {
        //数据变化时重建所有页面
        return POSITION_NONE;
    }
}

/*
 * Serves fragments to a ViewPager from an editable list, so pages can be added, removed or
 * replaced at runtime. Each edit changes the list and then calls notifyDataSetChanged.
 * getItemPosition reports a fragment's current index, or POSITION_NONE once it is no longer
 * listed, and getItemId keys each page by its fragment rather than its position.
 */
package com.rentafen.car_maintenance.telematics007.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.tencent.mars.xlog.Log;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * fragment 适配器
 */
public class CommonPageAdapter extends FragmentPagerAdapter {

    public List<Fragment> mFragmentList = new ArrayList<>();
    public FragmentManager mFm;

    public CommonPageAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * The given fragments are copied into the adapter's own list, so later changes to the caller's
     * list do not reach the pager.
     */
    public CommonPageAdapter(FragmentManager fm, @NonNull List<Fragment> fragmentList) {
        super(fm);
        mFm = fm;
        for (Fragment fragment : fragmentList) {
            mFragmentList.add(fragment);
        }
    }

    public List<Fragment> getFragmentList() {
        return mFragmentList;
    }

    /**
     * A fragment already in the list is rejected with false; otherwise it is inserted at position,
     * which must lie between 0 and the current size.
     */
    public boolean addPage(int position, Fragment fragment) {
        if (!mFragmentList.contains(fragment)) {
            mFragmentList.add(position,fragment);
            notifyDataSetChanged();
            return true;
        }
        return false;
    }
    /**
     * Unlike the positional overload, this appends without a duplicate check.
     */
    public void addPage(Fragment fragment) {
        mFragmentList.add(fragment);
        notifyDataSetChanged();
    }

    public void delPage(int index) {
        Log.e("xyz","delPage:" + mFragmentList.contains(getItem(index)));
        mFragmentList.remove(index);
        notifyDataSetChanged();
    }
    public boolean delPage(int index,Fragment fragment) {
        // Removal happens only when the fragment at index equals the given one, so a stale index
        // returns false instead of removing another page.
        if (getItem(index).equals(fragment) && mFragmentList.contains(fragment)){
            mFragmentList.remove(index);
            notifyDataSetChanged();
            return true;
        }
        return false;
    }
    public void delPage(Fragment fragment) {
        mFragmentList.remove(fragment);
        notifyDataSetChanged();
    }

    public void updatePage(List<Fragment> list) {
        mFragmentList.clear();
        for (int i = 0; i < list.size(); i++) {
            mFragmentList.add(list.get(i));
        }
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public int getItemPosition(Object object) {
        if (object instanceof Fragment) {
            int index = mFragmentList.indexOf(object);
            if (index != -1){
                return index;
            }
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter tags its cached fragments by this id, so the hash code keeps a
        // moved page bound to its own fragment.
        return mFragmentList.get(position).hashCode();
    }
}

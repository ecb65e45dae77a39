/*
 * Backs a two-page ViewPager whose pages are views supplied by the caller: page 0 is the
 * expandable list and page 1 is the downloaded view. instantiateItem adds the page's view and
 * returns that same view as the page key, so isViewFromObject can match by identity. destroyItem
 * removes the view again.
 */
package net.fennora.sytaren.system.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import net.fennora.sytaren.common.base.MainApplication;

public class OfflineMapPagerAdapter extends PagerAdapter {
    private ViewPager mContentViewPager;
    private ExpandableListView mOfflineMapAllList;
    private View mOfflineMapDownloadedList;

    public Context mContext ;

    public OfflineMapPagerAdapter(ViewPager viewPager,
                                  ExpandableListView listView,
                                  View view) {
        mContentViewPager = viewPager;
        mOfflineMapAllList = listView;
        mOfflineMapDownloadedList = view;
        mContext = MainApplication.getInstance();
    }

    @Override
    public void destroyItem(@NonNull View container, int position, @NonNull Object viewO) {
        // Any position other than 0 is treated as the second page, which fits a getCount of 2.
        if (position == 0) {
            mContentViewPager.removeView(mOfflineMapAllList);
        } else {
            mContentViewPager.removeView(mOfflineMapDownloadedList);
        }
    }

    @NonNull
    @Override
    public Object instantiateItem(View container, int position) {
        if (position == 0) {
            // The view is added to the pager kept from the constructor, not to the container
            // argument.
            mContentViewPager.addView(mOfflineMapAllList);
            return mOfflineMapAllList;
        } else {
            mContentViewPager.addView(mOfflineMapDownloadedList);
            return mOfflineMapDownloadedList;
        }
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return (view == object);
    }

}

/*
 * Shows each string of a list as a centered black text page in a ViewPager, with the string also
 * serving as the page title; the TextView itself is the page key object.
 */
package com.rentafen.car_maintenance.telematics007.adapter;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * 文字页适配器
 */
public class ExamplePagerAdapter extends PagerAdapter {
    public List<String> mDataList;

    public ExamplePagerAdapter(List<String> mDataList) {
        this.mDataList = mDataList;
    }

    @Override
    public int getCount() {
        // A null list yields no pages.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TextView textView = new TextView(container.getContext());
        textView.setText(mDataList.get(position));
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(24);

        container.addView(textView);

        return textView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Pages are matched by their shown text. After the list changes, a page whose text is
        // still present moves to the first index of that text, and one whose text is gone is
        // removed.
        String title = ((TextView) object).getText().toString();
        int index = mDataList.indexOf(title);
        if (index >= 0) {
            return index;
        }
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mDataList.get(position);
    }

}

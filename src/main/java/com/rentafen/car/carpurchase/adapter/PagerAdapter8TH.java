/*
 * Pages through prebuilt views. The constructor copies the caller's view references into its own
 * list, so adding to or removing from the caller's list later changes nothing here. Each page
 * object is the view itself, so identity decides which page a view belongs to.
 */
package com.rentafen.car.carpurchase.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class PagerAdapter8TH extends PagerAdapter {

    public List<View> viewList=new ArrayList<>();


    public PagerAdapter8TH(List<View> viewList) {
        this.viewList.addAll(viewList);
    }

    @Override
    public int getCount() {
        return viewList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The same view object is removed and added again by instantiateItem later, so at that
        // point it must have no other parent.
        container.removeView(viewList.get(position));
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The view is added and then returned as the page key, which isViewFromObject matches by
        // reference.
        container.addView(viewList.get(position));
        return viewList.get(position);
    }

}

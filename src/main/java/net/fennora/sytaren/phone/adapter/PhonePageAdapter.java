/*
 * Supplies a ViewPager with a fixed list of prebuilt page views. It adds a page to the container
 * when the page is instantiated and removes it when the page is destroyed. Each page view serves
 * as its own key object, which isViewFromObject checks by identity.
 */
package net.fennora.sytaren.phone.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

import net.fennora.sytaren.utils.L;

public class PhonePageAdapter extends PagerAdapter {

    public final static  String TAG = "PhonePageAdapter";

    /**
     * The views are reused, not recreated, so a view must have no parent when the pager adds it
     * again; addView throws if it still has one.
     */
    private List<View> pages;

    public PhonePageAdapter(List<View> pages){
        this.pages = pages;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, Object object) {
        L.i(TAG, "destroyItem="+position);
        container.removeView((View) object);
    }


    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        L.i(TAG, "instantiateItem="+position);
        container.addView(pages.get(position),0);
        return pages.get(position);
    }

    @Override
    public int getCount() {
        return pages.size();
    }
}

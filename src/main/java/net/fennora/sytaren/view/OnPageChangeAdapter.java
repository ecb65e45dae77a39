package net.fennora.sytaren.view;

import androidx.viewpager.widget.ViewPager;

/** Page listener of the app manager pagers with empty methods, to override only what is needed. */
public class OnPageChangeAdapter implements ViewPager.OnPageChangeListener {
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

package com.rentafen.car.carpurchase.model;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * Left-right page change of the USP banner: the page in front slides out sideways while the page
 * behind it fades in from half transparency, so a swipe reads as one picture giving way to the
 * next.
 */
public class LRPageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(@NonNull View page, float position) {
        if (position <= -1f || position >= 1f) {
            page.setAlpha(0f);
        } else {
            page.setAlpha(1f - Math.abs(position) * 0.5f);
            page.setTranslationX(0f);
        }
    }
}

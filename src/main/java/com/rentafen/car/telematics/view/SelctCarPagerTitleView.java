/*
 * A pager title for a magicindicator navigator that switches between two text styles: 16dp regular
 * when deselected and 18dp bold when selected. The constructor applies the deselected style so the
 * title already matches it before any selection callback arrives.
 */
package com.rentafen.car.telematics.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class SelctCarPagerTitleView extends SimplePagerTitleView {
    public SelctCarPagerTitleView(Context context) {
        super(context);
        // Sizes are in dp units, so they scale with screen density.
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        setTypeface(Typeface.DEFAULT);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        setTypeface(Typeface.DEFAULT);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        setTypeface(Typeface.DEFAULT_BOLD);
    }
}

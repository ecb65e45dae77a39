/*
 * Pager tab title that shows which tab is selected through text size and weight. Tabs start at
 * 16sp with the regular typeface, switch to 18sp bold when selected, and go back to 16sp regular
 * when deselected.
 */
package com.rentafen.car_maintenance.telematics007.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class SelctCarPagerTitleView extends SimplePagerTitleView {
    public SelctCarPagerTitleView(Context context) {
        super(context);

        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        setTypeface(Typeface.DEFAULT);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        // The base class runs first, so the size and typeface set here are applied after whatever
        // it changes.
        super.onSelected(index, totalCount);

        setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);

        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        setTypeface(Typeface.DEFAULT);
    }
}

package com.lanrifen.commonui.indicator;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * The app's tab indicator: a rounded line under the selected title, set up by the pages with line
 * height and width, corner radius, offset, mode and colour.
 */
public class MyPagerIndicator extends LinePagerIndicator {

    public MyPagerIndicator(Context context) {
        super(context);
    }
}

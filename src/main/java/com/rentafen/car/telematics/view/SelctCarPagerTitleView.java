package com.rentafen.car.telematics.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class SelctCarPagerTitleView extends SimplePagerTitleView {
    public SelctCarPagerTitleView(Context context) {
        super(context);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        setTypeface(Typeface.DEFAULT);
    }

    @Override
    public void a(int index, int totalCount) {
        super.a(index, totalCount);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        setTypeface(Typeface.DEFAULT);
    }

    @Override
    public void b(int index, int totalCount) {
        super.b(index, totalCount);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        setTypeface(Typeface.DEFAULT_BOLD);
    }
}

/*
 * Pager title that copies the indicator's selected state into the view's own selected flag, so
 * state-based text colors or backgrounds from resources follow the current tab.
 */
package com.rentafen.car.carpurchase.view;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class CarSelectionPagerTitleView extends SimplePagerTitleView {

    public CarSelectionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        setSelected(true);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        setSelected(false);
    }



    public void setSelectTextSize(float textSizeSp) {
    }

    public void setNormalTextSize(float textSizeSp) {
    }

}

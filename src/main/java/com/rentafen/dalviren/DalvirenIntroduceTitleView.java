/*
 * Pager indicator title that swaps its background between the normal and selected page-indicator
 * drawables as the navigator selects and deselects it. It starts with the normal drawable, so
 * titles that never receive a callback still look unselected.
 */
package com.rentafen.dalviren;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class DalvirenIntroduceTitleView extends SimplePagerTitleView {
        public DalvirenIntroduceTitleView(Context context) {
            super(context);
            this.setBackgroundResource(R.drawable.ic_pageindicator_normal);
        }

        @Override
        public void onSelected(int index, int totalCount) {
            super.onSelected(index, totalCount);
            this.setBackgroundResource(R.drawable.ic_pageindicator_selected);
        }

        @Override
        public void onDeselected(int index, int totalCount) {
            super.onDeselected(index, totalCount);
            this.setBackgroundResource(R.drawable.ic_pageindicator_normal);
        }
}

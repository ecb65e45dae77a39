/*
 * Binds plain strings into a list of titled cards, each given a fixed opaque shadow color and
 * shadow values built from 4dp, 5dp and a 0.3 factor.
 */
package com.rentafen.car.telematics.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrifen.commonui.qmui.layout.QMUILinearLayout;
import com.rentafen.car.LayoutRes;
import com.rentafen.car.ViewIds;
import com.rentafen.toolkit.screen.ScreenUtils;

public class SafeOutAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public SafeOutAdapter() {
        super(LayoutRes.item_safe_outing);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        QMUILinearLayout shasowLayout = helper.getView(ViewIds.shasowLayout);
        shasowLayout.setShadowColor(0xff195b4c);
        shasowLayout.a(ScreenUtils.dp2px(4f), ScreenUtils.dp2px(5f), 0.3f);
        helper.setText(ViewIds.tvTitle, item);
        // Registering the card id sends taps through the adapter's child click listener, so the
        // hosting screen handles them by position.
        helper.addOnClickListener(ViewIds.shasowLayout);
    }
}

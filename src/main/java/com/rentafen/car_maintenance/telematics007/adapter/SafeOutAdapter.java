/*
 * Binds each string as the title of a shadowed card and registers the card for child clicks, so
 * taps reach the adapter's item child click listener.
 */
package com.rentafen.car_maintenance.telematics007.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrifen.commonui.qmui.layout.QMUILinearLayout;
import com.rentafen.car_maintenance.R;
import com.rentafen.toolkit.screen.DpPxUtil;

/**
 * 安心外出子项列表项
 */

public class SafeOutAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SafeOutAdapter() {
        super(R.layout.item_safe_outing);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        QMUILinearLayout layout = helper.getView(R.id.shasowLayout);
        layout.setShadowColor(0xFF195B4C);
        // The corner radius is 4dp, the shadow elevation 5dp and the shadow alpha 0.3.
        layout.setRadiusAndShadow(DpPxUtil.dp2px(4), DpPxUtil.dp2px(5), 0.3f);

        helper.setText(R.id.tvTitle,item);
        helper.addOnClickListener(R.id.shasowLayout);
    }
}

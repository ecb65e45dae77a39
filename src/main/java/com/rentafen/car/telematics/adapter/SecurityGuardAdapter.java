/*
 * Fills each row with the title and notice text of one SecurityGuardBean; no images or click
 * handling are set up here.
 */
package com.rentafen.car.telematics.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rentafen.car.LayoutRes;
import com.rentafen.car.ViewIds;
import com.rentafen.car.telematics.model.SecurityGuardBean;

public class SecurityGuardAdapter extends BaseQuickAdapter<SecurityGuardBean, BaseViewHolder> {
    public SecurityGuardAdapter() {
        super(LayoutRes.item_security_guard);
    }

    @Override
    public void convert(BaseViewHolder helper, SecurityGuardBean item) {
        helper.setText(ViewIds.tvTitle, item.getTitle());
        helper.setText(ViewIds.tvNoticeText, item.getNotice());
    }
}

/*
 * Fills each security guard row with the bean's title and notice text; no click handling is set
 * here.
 */
package com.rentafen.car_maintenance.telematics007.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rentafen.car_maintenance.R;
import com.rentafen.car_maintenance.telematics007.model.SecurityGuardBean;

/**
 * 安心防护列表项
 */

public class SecurityGuardAdapter extends BaseQuickAdapter<SecurityGuardBean, BaseViewHolder> {

    public SecurityGuardAdapter() {
        super(R.layout.item_security_guard);
    }

    @Override
    public void convert(BaseViewHolder helper, SecurityGuardBean item) {
        helper.setText(R.id.tvTitle,item.getTitle());
        helper.setText(R.id.tvNoticeText,item.getNotice());
    }
}

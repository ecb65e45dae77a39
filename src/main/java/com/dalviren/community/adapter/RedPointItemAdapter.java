/*
 * Binds red-point records: the amount with a "+" prefix, then title, description and time, each
 * written only when its checked string is non-empty.
 */
package com.dalviren.community.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalviren.community.R;
import com.dalviren.community.bean.RedPointBean;

/**
 * 描述：红点记录适配器
 *
 * @Package com.dalviren.community.adapter
 */
public class RedPointItemAdapter extends BaseQuickAdapter<RedPointBean, BaseViewHolder> {

    public RedPointItemAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, RedPointBean item) {
        // A number of 5 shows as "+5".
        helper.setText(R.id.tv_number, "+" + item.getNumber());
        // The test is on getReason, while the text written is getScoreTitle; with an empty reason
        // tv_name is not written.
        if (!TextUtils.isEmpty(item.getReason())) {
            helper.setText(R.id.tv_name, item.getScoreTitle());
        }
        if (!TextUtils.isEmpty(item.getDescription())) {
            helper.setText(R.id.tv_sub_name, item.getDescription());
        }
        if (!TextUtils.isEmpty(item.getCreateTime())) {
            helper.setText(R.id.tv_time, item.getCreateTime());
        }
    }
}

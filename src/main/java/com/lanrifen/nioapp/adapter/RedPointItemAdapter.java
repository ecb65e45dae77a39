/*
 * Binds point-gain records to rows showing a "+"-prefixed number, a title, a description and a
 * time.
 */
package com.lanrifen.nioapp.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrifen.nioapp.R;
import com.lanrifen.nioapp.bean.RedPointBean;

public class RedPointItemAdapter extends BaseQuickAdapter<RedPointBean, BaseViewHolder> {

    public RedPointItemAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, RedPointBean item) {
        // The number always gets a leading plus, so 20 becomes "+20".
        helper.setText(R.id.tv_number, "+" + item.getNumber());
        if (!TextUtils.isEmpty(item.getReason())) {
            helper.setText(R.id.tv_name,  item.getScoreTitle());
        }
        // Description and time are written only when non-empty; otherwise the view keeps its
        // previous text.
        if (!TextUtils.isEmpty(item.getDescription())) {
            helper.setText(R.id.tv_sub_name,  item.getDescription());
        }
        if (!TextUtils.isEmpty(item.getCreateTime())) {
            helper.setText(R.id.tv_time,  item.getCreateTime());
        }
    }
}

/*
 * Binds point-record items to rows showing a signed amount, the rule name and the creation time.
 * The target type chooses the format and colour of the amount.
 */
package com.lanrifen.nioapp.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrifen.nioapp.R;
import com.lanrifen.nioapp.bean.PointDetailItem;

public class PointDetailItemAdapter extends BaseQuickAdapter<PointDetailItem, BaseViewHolder> {

    public PointDetailItemAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, PointDetailItem item) {
        String pointNumber;
        // Target type 0 formats the number with the "add" string in the app text colour. Any other
        // type uses the "sub" string in red. Both formats receive the same raw number.
        if (item.getTargetType() == 0) {
            helper.setTextColor(R.id.tv_point_number, mContext.getResources().getColor(R.color.bg_app_text_view_color));
            pointNumber = mContext.getString(R.string.activity_point_record_add, item.getNumber());
        } else {
            pointNumber = mContext.getString(R.string.activity_point_record_sub, item.getNumber());
            helper.setTextColor(R.id.tv_point_number, Color.RED);
        }
        helper.setText(R.id.tv_point_number, pointNumber);
        helper.setText(R.id.tv_point_rule, item.getRuleName());
        helper.setText(R.id.tv_point_time, item.getCreateTime());

    }
}

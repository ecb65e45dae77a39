/*
 * Binds point-history rows, each showing the point change, the rule name and the time. The
 * record's target type decides between gain and deduction wording.
 */
package com.dalviren.community.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rentafen.toolkit.theme.DayNightManager;
import com.dalviren.community.R;
import com.dalviren.community.bean.PointDetailItem;

/**
 * Describe : 积分明细适配器
 */
public class PointDetailItemAdapter extends BaseQuickAdapter<PointDetailItem, BaseViewHolder> {

    public PointDetailItemAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, PointDetailItem item) {
        String pointContent;
        // targetType 0 formats the number with the add string, in a theme colour that follows day
        // or night mode. Any other value uses the subtract string in fixed red.
        if (item.getTargetType() == 0) {
            pointContent = mContext.getString(R.string.activity_point_record_add, item.getNumber());
            helper.setTextColor(R.id.tv_point_number, DayNightManager.getModeColor(mContext, R.color.contentTitle));
        } else {
            pointContent = mContext.getString(R.string.activity_point_record_sub, item.getNumber());
            helper.setTextColor(R.id.tv_point_number, Color.RED);
        }

        helper.setText(R.id.tv_point_number, pointContent);
        helper.setText(R.id.tv_point_rule, item.getRuleName());
        helper.setText(R.id.tv_point_time, item.getCreateTime());
    }
}

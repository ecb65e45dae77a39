/*
 * Lists driving-test bookings with the creation time, a fixed title, and a status label whose text
 * and colour follow the status code. For any status other than 1 or 2 it also shows an evaluation
 * area, with a button styled by status and reported through the child-click listener.
 */
package com.rentafen.car.carpurchase.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrifen.common.bean.DriveTestBean;
import com.rentafen.car.R;

public class DrivingTestListAdapter extends BaseQuickAdapter<DriveTestBean, BaseViewHolder> {

    public DrivingTestListAdapter() {
        super(R.layout.item_driving_list);
    }

    @Override
    public void convert(BaseViewHolder helper, DriveTestBean item) {
        helper.setText(R.id.tvTimeName, item.getCreateTime());
        // The title is a fixed string and is not read from the item.
        helper.setText(R.id.tvTitle, "试驾 合创 007");
        //1、已预约；2、已取消；3、已完成；4、待评价；
        int state = item.getStatus();
        TextView tvStatus = helper.getView(R.id.tvStatus);
        ViewGroup loComment = helper.getView(R.id.loComment);
        // Hidden first so a recycled row that showed the evaluation area for a completed booking
        // doesn't keep it.
        loComment.setVisibility(View.GONE);
        if (state == 1) {
            tvStatus.setText("已预约");
            tvStatus.setTextColor(mContext.getResources().getColor(R.color.color_1ABD55));
        } else if (state == 2) {
            tvStatus.setText("已取消");
            tvStatus.setTextColor(mContext.getResources().getColor(R.color.contentSub));
        } else {
            //已完成，包括待评价 和已评价
            tvStatus.setText("已完成");
            // Every status except 1 and 2 takes this branch, so the area becomes visible for any
            // other code.
            tvStatus.setTextColor(mContext.getResources().getColor(R.color.contentSub));
            loComment.setVisibility(View.VISIBLE);
            TextView tvAssess = helper.getView(R.id.tvAssess);
            // Only 3 and 4 set the button's text, colour and background.
            if (state == 3) {
                tvAssess.setText("查看评价");
                tvAssess.setTextColor(mContext.getResources().getColor(R.color.contentTitle));
                tvAssess.setBackground(mContext.getDrawable(R.drawable.bg_button_stroke_gray_radius_15));
            } else if (state == 4) {
                tvAssess.setText("评价");
                tvAssess.setTextColor(mContext.getResources().getColor(R.color.primary));
                tvAssess.setBackground(mContext.getDrawable(R.drawable.bg_button_stroke_blue_sky_radius_15));
            }
            // The click listener is added only in this branch, while the button is visible.
            helper.addOnClickListener(R.id.tvAssess);
        }
    }
}

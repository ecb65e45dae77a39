/*
 * Binds each MissionBean to a task row: name, copy text, an action button and a cover icon. The
 * button is enabled only when the state is 1. The navigate type picks both the icon and whether
 * the button reads as "to do" or "done".
 */
package com.dalviren.community.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalviren.community.R;
import com.dalviren.community.bean.MissionBean;

/**
 * 任务列表适配器
 */

public class MissionItemAdapter extends BaseQuickAdapter<MissionBean, BaseViewHolder> {


    public MissionItemAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, MissionBean item) {
        helper.setText(R.id.item_title, item.getName());
        helper.setText(R.id.item_sub_title, item.getCopyWriter());

        MissionBean.NavigateBean bean = item.getNavigate();
        TextView mActionTv = helper.getView(R.id.item_btn);
        ImageView itemBg = helper.getView(R.id.image_cover);
        int state = item.getState();

        // Any state other than 1 disables the button, including type 61, whose text does not
        // change with state.
        mActionTv.setEnabled(state == 1);

        // A null navigate skips the icon and button text entirely, leaving whatever the layout or
        // a recycled row already holds.
        if (bean != null) {
            // Types not listed keep 0, and setImageResource(0) clears the cover image.
            int drawableId = 0;
            switch (bean.getType()) {
                case 6:
                    drawableId = R.drawable.find_icon_blue_qa;
                    // In types 6, 16, 15 and 5, state 1 selects the action wording and any other
                    // state selects the completed wording.
                    if (state == 1) {
                        mActionTv.setText(R.string.mission_center_question);
                    } else {
                        mActionTv.setText(R.string.mission_center_questioned);
                    }
                    break;
                case 16:
                    drawableId = R.drawable.find_icon_blue_xcan;
                    if (state == 1) {
                        mActionTv.setText(R.string.mission_center_change);
                    } else {
                        mActionTv.setText(R.string.mission_center_changed);
                    }
                    break;
                case 15:
                    drawableId = R.drawable.find_icon_blue_qd;
                    if (state == 1) {
                        mActionTv.setText(R.string.mission_center_sign_now);
                    } else {
                        mActionTv.setText(R.string.mission_center_signed);
                    }
                    break;
                case 5:
                    drawableId = R.drawable.find_icon_blue_jb;
                    if (state == 1) {
                        mActionTv.setText(R.string.mission_center_gongyi);
                    } else {
                        mActionTv.setText(R.string.mission_center_gongyied);
                    }
                    break;
                case 61:
                    drawableId = R.drawable.find_task_wj_icon;
                    // This text is fixed and not taken from resources.
                    mActionTv.setText("立即参加");
                    break;
            }
            itemBg.setImageResource(drawableId);
        }
    }
}

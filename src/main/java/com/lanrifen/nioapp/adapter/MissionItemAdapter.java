/*
 * Binds mission-center tasks into rows with a title, subtitle, cover icon and action button. The
 * button is enabled only while state is 1. The navigate type picks the icon and a pair of button
 * texts: the first is used for state 1, the second for any other state. When navigate is null,
 * neither the icon nor the button text is set by this method.
 */
package com.lanrifen.nioapp.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrifen.nioapp.R;
import com.lanrifen.nioapp.bean.MissionBean;

public class MissionItemAdapter extends BaseQuickAdapter<MissionBean, BaseViewHolder> {


    public MissionItemAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, MissionBean item) {
        helper.setText(R.id.item_title, item.getName());
        helper.setText(R.id.item_sub_title, item.getCopyWriter());
        MissionBean.NavigateBean navigate = item.getNavigate();
        TextView item_btn = helper.getView(R.id.item_btn);
        ImageView image_cover = helper.getView(R.id.image_cover);

        int state = item.getState();
        // State 1 is the only value that enables the button; every other state shows the completed
        // text for the type.
        item_btn.setEnabled(state == 1);

        if (navigate != null) {
            int type = navigate.getType();


            // Types other than 5, 6, 15 and 16 keep resID at 0, and setImageResource(0) leaves the
            // cover with no drawable. The button text is not touched for those types.
            int resID = 0;
            switch (type) {
                case 5:
                    resID = R.drawable.find_icon_blue_jb;
                    if (state == 1) {
                        item_btn.setText(R.string.mission_center_gongyi);
                    } else {
                        item_btn.setText(R.string.mission_center_gongyied);
                    }
                    break;
                case 6:
                    resID = R.drawable.find_icon_blue_qa;
                    if (state == 1) {
                        item_btn.setText(R.string.mission_center_question);
                    } else {
                        item_btn.setText(R.string.mission_center_questioned);
                    }
                    break;
                case 15:
                    resID = R.drawable.find_icon_blue_qd;
                    if (state == 1) {
                        item_btn.setText(R.string.mission_center_sign_now);
                    } else {
                        item_btn.setText(R.string.mission_center_signed);
                    }

                    break;
                // Type 16 uses the same icon in both states; only the button text changes with
                // state.
                case 16:

                    if (state == 1) {
                        resID = R.drawable.find_icon_blue_xcan;
                        item_btn.setText(R.string.mission_center_change);
                    } else {
                        resID = R.drawable.find_icon_blue_xcan;
                        item_btn.setText(R.string.mission_center_changed);
                    }
                    break;
            }
            image_cover.setImageResource(resID);
        }


    }
}

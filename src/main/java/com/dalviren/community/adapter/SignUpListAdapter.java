/*
 * Shows one avatar per sign-up entry, except the row at layout position 3, which shows a fixed
 * drawable instead of the entry's avatar.
 */
package com.dalviren.community.adapter;

import com.bigkoo.imageloader.ImageLoaderDelegate;
import com.bigkoo.imageloader.widget.CircleImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalviren.community.R;
import com.dalviren.community.bean.CampaignDetailBean;

public class SignUpListAdapter extends BaseQuickAdapter<CampaignDetailBean.SignUpListBean, BaseViewHolder> {

    public SignUpListAdapter() {
        super(R.layout.item_signup_list);
    }

    @Override
    public void convert(BaseViewHolder helper, CampaignDetailBean.SignUpListBean item) {
        CircleImageView circleImageView = helper.getView(R.id.user_avatar);
        // Layout position counts header rows, so with headers present this is not the fourth
        // entry.
        if (helper.getLayoutPosition() == 3) {
            circleImageView.setImageResource(R.drawable.hd_pic_more);
        } else {
            ImageLoaderDelegate.getInstance().showImage(item.getAvatar(), circleImageView);
        }
    }
}

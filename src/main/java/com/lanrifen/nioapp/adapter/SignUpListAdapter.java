/*
 * Shows the avatars of people who signed up for a campaign, one round image per row. The row at
 * layout position 4 shows a fixed "more" icon instead of that entry's avatar.
 */
package com.lanrifen.nioapp.adapter;

import com.bigkoo.imageloader.widget.CircleImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrifen.nioapp.R;
import com.lanrifen.nioapp.bean.CampaignDetailBean;

import lib.image.loader.ImageLoader;

public class SignUpListAdapter extends BaseQuickAdapter<CampaignDetailBean.SignUpListBean, BaseViewHolder> {

    public SignUpListAdapter() {
        super(R.layout.item_signup_list);
    }

    @Override
    public void convert(BaseViewHolder helper, CampaignDetailBean.SignUpListBean item) {
        CircleImageView circleImageView = helper.getView(R.id.user_avatar);
        // The check uses the layout position, so any header rows count toward the 4.
        if (helper.getLayoutPosition() == 4) {
            circleImageView.setImageResource(R.drawable.hd_pic_more);
        } else {
            ImageLoader.getInstance().loadImage(item.getAvatar(), circleImageView);
        }
    }
}

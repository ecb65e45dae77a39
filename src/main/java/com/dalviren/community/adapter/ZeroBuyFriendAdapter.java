/*
 * Fills each row of item_zero_buy_list with an item's boost result text, its user name and, when
 * an avatar address is present, the avatar image loaded into iv_avatar.
 */
package com.dalviren.community.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bigkoo.imageloader.ImageLoaderDelegate;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalviren.community.R;
import com.dalviren.community.bean.ZeroBuyFriendBean;

public class ZeroBuyFriendAdapter extends BaseQuickAdapter<ZeroBuyFriendBean.FriendBean, BaseViewHolder> {
    public ZeroBuyFriendAdapter() {
        super(R.layout.item_zero_buy_list);
    }

    @Override
    public void convert(BaseViewHolder helper, ZeroBuyFriendBean.FriendBean item) {
        helper.setText(R.id.tv_result, item.getBoostResult())
                .setText(R.id.tv_name0, item.getUserName());
        ImageView ivAvatar = helper.getView(R.id.iv_avatar);
        //设置图片
        if (!TextUtils.isEmpty(item.getAvatar())) {
            ImageLoaderDelegate.getInstance().showImage(item.getAvatar(), ivAvatar);
        }

    }
}

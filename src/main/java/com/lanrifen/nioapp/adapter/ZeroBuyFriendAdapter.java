/*
 * Binds each friend entry's name, boost result text and avatar image to a list row.
 */
package com.lanrifen.nioapp.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrifen.nioapp.R;
import com.lanrifen.nioapp.bean.ZeroBuyFriendBean;

import lib.image.loader.ImageLoader;

public class ZeroBuyFriendAdapter extends BaseQuickAdapter<ZeroBuyFriendBean.FriendBean, BaseViewHolder> {
    public ZeroBuyFriendAdapter() {
        super(R.layout.item_zero_buy_list);
    }

    @Override
    public void convert(BaseViewHolder helper, ZeroBuyFriendBean.FriendBean item) {
        helper.setText(R.id.tv_result, item.getBoostResult());
        helper.setText(R.id.tv_name0, item.getUserName());
        ImageView imageView = (ImageView) helper.getView(R.id.iv_avatar);
        // An empty avatar URL skips the load and leaves the image view unchanged.
        if (!TextUtils.isEmpty(item.getAvatar())) {
            ImageLoader.getInstance().loadImage(item.getAvatar(), imageView);
        }

    }
}

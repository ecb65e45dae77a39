/*
 * Binds each ToUserBean in a list to one row, filling an avatar, a nickname, an accept time and a
 * score text from the bean.
 */
package com.dalviren.chat.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.bigkoo.imageloader.ImageLoaderDelegate;
import com.bigkoo.imageloader.widget.CircleImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalviren.chat.R;
import com.dalviren.chat.bean.ToUserBean;

/**
 * The layout id is passed straight to the base adapter, so that layout must contain the four view
 * ids that convert looks up.
 */
public class RedPackDetailItemAdapter extends BaseQuickAdapter<ToUserBean, BaseViewHolder> {
    public RedPackDetailItemAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, ToUserBean item) {
        // The view is cast to CircleImageView, so the row layout must use that widget under this
        // id.
        CircleImageView icCommentAvatar = (CircleImageView) helper.getView(R.id.ic_comment_avatar);
        // With an empty avatar URL no load is started, so the default drawable is set directly;
        // otherwise it serves as the loader's placeholder.
        if (!TextUtils.isEmpty(item.getToUserAvatar())) {
            ImageLoaderDelegate.getInstance().showImage(item.getToUserAvatar(), icCommentAvatar, R.drawable.ic_default_avatar);
        } else {
            icCommentAvatar.setImageResource(R.drawable.ic_default_avatar);
        }
        TextView rpName = helper.getView(R.id.rp_nickname);
        TextView rpTime = helper.getView(R.id.rp_time);
        TextView rpScroe = helper.getView(R.id.rp_score);
        rpName.setText(item.getToUserNickname());
        rpTime.setText(item.getAcceptTime());
        // The score is joined to a fixed suffix by string concatenation, so a score of 5 is shown
        // as "5积分".
        rpScroe.setText(item.getScore()+"积分");
    }
}

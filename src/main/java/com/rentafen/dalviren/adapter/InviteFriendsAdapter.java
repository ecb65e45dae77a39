/*
 * Binds one invited friend per row: the invite time always, and, when the bean carries a user,
 * that user's nickname, avatar image and a new-user badge. Every value comes straight from the
 * row's InviteVoteUserBean, and no state is shared between rows.
 */
package com.rentafen.dalviren.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.imageloader.ImageLoaderDelegate;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrifen.common.bean.CommonUserBean;
import com.rentafen.dalviren.R;
import com.rentafen.dalviren.bean.InviteVoteUserBean;

public class InviteFriendsAdapter extends BaseQuickAdapter<InviteVoteUserBean, BaseViewHolder> {

    public InviteFriendsAdapter() {
        super(R.layout.item_activity_friends);
    }

    @Override
    public void convert(BaseViewHolder holder, InviteVoteUserBean item) {
        String invitedTime = item.getInvitedTime();
        holder.setText(R.id.tv_time, invitedTime);
        CommonUserBean commonUserBean = item.getUser();
        // Name, avatar and badge are set only when the bean has a user.
        if (commonUserBean != null) {
            holder.setText(R.id.tv_name0, commonUserBean.getNickname());
            ImageView avatar_view = holder.getView(R.id.iv_avatar);
            String avatar = item.getUser().getAvatar();
            // An empty avatar URL skips loading and clears the image of a recycled view.
            if (!TextUtils.isEmpty(avatar)) {
                ImageLoaderDelegate.getInstance().showImage(avatar, avatar_view);
            } else {
                avatar_view.setImageDrawable(null);
            }
            ImageView flag_new_view = holder.getView(R.id.flag_new);
            int newUser = item.getNewUser();
            // Only a value of exactly 1 shows the badge; 0 or any other number hides it without
            // leaving space.
            if (newUser == 1) {
                flag_new_view.setVisibility(View.VISIBLE);
            } else {
                flag_new_view.setVisibility(View.GONE);
            }
        }
    }
}

/*
 * Header for a red-pack detail screen. It inflates its own layout when constructed and keeps
 * references to the child views. setData then fills in the avatar, a title built from the sender's
 * nickname, the message and the tip, and shows the accepted score when it is positive.
 */
package com.dalviren.chat.iview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bigkoo.imageloader.ImageLoaderDelegate;
import com.bigkoo.imageloader.widget.CircleImageView;
import com.dalviren.chat.R;
import com.dalviren.chat.bean.RedPackDetailBean;

public class RedPackDetailHeaderView extends FrameLayout {

    public CircleImageView avatarView;
    public TextView titleView;
    public TextView subTitleView;
    public TextView infoView;
    public ViewGroup acceptScoreLayout;

    public RedPackDetailHeaderView(Context context) {
        super(context);
        initView(context);
    }

    public final void initView(Context context) {
        // attachToRoot is true, so the inflated views become children of this FrameLayout and the
        // lookups below can find them.
        LayoutInflater.from(context).inflate(R.layout.redpack_detail_header,this,true);
        avatarView = findViewById(R.id.avatar);
        titleView = findViewById(R.id.tv_title);
        subTitleView = findViewById(R.id.tv_sub_title);
        infoView = findViewById(R.id.tv_info);
        acceptScoreLayout = findViewById(R.id.accept_score_layout);
    }

    public void setData(RedPackDetailBean bean) {
        ImageLoaderDelegate.getInstance().showImage(bean.getFromUserAvatar(),avatarView,R.drawable.ic_default_photo);
        // The string resource is a format pattern, and the sender's nickname is its only argument.
        titleView.setText(getContext().getResources().getString(R.string.rp_detail_title,bean.getFromUserNickname()));
        subTitleView.setText(bean.getPackMsg());
        infoView.setText(bean.getPackTip());
        // Only a positive score touches the score row. A score of 0 or less leaves its visibility
        // as it already was, including visible from an earlier call.
        if (bean.getScore()>0){
            acceptScoreLayout.setVisibility(VISIBLE);
            ((TextView)findViewById(R.id.tv_accept_sore)).setText(String.valueOf(bean.getScore()));
        }
    }
}

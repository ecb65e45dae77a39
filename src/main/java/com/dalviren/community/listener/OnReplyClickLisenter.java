package com.dalviren.community.listener;

import android.view.View;

import com.dalviren.community.bean.CommentBean;

/** Tapping "reply" on a comment: passes the comment and row on as a reply action. */
public class OnReplyClickLisenter implements View.OnClickListener {
    private final OnCommentClickListener listener;
    private final CommentBean bean;
    private final int action;
    private final int position;

    public OnReplyClickLisenter(OnCommentClickListener listener, CommentBean bean, int action, int position) {
        this.listener = listener;
        this.bean = bean;
        this.action = action;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) listener.onCommentClick(bean, action, position, bean == null ? null : bean.getCreateId());
    }
}

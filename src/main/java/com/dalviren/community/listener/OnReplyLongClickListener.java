package com.dalviren.community.listener;

import android.view.View;

import com.dalviren.community.bean.CommentBean;

/** A long press on a reply: passes the comment, the view and the row on. */
public class OnReplyLongClickListener implements View.OnLongClickListener {
    private final CommentBean bean;
    private final OnCommentLongClickListener listener;
    private final int position;

    public OnReplyLongClickListener(CommentBean bean, OnCommentLongClickListener listener, int position) {
        this.bean = bean;
        this.listener = listener;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        if (listener == null) return false;
        listener.onCommentLongClick(bean, v, position);
        return true;
    }
}

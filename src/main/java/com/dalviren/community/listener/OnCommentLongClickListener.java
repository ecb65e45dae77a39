package com.dalviren.community.listener;

import android.view.View;

import com.dalviren.community.bean.CommentBean;

/** A long press on a comment row. */
public interface OnCommentLongClickListener {
    void onCommentLongClick(CommentBean data, View view, int position);
}

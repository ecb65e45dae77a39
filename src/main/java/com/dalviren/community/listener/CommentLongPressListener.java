package com.dalviren.community.listener;

import android.view.View;

import com.dalviren.community.bean.CommentBean;

/** A long press on a comment of the post page. */
public interface CommentLongPressListener {
    void onCommentLongPress(CommentBean commentBean, View targetView, int position);
}

package com.dalviren.community.listener;

import android.view.View;

import com.dalviren.community.bean.CommentBean;

/** A long press on a comment of the post page. */
public interface CommentLongPressListener extends OnCommentLongClickListener {
    void onCommentLongPress(CommentBean commentBean, View targetView, int position);

    /** Long presses on the comment adapter's rows. */
    @Override
    default void onCommentLongClick(CommentBean data, View view, int position) {
        onCommentLongPress(data, view, position);
    }
}

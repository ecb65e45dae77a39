package com.dalviren.community.listener;

import com.dalviren.community.bean.CommentBean;

/** An action on a comment of the post page: reply, open the user ... */
public interface CommentActionListener extends OnCommentClickListener {
    void onCommentAction(CommentBean bean, int commentType, int position, String userId);

    /** Comment adapter taps arrive as actions. */
    @Override
    default void onCommentClick(CommentBean data, int action, int position, String userId) {
        onCommentAction(data, action, position, userId);
    }
}

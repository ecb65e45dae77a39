package com.dalviren.community.listener;

import com.dalviren.community.bean.CommentBean;

/** An action on a comment of the post page: reply, open the user ... */
public interface CommentActionListener {
    void onCommentAction(CommentBean bean, int commentType, int position, String userId);
}

package com.dalviren.community.listener;

import com.dalviren.community.bean.CommentBean;

/** A tap on a comment or on a name in it: the action, the row and the user it is about. */
public interface OnCommentClickListener {
    void onCommentClick(CommentBean data, int action, int position, String userId);
}

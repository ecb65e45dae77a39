package com.dalviren.community.bean;

import com.lanrifen.common.bean.UserIconModel;

/** The community name of the app's {@link com.lanrifen.nioapp.bean.MineCommentBean}, with the commenter's badge and the post's ugc type. */
public class MineCommentBean extends com.lanrifen.nioapp.bean.MineCommentBean {
    private UserIconModel userIconModel;
    private int ugcType;

    public UserIconModel getUserIconModel() { return userIconModel; }
    public int getUgcType() { return ugcType; }
}

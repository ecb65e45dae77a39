package com.dalviren.community.bean;

/** The community name of the app's {@link com.lanrifen.nioapp.bean.MineCommentBean}. */
public class MineCommentBean extends com.lanrifen.nioapp.bean.MineCommentBean {
}

package com.dalviren.community.bean;

/** The community name of the app's {@link com.lanrifen.nioapp.bean.OrderCommentBean}. */
public class OrderCommentBean extends com.lanrifen.nioapp.bean.OrderCommentBean {
}

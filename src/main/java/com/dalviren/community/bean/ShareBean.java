package com.dalviren.community.bean;

/** The community name of the app's {@link com.lanrifen.nioapp.bean.ShareBean}. */
public class ShareBean extends com.lanrifen.nioapp.bean.ShareBean {
}

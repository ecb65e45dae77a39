package com.dalviren.community.bean;

/** The community name of the app's {@link com.lanrifen.nioapp.bean.ActionResultBean}. */
public class ActionResultBean extends com.lanrifen.nioapp.bean.ActionResultBean {
}

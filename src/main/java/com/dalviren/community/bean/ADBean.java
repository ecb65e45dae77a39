package com.dalviren.community.bean;

/** The community name of the app's {@link com.lanrifen.nioapp.bean.ADBean}. */
public class ADBean extends com.lanrifen.nioapp.bean.ADBean {
}

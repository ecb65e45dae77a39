package com.dalviren.community.bean;

/** The community name of the app's {@link com.lanrifen.nioapp.bean.RemoteAlertBean}. */
public class RemoteAlertBean extends com.lanrifen.nioapp.bean.RemoteAlertBean {
}

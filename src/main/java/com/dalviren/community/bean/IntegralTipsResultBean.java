package com.dalviren.community.bean;

/** The community name of the app's {@link com.lanrifen.nioapp.bean.IntegralTipsResultBean}. */
public class IntegralTipsResultBean extends com.lanrifen.nioapp.bean.IntegralTipsResultBean {
}

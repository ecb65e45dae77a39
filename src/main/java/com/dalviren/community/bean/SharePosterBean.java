package com.dalviren.community.bean;

/** The community name of the app's {@link com.lanrifen.nioapp.bean.SharePosterBean}. */
public class SharePosterBean extends com.lanrifen.nioapp.bean.SharePosterBean {
}

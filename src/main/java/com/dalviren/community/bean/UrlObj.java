package com.dalviren.community.bean;

/** Where a banner leads: a navigation type, a url and extra content for the target. */
public class UrlObj {
    private int type;
    private String url;
    private Object content;

    public int getType() { return type; }
    public String getUrl() { return url; }
    public Object getContent() { return content; }
}

package com.dalviren.community.bean;

/** A picture that leads somewhere. */
public class JumpObj {
    private String url;

    public String getUrl() { return url; }
}

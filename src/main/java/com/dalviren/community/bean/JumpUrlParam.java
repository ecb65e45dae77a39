package com.dalviren.community.bean;

/** One named parameter of a jump target. */
public class JumpUrlParam {
    private String name;
    private String param;

    public String getName() { return name; }
    public String getParam() { return param; }
}

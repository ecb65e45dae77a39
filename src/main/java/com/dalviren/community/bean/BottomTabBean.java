package com.dalviren.community.bean;

/** The title of a bottom tab as the server sets it. */
public class BottomTabBean {
    private String name;

    public String getName() { return name; }
}

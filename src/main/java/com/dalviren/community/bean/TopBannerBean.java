package com.dalviren.community.bean;

/** A banner of the recommend page; iconStatus 0 hides its icon. */
public class TopBannerBean {
    private int iconStatus;

    public int getIconStatus() { return iconStatus; }
}

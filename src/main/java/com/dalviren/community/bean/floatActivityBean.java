package com.dalviren.community.bean;

/** The floating activity button of the recommend page: its picture. */
public class floatActivityBean {
    private String bannerImage;

    public String getBannerImage() { return bannerImage; }
}

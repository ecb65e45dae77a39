package com.dalviren.community.bean;

/** A banner among the posts: a title and a picture. */
public class UgcADBean {
    private String title;
    private String imagePath;

    public String getTitle() { return title; }
    public String getImagePath() { return imagePath; }
}

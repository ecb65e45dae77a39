package com.dalviren.community.bean;

/** A medal of the user: status 1 is earned; progress tells how far the user is. */
public class MedalRecords {
    private String title;
    private String imageUrl;
    private String remark;
    private String progress;
    private int status;

    public String getTitle() { return title; }
    public String getImageUrl() { return imageUrl; }
    public String getRemark() { return remark; }
    public String getProgress() { return progress; }
    public int getStatus() { return status; }
}

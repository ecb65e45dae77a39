package com.dalviren.community.bean;

/**
 * An activity in a list. activityType 0 opens the activity page; otherwise jumpType says where it
 * leads (a post given by contentId, for one).
 */
public class CampaignBean {
    private int id;
    private int activityType;
    private int jumpType;
    private String contentId;
    private String activityTitle;
    private String activityBannerUrl;
    private String buttonName;
    private int buttonStatus;
    private String startTime;

    public int getId() { return id; }
    public int getActivityType() { return activityType; }
    public int getJumpType() { return jumpType; }
    public String getContentId() { return contentId; }
    public String getActivityTitle() { return activityTitle; }
    public String getActivityBannerUrl() { return activityBannerUrl; }
    public String getButtonName() { return buttonName; }
    public int getButtonStatus() { return buttonStatus; }
    public String getStartTime() { return startTime; }
}

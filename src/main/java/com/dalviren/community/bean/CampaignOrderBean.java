package com.dalviren.community.bean;

/** An activity the user signed up for, as the list of sign-ups shows it. */
public class CampaignOrderBean {
    private int signId;
    private String activityTitle;
    private String startTime;
    private String activityPosition;
    private String activityBannerUrl;

    public int getSignId() { return signId; }
    public String getActivityTitle() { return activityTitle; }
    public String getStartTime() { return startTime; }
    public String getActivityPosition() { return activityPosition; }
    public String getActivityBannerUrl() { return activityBannerUrl; }
}

package com.dalviren.community.bean;

import java.util.List;

/**
 * An activity (campaign) as its detail page shows it: banner, title, time, place, tags, the text,
 * who signed up, and the state of the sign-up button (buttonStatus, buttonName).
 */
public class CampaignDetailBean {
    private int id;
    private int signId;
    private int status;
    private int buttonStatus;
    private String buttonName;
    private String activityTitle;
    private String activityContent;
    private String remark;
    private int activityPayScore;
    private String newActivityBannerUrl;
    private String htmlShareUrl;
    private String miniProgramShareUrl;
    private String activityOpenTypesName;
    private String startTime;
    private String endTime;
    private String signTime;
    private String activityPosition;
    private String activityLat;
    private String activityLon;
    private String bgLat;
    private String bgLon;
    private int activitySignNum;
    private List<ActivityTagBean> activityTag;
    private List<SignUpListBean> signUpList;

    public int getId() { return id; }
    public int getSignId() { return signId; }
    public int getStatus() { return status; }
    public int getButtonStatus() { return buttonStatus; }
    public String getButtonName() { return buttonName; }
    public String getActivityTitle() { return activityTitle; }
    public String getActivityContent() { return activityContent; }
    public String getRemark() { return remark; }
    public int getActivityPayScore() { return activityPayScore; }
    public String getNewActivityBannerUrl() { return newActivityBannerUrl; }
    public String getHtmlShareUrl() { return htmlShareUrl; }
    public void setHtmlShareUrl(String htmlShareUrl) { this.htmlShareUrl = htmlShareUrl; }
    public String getMiniProgramShareUrl() { return miniProgramShareUrl; }
    public String getActivityOpenTypesName() { return activityOpenTypesName; }
    public String getStartTime() { return startTime; }
    public String getEndTime() { return endTime; }
    public String getSignTime() { return signTime; }
    public String getActivityPosition() { return activityPosition; }
    public String getActivityLat() { return activityLat; }
    public String getActivityLon() { return activityLon; }
    public String getBgLat() { return bgLat; }
    public String getBgLon() { return bgLon; }
    public int getActivitySignNum() { return activitySignNum; }
    public List<ActivityTagBean> getActivityTag() { return activityTag; }
    public List<SignUpListBean> getSignUpList() { return signUpList; }

    /** A tag shown on the activity. */
    public static class ActivityTagBean {
        private String tagName;

        public String getTagName() { return tagName; }
    }

    /** A user who signed up. */
    public static class SignUpListBean {
        private String userId;
        private String avatar;

        public String getUserId() { return userId; }
        public String getAvatar() { return avatar; }
    }
}

package com.dalviren.community.bean;

import java.util.List;

/** The user's sign-up to an activity: the activity, the filled-in fields, the price and the audit. */
public class UserSignBean {
    private int activityId;
    private int signId;
    private String newActivityBannerUrl;
    private String activityTitle;
    private String startTime;
    private String endTime;
    private String activityPosition;
    private String remark;
    private int activityPayScore;
    private int ticketPayNum;
    private int regisScore;
    private int status;
    private int auditStatus;
    private List<ActivityNeedWriteFieldsBean> activityNeedWriteFields;

    public int getActivityId() { return activityId; }
    public int getSignId() { return signId; }
    public String getNewActivityBannerUrl() { return newActivityBannerUrl; }
    public String getActivityTitle() { return activityTitle; }
    public String getStartTime() { return startTime; }
    public String getEndTime() { return endTime; }
    public String getActivityPosition() { return activityPosition; }
    public String getRemark() { return remark; }
    public int getActivityPayScore() { return activityPayScore; }
    public int getTicketPayNum() { return ticketPayNum; }
    public int getRegisScore() { return regisScore; }
    public int getStatus() { return status; }
    public int getAuditStatus() { return auditStatus; }
    public List<ActivityNeedWriteFieldsBean> getActivityNeedWriteFields() { return activityNeedWriteFields; }
}

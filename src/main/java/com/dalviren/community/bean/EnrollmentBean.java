package com.dalviren.community.bean;

import java.util.List;

/** The sign-up page of an activity: the activity, the form fields and the tickets. */
public class EnrollmentBean {
    private String newActivityBannerUrl;
    private String activityTitle;
    private String startTime;
    private String endTime;
    private String activityPosition;
    private String remark;
    private int auditStatus;
    private List<ActivityNeedWriteFieldsBean> activityNeedWriteFields;
    private List<TicketListBean> ticketList;

    public String getNewActivityBannerUrl() { return newActivityBannerUrl; }
    public String getActivityTitle() { return activityTitle; }
    public String getStartTime() { return startTime; }
    public String getEndTime() { return endTime; }
    public String getActivityPosition() { return activityPosition; }
    public String getRemark() { return remark; }
    public int getAuditStatus() { return auditStatus; }
    public List<ActivityNeedWriteFieldsBean> getActivityNeedWriteFields() { return activityNeedWriteFields; }
    public List<TicketListBean> getTicketList() { return ticketList; }

    /** A ticket kind of the activity. */
    public static class TicketListBean {
        private int ticketId;
        private String ticketName;
        private String ticketPrice;
        private String remark;

        public int getTicketId() { return ticketId; }
        public String getTicketName() { return ticketName; }
        public String getTicketPrice() { return ticketPrice; }
        public String getRemark() { return remark; }
    }
}

package com.dalviren.community.bean;

import java.util.List;

/**
 * @Description: 报名提交实体类
 */
public class EnrollmentSubmitBean {

    public int activityId;
    /**
     * List of fields the user filled for the activity; it may be null until set, and the bean does
     * not copy it.
     */
    public List<ActivityNeedWriteFieldsBean> activityNeedWriteFields;
    public String ticketId;

    public int getActivityId() {
        return activityId;
    }

    public List<ActivityNeedWriteFieldsBean> getActivityNeedWriteFields() {
        return activityNeedWriteFields;
    }

    public String getTicketId() {
        return ticketId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public void setActivityNeedWriteFields(List<ActivityNeedWriteFieldsBean> activityNeedWriteFields) {
        this.activityNeedWriteFields = activityNeedWriteFields;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

}

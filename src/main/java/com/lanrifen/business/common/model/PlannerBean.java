package com.lanrifen.business.common.model;

import java.io.Serializable;

/**
 * The delivery planner looking after an order: who they are and how to reach them (phone or IM).
 */
public class PlannerBean implements Serializable {
    private String name;
    private String jobName;
    private String avatar;
    private String phone;
    private String imAccountId;

    public String getName() {
        return name;
    }

    public String getJobName() {
        return jobName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPhone() {
        return phone;
    }

    public String getImAccountId() {
        return imAccountId;
    }
}

/*
 * Describes a mall campaign section: a name, a subtitle, an int activityType, and the ProductBean
 * list held under config. Each field is a plain value behind a getter and setter.
 */
package com.dalviren.community.bean;

import java.util.List;

public class MallCampaignBean {
    private String name;
    /**
     * The products are stored and returned by reference under the name config, and the list is
     * null until set.
     */
    private List<ProductBean> config;
    private int activityType;
    private String subtitle;//副标题

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ProductBean> getConfig() {
        return config;
    }

    public void setConfig(List<ProductBean> config) {
        this.config = config;
    }

    public int getActivityType() {
        return activityType;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}

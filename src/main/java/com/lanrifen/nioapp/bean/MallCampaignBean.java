/*
 * Groups a campaign's type code, name and subtitle with a list of ProductBean entries held in
 * config.
 */
package com.lanrifen.nioapp.bean;

import java.util.List;

/**
 * "activityType": 0,
 * "name": "string",
 * "subtitle": "string",
 * "config"
 */
public class MallCampaignBean {
    /**
     * An int kept as given; no code here checks it or chooses any behaviour from it.
     */
    public int activityType;
    public String name;
    public String subtitle;
    /**
     * Returned as stored, so callers that add to or clear the list change this bean.
     */
    public List<ProductBean> config;

    public int getActivityType() {
        return activityType;
    }

    public List<ProductBean> getConfig() {
        return config;
    }

    public String getName() {
        return name;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public void setConfig(List<ProductBean> config) {
        this.config = config;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}

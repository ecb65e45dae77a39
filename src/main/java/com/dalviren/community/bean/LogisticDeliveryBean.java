package com.dalviren.community.bean;

/**
 * One step of a shipment's track: what happened (context) and when (ftime, formatted time).
 */
public class LogisticDeliveryBean {
    private String context;
    private String ftime;

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getFtime() {
        return ftime;
    }

}

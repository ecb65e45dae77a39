package com.quariria.ares.analytics.model;

import com.quariria.ares.core.AresRecord;

/** An analytics record; type says which kind (1 page view, 2 execute, 3 click, 99 vehicle status). */
public class AnalyticsModel implements AresRecord {
    public String type;
    public String msg_id;
    public String page_id;
    public String page_param;
    public String event_id;
    public String event_param;
    public String latitude;
    public String longitude;
    public String user_id;
    public String telephone;
    public String vin;
    public String key_id;
    public String vck_version;
    public String net_type;
    public long event_time;
    public String pvext;
}

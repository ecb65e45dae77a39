package com.quariria.ares.analytics.model;

/** What the analytics store is started with: paths, server addresses and the device description. */
public class AresBasicModel {
    public boolean enableLog;
    public String policyPayload;
    public String databasePath;
    public String localFilePath;
    public String app_version;
    public String app_build;
    public String os_plant;
    public String os_version;
    public String guid;
    public String resolution_ratio;
    public String sdk_version;
    public String project_id;
    public String ip;
    public String imsi;
    public String app_device;
    public String ares_version;
    public String strategy_url;
    public String upload_url;
    public String ext_data_url;
    public String app_id;
    public String machine;
}

/*
 * Holds the strategy settings: int switches, a step and a log level, three URLs, an appId and an
 * env value, each behind plain accessors. isValid looks only at the three URLs. toString renders
 * every field as unencrypted Gson JSON.
 */
package com.quariria.key.components.implementation.http.response.bean;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.quariria.key.util.TextUtils;

/**
 * UserCloudStrategy(明文)
 * （1）BASE_COLLECT（是否开启车端基础信息采集上传）
 * （2）VEHICLE_STATUS_COLLECT（是否开启车端状态信息采集上传）
 * （3）LOG_COLLECT（是否开启车端日志采集上传）
 * （4）VEHICLE_STATUS_COLLECT_URL（车端状态信息采集上传地址）
 * （5）BASE_COLLECT_URL（车端基础信息采集上传地址）
 * （6）UPLOAD_STRATEGY_URL（APP 获取云端策略地址）
 */
public class StrategyBean {

    /**
     * Int fields are 0 until set, and nothing here limits them to 0 or 1, so code that reads a
     * switch must handle other values itself.
     */
    private int baseCollectSwitch;
    private int vehicleStatusCollectSwitch;
    private int logCollectSwitch;
    private String baseCollectUrl;
    private String vehicleStatusCollectUrl;
    private String uploadStrategyUrl;
    private String appId;
    private int env;
    private int vehicleStatusCollectStep;

    private int vehicleLogLevel;
    //车端日志
    private int vehicleLogSwitch;


    public int getBaseCollectSwitch() {
        return baseCollectSwitch;
    }

    public void setBaseCollectSwitch(int baseCollectSwitch) {
        this.baseCollectSwitch = baseCollectSwitch;
    }

    public int getVehicleStatusCollectSwitch() {
        return vehicleStatusCollectSwitch;
    }

    public void setVehicleStatusCollectSwitch(int vehicleStatusCollectSwitch) {
        this.vehicleStatusCollectSwitch = vehicleStatusCollectSwitch;
    }

    public int getLogCollectSwitch() {
        return logCollectSwitch;
    }

    public void setLogCollectSwitch(int logCollectSwitch) {
        this.logCollectSwitch = logCollectSwitch;
    }

    public String getBaseCollectUrl() {
        return baseCollectUrl;
    }

    public void setBaseCollectUrl(String baseCollectUrl) {
        this.baseCollectUrl = baseCollectUrl;
    }

    public String getVehicleStatusCollectUrl() {
        return vehicleStatusCollectUrl;
    }

    public void setVehicleStatusCollectUrl(String vehicleStatusCollectUrl) {
        this.vehicleStatusCollectUrl = vehicleStatusCollectUrl;
    }

    public String getUploadStrategyUrl() {
        return uploadStrategyUrl;
    }

    public void setUploadStrategyUrl(String uploadStrategyUrl) {
        this.uploadStrategyUrl = uploadStrategyUrl;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public int getEnv() {
        return env;
    }

    public void setEnv(int env) {
        this.env = env;
    }

    public int getVehicleStatusCollectStep() {
        return vehicleStatusCollectStep;
    }

    public void setVehicleStatusCollectStep(int vehicleStatusCollectStep) {
        this.vehicleStatusCollectStep = vehicleStatusCollectStep;
    }

    public int getVehicleLogLevel() {
        return vehicleLogLevel;
    }

    public void setVehicleLogLevel(int vehicleLogLevel) {
        this.vehicleLogLevel = vehicleLogLevel;
    }

    public int getVehicleLogSwitch() {
        return vehicleLogSwitch;
    }

    public void setVehicleLogSwitch(int vehicleLogSwitch) {
        this.vehicleLogSwitch = vehicleLogSwitch;
    }

    /**
     * Uses the project's own TextUtils.isNotEmpty, not Android's, and ignores appId, env and every
     * switch. For example, with baseCollectUrl and uploadStrategyUrl set but
     * vehicleStatusCollectUrl empty, this returns false even if every switch is on.
     */
    public boolean isValid() {
        return TextUtils.isNotEmpty(getBaseCollectUrl()) && TextUtils.isNotEmpty(getUploadStrategyUrl()) && TextUtils.isNotEmpty(getVehicleStatusCollectUrl());
    }

    @NonNull
    @Override
    public String toString() {
        // Gson leaves out null fields by default, so unset URLs and appId are missing from the
        // output. Int fields always appear, as 0 when unset.
        return new Gson().toJson(this);
    }
}

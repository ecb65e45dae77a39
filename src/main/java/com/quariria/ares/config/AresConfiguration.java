package com.quariria.ares.config;

import com.quariria.ares.encrypt.EncryptCallBack;

/** Settings of the analytics module; made with its Builder. */
public final class AresConfiguration {
    private String guid;
    private String appId;
    private String configUrl;
    private String uploadUrl;
    private String vehicleStatusUrl;
    private boolean enableLog;
    private EncryptCallBack encryptCallBack;

    private AresConfiguration() {
    }

    public String getGuid() { return guid; }

    public String getAppId() { return appId; }

    public String getConfigUrl() { return configUrl; }

    public String getUploadUrl() { return uploadUrl; }

    public String getVehicleStatusUrl() { return vehicleStatusUrl; }

    public boolean isEnableLog() { return enableLog; }

    public EncryptCallBack getEncryptCallBack() { return encryptCallBack; }

    public static final class Builder {
        private final AresConfiguration c = new AresConfiguration();

        public Builder setGuid(String guid) { c.guid = guid; return this; }

        public Builder setAppId(String appId) { c.appId = appId; return this; }

        public Builder setConfigUrl(String url) { c.configUrl = url; return this; }

        public Builder setUploadUrl(String url) { c.uploadUrl = url; return this; }

        public Builder setVehicleStatusUrl(String url) { c.vehicleStatusUrl = url; return this; }

        public Builder setLogEnable(boolean enable) { c.enableLog = enable; return this; }

        public Builder setEncryptCallBack(EncryptCallBack callBack) { c.encryptCallBack = callBack; return this; }

        public AresConfiguration build() { return c; }
    }
}

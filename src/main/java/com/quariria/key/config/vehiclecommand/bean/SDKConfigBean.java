package com.quariria.key.config.vehiclecommand.bean;

public class SDKConfigBean {
    private String sdkName;
    private String version;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return "SDKConfigBean{" + "sdkName=" + sdkName + ", " + "version=" + version + "}";
    }
}

package com.quariria.key.config.bean;

public class ConfigFeatureItem {
    private String featureName;
    private int enable;

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    @Override
    public String toString() {
        return "ConfigFeatureItem{" + "featureName=" + featureName + ", " + "enable=" + enable + "}";
    }
}

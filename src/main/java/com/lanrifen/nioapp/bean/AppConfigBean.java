/*
 * Pairs one string key with one integer value; it does no lookup or defaulting, so callers holding
 * many entries search them by key.
 */
package com.lanrifen.nioapp.bean;

public class AppConfigBean {

    public String configKey;
    public int configValue;

    public String getConfigKey() {
        return configKey;
    }

    public int getConfigValue() {
        return configValue;
    }

    public void setConfigKey(String configKey) {
        this.configKey = configKey;
    }

    public void setConfigValue(int configValue) {
        this.configValue = configValue;
    }
}

package com.lanrifen.common.bean;

/**
 * One switch of the app's open/closed feature configuration: its key and value.
 */
public class AppConfigBean {
    private String configKey;
    private String configValue;

    public String getConfigKey() {
        return configKey;
    }

    public String getConfigValue() {
        return configValue;
    }
}

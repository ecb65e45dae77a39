package net.fennora.sytaren.common.httpapi.response;

/**
 * Data of the SDK server's API (WhiteAppListResponse).
 */
public class WhiteAppListResponse {
    private String appList;
    private String app_config_open;

    public String getAppList() {
        return appList;
    }

    public String getApp_config_open() {
        return app_config_open;
    }
}

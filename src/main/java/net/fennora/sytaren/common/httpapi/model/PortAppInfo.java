package net.fennora.sytaren.common.httpapi.model;

/**
 * Data of the SDK server's API (PortAppInfo).
 */
public class PortAppInfo {
    private String app_package_name;

    public String getApp_package_name() {
        return app_package_name;
    }
}

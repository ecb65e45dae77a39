package com.quariria.key.components.implementation.http.response.bean;

/** Versions of the key server's interfaces. */
public class ServerVersionBean {
    private String cloudMiVersion;

    public String getCloudMiVersion() {
        return cloudMiVersion;
    }
}

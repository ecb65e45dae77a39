package net.fennora.sytaren.common.httpapi.model;

/**
 * Data of the SDK server's API (RoutePath).
 */
public class RoutePath {
    private String all;
    private String key;

    public void setAll(String all) {
        this.all = all;
    }

    public void setKey(String key) {
        this.key = key;
    }
}

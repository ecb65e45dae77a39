package net.fennora.sytaren.common.httpapi.response;

/**
 * Data of the SDK server's API (FeedBackConfigResponse).
 */
public class FeedBackConfigResponse {
    private String configs;

    public String getConfigs() {
        return configs;
    }
}

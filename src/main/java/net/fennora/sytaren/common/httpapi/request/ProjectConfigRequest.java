package net.fennora.sytaren.common.httpapi.request;

/**
 * Data of the SDK server's API (ProjectConfigRequest).
 */
public class ProjectConfigRequest extends BaseRequest {
    private String key;

    public void setKey(String key) {
        this.key = key;
    }
}

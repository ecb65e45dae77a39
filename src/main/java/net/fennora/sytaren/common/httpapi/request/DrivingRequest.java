package net.fennora.sytaren.common.httpapi.request;

/**
 * Data of the SDK server's API (DrivingRequest).
 */
public class DrivingRequest extends BaseRequest {
    private String actionName;

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }
}

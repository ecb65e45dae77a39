package net.fennora.sytaren.common.httpapi.request;

/**
 * Data of the SDK server's API (LoginOutReqeust).
 */
public class LoginOutReqeust extends BaseRequest {
    private String action;

    public void setAction(String action) {
        this.action = action;
    }
}

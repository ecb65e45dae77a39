package net.fennora.sytaren.common.httpapi.request;

/**
 * Data of the SDK server's API (SignInRequest).
 */
public class SignInRequest extends BaseRequest {
    private String actions;

    public void setActions(String actions) {
        this.actions = actions;
    }
}

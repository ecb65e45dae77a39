package net.fennora.sytaren.common.httpapi.request;

/**
 * Data of the SDK server's API (RefuseFriendRequest).
 */
public class RefuseFriendRequest extends BaseRequest {
    private String to_user_id;

    public void setTo_user_id(String to_user_id) {
        this.to_user_id = to_user_id;
    }
}

package net.fennora.sytaren.common.httpapi.request;

/**
 * Data of the SDK server's API (PassFriendRequest).
 */
public class PassFriendRequest extends BaseRequest {
    private String F_user_id;

    public void setF_user_id(String F_user_id) {
        this.F_user_id = F_user_id;
    }
}

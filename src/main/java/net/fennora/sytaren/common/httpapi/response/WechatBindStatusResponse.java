package net.fennora.sytaren.common.httpapi.response;

/**
 * Data of the SDK server's API (WechatBindStatusResponse).
 */
public class WechatBindStatusResponse {
    private UserInfoEntity user_info;

    public UserInfoEntity getUser_info() {
        return user_info;
    }
}

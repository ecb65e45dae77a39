package net.fennora.sytaren.common.httpapi.request;

/**
 * Data of the SDK server's API (WechatBindStatusRequest).
 */
public class WechatBindStatusRequest extends BaseRequest {
    private String userid;

    public void setUserid(String userid) {
        this.userid = userid;
    }
}

package net.fennora.sytaren.common.httpapi.request;

/**
 * Data of the SDK server's API (MessageCenterNotReadRequest).
 */
public class MessageCenterNotReadRequest extends BaseRequest {
    private String lastCheckTime;
    private long lastNewsId;
    private Integer type;

    public void setLastCheckTime(String lastCheckTime) {
        this.lastCheckTime = lastCheckTime;
    }

    public void setLastNewsId(long lastNewsId) {
        this.lastNewsId = lastNewsId;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}

package net.fennora.sytaren.common.httpapi.request;

/**
 * Data of the SDK server's API (MessageCenterRequest).
 */
public class MessageCenterRequest extends BaseRequest {
    private int page;
    private int size;
    private Integer type;

    public void setPage(int page) {
        this.page = page;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}

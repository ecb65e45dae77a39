package net.fennora.sytaren.common.httpapi.request;

/**
 * Data of the SDK server's API (CustomMade2CRequest).
 */
public class CustomMade2CRequest extends BaseRequest {
    private String action;
    private String conn_channel_code;
    private String service_name;

    public void setAction(String action) {
        this.action = action;
    }

    public void setConn_channel_code(String conn_channel_code) {
        this.conn_channel_code = conn_channel_code;
    }

    public void setService_name(String service_name) {
        this.service_name = service_name;
    }
}

package net.fennora.sytaren.common.httpapi.request;

/**
 * Data of the SDK server's API (WxGoodsRequest).
 */
public class WxGoodsRequest extends BaseRequest {
    private ContextBean context;

    public void setContext(ContextBean context) {
        this.context = context;
    }

    public static class ContextBean {

    }
}

package net.fennora.sytaren.common.httpapi.response;

import java.util.List;

/**
 * Data of the SDK server's API (WxGoodsResult).
 */
public class WxGoodsResult {
    private List<MessageCenterItem> list;

    public List<MessageCenterItem> getList() {
        return list;
    }
}

package com.pribenia.megasdk.api.vehicleservice.entity;

import com.pribenia.megasdk.entity.http.response.service.CommonContentItem;

import java.io.Serializable;

/** One piece of service content: what it shows and where a tap leads. */
public class ContentItem implements Serializable {
    public String id;
    public String msgType;
    public String title;
    public String imageUrl;
    public String jumpUrl;
    public int sort;

    public ContentItem() {}

    public ContentItem(CommonContentItem item) {
        id = item.id;
        msgType = item.msgType;
        title = item.title;
        imageUrl = item.imageUrl;
        jumpUrl = item.jumpUrl;
        sort = item.sort;
    }
}

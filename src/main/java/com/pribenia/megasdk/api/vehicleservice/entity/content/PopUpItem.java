package com.pribenia.megasdk.api.vehicleservice.entity.content;

import com.pribenia.megasdk.api.vehicleservice.entity.ContentItem;
import com.pribenia.megasdk.entity.http.response.service.CommonContentItem;

/** A pop-up shown over the page. */
public class PopUpItem extends ContentItem {
    public PopUpItem(CommonContentItem item) {
        super(item);
    }
}

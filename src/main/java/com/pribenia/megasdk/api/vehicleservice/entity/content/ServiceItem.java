package com.pribenia.megasdk.api.vehicleservice.entity.content;

import com.pribenia.megasdk.api.vehicleservice.entity.ContentItem;
import com.pribenia.megasdk.entity.http.response.service.CommonContentItem;

/** A service icon. */
public class ServiceItem extends ContentItem {
    public ServiceItem(CommonContentItem item) {
        super(item);
    }
}

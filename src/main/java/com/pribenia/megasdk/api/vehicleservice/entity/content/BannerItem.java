package com.pribenia.megasdk.api.vehicleservice.entity.content;

import com.pribenia.megasdk.api.vehicleservice.entity.ContentItem;
import com.pribenia.megasdk.entity.http.response.service.CommonContentItem;

/** A page of the carousel banner. */
public class BannerItem extends ContentItem {
    public BannerItem(CommonContentItem item) {
        super(item);
    }
}

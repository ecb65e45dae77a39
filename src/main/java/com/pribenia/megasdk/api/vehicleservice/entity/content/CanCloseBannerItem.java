package com.pribenia.megasdk.api.vehicleservice.entity.content;

import com.pribenia.megasdk.api.vehicleservice.entity.ContentItem;
import com.pribenia.megasdk.entity.http.response.service.CommonContentItem;

/** A banner the user may close. */
public class CanCloseBannerItem extends ContentItem {
    public CanCloseBannerItem(CommonContentItem item) {
        super(item);
    }
}

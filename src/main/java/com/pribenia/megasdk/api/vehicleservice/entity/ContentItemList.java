package com.pribenia.megasdk.api.vehicleservice.entity;

import java.io.Serializable;
import java.util.List;

/** The activity list of the content service. */
public class ContentItemList implements Serializable {
    public List<ContentItem> items;
}

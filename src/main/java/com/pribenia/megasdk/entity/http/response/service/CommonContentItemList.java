package com.pribenia.megasdk.entity.http.response.service;

import java.io.Serializable;
import java.util.List;

public class CommonContentItemList implements Serializable {
    public List<CommonContentItem> items;
}

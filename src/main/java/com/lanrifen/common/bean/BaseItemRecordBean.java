package com.lanrifen.common.bean;

import java.util.List;

/**
 * One page of a paged list answer: the records of this page.
 */
public class BaseItemRecordBean<T> {
    private List<T> records;

    public List<T> getRecords() {
        return records;
    }
}

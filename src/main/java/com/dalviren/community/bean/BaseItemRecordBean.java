package com.dalviren.community.bean;

import java.util.List;

/** One page of a paged list answer: the records of this page. */
public class BaseItemRecordBean<T> {
    public List<T> records;

    public List<T> getRecords() {
        return records;
    }
}

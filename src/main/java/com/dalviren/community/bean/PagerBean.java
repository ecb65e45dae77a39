package com.dalviren.community.bean;

import java.util.List;

/** One page of a list answer with the count of all records. */
public class PagerBean<T> {
    private int total;
    private List<T> records;

    public int getTotal() { return total; }
    public List<T> getRecords() { return records; }
}

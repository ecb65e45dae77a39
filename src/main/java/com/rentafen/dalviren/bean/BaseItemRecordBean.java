package com.rentafen.dalviren.bean;

import java.util.List;

/**
 * One page of a paged list answer: the records of the page and the paging numbers.
 */
public class BaseItemRecordBean<T> {
    private List<T> records;
    private int total;
    private int size;
    private int current;
    private int pages;

    public List<T> getRecords() {
        return records;
    }

    public void setRecords(List<T> records) {
        this.records = records;
    }

    public int getTotal() {
        return total;
    }

    public int getSize() {
        return size;
    }

    public int getCurrent() {
        return current;
    }

    public int getPages() {
        return pages;
    }
}

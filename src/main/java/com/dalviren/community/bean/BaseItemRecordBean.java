package com.dalviren.community.bean;

import java.util.List;

/**
 * One page of a paged list answer: the records of this page. The hot-recommend list also carries
 * its topic head (image, article count, name, remark, id, share url) beside the records.
 */
public class BaseItemRecordBean<T> {
    public List<T> records;
    /** The number of records over all pages. */
    public int total;
    private String headImageUrl;
    private int articleNum;
    private String articleName;
    private String remark;
    private String id;
    private String ugcHotShareUrl;

    public List<T> getRecords() {
        return records;
    }

    public int getTotal() {
        return total;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public int getArticleNum() {
        return articleNum;
    }

    public String getArticleName() {
        return articleName;
    }

    public String getRemark() {
        return remark;
    }

    public String getId() {
        return id;
    }

    public String getUgcHotShareUrl() {
        return ugcHotShareUrl;
    }
}

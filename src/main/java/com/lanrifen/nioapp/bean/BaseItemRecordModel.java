/*
 * Holds a list of records of a caller-chosen type L, with header fields for a title image URL, an
 * article name, a remark, an article count and a total.
 */
package com.lanrifen.nioapp.bean;

import java.util.List;

public class BaseItemRecordModel<L> {

    public String titleImageUrl;
    public String articleName;
    public String remark;
    public int articleNum;
    /**
     * total is kept apart from records and nothing here ties it to records.size(), so total may be
     * 40 while records holds 10.
     */
    public int total;
    /**
     * The list is stored and returned by reference, not copied, so changes made by the caller
     * after setRecords show up here; it is null until set.
     */
    public List<L> records;

    public String getArticleName() {
        return articleName;
    }

    public int getArticleNum() {
        return articleNum;
    }

    public List<L> getRecords() {
        return records;
    }

    public String getRemark() {
        return remark;
    }

    public String getTitleImageUrl() {
        return titleImageUrl;
    }

    public int getTotal() {
        return total;
    }

    public void setArticleName(String articleName) {
        this.articleName = articleName;
    }

    public void setArticleNum(int articleNum) {
        this.articleNum = articleNum;
    }

    public void setRecords(List<L> records) {
        this.records = records;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTitleImageUrl(String titleImageUrl) {
        this.titleImageUrl = titleImageUrl;
    }

    public void setTotal(int total) {
        this.total = total;
    }

}

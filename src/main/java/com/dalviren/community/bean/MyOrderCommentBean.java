/*
 * Carries one review a user left on an order item: product name and image, star count, level text,
 * free text, image URLs, a label list and specs. Each field is public with a plain getter and
 * setter, and no method checks ranges or nulls.
 */
package com.dalviren.community.bean;

import java.util.List;

public class MyOrderCommentBean {

    public int ugcId;
    public String productName;
    public int offlineType;
    public String productImgUrl;
    /**
     * An int with no range check, so any value, such as 0 or 7, is stored as given.
     */
    public int commentStar;
    /**
     * Text, not a number, and no code here ties it to commentStar.
     */
    public String evaluateLevel;
    public String content;
    public List<String> images;
    /**
     * Kept separate from images; setImages does not update it, so the count can differ from
     * images.size() unless both are set together.
     */
    public int imageCount;
    public int shopCount;
    public List<String> evaluateLabel;
    /**
     * Elements are SpecsBean, declared elsewhere; the getter returns the stored list itself, so
     * edits to that list change this bean.
     */
    public List<SpecsBean> specs;

    public int getCommentStar() {
        return commentStar;
    }

    public String getContent() {
        return content;
    }

    public List<String> getEvaluateLabel() {
        return evaluateLabel;
    }

    public String getEvaluateLevel() {
        return evaluateLevel;
    }

    public int getImageCount() {
        return imageCount;
    }

    public List<String> getImages() {
        return images;
    }

    public int getOfflineType() {
        return offlineType;
    }

    public String getProductImgUrl() {
        return productImgUrl;
    }

    public String getProductName() {
        return productName;
    }

    public int getShopCount() {
        return shopCount;
    }

    public List<SpecsBean> getSpecs() {
        return specs;
    }

    public int getUgcId() {
        return ugcId;
    }

    public void setCommentStar(int commentStar) {
        this.commentStar = commentStar;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEvaluateLabel(List<String> evaluateLabel) {
        this.evaluateLabel = evaluateLabel;
    }

    public void setEvaluateLevel(String evaluateLevel) {
        this.evaluateLevel = evaluateLevel;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setOfflineType(int offlineType) {
        this.offlineType = offlineType;
    }

    public void setProductImgUrl(String productImgUrl) {
        this.productImgUrl = productImgUrl;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setShopCount(int shopCount) {
        this.shopCount = shopCount;
    }

    public void setSpecs(List<SpecsBean> specs) {
        this.specs = specs;
    }

    public void setUgcId(int ugcId) {
        this.ugcId = ugcId;
    }


}

/*
 * Holds the data for one order comment: the order and item it belongs to, a star count, text,
 * labels, images and a sync type. Every field is public and each getter or setter only reads or
 * writes its field, with no checks, so null lists and out-of-range stars pass through unchanged.
 */
package com.dalviren.community.bean;

import android.net.Uri;

import java.util.List;

public class OrderCommentBean {
    /**
     * Starts at 2 rather than 0, so a bean that never calls setOrderType still reports 2.
     */
    public int orderType = 2;
    public String orderId;
    public int orderItemId;

    public int commentStar;
    public String content;
    public List<String> commentLabel;
    /**
     * Local Android Uri values, kept apart from imgUrl; nothing in this class keeps the two lists
     * in step.
     */
    public List<Uri> imgUri;
    public List<String> imgUrl;
    public int syncType;

    public List<String> getCommentLabel() {
        return commentLabel;
    }

    public int getCommentStar() {
        return commentStar;
    }

    public String getContent() {
        return content;
    }

    public List<Uri> getImgUri() {
        return imgUri;
    }

    public List<String> getImgUrl() {
        return imgUrl;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getOrderItemId() {
        return orderItemId;
    }

    public int getOrderType() {
        return orderType;
    }

    public int getSyncType() {
        return syncType;
    }

    public void setCommentLabel(List<String> commentLabel) {
        this.commentLabel = commentLabel;
    }

    public void setCommentStar(int commentStar) {
        this.commentStar = commentStar;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImgUri(List<Uri> imgUri) {
        this.imgUri = imgUri;
    }

    public void setImgUrl(List<String> imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderItemId(int orderItemId) {
        this.orderItemId = orderItemId;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setSyncType(int syncType) {
        this.syncType = syncType;
    }
}
